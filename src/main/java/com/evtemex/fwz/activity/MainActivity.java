/*
 * Home screen of the app, with a rotating banner and a grid of entry views that all share one
 * click listener. The listener opens feature screens, and for most entries it sends logged-out
 * users to the login screen instead. On creation it checks the unread-message flag and loads the
 * banner. If a user name is stored, it logs in again with the saved credentials and copies the
 * returned session into AppContext static fields, which onResume, the company list request and the
 * unread query later read. A receiver for the "com.eims.home" action reloads the banner; it is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.evtemex.fwz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.breedknowledge.BreedKnowledgeListActivity;
import com.evtemex.fwz.activity.buymaterial.ChangePlanActivity;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.activity.customer.CustomerOrderActivity;
import com.evtemex.fwz.activity.delivery.DeliveryManagementActivity;
import com.evtemex.fwz.activity.login.LoginActivity;
import com.evtemex.fwz.activity.mypoints.MyPointsActivity;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.activity.personal.PersonalActivity;
import com.evtemex.fwz.activity.personal.UserCenterActivity;
import com.evtemex.fwz.activity.receiving.ReceivingManagementActivity;
import com.evtemex.fwz.activity.user.MyUserListActivity;
import com.evtemex.fwz.adapter.BannerAdapter;
import com.evtemex.fwz.bean.BannerItem;
import com.evtemex.fwz.bean.Company;
import com.evtemex.fwz.bean.LoginOne;
import com.evtemex.fwz.bean.LoginTwo;
import com.evtemex.fwz.dialog.CompanyChooseDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.ImageDataLoader;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.SharedPreUtils;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.ImageCycleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Lint's NewApi check is turned off for the whole class, so calls newer than the minimum SDK are
 * not flagged anywhere in it.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity {
    /**
     * Bound in initViews; setListener dereferences them, so initViews must run first.
     */
    private LinearLayout left_back, buy_btn, layout_company;
    private ImageView imageview_message, imageView_center, imageView_remind;
    private TextView main_changePlan, main_deliveryManagement, main_paymentNotice, main_receiptManagement, main_myUser, main_myOrder, main_myIntegral, main_farmingKnowledge, ab_title;
    /**
     * Replaced by a new dialog each time the company list arrives.
     */
    private CompanyChooseDialog dialog;
    private TextView textview_company;
    private ImageCycleView imageCycleView;
    private LoginOne loginOne;
    private LoginTwo loginTwo;
    private WindowManager manager;
    /**
     * Last list returned by getCompanyList, passed straight to the dialog.
     */
    private List<Company> companys;
    private String[] companysArray;
    private BannerAdapter bannerAdapter;
    /**
     * Time in milliseconds of the previous back press; starting at 0 makes the first gap huge, so
     * the first press only shows the toast.
     */
    private long secondTime = 0;
    private BannerReceiver mReceiver;
    /**
     * Replaced wholesale by the banner loader's callback; initBannerPager reads its size.
     */
    private ArrayList<BannerItem.BannerBean> imagepaths = new ArrayList<>();
    /**
     * True whenever the banner list size is not 1, including an empty list; handed to the cycle
     * view with the images.
     */
    private boolean enabled = false;

    /**
     * Reloads the banner when the home action is broadcast; any other action is ignored.
     */
    class BannerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.eims.home")) {
                loadBanner();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initViews();
        // Runs before any auto login has answered, so it uses whatever token AppContext holds at
        // that moment; autoLogin queries again once its response arrives.
        queryNotReadMessage();
        loadBanner();
        setListener();
        // Auto login runs whenever the stored user name differs from the empty string. Without one
        // the banner is requested a second time here, and with one autoLogin requests it again
        // after a successful login.
        if (!"".equals(SharedPreUtils.getSharedStr(this, "userName"))) {
            autoLogin();
        } else {
            loadBanner();
        }

        // Registered last and paired with unregisterReceiver in onDestroy.
        registerReciver();
    }

    private void registerReciver() {
        mReceiver = new BannerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.eims.home");
        registerReceiver(mReceiver, filter);
    }

    private void initViews() {
        left_back = findViewById(R.id.left_back);
        imageview_message = findViewById(R.id.imageview_message);
        main_changePlan = findViewById(R.id.main_changePlan);
        main_deliveryManagement = findViewById(R.id.main_deliveryManagement);
        main_paymentNotice = findViewById(R.id.main_paymentNotice);
        main_receiptManagement = findViewById(R.id.main_receiptManagement);
        manager = this.getWindowManager();
        main_myUser = findViewById(R.id.main_myUser);
        ab_title = findViewById(R.id.ab_title);
        main_myOrder = findViewById(R.id.main_myOrder);
        main_myIntegral = findViewById(R.id.main_myIntegral);
        main_farmingKnowledge = findViewById(R.id.main_farmingKnowledge);
        buy_btn = findViewById(R.id.buy_btn);
        imageView_center = findViewById(R.id.imageview_center);
        imageView_remind = findViewById(R.id.imageView_remind);
        layout_company = findViewById(R.id.layout_company);
        textview_company = findViewById(R.id.textview_company);
        imageCycleView = findViewById(R.id.ad_view);
    }

    /**
     * Thirteen views share one listener, and onClick dispatches by view id. left_back has no case
     * of its own, so a click on it reaches default and only runs the transition call at the end.
     */
    private void setListener() {
        left_back.setOnClickListener(listener);
        imageview_message.setOnClickListener(listener);
        main_changePlan.setOnClickListener(listener);
        main_deliveryManagement.setOnClickListener(listener);
        main_paymentNotice.setOnClickListener(listener);
        main_receiptManagement.setOnClickListener(listener);
        main_myUser.setOnClickListener(listener);
        main_myOrder.setOnClickListener(listener);
        main_myIntegral.setOnClickListener(listener);
        main_farmingKnowledge.setOnClickListener(listener);
        buy_btn.setOnClickListener(listener);
        imageView_center.setOnClickListener(listener);
        layout_company.setOnClickListener(listener);
    }

    /**
     * Refreshes the header from AppContext.isLogin every time the screen comes to the front, so a
     * login finished on another screen shows the company name here. It also restarts the banner
     * cycle paused in onPause and re-checks unread messages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.isLogin) {
            layout_company.setVisibility(View.VISIBLE);
            textview_company.setText(AppContext.company);
            ab_title.setVisibility(View.INVISIBLE);
        } else {
            layout_company.setVisibility(View.GONE);
            ab_title.setVisibility(View.VISIBLE);
        }
        imageCycleView.startImageCycle();
        queryNotReadMessage();
    }

    /**
     * Gated entries record a click code through CountUserClickAPI and open their screen only when
     * logged in. Otherwise they open LoginActivity without recording anything. The message and
     * knowledge entries are not gated.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The company row is shown only while logged in, so this request always runs with
                // the session values saved by saveUserInfo.
                case R.id.layout_company:
                    getCompanyList();
                    break;
                // A logged-out user goes to PersonalActivity here, not to the login screen, and no
                // click is recorded.
                case R.id.imageview_center:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1012");
                        IntentUtil.startActivity(MainActivity.this, UserCenterActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, PersonalActivity.class);
                    }
                    break;
                case R.id.imageview_message:
                    CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1013");
                    IntentUtil.startActivity(MainActivity.this, InformationActivity.class);
                    break;
                case R.id.main_changePlan:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1004");
                        IntentUtil.startActivity(MainActivity.this, ChangePlanActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                case R.id.main_deliveryManagement:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1005");
                        IntentUtil.startActivity(MainActivity.this, DeliveryManagementActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                case R.id.main_paymentNotice:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1006");
                        IntentUtil.startActivity(MainActivity.this, PaymentNoticeActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                case R.id.main_receiptManagement:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1007");
                        IntentUtil.startActivity(MainActivity.this, ReceivingManagementActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                case R.id.main_myUser:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1009");
                        IntentUtil.startActivity(MainActivity.this, MyUserListActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                case R.id.main_myOrder:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1008");
                        IntentUtil.startActivity(MainActivity.this, CustomerOrderActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                case R.id.main_myIntegral:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1010");
                        IntentUtil.startActivity(MainActivity.this, MyPointsActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                case R.id.main_farmingKnowledge:
                    CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1011");
                    IntentUtil.startActivity(MainActivity.this, BreedKnowledgeListActivity.class);
                    break;
                case R.id.buy_btn:
                    if (AppContext.isLogin) {
                        CountUserClickAPI.saveUserEfficiency(MainActivity.this, "1003");
                        IntentUtil.startActivity(MainActivity.this, ProductInformationActivity.class);
                    } else {
                        IntentUtil.startActivity(MainActivity.this, LoginActivity.class);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every branch, directly after any startActivity call, which is when the
            // platform applies a transition override to the screen just started.
            MainActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    };

    /**
     * Exit needs two back presses within two seconds. Example: a press at 10000 ms gives a gap of
     * 10000 - 0 > 2000, so it toasts and returns false; a press at 11500 ms gives a gap of 1500,
     * so the app exits. secondTime updates on every press, toasting ones included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long firstTime = System.currentTimeMillis();
            long spaceTime = firstTime - secondTime;
            secondTime = firstTime;
            if (spaceTime > 2 * 1000) {
                Toast.makeText(MainActivity.this, R.string.quit, Toast.LENGTH_SHORT).show();
                // Returns before the superclass handler, so nothing else happens on this press.
                return result;
            }
            // After AppExit, the event still falls through to the superclass handler below.
            AppManager.getAppManager().AppExit(MainActivity.this);
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Receives the dialog's choice and makes it the current company. It also persists companyId,
     * which autoLogin sends on the next start.
     */
    CompanyChooseDialog.Company company = new CompanyChooseDialog.Company() {

        @Override
        public void getCompany(String currentCompany, String companyId, String distributorManagerId) {
            AppContext.company = currentCompany;
            AppContext.companyId = companyId;
            AppContext.distributorManageId = distributorManagerId;
            SharedPreUtils.saveShared(MainActivity.this, "companyId", AppContext.companyId);
            textview_company.setText(AppContext.company);
        }

    };

    // 弹出公司选择对话框
    private void showCompanyChooseDialog(final List<Company> companys2) {
        dialog = new CompanyChooseDialog(this, companys2);
        dialog.setCompany2(company);
        dialog.show();
    }

    /**
     * Sends the token, distributor, user id and user type held in AppContext. Status "000" parses
     * the body into LoginTwo and opens the dialog, and "999" shows the server message. Any other
     * status does nothing, and a parse failure shows the generic parse error.
     */
    private void getCompanyList() {
        RequstClient2.getCompanyList(AppContext.token, AppContext.distributorId, AppContext.userId, AppContext.userType, new CustomResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    Gson gson = new Gson();
                    if ("000".equals(obj.getString("status"))) {
                        loginTwo = gson.fromJson(content, LoginTwo.class);
                        companys = loginTwo.getData();
                        showCompanyChooseDialog(companys);
                    } else if ("999".equals(obj.getString("status"))) {
                        Toast.makeText(MainActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(MainActivity.this);
                }
            }
        });
    }

    /**
     * Sends the current company with the session values. The reply's mark field controls the red
     * dot on the message icon.
     */
    private void queryNotReadMessage() {
        RequstClient2.queryNotReadMessage(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId, new CustomResponseHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    if ("000".equals(obj.getString("status"))) {
                        // mark must arrive as the JSON string "1". A numeric 1 parses to an
                        // Integer, fails this equals check, and hides the dot.
                        if ("1".equals(obj.get("mark"))) {
                            imageView_remind.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the dot's space in the layout, so
                            // the header does not shift.
                            imageView_remind.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(MainActivity.this);
                }
            }
        });
    }

    /**
     * A new loader is made on each call. Its completion listener replaces imagepaths and rebuilds
     * the pager, so the latest finished load wins.
     */
    private void loadBanner() {
        ImageDataLoader imageDataLoader = new ImageDataLoader(MainActivity.this);
        imageDataLoader.setOnLoaderCompleteListener(new ImageDataLoader.OnLoaderCompleteListener() {
            @Override
            public void onComplete(ArrayList<BannerItem.BannerBean> imagePath) {
                imagepaths = imagePath;
                LogUtil.i("Banner", imagePath.toString());
                initBannerPager();
            }
        });
    }

    /**
     * Example: with 1 image cycling pauses and swiping is disabled. With 3 images both are enabled
     * and the images are set. With 0 images cycling starts with swiping enabled, but
     * setImageResources is skipped, so the view keeps any earlier images.
     */
    private void initBannerPager() {
        if (imagepaths.size() == 1) {
            enabled = false;
            imageCycleView.pushImageCycle();
        } else {
            enabled = true;
            imageCycleView.startImageCycle();
        }
        if (imagepaths.size() != 0) {
            imageCycleView.setImageResources(imagepaths, mAdCycleViewListener, enabled);
        }
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Sends the stored user name, password and company id. The company id is the one saved by
        // the company dialog, so the server is asked for the last chosen company.
        RequstClient2.Login(SharedPreUtils.getSharedStr(MainActivity.this, "userName"),
                SharedPreUtils.getSharedStr(MainActivity.this, "password"), SharedPreUtils.getSharedStr(MainActivity.this, "companyId"),
                new CustomResponseHandler(this, "正在登录") {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            Gson gson = new Gson();
                            if ("000".equals(obj.getString("status"))) {

                                loginOne = gson.fromJson(content, new TypeToken<LoginOne>() {
                                }.getType());
                                // The session must be in AppContext before the header reads
                                // AppContext.company on the next line.
                                saveUserInfo(loginOne);
                                layout_company.setVisibility(View.VISIBLE);
                                textview_company.setText(AppContext.company);
                                ab_title.setVisibility(View.INVISIBLE);
                                UIHelper.showToast(MainActivity.this, "自动登录成功");
                                loadBanner();
                                // Submits the stored click counts only after a successful login.
                                CountUserClickAPI.newInstance(MainActivity.this).CommintUserCounts();
                            } else if ("999".equals(obj.getString("status"))) {
                                UIHelper.showToast(MainActivity.this, "自动登录失败");
                            }
                            // Runs for every status once the body parses, so after a successful
                            // login the unread dot reflects the new token.
                            queryNotReadMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showParseError(MainActivity.this);
                        }
                    }
                });
    }

    /**
     * A null result changes nothing, and isLogin keeps its old value. If getData() returns null,
     * isLogin and token are already set when the exception reaches the caller's catch, which shows
     * the parse error.
     */
    private void saveUserInfo(LoginOne loginOne) {
        if (loginOne != null) {
            AppContext.isLogin = true;
            AppContext.token = loginOne.getToken();
            AppContext.company = loginOne.getData().getCompanyName();
            AppContext.companyId = loginOne.getData().getCOMPANY_ID();
            AppContext.userId = loginOne.getData().getID();
            AppContext.distributorManageId = loginOne.getData().getDistributorManagerId();
            AppContext.distributorId = loginOne.getData().getDistributorId();
            AppContext.PHONE = loginOne.getData().getPHONE();
            AppContext.REALNAME = loginOne.getData().getREALNAME();
        }
    }

    /**
     * A banner tap is passed to ImageDataLoader.gotoWitchOne with the tapped item.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerItem.BannerBean info, int position, View imageView) {

            ImageDataLoader.gotoWitchOne(MainActivity.this, info);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Relies on the Universal Image Loader singleton having been configured with init
            // before any banner is drawn.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }

    };

    /**
     * Pauses cycling while the screen is hidden; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        imageCycleView.pushImageCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReciver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
        imageCycleView.pushImageCycle();
    }

}

/*
 * Builds the personal-centre screen and handles its menu. findView binds the header, company row
 * and menu entries; findData fetches the dedicated service contact and shows the stored real name;
 * findListener routes every tap to onClick. Most menu taps record a click code through
 * CountUserClickAPI and open another activity. The service row opens a dial confirmation, logout
 * wipes the session held in AppContext and SharedPreUtils, and the company row requests the
 * company list before showing a chooser. The chooser's callback writes the picked company back
 * into AppContext and preferences, and onResume shows or hides the company row according to
 * AppContext.isLogin.
 */
package com.evtemex.fwz.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.activity.myprofit.MyProfitActivity;
import com.evtemex.fwz.activity.myreturnofgoods.CustomerReturnOrderActivity;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsActivity;
import com.evtemex.fwz.activity.mystock.MyStockList;
import com.evtemex.fwz.activity.recoder.QuarySalesActivity;
import com.evtemex.fwz.activity.recoder.RecoderActicity;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.Company;
import com.evtemex.fwz.bean.LoginTwo;
import com.evtemex.fwz.dialog.CompanyChooseDialog;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.SharedPreUtils;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.CircleImageView;
import com.evtemex.fwz.wight.pullzoomview.PullToZoomScrollViewEx;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

/**
 * 个人中心
 */
@NBSInstrumented
public class UserCenterActivity extends BaseActivityWithAsync implements View.OnClickListener {
    private PullToZoomScrollViewEx scrollview;
    private ImageView imageView_right;
    private CircleImageView head;
    private ImageView headBgImag;
    private TextView tv_user_name;
    private TextView center_account;
    private TextView center_tuihuodan;
    private TextView center_user_tuihuodan;
    private TextView center_stock;
    private TextView center_recoder;
    private TextView center_profit;
    private TextView center_quary_sales;
    private TextView center_suggest;
    private TextView center_aboutus;
    private TextView center_loginout;
    private View center_kefu;
    private TextView kefu_name_phone;
    private LinearLayout layout_company;
    private TextView textview_company;
    /**
     * Holds the most recent company-list response parsed with status "000"; companys is its data
     * list.
     */
    private LoginTwo loginTwo;
    private CompanyChooseDialog dialog;
    private TextView tv_loginout;
    private TextView tv_qiandao;
    private List<Company> companys;
    /**
     * kefu_phone and kefu_name stay null until findMainSalesman succeeds with a data object, and
     * the dial dialog reads kefu_phone only at tap time.
     */
    private String kefu_phone;
    private String kefu_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_user_center;
    }

    @Override
    public void findView() {
        scrollview = findViewById(R.id.scroll_view);
        imageView_right = findViewById(R.id.imageView_right);
        // These header widgets are looked up inside the zoom and header views owned by the scroll
        // view, not through the activity's own findViewById.
        headBgImag = scrollview.getZoomView().findViewById(R.id.iv_zoom);
        head = scrollview.getHeaderView().findViewById(R.id.iv_user_head);
        tv_user_name = scrollview.getHeaderView().findViewById(R.id.tv_user_name);
        layout_company = findViewById(R.id.layout_company);
        textview_company = findViewById(R.id.textview_company);
        center_account = findViewById(R.id.center_account);
        center_tuihuodan = findViewById(R.id.center_tuihuodan);
        center_user_tuihuodan = findViewById(R.id.center_user_tuihuodan);
        center_stock = findViewById(R.id.center_stock);
        center_profit = findViewById(R.id.center_profit);
        center_recoder = findViewById(R.id.center_recoder);
        center_quary_sales = findViewById(R.id.center_quary_sales);
        center_suggest = findViewById(R.id.center_suggest);
        center_aboutus = findViewById(R.id.center_aboutus);
        center_loginout = findViewById(R.id.center_loginout);
        center_kefu = findViewById(R.id.center_kefu);
        kefu_name_phone = findViewById(R.id.kefu_name_phone);
    }

    /**
     * Sizes the header to the full screen width with a 16:9 height: for a 1080-pixel-wide screen,
     * 1080 / 16 = 67.5, times 9 = 607.5, which the cast truncates to 607.
     */
    private void configScrollView() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        scrollview.setHeaderLayoutParams(localObject);
    }

    @Override
    public void findData() {
        // The contact request is keyed by the current AppContext.distributorManageId; when the
        // response carries no "data" object, the contact line keeps its layout text.
        RequstClient.findMainSalesman(AppContext.distributorManageId, new JsonObjectHandler(mContext, this) {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    kefu_name = data.optString("REALNAME");
                    kefu_phone = data.optString("PHONE");
                    kefu_name_phone.setText(StringUtils.fromatText(UserCenterActivity.this.mContext, R.string.center_zhuanshukefu, kefu_name, kefu_phone));
                }

            }
        });
        // The user name is set straight from AppContext without waiting for the network reply
        // above.
        tv_user_name.setText(AppContext.REALNAME);
    }

    @Override
    public void findListener() {
        imageView_right.setOnClickListener(this);
        head.setOnClickListener(this);
        layout_company.setOnClickListener(this);
        center_account.setOnClickListener(this);
        center_tuihuodan.setOnClickListener(this);
        center_user_tuihuodan.setOnClickListener(this);
        center_stock.setOnClickListener(this);
        center_profit.setOnClickListener(this);
        center_recoder.setOnClickListener(this);
        center_quary_sales.setOnClickListener(this);
        center_suggest.setOnClickListener(this);
        center_aboutus.setOnClickListener(this);
        center_loginout.setOnClickListener(this);
        center_kefu.setOnClickListener(this);
    }

    @Override
    public String getThisTitle() {
        return "个人中心";
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole switch, so every branch is timed as one
        // click event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imageView_right:
                // Each entry logs its own fixed click code before navigating; the head and company
                // rows log none.
                CountUserClickAPI.saveUserEfficiency(this, "1072");
                IntentUtil.startActivity(this, SettingActivity.class);
                break;
            case R.id.center_account://我的账户
                CountUserClickAPI.saveUserEfficiency(this, "1073");
                IntentUtil.startActivity(this, YuEActivity.class);
                break;
            case R.id.center_tuihuodan://我的退货单
                CountUserClickAPI.saveUserEfficiency(this, "1075");
                IntentUtil.startActivity(this, MyReturnOfGoodsActivity.class);
                break;
            case R.id.center_user_tuihuodan://用户退货单
                CountUserClickAPI.saveUserEfficiency(this, "1076");
                IntentUtil.startActivity(this, CustomerReturnOrderActivity.class);
                break;
            case R.id.center_stock://我的库存
                CountUserClickAPI.saveUserEfficiency(this, "1078");
                IntentUtil.startActivity(this, MyStockList.class);
                break;
            case R.id.center_profit://我的收益
                CountUserClickAPI.saveUserEfficiency(this, "1077");
                IntentUtil.startActivity(this, MyProfitActivity.class);
                break;
            case R.id.center_recoder:
                CountUserClickAPI.saveUserEfficiency(this, "1079");
                IntentUtil.startActivity(this, RecoderActicity.class);
                break;
            case R.id.center_quary_sales:
                CountUserClickAPI.saveUserEfficiency(this, "1080");
                IntentUtil.startActivity(this, QuarySalesActivity.class);
                break;
            case R.id.center_kefu://呼叫专属客服
                // The message is built when the row is tapped, so it shows whatever contact number
                // findData has stored by then.
                final TextDialog textDialog = new TextDialog(mContext, "当前号码：\n" + kefu_phone, new BaseDialog.OkListener() {
                    @Override
                    public void comfir(String text) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + kefu_phone));
                        // Without an app that handles ACTION_DIAL, startActivity would throw
                        // ActivityNotFoundException; this check makes the confirm button do
                        // nothing instead.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                });
                textDialog.setTextOnButton("拨号", "取消");
                textDialog.setWidthAndHeight(getWindowManager()).show();
                break;
            case R.id.center_suggest://发送意见
                CountUserClickAPI.saveUserEfficiency(this, "1081");
                IntentUtil.startActivity(this, SuggestActivity.class);
                break;
            case R.id.center_aboutus://关于我们
                CountUserClickAPI.saveUserEfficiency(this, "1082");
                // This screen is opened with a plain Intent because it needs the "arg_type" extra
                // set to 1.
                startActivity(new Intent(mContext, AboutusActivity.class).
                        putExtra("arg_type", 1));
                break;
            case R.id.center_loginout://退出登录
                CountUserClickAPI.saveUserEfficiency(this, "1070");
                // The session is cleared before MainActivity starts, so that screen already sees
                // the logged-out state.
                clearUserInfo();
                IntentUtil.startActivity(mContext, MainActivity.class);
                break;
            case R.id.iv_user_head://个人信息
                IntentUtil.startActivity(this, UserInfoActivity.class);
                break;
            case R.id.layout_company://切换公司
                // The chooser appears only after getCompanyList's asynchronous reply; this case
                // then continues into default, which just breaks.
                getCompanyList();
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Resets the in-memory login flag, token and the company, user and distributor ids to empty,
     * clears the stored user info, then broadcasts the "com.eims.home" action.
     */
    private void clearUserInfo() {
        AppContext.isLogin = false;
        AppContext.token = "";
        AppContext.company = "";
        AppContext.companyId = "";
        AppContext.userId = "";
        AppContext.distributorManageId = "";
        AppContext.distributorId = "";
        SharedPreUtils.clearUserInfo(this);
        this.sendBroadcast(new Intent("com.eims.home"));
    }

    /**
     * Called by the chooser with the picked company. It updates the three AppContext fields, but
     * only companyId is written to preferences, then refreshes the company label at once.
     */
    CompanyChooseDialog.Company company = new CompanyChooseDialog.Company() {
        @Override
        public void getCompany(String currentCompany, String companyId, String distributorManagerId) {
            AppContext.company = currentCompany;
            AppContext.companyId = companyId;
            AppContext.distributorManageId = distributorManagerId;
            SharedPreUtils.saveShared(UserCenterActivity.this, "companyId", AppContext.companyId);
            textview_company.setText(AppContext.company);

        }

    };

    /**
     * The dialog is built with the list from the latest response each time, so the companies
     * offered always match the current user.
     */
    private void showCompanyChooseDialog(List<Company> companys) {
        // A new dialog is created on each call and replaces the previous reference in the field.
        dialog = new CompanyChooseDialog(this, companys);
        dialog.setCompany2(company);
        dialog.show();
    }

    /**
     * 获取公司数据
     */
    private void getCompanyList() {
        // Status "000" parses the whole body into LoginTwo and opens the chooser, while "999"
        // toasts the server's msg. Any other status does nothing. A missing key or a failed parse
        // throws inside the try and shows the parse-error message.
        RequstClient2.getCompanyList(AppContext.token, AppContext.distributorId, AppContext.userId, AppContext.userType,
                new CustomResponseHandler(this) {

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        try {
                            JSONObject obj = NBSJSONObjectInstrumentation.init(content);
                            Gson gson = new Gson();
                            if ("000".equals(obj.getString("status"))) {
                                loginTwo = (LoginTwo) NBSGsonInstrumentation.fromJson(gson, content, LoginTwo.class);
                                companys = loginTwo.getData();
                                showCompanyChooseDialog(companys);
                            } else if ("999".equals(obj.getString("status"))) {
                                Toast.makeText(UserCenterActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showParseError(UserCenterActivity.this);
                        }
                    }
                });
    }

    /**
     * Runs each time the screen returns to the front, so a login or company change made on another
     * screen shows up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.isLogin) {
            layout_company.setVisibility(View.VISIBLE);
            textview_company.setText(AppContext.company);
        } else {
            layout_company.setVisibility(View.GONE);
        }
    }
}

/*
 * Lets the user pick a payment method and a pick-up method for a purchase-plan entry, then hands
 * the edited entry back to the caller. onCreate reads the intent, binds the views and click
 * handlers, restores any values carried in by the entry, and starts a request for the user's
 * default receiving address. Clicks on the option rows call the select methods, which keep the row
 * highlight, the check icon and the codes in payType and pickUp_Type in step. On confirm,
 * invalidate checks those codes, saveData copies the screen into the entry, and the entry is
 * returned with result code 1.
 */
package com.evtemex.fwz.activity.delivery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ShippingAddressListActivity;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.bean.AddressBean;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2Change;
import com.evtemex.fwz.bean.PurchasePlanInfoDetailChange;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购销合同-新增支付方式
 */
@NBSInstrumented
public class PayTypeActivity extends BaseActivityImpl implements View.OnClickListener {

    private LinearLayout layout_ziti; //自提Layout
    private EditText edittext_driverName; //司机姓名
    private EditText edittext_carnumber; //车牌号
    private EditText edittext_phonenumber; //手机号码
    private LinearLayout layout_daikou, layout_pos, layout_xianjin, layout_huilv; //支付方式
    private TextView textview_daikou, textview_pos, textview_xianjin, textview_huilv; //支付方式
    private LinearLayout delivery, mentioning; //配送、自提
    private TextView delivery_text, mentioning_text; //配送、自提
    private ImageView editor_btn, date_btn;//配送地址选择、日期选择
    private TextView textview_time; //送货最晚日期
    private TextView text_adress;//配送地址
    private LinearLayout address_root;//配送地址显示
    private Button btn_confirm;
    /**
     * Entry being edited. It is read from the intent only when type is "2", and saveData writes
     * straight into this same object before it is returned.
     */
    private PurchasePlanInfoDetailChange purchasePlanInfoDetailChange;
    /**
     * Check icon shared by every option label. Its bounds are set once in initViews because
     * setCompoundDrawables draws nothing for a drawable with no bounds.
     */
    private Drawable drawable;
    /**
     * Mode flag from the intent. Only "2" restores existing data; "1" currently does nothing
     * extra.
     */
    private String type = "";
    private int pickUp_Type = 0; //提货方式  1-配送  2-自提
    private int payType = 0; //支付方式  1-贷款  2-pos结算  3-现金交易  4-见票转回款
    private List<PurchasePlanInfoDetail2Change> list;
    private Intent intent;

    /**
     * Filled only when the personal-information response succeeds, so it stays null until then.
     */
    private String defaultAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytype);

        // The intent must be read before initViewOriginalData, which depends on type and on the
        // entry read here.
        getIntentData();
        initViews();
        setListener();
        // Runs after initViews and setListener because restoring calls the select methods, which
        // touch the views and the drawable.
        initViewOriginalData();
        getPersonalInformationByUserId();
    }


    @Override
    protected void initViews() {
        super.initViews();
        layout_ziti = findViewById(R.id.layout_ziti);
        edittext_driverName = findViewById(R.id.edittext_driverName);
        edittext_carnumber = findViewById(R.id.edittext_carnumber);
        edittext_phonenumber = findViewById(R.id.edittext_phonenumber);
        layout_daikou = findViewById(R.id.layout_daikou);
        textview_daikou = findViewById(R.id.textview_daikou);
        layout_pos = findViewById(R.id.layout_pos);
        textview_pos = findViewById(R.id.textview_pos);
        layout_xianjin = findViewById(R.id.layout_xianjin);
        textview_xianjin = findViewById(R.id.textview_xianjin);
        layout_huilv = findViewById(R.id.layout_huilv);
        textview_huilv = findViewById(R.id.textview_huilv);
        delivery = findViewById(R.id.delivery);
        delivery_text = findViewById(R.id.delivery_text);
        mentioning = findViewById(R.id.mentioning);
        mentioning_text = findViewById(R.id.mentioning_text);
        editor_btn = findViewById(R.id.editor_btn);
        textview_time = findViewById(R.id.textview_time);
        text_adress = findViewById(R.id.text_adress);
        date_btn = findViewById(R.id.date_btn);
        address_root = findViewById(R.id.address_root);
        btn_confirm = findViewById(R.id.btn_confirm);
        // Loaded once here; every select method reuses this single instance.
        drawable = getResources().getDrawable(R.drawable.xuanzhong);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    @Override
    protected void setListener() {
        super.setListener();
        delivery.setOnClickListener(this);
        mentioning.setOnClickListener(this);
        layout_daikou.setOnClickListener(this);
        layout_pos.setOnClickListener(this);
        layout_xianjin.setOnClickListener(this);
        layout_huilv.setOnClickListener(this);
        editor_btn.setOnClickListener(this);
        date_btn.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Enter and exit trace calls wrap the whole switch, so a new case must fall through to the
        // final exit call rather than return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Nothing is saved or returned unless every check in invalidate passes; a failed
                // check only shows a warning and keeps the screen open.
                if (invalidate()) {
                    saveData();
                    Intent intent = new Intent();
                    intent.putExtra("purchasePlanInfoDetailChange", purchasePlanInfoDetailChange);
                    setResult(1, intent);
                    back();
                }
                break;
            case R.id.layout_pos:
                selectPOS();
                break;
            case R.id.layout_daikou:
                selectDaiKou();
                break;
            case R.id.layout_huilv:
                selectHuilv();
                break;
            case R.id.layout_xianjin:
                selectXianjin();
                break;
            case R.id.mentioning:
                selectMentioning();
                break;
            case R.id.delivery:
                selectDelivery();
                break;
            case R.id.editor_btn:
                startActivity(new Intent(mContext, ShippingAddressListActivity.class));
                break;
            case R.id.date_btn:
                // The picker starts from the year, month and day fields that this class shares.
                // The callback writes the chosen values back into them, so reopening the picker
                // starts from the last choice.
                final DatePikerDialog datePiker = new DatePikerDialog(this, year, month, day, new DatePikerDialog.DatecCallBack() {
                    @Override
                    public void call(int select_year, int select_month, int select_day) {
                        year = select_year;
                        month = select_month;
                        day = select_day;
                        // The label text is what saveData later stores as the delivery date, so
                        // its format is the format that is saved.
                        textview_time.setText(year + "-" + MathUtil.intForTwoSize(month) + "-" + MathUtil.intForTwoSize(day));
                    }
                }, false);
                datePiker.setWidthAndHeight(getWindowManager());
                datePiker.show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. The phone check applies
     * only to pick-up (code 2) and skips an empty field. For example, payType 2, pickUp_Type 2 and
     * an empty phone field pass and return true.
     */
    private boolean invalidate() {
        boolean b = false;
        if (payType == 0) {
            showWarnDialog("请选择支付方式！");
        } else if (pickUp_Type == 0) {
            showWarnDialog("请选择提货方式！");
        } else if (pickUp_Type == 1 && "".equals(text_adress.getText().toString())) {
            showWarnDialog("请选择收货地址!");
        } else if (pickUp_Type == 2 && !"".equals(edittext_phonenumber.getText().toString()) && !StringUtils.isPhoneNumber(edittext_phonenumber.getText().toString())) {
            showWarnDialog("手机号码有误！");
        } else {
            b = true;
        }

        return b;
    }

    /**
     * Payment and delivery codes are stored as strings, for example payType 3 becomes "3". Only
     * one branch's details are written, so switching from pick-up to delivery leaves any earlier
     * driver fields on the entry unchanged.
     */
    private void saveData() {
        purchasePlanInfoDetailChange.setPaymentMethod(payType + "");
        purchasePlanInfoDetailChange.setDeliveryMethod(pickUp_Type + "");
        if (1 == pickUp_Type) {
            purchasePlanInfoDetailChange.setReceivingAddress(text_adress.getText().toString());
        } else {
            purchasePlanInfoDetailChange.setDriver(edittext_driverName.getText().toString());
            purchasePlanInfoDetailChange.setCarNumber(edittext_carnumber.getText().toString());
            purchasePlanInfoDetailChange.setDriverPhone(edittext_phonenumber.getText().toString());
        }
        purchasePlanInfoDetailChange.setDeliveryDate2(textview_time.getText().toString());
    }

    /**
     * Puts the receiving address from a chosen address bean into the address label; a null bean
     * leaves the current text as it is.
     */
    public void onEvent(AddressBean.DataEntity mAddressBean) {
        if (mAddressBean != null) {
            text_adress.setText(mAddressBean.RECEIVING_ADDRESS);
        }
    }

    private void getIntentData() {
        intent = getIntent();
        type = intent.getStringExtra("type");
        if ("2".equals(type)) {
            // The entry and the list are cast from the serialized extras with no check, so callers
            // using type "2" must supply both under these keys.
            purchasePlanInfoDetailChange = (PurchasePlanInfoDetailChange) intent.getSerializableExtra("purchasePlanInfoDetailChange");
            list = (List<PurchasePlanInfoDetail2Change>) intent.getSerializableExtra("list");
        }
        if ("1".equals(type)) {

        }
    }

    /**
     * 反填初始数据
     */
    private void initViewOriginalData() {
        // Restoring goes through the same select methods used by clicks, so payType and
        // pickUp_Type match the restored highlight. Codes other than "1" to "4" for payment, or
        // "1" and "2" for pick-up, leave the matching code at 0.
        if ("2".equals(type)) {
            initPayType(purchasePlanInfoDetailChange.getPaymentMethod());
            initTihuo(purchasePlanInfoDetailChange.getDeliveryMethod());
            // Any delivery method other than "1", including null, fills the driver fields instead
            // of the address.
            if ("1".equals(purchasePlanInfoDetailChange.getDeliveryMethod())) {
                // Runs after initTihuo, so the stored address replaces whatever selectDelivery may
                // have put in the label.
                text_adress.setText(purchasePlanInfoDetailChange.getReceivingAddress());
            } else {
                edittext_driverName.setText(purchasePlanInfoDetailChange.getDriver());
                edittext_carnumber.setText(purchasePlanInfoDetailChange.getCarNumber());
                edittext_phonenumber.setText(purchasePlanInfoDetailChange.getDriverPhone());
            }
            textview_time.setText(purchasePlanInfoDetailChange.getDeliveryDate2());
        }
    }

    /**
     * Maps a stored payment code string to its select method. An unknown or null code selects
     * nothing and invalidate will then ask for a payment method.
     */
    private void initPayType(String type) {
        if ("1".equals(type)) {
            selectDaiKou();
        } else if ("2".equals(type)) {
            selectPOS();
        } else if ("3".equals(type)) {
            selectXianjin();
        } else if ("4".equals(type)) {
            selectHuilv();
        }
    }

    /**
     * Each of the four payment select methods clears the other three rows and icons before setting
     * its own, so exactly one payment option ever shows as chosen.
     */
    private void selectDaiKou() {
        layout_daikou.setSelected(true);
        layout_pos.setSelected(false);
        layout_xianjin.setSelected(false);
        layout_huilv.setSelected(false);
        textview_daikou.setCompoundDrawables(drawable, null, null, null);
        textview_pos.setCompoundDrawables(null, null, null, null);
        textview_xianjin.setCompoundDrawables(null, null, null, null);
        textview_huilv.setCompoundDrawables(null, null, null, null);
        payType = 1;
    }

    private void selectPOS() {
        layout_daikou.setSelected(false);
        layout_pos.setSelected(true);
        layout_xianjin.setSelected(false);
        layout_huilv.setSelected(false);
        textview_daikou.setCompoundDrawables(null, null, null, null);
        textview_pos.setCompoundDrawables(drawable, null, null, null);
        textview_xianjin.setCompoundDrawables(null, null, null, null);
        textview_huilv.setCompoundDrawables(null, null, null, null);
        payType = 2;
    }

    private void selectXianjin() {
        layout_daikou.setSelected(false);
        layout_pos.setSelected(false);
        layout_xianjin.setSelected(true);
        layout_huilv.setSelected(false);
        textview_daikou.setCompoundDrawables(null, null, null, null);
        textview_pos.setCompoundDrawables(null, null, null, null);
        textview_xianjin.setCompoundDrawables(drawable, null, null, null);
        textview_huilv.setCompoundDrawables(null, null, null, null);
        payType = 3;
    }

    private void selectHuilv() {
        layout_daikou.setSelected(false);
        layout_pos.setSelected(false);
        layout_xianjin.setSelected(false);
        layout_huilv.setSelected(true);
        textview_daikou.setCompoundDrawables(null, null, null, null);
        textview_pos.setCompoundDrawables(null, null, null, null);
        textview_xianjin.setCompoundDrawables(null, null, null, null);
        textview_huilv.setCompoundDrawables(drawable, null, null, null);
        payType = 4;
    }


    /**
     * Maps a stored delivery code string to its select method; any other value leaves pickUp_Type
     * at 0.
     */
    private void initTihuo(String type) {
        if ("1".equals(type)) {
            selectDelivery();
        } else if ("2".equals(type)) {
            selectMentioning();
        }
    }

    private void selectDelivery() {
        delivery.setSelected(true);
        mentioning.setSelected(false);
        // Shows the address section and hides the pick-up driver section; selectMentioning does
        // the reverse.
        address_root.setVisibility(View.VISIBLE);
        layout_ziti.setVisibility(View.GONE);
        delivery_text.setCompoundDrawables(drawable, null, null, null);
        mentioning_text.setCompoundDrawables(null, null, null, null);
        pickUp_Type = 1;

        // The default address is applied only when the label is empty, so an address already
        // chosen or restored is kept. Before the request returns, defaultAddress is null and the
        // label stays empty.
        if ("".equals(text_adress.getText().toString())) {
            text_adress.setText(defaultAddress);
        }
    }

    private void selectMentioning() {
        delivery.setSelected(false);
        mentioning.setSelected(true);
        address_root.setVisibility(View.GONE);
        layout_ziti.setVisibility(View.VISIBLE);
        delivery_text.setCompoundDrawables(null, null, null, null);
        mentioning_text.setCompoundDrawables(drawable, null, null, null);
        pickUp_Type = 2;

    }

    /**
     * Fetches the user's profile and keeps only its RECEIVING_ADDRESS for selectDelivery. A
     * response without that key throws JSONException, which is only printed, so defaultAddress
     * stays unset.
     */
    private void getPersonalInformationByUserId() {
        RequstClient2.getPersonalInformationByUserId(new CustomResponseHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject obj = NBSJSONObjectInstrumentation.init(content);
                    defaultAddress = obj.getJSONObject("data").getString("RECEIVING_ADDRESS");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Shows the signed-in user's receiving address and phone number, and links to the screens that
 * change them. findData issues getPersonalInformationByUserId through the inherited
 * gsonResponseHander. parseResponse turns the body into a UserInfoBean, and onSuccess copies
 * data.RECEIVING_ADDRESS and data.PHONE into the two labels. The two onEvent methods send the same
 * request again when a default address arrives or the "UpdatePhoneActivity" tag is posted, so the
 * labels refresh after edits made elsewhere.
 */
package com.evtemex.fwz.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ShippingAddressListActivity;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.bean.AddressBean;
import com.evtemex.fwz.bean.UserInfoBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserInfoActivity extends BaseActivityWithGsonHandler<UserInfoBean> implements View.OnClickListener {
    private RelativeLayout rluserreset, rluseraddress, rluserphone;
    private TextView useraddress, userphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void findView() {
        rluserreset = findViewById(R.id.rl_user_reset);
        rluseraddress = findViewById(R.id.rl_user_address);
        useraddress = findViewById(R.id.user_address);
        rluserphone = findViewById(R.id.rl_user_phone);
        userphone = findViewById(R.id.user_phone);
    }

    @Override
    public void findData() {
        super.findData();
        RequstClient.getPersonalInformationByUserId(gsonResponseHander);
    }

    @Override
    public UserInfoBean parseResponse(String response) {
        return (UserInfoBean) NBSGsonInstrumentation.fromJson(mGson, response, UserInfoBean.class);
    }

    @Override
    public void onSuccess(String response, UserInfoBean responseBean) {
        useraddress.setText(responseBean.data.RECEIVING_ADDRESS);
        userphone.setText(responseBean.data.PHONE);
    }

    @Override
    public void findListener() {
        rluserphone.setOnClickListener(this);
        rluseraddress.setOnClickListener(this);
        rluserreset.setOnClickListener(this);
    }

    @Override
    public String getThisTitle() {
        return "个人信息";
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The phone row opens ValidateActivity first, so the password is checked before the
            // number can be changed.
            case R.id.rl_user_phone:
                CountUserClickAPI.saveUserEfficiency(this, "1083");
                IntentUtil.startActivity(this, ValidateActivity.class);
                break;
            case R.id.rl_user_address:
                CountUserClickAPI.saveUserEfficiency(this, "1085");
                IntentUtil.startActivity(this, ShippingAddressListActivity.class);
                break;
            case R.id.rl_user_reset:
                CountUserClickAPI.saveUserEfficiency(this, "1084");
                IntentUtil.startActivity(this, ResetPasswordActivity.class);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Only a non-null address whose IS_DEFAULT is 1 triggers a reload, because the shown address
     * is the default one; other address events are ignored.
     */
    public void onEvent(AddressBean.DataEntity object) {
        if (object != null && object.IS_DEFAULT == 1) {
            RequstClient.getPersonalInformationByUserId(gsonResponseHander);
        }
    }

    @Override
    public void onEvent(String back) {
        // Only this exact tag reloads the profile; any other string posted to this handler is
        // ignored.
        if (back.equals("UpdatePhoneActivity")) {
            RequstClient.getPersonalInformationByUserId(gsonResponseHander);
        }
    }
}

/*
 * Signs a user in with an account name and password. Login validates the fields, then sends them
 * with an empty company id, and the reply's "status" picks the path. On "000" the reply is parsed
 * as LoginOne, saved through saveUserInfo, and MainActivity opens. On "200" it is parsed as
 * LoginTwo, whose company list and the credentials go to ChooseCompanyActivity to repeat the login
 * with a chosen company. On "999" the server message is shown. The register and forgot-password
 * links open their own screens.
 */
package com.evtemex.fwz.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.LoginOne;
import com.evtemex.fwz.bean.LoginTwo;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.SharedPreUtils;
import com.evtemex.fwz.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;

@NBSInstrumented
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView textView_regist;
    private TextView textView_forgetpwd;

    private Button button_login;

    private EditText editText_username;
    private EditText editText_pwd;

    /**
     * Kept as fields so the callbacks can assign them; each is replaced by every reply with the
     * matching status.
     */
    private LoginOne loginOne;
    private LoginTwo loginTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        setListener();
    }


    @Override
    protected void initViews() {
        super.initViews();
        initTopView();
        editText_username = findViewById(R.id.editText_username);
        editText_pwd = findViewById(R.id.editText_pwd);
        button_login = findViewById(R.id.button_login);
        textView_regist = findViewById(R.id.textView_regist);
        textView_forgetpwd = findViewById(R.id.textView_forgetpwd);
    }


    @Override
    protected void setListener() {
        super.setListener();
        imageViewBack.setOnClickListener(this);
        button_login.setOnClickListener(this);
        textView_regist.setOnClickListener(this);
        textView_forgetpwd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.imageView_back:
                back();
                break;
            case R.id.button_login:
                Login();
                break;
            case R.id.textView_regist:
                IntentUtil.startActivity(LoginActivity.this, Regist_First_Activity.class);
                break;
            case R.id.textView_forgetpwd:
                IntentUtil.startActivity(LoginActivity.this, ForgetPasswordActivity.class);
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 验证输入
     */
    private boolean invalidate() {
        boolean valid = false;
        // The empty check comes first, so a blank password reports "账号或密码不能为空" rather than the
        // length message. "  abc" is not empty but trims to 3 characters and fails the 6-character
        // minimum.
        if ("".equals(editText_username.getText().toString()) || "".equals(editText_pwd.getText().toString())) {
            this.showWarnDialog("账号或密码不能为空");
        } else if (editText_pwd.getText().toString().trim().length() < 6) {
            this.showWarnDialog("密码至少为6位");
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * 判断有几个公司
     */
    private void Login() {
        // Nothing is sent when validation fails; invalidate has already shown the reason.
        if (invalidate()) {
            // The company id argument is empty here; ChooseCompanyActivity makes the same call
            // with a real id.
            RequstClient2.Login(editText_username.getText().toString(), editText_pwd.getText().toString(), "", new CustomResponseHandler(this, "正在登录") {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        // The reply is parsed twice: once as a JSONObject to read the status, then
                        // by Gson into the bean that status calls for.
                        JSONObject js = NBSJSONObjectInstrumentation.init(content);

                        Gson gson = new Gson();
                        if ("000".equals(js.getString("status"))) {

                            Type type = new TypeToken<LoginOne>() {
                            }.getType();
                            loginOne = (LoginOne) NBSGsonInstrumentation.fromJson(gson, content, type);
                            // Fills AppContext and preferences before MainActivity starts, so the
                            // session values are in place when it opens.
                            saveUserInfo(loginOne);

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            UIHelper.showToast(LoginActivity.this, "登录成功");

                        } else if ("999".equals(js.getString("status"))) {
                            // Any status other than "000", "999" or "200" falls through and shows
                            // nothing.
                            Toast.makeText(LoginActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else if ("200".equals(js.getString("status"))) {
                            // ChooseCompanyActivity reads this data back as a List of Company
                            // under the "companylist" key.
                            loginTwo = (LoginTwo) NBSGsonInstrumentation.fromJson(gson, content, LoginTwo.class);
                            // On this path the credentials are stored before a company is chosen;
                            // on the "000" path saveUserInfo stores them.
                            SharedPreUtils.saveShared(LoginActivity.this, "userName", editText_username.getText().toString());
                            SharedPreUtils.saveShared(LoginActivity.this, "password", editText_pwd.getText().toString());
                            Intent intent = new Intent(LoginActivity.this, ChooseCompanyActivity.class);
                            // If getData() is not Serializable, the cast throws
                            // ClassCastException, which lands in the catch and shows the parse
                            // error.
                            intent.putExtra("companylist", (Serializable) loginTwo.getData());
                            intent.putExtra("username", editText_username.getText().toString());
                            intent.putExtra("pwd", editText_pwd.getText().toString());
                            startActivity(intent);
                            Log.d("zdd", "weeee");
                        }
                    } catch (Exception e) {
                        // Covers JSON errors and Gson failures alike; the user sees one generic
                        // parse error.
                        e.printStackTrace();
                        Utils.showParseError(LoginActivity.this);
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("LoginActivity", "LoginActivity 关闭");
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(LoginOne loginOne1) {
        Log.d("zd", "one =============");
        // When Gson returned null, nothing is stored and no broadcast is sent.
        if (loginOne1 != null) {
            Log.d("zd", "one =============");
            AppContext.isLogin = true;
            AppContext.token = loginOne1.getToken();
            // Unlike ChooseCompanyActivity, the company name and id both come from the response
            // data.
            AppContext.company = loginOne1.getData().getCompanyName();
            AppContext.companyId = loginOne1.getData().getCOMPANY_ID();
            AppContext.userId = loginOne1.getData().getID();
            AppContext.distributorManageId = loginOne1.getData().getDistributorManagerId();
            AppContext.distributorId = loginOne1.getData().getDistributorId();
            AppContext.PHONE = loginOne1.getData().getPHONE();
            AppContext.REALNAME = loginOne1.getData().getREALNAME();

            SharedPreUtils.saveShared(this, "userName", editText_username.getText().toString());
            SharedPreUtils.saveShared(this, "password", editText_pwd.getText().toString());
            // Three values go to preferences; everything else stays in static AppContext fields.
            SharedPreUtils.saveShared(LoginActivity.this, "companyId", AppContext.companyId);
            Log.d("zdd", "weeee");
            // Uses the same action as ChooseCompanyActivity, so listeners get one signal from
            // either login path.
            sendBroadcast(new Intent("com.eims.home"));  // 发送广播
        }
    }
}

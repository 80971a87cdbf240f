/*
 * Shows the installed version and checks the server for a newer release, offering the download
 * when one exists. findView writes the current version name. findData requests the latest version;
 * when its ID exceeds the installed versionCode, it sets hasNew and shows the new version name,
 * and it stores updateUrl. The update button reads that shared state: with no newer release it
 * shows a toast, otherwise it opens the update dialog with the stored URL.
 */
package com.evtemex.fwz.activity.personal;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.update.UpdateChecker;
import com.evtemex.fwz.util.VersionUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SettingActivity extends BaseActivityWithAsync  implements View.OnClickListener {

    private Button settingupdate;
    private TextView settingnew;
    /**
     * Stays false until a response reports a newer release, so taps made before the reply arrives
     * report the app as current.
     */
    private boolean hasNew=false;
    private TextView settingversion;
    /**
     * Set from ANDROID_URL on every parsed response, even when no newer release is found.
     */
    private String updateUrl;
    private ImageView settinglogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_setting;
    }

    @Override
    public void findView() {
        settingupdate = findViewById(R.id.setting_update);
        settingnew = findViewById(R.id.setting_new);
        settingversion = findViewById(R.id.setting_version);
        settinglogo = findViewById(R.id.setting_logo);
        settingversion.setText("当前版本号 v" + VersionUtil.getVersinName(mContext));
    }

    @Override
    public void findData() {
        RequstClient.checkAppVersion(new JsonObjectHandler(mContext,this) {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject obj = response.getJSONObject("data");
                    if (obj != null) {
                        String versionName = obj.getString("VERSION");
                        // The server's ID is compared as a version code: for example, ID 12
                        // against an installed versionCode of 11 marks an update.
                        int apkCode = obj.getInt("ID");
                        updateUrl = obj.getString("ANDROID_URL");
                        int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                        if (apkCode > versionCode) {
                            hasNew = true;
                            settingnew.setText("最新版本 v" + versionName);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or unknown package is only logged, leaving hasNew at its
                    // previous value.
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void findListener() {
        settingupdate.setOnClickListener(this);
    }

    @Override
    public String getThisTitle() {
        return "设置";
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId())
        {
            case R.id.setting_update:
                if (!hasNew) {
                    UIHelper.showToast(mContext, "当前已是最新版本");
                } else {
                    // A null or empty URL skips the dialog with no message, even though hasNew is
                    // true.
                    if (!TextUtils.isEmpty(updateUrl)) {
                        UpdateChecker.showUpdateChooseDialog(mContext, updateUrl);
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private String getUpdateUrl() {
        return URLs.SERVER_URL + URLs.checkAppVersion + "?userId=" + AppContext.userId
                + "&userType=" + AppContext.userType + "&token=" + AppContext.token;
    }
}

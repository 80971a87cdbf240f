/*
 * Shows an image and HTML text about either the group or the current company, chosen by the int
 * extra "arg_type". Any value other than 1, including a missing extra, loads the group version.
 * The response is parsed with Gson inside a try, so malformed content shows the parse-error
 * message instead of crashing.
 */
package com.evtemex.fwz.activity.personal;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.AboutBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.Utils;
import com.google.gson.Gson;

/**
 * 关于我们，参数 arg_type：0 集团，1 当前公司
 */
public class AboutusActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imageView_about;
	private TextView textView_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initViews();
		setListener();
		getAboutUs();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopView();
		textView_center.setText("关于我们");
		imageView_about = findViewById(R.id.imageView_about);
		textView_content = findViewById(R.id.textView_content);
	}

	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		}
	}

	private void getAboutUs() {
		// Built once so that both request branches below share the same handler.
		CustomResponseHandler handler = new CustomResponseHandler(this, "加载中...") {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					AboutBean bean = new Gson().fromJson(content, AboutBean.class);
					// A non-"000" status or null data falls through to the msg toast; the image is
					// loaded only when data is present.
					if ("000".equals(bean.status) && bean.data != null) {
						ImageManager.Load(bean.data.PICTURE_URL, imageView_about);
						// CONTENT is rendered as HTML; when it is null the text view keeps its
						// layout text.
						if (bean.data.CONTENT != null) {
							textView_content.setText(Html.fromHtml(bean.data.CONTENT));
						}
					} else {
						UIHelper.showToast(AboutusActivity.this, bean.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showParseError(AboutusActivity.this);
				}
			}
		};
		if (getIntent().getIntExtra("arg_type", 0) == 1) {
			RequstClient.getAboutUsForCompanyId(AppContext.companyId, handler);
		} else {
			RequstClient.getAboutUsForGroup(handler);
		}
	}

}

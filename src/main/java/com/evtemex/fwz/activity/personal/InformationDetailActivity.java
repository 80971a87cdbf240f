/*
 * Shows one message's title, date and body, fetched from the server when the screen opens.
 * onCreate runs the steps in a fixed order: views are found first, then the back button is wired,
 * then the request is sent, because the response callback writes straight into the three text
 * views. The message id and read flag come from the launching intent's "messageId" and "flag"
 * extras and are sent along with the session values held in AppContext.
 */
package com.evtemex.fwz.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.Utils;

import org.json.JSONObject;

/**
 * 消息详情，参数 messageId（消息id）、flag（0未读 1已读）
 */
public class InformationDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled only by the response callback in getMessageDetail; they stay empty until the request
	 * succeeds.
	 */
	private TextView textView_title, textView_date, textView_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informationdetail);
		initViews();
		setListener();
		getMessageDetail();
	}

	@Override
	protected void initViews() {
		// super.initViews and initTopView must run first: they supply textView_center and
		// imageViewBack, which this method and setListener use.
		super.initViews();
		initTopView();
		textView_center.setText("消息详情");
		textView_title = findViewById(R.id.textView_title);
		textView_date = findViewById(R.id.textView_date);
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

	/**
	 * Both extras are read as strings and passed as they are; if the intent lacks one, the call
	 * receives null for it.
	 */
	private void getMessageDetail() {
		RequstClient2.getMessageDetail(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				getIntent().getStringExtra("messageId"), getIntent().getStringExtra("flag"),
				new CustomResponseHandler(this, "加载中...") {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// getString throws when "status" is missing, which ends in the catch
							// below and shows a parse error rather than a toast.
							if ("000".equals(obj.getString("status"))) {
								// optString returns an empty string for a missing field, so an
								// absent TITLE, MESSAGE_DATE or CONTENT leaves that view blank and
								// does not count as an error.
								JSONObject data = obj.getJSONObject("data");
								textView_title.setText(data.optString("TITLE"));
								textView_date.setText(data.optString("MESSAGE_DATE"));
								textView_content.setText(data.optString("CONTENT"));
							} else {
								// Any status other than "000" counts as a failure, and the
								// server's "msg" text is shown as a toast.
								UIHelper.showToast(InformationDetailActivity.this, obj.optString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(InformationDetailActivity.this);
						}
					}
				});
	}

}

/*
 * Posts a question about one document and lists the questions posted from this screen. findData
 * reads the document fields from the Intent and shows the number. askQuestion sends those fields
 * with the typed text; on status "000" it appends a local MsgInfo for the current user instead of
 * reloading, scrolls to it and clears the input. msgList is filled only by these successful posts.
 */
package com.evtemex.fwz.activity.breedknowledge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.MsgAdapter;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.bean.MsgInfo;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.DateUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提问：对计划单、提单或退货单提出疑问。
 * 传入（均为String）：type 问题类型，ARG1 单据编号，ARG4 单据类型（1计划单 2提单 3退货单），ARG5 单据ID
 */
public class QuestionActivity extends BaseActivityWithAsync implements View.OnClickListener {

	private TextView textview_bianhao;
	private ListView lv_msg;
	private EditText edtTxt_msg;
	private Button btn_question;

	private MsgAdapter msgAdapter;
	private ArrayList<MsgInfo> msgList = new ArrayList<MsgInfo>();

	/**
	 * These four come straight from the string extras, may be null when an extra is absent, and
	 * are passed to the request unchanged.
	 */
	private String type;// 问题类型
	private String number;// 单据编号
	private String documentType;// 单据类型
	private String documentId;// 单据ID

	@Override
	protected int getContentViewID() {
		return R.layout.activity_question;
	}

	@Override
	public void findView() {
		textview_bianhao = findViewById(R.id.textview_bianhao);
		lv_msg = findViewById(R.id.lv_msg);
		edtTxt_msg = findViewById(R.id.edtTxt_msg);
		btn_question = findViewById(R.id.btn_question);
	}

	@Override
	public void findData() {
		type = getIntent().getStringExtra("type");
		number = getIntent().getStringExtra("ARG1");
		documentType = getIntent().getStringExtra("ARG4");
		documentId = getIntent().getStringExtra("ARG5");
		textview_bianhao.setText("单据编号：" + (number == null ? "" : number));
		msgAdapter = new MsgAdapter(mContext, msgList);
		lv_msg.setAdapter(msgAdapter);
	}

	@Override
	public void findListener() {
		btn_question.setOnClickListener(this);
	}

	@Override
	public String getThisTitle() {
		return "提问";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_question:
			askQuestion();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交问题，成功后把这条问题加到留言列表并清空输入框
	 */
	private void askQuestion() {
		// Final so the callback can add the same text to the list. Empty input stops here with a
		// prompt, and no request is sent.
		final String content = CheckUtil.text(edtTxt_msg);
		if (TextUtils.isEmpty(content)) {
			UIHelper.showToast(mContext, "请输入您的问题");
			return;
		}
		RequstClient2.askQuestion(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				content, null, null, documentType, type, number, documentId, null,
				new JsonObjectHandler(mContext, this) {
					@Override
					public void onSuccess(JSONObject response) {
						// The server msg is shown whatever the status.
						UIHelper.showToast(mContext, response.optString("msg"));
						if ("000".equals(response.optString("status"))) {
							// The time shown is the device clock when the reply arrives, formatted
							// as yyyy-MM-dd HH:mm.
							msgList.add(new MsgInfo(true, AppContext.REALNAME, DateUtil.getUserDate("yyyy-MM-dd HH:mm"), content));
							msgAdapter.notifyDataSetChanged();
							// The new row is the last one, at index size - 1.
							lv_msg.setSelection(msgList.size() - 1);
							CheckUtil.clear(edtTxt_msg);
						}
					}
				});
	}
}

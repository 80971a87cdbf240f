/*
 * Paged message list with an edit mode. getMessageList loads page pageNum, replacing the list for
 * the first page and appending for later ones. onLoadMore increments pageNum before the request,
 * and both error paths step it back, so a failed page is requested again next time. Edit mode,
 * toggled by the right title text, lets the adapter mark Message objects as selected, and the
 * adapter's callback enables the read and delete buttons. markRead and deleteSelected send the
 * selected IDs and FLAGs as comma lists and, on status "000", update the local Message objects and
 * leave edit mode without reloading.
 */
package com.evtemex.fwz.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.MessageAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.Message;
import com.evtemex.fwz.bean.MessageList;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：消息列表，编辑时可选择消息标为已读或删除
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {

	private TextView textview_right;
	private XListView xListView;
	private LinearLayout layout_bottom;
	private TextView textview_read, textview_delete;

	private List<Message> messages = new ArrayList<Message>();
	private MessageAdapter adapter;
	/**
	 * Index of the page last requested, starting at AppContext.FRISTPAGE (0).
	 */
	private int pageNum = AppContext.FRISTPAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		initViews();
		setListener();
		getMessageList();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopView();
		textView_center.setText("消息");
		textview_right = topView.findViewById(R.id.textview_right);
		textview_right.setText("编辑");
		xListView = findViewById(R.id.xListView);
		layout_bottom = findViewById(R.id.layout_bottom);
		textview_read = findViewById(R.id.textview_read);
		textview_delete = findViewById(R.id.textview_delete);

		adapter = new MessageAdapter(this, messages);
		// 有选中的消息时才能标为已读或删除
		adapter.setIsdelete(new MessageAdapter.DeleteSelected() {
			@Override
			public void onSelectionChanged(boolean anySelected) {
				setOperateEnabled(anySelected);
			}
		});
		xListView.setAdapter(adapter);
		xListView.setPullRefreshEnable(true);
		// Off at first; each successful response turns it on or off according to hasNextPage.
		xListView.setPullLoadEnable(false);
		// Both buttons stay disabled until the adapter reports a selection.
		setOperateEnabled(false);
	}

	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(this);
		textview_right.setOnClickListener(this);
		textview_read.setOnClickListener(this);
		textview_delete.setOnClickListener(this);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNum = AppContext.FRISTPAGE;
				getMessageList();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request; the callbacks step it back when that page fails.
				pageNum++;
				getMessageList();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		// 编辑/取消
		case R.id.textview_right:
			// The adapter holds the edit state, so this toggles relative to it.
			showSelect(!adapter.isShowSelect());
			break;
		// 标为已读
		case R.id.textview_read:
			markRead();
			break;
		// 删除
		case R.id.textview_delete:
			deleteSelected();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情返回时刷新已读标记
		adapter.notifyDataSetChanged();
	}

	/**
	 * 进入或退出编辑，退出时清除选择
	 */
	private void showSelect(boolean show) {
		// Leaving edit mode clears every selection so that the next edit session starts empty.
		if (!show) {
			for (Message message : messages) {
				message.setSelected(false);
			}
		}
		adapter.setShowSelect(show);
		adapter.notifyDataSetChanged();
		textview_right.setText(show ? "取消" : "编辑");
		layout_bottom.setVisibility(show ? View.VISIBLE : View.GONE);
		// Every switch disables both buttons, and only the adapter callback enables them again.
		setOperateEnabled(false);
	}

	private void setOperateEnabled(boolean enabled) {
		textview_read.setEnabled(enabled);
		textview_delete.setEnabled(enabled);
	}

	private List<Message> getSelected() {
		// Keeps the display order of messages; the same instances are returned.
		List<Message> selected = new ArrayList<Message>();
		for (Message message : messages) {
			if (message.isSelected()) {
				selected.add(message);
			}
		}
		return selected;
	}

	/** 选中消息的id（flags为true时为已读标识），以逗号分隔 */
	private String join(List<Message> selected, boolean flags) {
		// Example: messages with IDs 5 and 9 and flags "0" and "1" give "5,9" when flags is false
		// and "0,1" when it is true; an empty list gives "".
		StringBuilder sb = new StringBuilder();
		for (Message message : selected) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(flags ? message.getFLAG() : message.getID());
		}
		return sb.toString();
	}

	/**
	 * 获取消息列表
	 */
	private void getMessageList() {
		RequstClient2.getMessageList(AppContext.token, AppContext.userId, AppContext.userType,
				AppContext.companyId, pageNum + "", new CustomResponseHandler(this, pageNum == AppContext.FRISTPAGE) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// getString throws when status is missing, which lands in the catch
							// and shows the parse error.
							if ("000".equals(obj.getString("status"))) {
								MessageList messageList = new Gson().fromJson(content, MessageList.class);
								// 第一页替换列表，之后的页追加
								if (pageNum == AppContext.FRISTPAGE) {
									messages.clear();
								}
								if (messageList.getData() != null) {
									messages.addAll(messageList.getData());
								}
								adapter.notifyDataSetChanged();
								// Only "0" turns load-more off; any other value, null included,
								// leaves it on.
								xListView.setPullLoadEnable(!"0".equals(messageList.getHasNextPage()));
							} else {
								// Steps back so the failed page is requested again; the first page
								// never goes below FRISTPAGE.
								if (pageNum > AppContext.FRISTPAGE) {
									pageNum--;
								}
								UIHelper.showToast(InformationActivity.this, obj.optString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(InformationActivity.this);
						}
						// Runs whatever the status, so the pull and load-more indicators always
						// stop.
						xListView.finishRefresh();
						xListView.stopLoadMore();
					}

					@Override
					public void onFailure(String errorMessage) {
						super.onFailure(errorMessage);
						if (pageNum > AppContext.FRISTPAGE) {
							pageNum--;
						}
						xListView.finishRefresh();
						xListView.stopLoadMore();
					}
				});
	}

	/**
	 * 选中的消息标为已读
	 */
	private void markRead() {
		final List<Message> selected = getSelected();
		if (selected.isEmpty()) {
			return;
		}
		RequstClient2.markMessage(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				join(selected, false), join(selected, true), new CustomResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if ("000".equals(obj.getString("status"))) {
								for (Message message : selected) {
									// Updated locally so the list shows the messages as read
									// without reloading; showSelect(false) then notifies the
									// adapter.
									message.setFLAG("1");
								}
								showSelect(false);
							}
							UIHelper.showToast(InformationActivity.this, obj.optString("msg"));
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(InformationActivity.this);
						}
					}
				});
	}

	/**
	 * 删除选中的消息
	 */
	private void deleteSelected() {
		final List<Message> selected = getSelected();
		if (selected.isEmpty()) {
			return;
		}
		RequstClient2.deleteSelectedMessage(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				join(selected, false), join(selected, true), new CustomResponseHandler(this, "正在删除...") {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if ("000".equals(obj.getString("status"))) {
								// selected holds the same instances taken from messages, so
								// removeAll takes out exactly the selected rows before showSelect
								// repaints.
								messages.removeAll(selected);
								showSelect(false);
							}
							UIHelper.showToast(InformationActivity.this, obj.optString("msg"));
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(InformationActivity.this);
						}
					}
				});
	}

}

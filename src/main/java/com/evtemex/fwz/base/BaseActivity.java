package com.evtemex.fwz.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.dialog.WarnDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	
	protected TextView
		/**
		 * 标题
		 */
		textView_center;
	
	/**
	 * 返回按钮和右侧按钮
	 */
	protected ImageView 
		
		imageViewBack,
		imageViewRight;
	
	protected View 
	/**
	 * 上方通用布局
	 */
		topView;
	
	
	protected WarnDialog warnDialog;
	protected View imageView_remind;
	public int pageIndex = 1; //页码默认值为1
	public int  totalPageNum=5;
	public Context mContext;
	protected int totalPage;
	protected int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the subclass calls setContentView, because requesting a window feature
		// after the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//没有标题栏
		// Registered here so that back() can finish this activity through AppManager.
		AppManager.getAppManager().addActivity(this);
		this.mContext = this;
	}

	protected void initViews() {}
	
	protected void initData() {}
	
	protected void setListener(){}


	/**
	 * Needs a content view containing R.id.actionbar, so call it after setContentView; otherwise
	 * topView is null and the lookups below throw.
	 */
	protected void initTopView() {
		topView = findViewById(R.id.actionbar);
		imageViewBack = topView.findViewById(R.id.imageView_back);
		imageViewRight=topView.findViewById(R.id.imageView_right);
		textView_center = topView.findViewById(R.id.textView_center);
	}
	
	
	protected void initTopViewMessage() {
		// Sets topView, which the remind icon lookup below depends on.
		initTopView();
		imageView_remind = topView.findViewById(R.id.imageView_remind);
		// The request starts only after imageView_remind is assigned, because its response handler
		// writes to that view.
		queryNotReadMessage();
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back();
			}
		});

		imageViewRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentUtil.startActivity(mContext, InformationActivity.class);
			}
		});
		
	}
	
	/**
	 * Every launch from this activity slides the new screen in from the right.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void back(){
		AppManager.getAppManager().finishActivity(this);
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	/**
	 * Goes through super.startActivity, so there is no slide animation; CLEAR_TOP finishes the
	 * screens stacked above an existing MainActivity.
	 */
	public void backHome(){
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		super.startActivity(intent);
	}
	
	protected void showWarnDialog(String warnContent){
		// One dialog per activity, created on first use and then reused with new text.
		if(warnDialog == null)
			warnDialog = new WarnDialog(this);
		warnDialog.setText(warnContent);
		warnDialog.show();
	}
	protected void hideWarnDialog() {
		if(warnDialog != null)
			warnDialog.dismiss();
	}
	
	protected void showWarnDialog(String warnContent, boolean isHideButton){
		if(warnDialog == null)
			warnDialog = new WarnDialog(this);
		warnDialog.setText(warnContent);
		warnDialog.hideButton();
		warnDialog.show();
	}
	protected void queryNotReadMessage(){
		RequstClient2.queryNotReadMessage(AppContext.token,AppContext.userId, AppContext.userType, AppContext.companyId, new CustomResponseHandler(this, false){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only a "000" status changes the badge. Mark "1" shows it, and anything else
					// hides it with INVISIBLE, which keeps its space in the bar.
					if ("000".equals(obj.getString("status"))) {
						if("1".equals(obj.get("mark"))){
							imageView_remind.setVisibility(View.VISIBLE);
						}else{
							imageView_remind.setVisibility(View.INVISIBLE);
						}
					}
				} catch (Exception e) {
					// A body that cannot be parsed leaves the badge as it was and shows the parse
					// error.
					e.printStackTrace();
					Utils.showParseError(BaseActivity.this);
				}
			}
			
		});
	}
	
}

/*
 * Shows a rating form for a delivery order that was not received, with five linked levels for each
 * of three rows (quality, service, price) plus a free-text comment, and either submits a new
 * evaluation or displays a saved one read-only. onCreate binds the views, then initData reads the
 * order id, score string and comment from the Intent; when a score is present it locks the form
 * and pre-checks boxes from the score tokens. setListener then attaches one shared listener that
 * keeps each row's checked boxes a run starting at box one. The submit button builds a score
 * string from the highest checked box in each row and posts it with the comment through
 * RequstClient. On a successful response the input is cleared and locked, the returned status is
 * posted on EventBus, and the page goes back.
 */
package com.evtemex.fwz.activity.receiving;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.StringUtils;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 评价
 * 
 */
public class NotReceivingEvaluationActivity extends BaseActivityImpl {

	/**
	 * Five-level boxes that CheckBoxListener checks and unchecks as a group, ordered from level
	 * one (imgbtn_hpmy) to level five (imgbtn_hmy).
	 */
	private CheckBox imgbtn_hpmy,
			imgbtn_bmy, imgbtn_yb, imgbtn_my, imgbtn_hmy;

	// 未收货评价
	private CheckBox price_one;

	private CheckBox price_two;

	private CheckBox price_three;

	private CheckBox price_four;

	private CheckBox price_five;

	private CheckBox service_one;

	private CheckBox service_two;

	private CheckBox service_three;

	private CheckBox service_four;

	private CheckBox service_five;

	private CheckBox quality_one;

	private CheckBox quality_two;

	private CheckBox quality_three;

	private CheckBox quality_four;

	private CheckBox quality_five;

	/**
	 * Submit button; setCilckfalse hides it when a saved evaluation is only being viewed.
	 */
	private TextView textView_commit;

	/**返回控件*/
	private ImageView imageViewBack;
	/**
	 * Comment input, prefilled from the Intent's differentialEvaluation extra and sent as the
	 * differentialEvaluation request field.
	 */
	private EditText et_comment_content;

	/**订单id*/
	private String deliveryOrderId;
	/**分数*/
	private String score;
	/**评价内容*/
	private String differentialEvaluation;
	/**查看评论 底部*/
	private LinearLayout comment_bottom_linearlayout;
	
	/**
	 * Areas that CheckBoxListener hides when its level-three box is checked and shows again when
	 * that box is unchecked.
	 */
	private LinearLayout ll_bmy,ll_edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_new);
		// initViews must run first because initData writes into the views it looks up; setListener
		// runs last, so the boxes pre-checked by initData do not fire the row linkage listener.
		initViews();
		initData();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();

		imageViewBack = findViewById(R.id.imageView_back);
		quality_one = findViewById(R.id.quality_one);
		quality_two = findViewById(R.id.quality_two);
		quality_three = findViewById(R.id.quality_three);
		quality_four = findViewById(R.id.quality_four);
		quality_five = findViewById(R.id.quality_five);

		service_one = findViewById(R.id.service_one);
		service_two = findViewById(R.id.service_two);
		service_three = findViewById(R.id.service_three);
		service_four = findViewById(R.id.service_four);
		service_five = findViewById(R.id.service_five);

		price_one = findViewById(R.id.price_one);
		price_two = findViewById(R.id.price_two);
		price_three = findViewById(R.id.price_three);
		price_four = findViewById(R.id.price_four);
		price_five = findViewById(R.id.price_five);

		textView_commit = findViewById(R.id.textView_commit);

		et_comment_content = findViewById(R.id.et_comment_content);
		comment_bottom_linearlayout = findViewById(R.id.comment_bottom_linearlayout);
	}

	/***
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		super.initData();
		// Read from the Intent and later sent unchanged as the deliveryOrderId request field in
		// confirm.
		deliveryOrderId = getIntent().getStringExtra("deliveryOrderId");
		//判断是否是查看保存的值
		score = getIntent().getStringExtra("score");
		Log.d("zdd","score == "+score);
		differentialEvaluation = getIntent().getStringExtra("differentialEvaluation");
		if(differentialEvaluation != null){
			et_comment_content.setText(differentialEvaluation);

		}
		//判断是否为查看评论
		if(StringUtils.isEmpty(score)){
			// An empty score marks a new evaluation, so the form stays editable and the field
			// holds an empty string rather than null.
			this.score = "";
		}else{
	//未收货评价问题打钩，框不可输
			setCilckfalse();
			// Each token maps to how many boxes are checked from the first: hbmy 1, bmy 2, yb 3,
			// my 4, hmy 5. For example, "zl_yb,fw_hbmy,jg_hmy" checks quality one to three,
			// service one, and price one to five. Branches are tested with contains in this order,
			// and only the first match applies.
			if(score.contains("zl_hbmy")){
				quality_one.setChecked(true);
			}else if(score.contains("zl_bmy")){
				quality_one.setChecked(true);
				quality_two.setChecked(true);
			}else if (score.contains("zl_yb")){
				quality_one.setChecked(true);
				quality_two.setChecked(true);
				quality_three.setChecked(true);
			}else if(score.contains("zl_my")){
				quality_one.setChecked(true);
				quality_two.setChecked(true);
				quality_three.setChecked(true);
				quality_four.setChecked(true);
			}else if(score.contains("zl_my")){
				quality_one.setChecked(true);
				quality_two.setChecked(true);
				quality_three.setChecked(true);
				quality_four.setChecked(true);
			}else if(score.contains("zl_hmy")){
				quality_one.setChecked(true);
				quality_two.setChecked(true);
				quality_three.setChecked(true);
				quality_four.setChecked(true);
				quality_five.setChecked(true);
			}

			// Same token-to-count mapping for the service row, decided independently of the
			// quality row.
			if(score.contains("fw_hbmy")){
				service_one.setChecked(true);
			}else if(score.contains("fw_bmy")){
				service_one.setChecked(true);
				service_two.setChecked(true);
			}else if (score.contains("fw_yb")){
				service_one.setChecked(true);
				service_two.setChecked(true);
				service_three.setChecked(true);
			}else if(score.contains("fw_my")){
				service_one.setChecked(true);
				service_two.setChecked(true);
				service_three.setChecked(true);
				service_four.setChecked(true);
			}else if(score.contains("fw_my")){
				service_one.setChecked(true);
				service_two.setChecked(true);
				service_three.setChecked(true);
				service_four.setChecked(true);
			}else if(score.contains("fw_hmy")){
				service_one.setChecked(true);
				service_two.setChecked(true);
				service_three.setChecked(true);
				service_four.setChecked(true);
				service_five.setChecked(true);
			}

			// Same mapping again for the price row.
			if(score.contains("jg_hbmy")){
				price_one.setChecked(true);
			}else if(score.contains("jg_bmy")){
				price_one.setChecked(true);
				price_two.setChecked(true);
			}else if (score.contains("jg_yb")){
				price_one.setChecked(true);
				price_two.setChecked(true);
				price_three.setChecked(true);
			}else if(score.contains("jg_my")){
				price_one.setChecked(true);
				price_two.setChecked(true);
				price_three.setChecked(true);
				price_four.setChecked(true);
			}else if(score.contains("jg_my")){
				price_one.setChecked(true);
				price_two.setChecked(true);
				price_three.setChecked(true);
				price_four.setChecked(true);
			}else if(score.contains("jg_hmy")){
				price_one.setChecked(true);
				price_two.setChecked(true);
				price_three.setChecked(true);
				price_four.setChecked(true);
				price_five.setChecked(true);
			}
		}
	}
	//查看评价时禁止修改勾选和内容，并隐藏提交按钮
	private void setCilckfalse() {
		quality_one.setEnabled(false);
		quality_two.setEnabled(false);
		quality_three.setEnabled(false);
		quality_four.setEnabled(false);
		quality_five.setEnabled(false);

		service_one.setEnabled(false);
		service_two.setEnabled(false);
		service_three.setEnabled(false);
		service_four.setEnabled(false);
		service_five.setEnabled(false);

		price_one.setEnabled(false);
		price_two.setEnabled(false);
		price_three.setEnabled(false);
		price_four.setEnabled(false);
		price_five.setEnabled(false);

		et_comment_content.setEnabled(false);
		textView_commit.setVisibility(View.GONE);
	}

	/***
	 *事件监听
	 */
	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The enter/exit pair brackets the handler body so the click is traced; new work
				// belongs between the two calls.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				back();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// One shared listener serves all fifteen boxes and tells them apart by view id.
		quality_one.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		quality_two.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		quality_three.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		quality_four.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		quality_five.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);

		service_one.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		service_two.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		service_three.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		service_four.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		service_five.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);

		price_one.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		price_two.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		price_three.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		price_four.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		price_five.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
		


		// 提交
		textView_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Editable text = et_comment_content.getText();
				String comment_content = text.toString();

			   // getScore substitutes a default when no box is checked, so text without any rating
			   // is still submitted, with the lowest level for every row.
			   String score = getScore();
				//评论内容和分数都不能为空
				if(StringUtils.isEmpty(comment_content) || StringUtils.isEmpty(score)){
					UIHelper.showToast(NotReceivingEvaluationActivity.this.mContext, "请先评价后再提交!");
				}else{
					confirm();
				}
				NBSEventTraceEngine.onClickEventExit();

			}

		});
	}

	/***
	 * 确认提交
	 */
	private void confirm() {
		// Only onSuccess is overridden; when the JSON result is not a success, the user sees a
		// fixed failure toast and stays on the page.
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				Log.d("zd",responseString);
				if (JsonParseUtils.isSuccessJSONResult(responseString)) {
					// Clearing the text and removing the key listener stops further typing while
					// the page closes.
					et_comment_content.setText("");
					et_comment_content.setKeyListener(null);

					et_comment_content.setHint("");

					UIHelper.showToast(mContext, JsonParseUtils.getString(responseString, "msg"));

					// 通知已提交
					EventBus.getDefault().post(JsonParseUtils.getString(responseString, "status"));
					back();
				}else {
					UIHelper.showToast(mContext, "评价失败");
				}
			}
		};

		// Company and distributor ids come from AppContext; the score and assessment are
		// recomputed from the boxes at this moment.
		RequestParams reqParams = new RequestParams();
		reqParams.put("companyId", AppContext.companyId);
		reqParams.put("distributorManageId", AppContext.distributorManageId);
		reqParams.put("deliveryOrderId", deliveryOrderId);
		reqParams.put("score", getScore());
		// Null when no row has a rating.
		reqParams.put("differentialAssessment", getDifferentialAssessment());
		reqParams.put("differentialEvaluation", et_comment_content.getText().toString());

	    LogUtil.d("score", "" + getScore());
		RequstClient.AppAboutDeliveryOrder(reqParams, handler);
	}

	//未收货评价的分数
	private String getScore() {
		// Builds one token per rated row, joined by commas, in the fixed order quality, service,
		// price.
		StringBuilder sb = new StringBuilder();
		String str1 = "";
		String str2 = "";
		String str3 = "";
		// Boxes are tested from level one to level five, and each later hit overwrites the earlier
		// one, so the token names the highest checked level. Because of the row linkage, this
		// matches the number of checked boxes.
		if(quality_one.isChecked()){
			str1 = "zl_hbmy,";
		}
		if(quality_two.isChecked()){
			str1 = "zl_bmy,";
		}
		if(quality_three.isChecked()){
			str1 = "zl_yb,";
		}
		if(quality_four.isChecked()){
			str1 = "zl_my,";
		}
		if(quality_five.isChecked()){
			str1 = "zl_hmy,";
		}
		if(service_one.isChecked()){
			str2 = "fw_hbmy,";
		}
		if(service_two.isChecked()){
			str2 = "fw_bmy,";
		}
		if(service_three.isChecked()){
			str2 = "fw_yb,";
		}
		if(service_four.isChecked()){
			str2 = "fw_my,";
		}
		if(service_five.isChecked()){
			str2 = "fw_hmy,";
		}
		if(price_one.isChecked()){
			str3 = "jg_hbmy,";
		}
		if(price_two.isChecked()){
			str3 = "jg_bmy,";
		}
		if(price_three.isChecked()){
			str3 = "jg_yb,";
		}
		if(price_four.isChecked()){
			str3 = "jg_my,";
		}
		if(price_five.isChecked()){
			str3 = "jg_hmy,";
		}

		// Each non-empty token ends in a comma, so the joined text always has one trailing comma
		// to remove.
		sb.append(str1);
		sb.append(str2);
		sb.append(str3);
		String score = "";
		//都未勾选时使用默认分数，否则去掉末尾的逗号
		if(StringUtils.isEmpty(str1) && StringUtils.isEmpty(str2) && StringUtils.isEmpty(str3)){
			// With nothing checked, every row is reported at its lowest level.
			score = "zl_hbmy,fw_hbmy,jg_hbmy";
		}else{
			// For example, quality three checked, service none and price two gives
			// "zl_yb,jg_bmy,", and deleting the last comma leaves "zl_yb,jg_bmy"; an unrated row
			// contributes no token.
			StringBuilder lastIndexOf = sb.deleteCharAt(sb.lastIndexOf(","));
			score = lastIndexOf.toString();
		}
		return score;
	}

	/**
	 * Lists the rated rows as Chinese labels joined by commas, for example "质量,价格" when quality
	 * and price are rated. Testing box one is enough because any rated row has box one checked.
	 * Each listed row also records a usage count through CountUserClickAPI. Returns null, not an
	 * empty string, when no row is rated.
	 */
	private String getDifferentialAssessment() {
		StringBuffer stringBuffer = new StringBuffer();
		if(quality_one.isChecked()){
			stringBuffer.append("质量,");
			CountUserClickAPI.saveUserEfficiency(NotReceivingEvaluationActivity.this, "1043");
		}
		if(service_one.isChecked()){
			stringBuffer.append("服务,");
			CountUserClickAPI.saveUserEfficiency(NotReceivingEvaluationActivity.this, "1042");
		}
		if(price_one.isChecked()){
			stringBuffer.append("价格,");
			CountUserClickAPI.saveUserEfficiency(NotReceivingEvaluationActivity.this, "1041");
		}
		String string = null;
		if(stringBuffer.length() > 0){
			// Drops the trailing comma left by the last appended label.
			string = stringBuffer.substring(0, stringBuffer.length() - 1);
			}
		
		return string;
	}

	/**
	 * On any change, checked or unchecked, records a usage count for types 6, 7 and 8; any other
	 * type does nothing.
	 */
	class CheckBoxListener1 implements CompoundButton.OnCheckedChangeListener{
		int type;
		public CheckBoxListener1(int type){
			this.type = type;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			   switch (type) {
			case 6:
				CountUserClickAPI.saveUserEfficiency(NotReceivingEvaluationActivity.this, "1043");
				break;
			case 7:
				CountUserClickAPI.saveUserEfficiency(NotReceivingEvaluationActivity.this, "1042");
				break;
			case 8:
				CountUserClickAPI.saveUserEfficiency(NotReceivingEvaluationActivity.this, "1041");
				break;
			default:
				break;
			}
		}
		
	}
	//五级满意度的联动勾选
	class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
		/**
		 * Level (1 to 5) of the box this listener is attached to; it decides which boxes are set.
		 */
		int type;
		//这个type不同  执行的操作不同
		int totalValue ;
		public CheckBoxListener(int type) {
			this.type = type;
			Log.d("zd", "type   ==  "+ type);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each change records a usage count before the boxes are updated.
			CountUserClickAPI.saveUserEfficiency(NotReceivingEvaluationActivity.this, "1040");
			Log.d("zd", "arg1 = "+isChecked+"   == "+type);
			// Checking level k leaves levels 1 to k checked and clears the rest; for example,
			// checking level 4 checks hpmy, bmy, yb and my and clears hmy.
			if(isChecked){
				if (type == 1) {
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(false);
					imgbtn_yb.setChecked(false);
					imgbtn_my.setChecked(false);
					imgbtn_hmy.setChecked(false);
				} else if (type == 2) {
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(true);
					imgbtn_yb.setChecked(false);
					imgbtn_my.setChecked(false);
					imgbtn_hmy.setChecked(false);

				} else if (type == 3) {//一般
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(true);
					imgbtn_yb.setChecked(true);
					imgbtn_my.setChecked(false);
					imgbtn_hmy.setChecked(false);
					//选为一般时隐藏不满意区域和输入区域
					ll_bmy.setVisibility(View.INVISIBLE);
					ll_edit.setVisibility(View.INVISIBLE);
				} else if (type == 4) {
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(true);
					imgbtn_yb.setChecked(true);
					imgbtn_my.setChecked(true);
					imgbtn_hmy.setChecked(false);

				} else if (type == 5) {
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(true);
					imgbtn_yb.setChecked(true);
					imgbtn_my.setChecked(true);
					imgbtn_hmy.setChecked(true);


				}}
			else{
				// Unchecking level k keeps levels 1 to k-1 checked, so unchecking level 1 clears
				// all five.
				if(type == 1){
					imgbtn_hpmy.setChecked(false);
					imgbtn_bmy.setChecked(false);
					imgbtn_yb.setChecked(false);
					imgbtn_my.setChecked(false);
					imgbtn_hmy.setChecked(false);
				}else if(type == 2) {
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(false);
					imgbtn_yb.setChecked(false);
					imgbtn_my.setChecked(false);
					imgbtn_hmy.setChecked(false);

				}else if(type == 3){
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(true);
					imgbtn_yb.setChecked(false);
					imgbtn_my.setChecked(false);
					imgbtn_hmy.setChecked(false);
					// Reverses the hiding done when level three was checked.
					ll_bmy.setVisibility(View.VISIBLE);
					ll_edit.setVisibility(View.VISIBLE);

				}else if(type == 4){
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(true);
					imgbtn_yb.setChecked(true);
					imgbtn_my.setChecked(false);
					imgbtn_hmy.setChecked(false);
				}else if(type == 5){
					imgbtn_hpmy.setChecked(true);
					imgbtn_bmy.setChecked(true);
					imgbtn_yb.setChecked(true);
					imgbtn_my.setChecked(true);
					imgbtn_hmy.setChecked(false);
				}
			}
		}
	}

	//同一行内勾选联动：勾选时勾上前面的，取消时取消后面的
	CompoundButton.OnCheckedChangeListener checkBoxOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking a box checks every earlier box in its row, and unchecking one clears every
			// later box, so each row's checked boxes stay a run from box one. The setChecked calls
			// re-enter this listener for the boxes they change, and CompoundButton fires only on a
			// real state change, so the cascade ends.
			switch (buttonView.getId()) {
			case R.id.quality_one:
				// Box one has no earlier box, so only unchecking needs work.
				if(!isChecked) {//取消
					quality_two.setChecked(false);
					quality_three.setChecked(false);
					quality_four.setChecked(false);
					quality_five.setChecked(false);
				}
				break;
			case R.id.quality_two:
				if(isChecked){
					// For example, checking quality_two while quality_one is unchecked checks
					// quality_one; unchecking quality_two clears boxes three to five.
					quality_one.setChecked(true);
				}else{
					quality_three.setChecked(false);
					quality_four.setChecked(false);
					quality_five.setChecked(false);
				}
				break;
				case R.id.quality_three:
					if(isChecked){
						quality_one.setChecked(true);
						quality_two.setChecked(true);
					}else{
						quality_four.setChecked(false);
						quality_five.setChecked(false);
					}
					break;
					case R.id.quality_four:
						if (isChecked) {
							quality_one.setChecked(true);
							quality_two.setChecked(true);
						quality_three.setChecked(true);
						}else {
							quality_five.setChecked(false);
						}
						break;
			// Box five has no later box, so only checking needs work.
			case R.id.quality_five:
				if (isChecked) {
					quality_one.setChecked(true);
					quality_two.setChecked(true);
					quality_three.setChecked(true);
					quality_four.setChecked(true);
				}
				break;

			// The service row follows the same rules as the quality row.
			case R.id.service_one:
				if(!isChecked) {//取消
					service_two.setChecked(false);
					service_three.setChecked(false);
					service_four.setChecked(false);
					service_five.setChecked(false);
				}

				break;
			case R.id.service_two:
				if(isChecked){
					service_one.setChecked(true);
				}else{
					service_three.setChecked(false);
					service_four.setChecked(false);
					service_five.setChecked(false);
				}
				break;
			case R.id.service_three:
				if(isChecked){
					service_one.setChecked(true);
					service_two.setChecked(true);
				}else{
					service_four.setChecked(false);
					service_five.setChecked(false);
				}
				break;
			case R.id.service_four:
				if (isChecked) {
					service_one.setChecked(true);
					service_two.setChecked(true);
					service_three.setChecked(true);
				}else {
					service_five.setChecked(false);
				}
				break;
			case R.id.service_five:
				if (isChecked) {
					service_one.setChecked(true);
					service_two.setChecked(true);
					service_three.setChecked(true);
					service_four.setChecked(true);
				}
				break;

			// The price row follows the same rules as well.
			case R.id.price_one:
				if(!isChecked) {//取消
					price_two.setChecked(false);
					price_three.setChecked(false);
					price_four.setChecked(false);
					price_five.setChecked(false);
				}
				break;
			case R.id.price_two:
				if(isChecked){
					price_one.setChecked(true);
				}else{
					price_three.setChecked(false);
					price_four.setChecked(false);
					price_five.setChecked(false);
				}
				break;
			case R.id.price_three:
				if(isChecked){
					price_one.setChecked(true);
					price_two.setChecked(true);
				}else{
					price_four.setChecked(false);
					price_five.setChecked(false);
				}
				break;
			case R.id.price_four:
				if (isChecked) {
					price_one.setChecked(true);
					price_two.setChecked(true);
					price_three.setChecked(true);
				}else {
					price_five.setChecked(false);
				}
				break;
			case R.id.price_five:
				if (isChecked) {
					price_one.setChecked(true);
					price_two.setChecked(true);
					price_three.setChecked(true);
					price_four.setChecked(true);
				}
				break;
			// Ids outside the three rows are ignored.
			default:
				break;
			}

		}
	};
}

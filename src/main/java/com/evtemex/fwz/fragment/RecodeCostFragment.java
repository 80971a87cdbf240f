/*
 * Lets the user record one expense against a breeding batch on a chosen date: seed cost, feed
 * (type, quantity, unit price, amount), medication (name, quantity, unit, amount) and other costs.
 * Batch and feed-type choices come back through the onEvent handlers after SelectBatchActivity or
 * FeedTypeActivity is started, and fill BATCH_ID, BREED_TYPE_ID, FEED_TYPE and FEED_TYPE_ID. On
 * submit, check validates the form and caches the fields' Editables, then the click handler sends
 * them with RequstClient.breedBatchPaySave and clears the inputs when the response status is
 * "000". A text watcher on feed quantity and price keeps the feed amount equal to their product.
 */
package com.evtemex.fwz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.recoder.FeedTypeActivity;
import com.evtemex.fwz.activity.recoder.SelectBatchActivity;
import com.evtemex.fwz.base.BaseFragmentWithAsync;
import com.evtemex.fwz.bean.BreedBatchBean;
import com.evtemex.fwz.bean.FeedTypeBean;
import com.evtemex.fwz.bean.MyBusEvent;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 登记支出Fragment
 */
@NBSInstrumented
public class RecodeCostFragment extends BaseFragmentWithAsync implements
		View.OnClickListener {

	private EditText mBreed_detail_cost_seed;
	private EditText mBreed_detail_food_type;
	private EditText mBreed_detail_food_num;
	private EditText mBreed_detail_food_price;
	private EditText mBreed_detail_food_cost;
	private EditText mBreed_detail_drug_name;
	private EditText mBreed_detail_drug_num;
	private EditText mBreed_detail_drug_cost;
	private EditText mBreed_detail_other_cost;
	private TextView mBreed_detail_date;
	private TextView mBreed_detail_type;
	private TextView mBreed_detail_num;
	private LinearLayout mBreed_detail_select;
	private TextView mBreed_detail_cost_time;
	private Button mRecoder_submit;
	private ImageView breed_detail_food_type_search;
	
	private String select = "瓶装";
	/**
	 * Read into MEDICATION_UNIT on submit and required by checkDurg, yet mustCheckDurg ignores it,
	 * so a unit typed alone does not start medication validation.
	 */
	private EditText drug_unit;

	public static RecodeCostFragment newInstance(){
		return new RecodeCostFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// bindViews must run before setListener and init, because both dereference the view fields
		// it assigns.
		View rootView=inflater.inflate(R.layout.fragment_recode_cost,container, false);
		bindViews(rootView);
		setListener();
		init();
		return rootView;

	}

	@Override
	protected void init() {
		// The year, month and day used here are inherited fields, so the label starts from
		// whatever date they hold until setDate changes them.
		mBreed_detail_cost_time.setText(String.format(getResources().getString(R.string.expend_date), new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString()));
	}

	@Override
	protected void setListener() {
		mBreed_detail_cost_time.setOnClickListener(this);
		mBreed_detail_select.setOnClickListener(this);
		breed_detail_food_type_search.setOnClickListener(this);
		mRecoder_submit.setOnClickListener(this);
		// The same watcher serves both fields, so a change to either quantity or price recomputes
		// the feed amount.
		mBreed_detail_food_num.addTextChangedListener(textWatcher);
		mBreed_detail_food_price.addTextChangedListener(textWatcher);
		// These listeners on the input fields only record a click code for statistics and leave
		// the field content alone.
		mBreed_detail_cost_seed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(getActivity(),"1131");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mBreed_detail_drug_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(getActivity(),"1133");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mBreed_detail_drug_cost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(getActivity(),"1134");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mBreed_detail_other_cost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(getActivity(),"1135");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	
	private void bindViews(View view) {
		mBreed_detail_date = view.findViewById(R.id.breed_detail_date);
		mBreed_detail_type = view.findViewById(R.id.breed_detail_type);
		mBreed_detail_num = view.findViewById(R.id.breed_detail_num);
		mBreed_detail_select = view.findViewById(R.id.breed_detail_select);
		mBreed_detail_cost_time = view.findViewById(R.id.breed_detail_cost_time);
		mBreed_detail_cost_seed = view.findViewById(R.id.breed_detail_cost_seed);
		mBreed_detail_food_type = view.findViewById(R.id.breed_detail_food_type);
		mBreed_detail_food_num = view.findViewById(R.id.breed_detail_food_num);
		mBreed_detail_food_price = view.findViewById(R.id.breed_detail_food_price);
		mBreed_detail_food_cost = view.findViewById(R.id.breed_detail_food_cost);
		mBreed_detail_drug_name = view.findViewById(R.id.breed_detail_drug_name);
		mBreed_detail_drug_num = view.findViewById(R.id.breed_detail_drug_num);
		mBreed_detail_drug_cost = view.findViewById(R.id.breed_detail_drug_cost);
		mBreed_detail_other_cost = view.findViewById(R.id.breed_detail_other_cost);
		mRecoder_submit = view.findViewById(R.id.recoder_submit);
		breed_detail_food_type_search = view.findViewById(R.id.breed_detail_food_type_search);
		drug_unit = view.findViewById(R.id.drug_unit);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {

		case R.id.recoder_submit:
			CountUserClickAPI.saveUserEfficiency(getActivity(),"1136");
			// When check returns true, every cached Editable has been refreshed from its field, so
			// the request below reads current input; before the first check they are null, hence
			// the null guards.
			if (check()) {
				// The unit is read only here, after validation, which replaces the initial "0".
				MEDICATION_UNIT = CheckUtil.text(drug_unit);
				String select_time = new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString();
				// Must run before the request so that a feed ID is sent only if the feed name
				// still matches the one picked from the list.
				checkFeedTypeID();
				RequstClient.breedBatchPaySave(// 登记支出
						AppContext.companyId, AppContext.distributorManageId,
						AppContext.distributorId, "",
						new StringBuilder().append(BATCH_ID).toString(),  // 所属批次ID
						select_time,  // 支出日期
						cost_seed == null ? null : cost_seed.toString(), // 品种费
						food_type == null ? null : food_type.toString(),
						FEED_TYPE_ID, // 饲料品种ID
						food_num == null ? null : food_num.toString(), // 饲料数量
						food_price == null ? null : food_price.toString(), // 饲料单价
						food_cost == null ? null : food_cost.toString(), // 饲料金额
						drug_name == null ? null : drug_name.toString(), // 用药名称
						drug_num == null ? null : drug_num.toString(), // 用药数量
						MEDICATION_UNIT == null ? null : MEDICATION_UNIT, // 用药单位
						drug_cost == null ? null : drug_cost.toString(), // 用药金额
						other_cost == null ? null : other_cost.toString(), // 其他
						new JsonObjectHandler(mContext, mListener) {
							@Override
							public void onSuccess(JSONObject response) {
								// The form is cleared only on status "000", but the server's msg
								// is shown in every case, so a failed save keeps the user's input.
								if (response.optString("status").equals("000")) {
									RecodeCostFragment.this.clear();
								}
								UIHelper.showToast(RecodeCostFragment.this.mContext, response.optString("msg"));
							}
						});
			}

			break;

		case R.id.breed_detail_cost_time:
			CountUserClickAPI.saveUserEfficiency(getActivity(),"1130");
			DatePikerDialog dp = new DatePikerDialog(getActivity(), year, month, day, new DatePikerDialog.DatecCallBack() {
				@Override
				public void call(int year, int month, int day) {
					String selectDate = DateUtil.formatDateStr(year, month, day);
					// The picked date is accepted only when DateUtil.getDays from it to today's
					// short date string is zero or less; otherwise a toast says the expense date
					// cannot be later than today and the old date stays.
					long s = DateUtil.getDays(selectDate, DateUtil.getStringDateShort());
					if (s <= 0) {
						setDate(year, month, day);
					} else {
						UIHelper.showToast(mContext, "记录支出的时间不能超过今天");
					}
				}
			}, false);
			dp.setWidthAndHeight(getActivity().getWindowManager());
			dp.show();
			break;
			
		case R.id.breed_detail_food_type_search:
			CountUserClickAPI.saveUserEfficiency(getActivity(),"1132");
			Intent intent = new Intent(mContext, FeedTypeActivity.class);
			// BREED_TYPE_ID comes from the selected or newly saved batch and is empty until one
			// arrives.
			intent.putExtra("BREED_TYPE_ID", BREED_TYPE_ID);
			startActivity(intent);
			break;

		case R.id.breed_detail_select:
			CountUserClickAPI.saveUserEfficiency(getActivity(),"1129");
			Intent intent2 = new Intent(mContext, SelectBatchActivity.class);
			// Passes is_end as 0 to the batch picker, whose choice returns through
			// onEvent(BreedBatchBean.DataEntity).
			intent2.putExtra("is_end", 0);
			startActivity(intent2);
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void setDate(int year, int month, int day) {
		RecodeCostFragment.this.year = year;
		RecodeCostFragment.this.month = month;
		RecodeCostFragment.this.day = day;
		// Updates the fields the submit handler reads and the label together, so the shown date
		// and the sent date stay the same.
		mBreed_detail_cost_time.setText("支出日期：" + year + "-" + month + "-" + day);
	}

	// 返回选择的批次信息
	public void onEvent(BreedBatchBean.DataEntity breed_info) {
		if (breed_info != null) {
			// Only applied when this fragment is visible to the user, so a selection made for
			// another screen does not overwrite this one.
			if (getUserVisibleHint()) {
				mBreed_detail_date.setText("养殖时间：" + breed_info.BREED_START_TIME);
				mBreed_detail_type.setText("养殖种类：" + breed_info.BREED_TYPE_NAME);
				mBreed_detail_num.setText("养殖数量："+ breed_info.REMAIN_NUM + StringUtils.unitText(breed_info.BREED_UNIT + ""));
				BATCH_ID = breed_info.ID;
				// Choosing a batch resets the expense date to today.
				setDate(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getDay());
				BREED_TYPE_ID = breed_info.BREED_TYPE_ID;
			}
		}
	}
	
	public void onEvent(MyBusEvent event){
		if(event!=null){
			// content is read by position: 0 batch ID, 1 breed type name, 2 quantity, 3 unit, 4
			// start time, 5 breed type ID; a non-integer at 0 makes Integer.valueOf throw. Unlike
			// the other handlers this one does not check visibility.
			if(event.type.equals("save_breed_batch_ok")){
				BATCH_ID = Integer.valueOf(event.content[0].toString());
				mBreed_detail_type.setText("养殖种类：" + event.content[1].toString());
				mBreed_detail_num.setText("养殖数量："+ event.content[2].toString() + event.content[3].toString());
				mBreed_detail_date.setText("养殖时间：" + event.content[4].toString());
				BREED_TYPE_ID = event.content[5].toString();
				setDate(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getDay());
			}
		}
	}
	
	// 返回选择的饲料信息
	public void onEvent(FeedTypeBean.ProductListEntity data) {
		if (data != null) {
			if (getUserVisibleHint()) {
				mBreed_detail_food_type.setText(data.productName);
				// Moves the cursor to the end of the inserted name.
				mBreed_detail_food_type.setSelection(data.productName.length());
				// FEED_TYPE remembers the picked name so checkFeedTypeID can detect a later manual
				// edit.
				FEED_TYPE = data.productName;
				FEED_TYPE_ID = data.ID + "";
			}
		}
	}
	
	/**
	 * Zero means no batch has been chosen yet; check refuses to submit while it is zero.
	 */
	private int BATCH_ID;
	private String FEED_TYPE,FEED_TYPE_ID;
	private String MEDICATION_UNIT="0";
	
	
	private String BREED_TYPE_ID="";
	
	/**
	 * Filled by check, mustCheckFood and mustCheckDurg, and read by the submit request.
	 */
	private Editable drug_name,drug_num, drug_cost, food_type,food_num,food_price,food_cost,other_cost,cost_seed;
	
	private void checkFeedTypeID(){// 饲料品种名称被修改后不再使用已选的饲料ID
		// Example: picking a feed sets FEED_TYPE and its ID; if the user then edits the text, the
		// names differ and the ID is dropped, so only the typed name is sent.
		if(FEED_TYPE==null || !FEED_TYPE.equals(CheckUtil.text(mBreed_detail_food_type))){
			FEED_TYPE_ID=null;
		}
	}
	
	private void clear(){
		mBreed_detail_cost_seed.setText("");
		mBreed_detail_food_type.setText("");
		mBreed_detail_food_num.setText("");
		mBreed_detail_food_price.setText("");
		mBreed_detail_food_cost.setText("");
		mBreed_detail_drug_name.setText("");
		mBreed_detail_drug_num.setText("");
		mBreed_detail_drug_cost.setText("");
		mBreed_detail_other_cost.setText("");
	}

	/**
	 * 校验输入是否可以提交
	 * @return
	 */
	private boolean check() {
		// A section is validated only when any of its fields is filled. Example: seed cost empty
		// and only feed quantity filled, so mustCheckFood is true and checkFood reports the
		// missing feed type.
		boolean flag = false;
		if (BATCH_ID == 0) {
			UIHelper.showToast(mContext, "请选择已有批次");
		} else {

			cost_seed = mBreed_detail_cost_seed.getText();
			other_cost = mBreed_detail_other_cost.getText();
			
			// Fails only when seed, other cost, feed and medication are all empty.
			if (TextUtils.isEmpty(cost_seed)
					&& TextUtils.isEmpty(other_cost)
					&& !mustCheckFood()
					&& !mustCheckDurg()) {
				
				UIHelper.showToast(mContext, "至少选择一种支出");
				
			} else if(mustCheckFood()){
				
				// Feed is checked first and medication only after feed passes, so at most one
				// error toast is shown per submit.
				if(checkFood()){
					if(mustCheckDurg()){
						if(checkDurg()){
							flag=true;
						}
					}else{
						flag = true;
					}
				}
			}else{
				if(mustCheckDurg()){
					if(checkDurg()){
						flag=true;
					}
				}else{
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 是否填写了饲料信息
	 * @return
	 */
	private boolean mustCheckFood(){
		food_type = mBreed_detail_food_type.getText();
		food_num = mBreed_detail_food_num.getText();
		food_price = mBreed_detail_food_price.getText();
		food_cost = mBreed_detail_food_cost.getText();
		return !TextUtils.isEmpty(food_type)
				|| !TextUtils.isEmpty(food_num)
				|| !TextUtils.isEmpty(food_price)
				|| !TextUtils.isEmpty(food_cost);
	}
		
	private boolean checkFood(){
		
		boolean key = false;
		
		// Checks run in field order and stop at the first empty one, showing a toast for it.
		if(TextUtils.isEmpty(food_type)){
			UIHelper.showToast(mContext, "请输入饲料品种");
		}else if(TextUtils.isEmpty(food_num)){
			UIHelper.showToast(mContext, "请输入用料数量");
		}else if(TextUtils.isEmpty(food_price)){
			UIHelper.showToast(mContext, "请输入单价");
		}else if(TextUtils.isEmpty(food_cost)){
			UIHelper.showToast(mContext, "请输入用料金额");
		}else{
			key= true;
		}

		return key;
	}

	
	/**
	 * 是否填写了用药信息
	 * @return
	 */
	private boolean mustCheckDurg(){
		
		drug_name = mBreed_detail_drug_name.getText();
		drug_num = mBreed_detail_drug_num.getText();
		drug_cost = mBreed_detail_drug_cost.getText();
		return !TextUtils.isEmpty(drug_name)
				|| !TextUtils.isEmpty(drug_num)
				|| !TextUtils.isEmpty(drug_cost);
	}
	
	private boolean checkDurg(){

		boolean key = false;
		
		if(TextUtils.isEmpty(drug_name)){
			UIHelper.showToast(mContext, "请输入用药名称");
		}else if(TextUtils.isEmpty(drug_num)){
			UIHelper.showToast(mContext, "请输入用药数量");
		}else if(CheckUtil.isNull(drug_unit)){
			UIHelper.showToast(mContext, "请填写用药单位");
		}else if(TextUtils.isEmpty(drug_cost)){
			UIHelper.showToast(mContext, "请输入用药金额");
		}else{
			key= true;
		}

		return key;
	}
	
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String sText = s.toString();
			if(s.toString().length()==2){
				// "00" is reduced to "0"; changing s here fires this watcher again with "0", which
				// then reaches computeFeedMoney.
				if(sText.equals("00")){
					s.clear();
					s.append("0");
				}else{
					computeFeedMoney();
				}
			}else{
				computeFeedMoney();
			}
		}
		
	};

	private void computeFeedMoney(){ // 计算饲料总价
		
		double weight=0,price=0,allFeedMoney=0;
		// The amount is only computed when both quantity and price are filled; otherwise it stays
		// zero and the amount field is blanked.
		if(!CheckUtil.isNull(mBreed_detail_food_num) &&
				!CheckUtil.isNull(mBreed_detail_food_price)){
			try {
				weight = Double.valueOf(CheckUtil.text(mBreed_detail_food_num));
				price = Double.valueOf(CheckUtil.text(mBreed_detail_food_price));
				// Example: quantity 12.5 and price 3 give 37.5, which MathUtil.keep2decimal
				// formats for the amount field.
				allFeedMoney=weight * price;
			} catch (NumberFormatException e) {
				// Input such as "." fails to parse and is treated as zero.
				allFeedMoney=0;
			}
		}
		
		// A zero product, for example price "0", leaves the amount empty, so checkFood will then
		// ask for the feed amount; any amount typed by hand is overwritten whenever quantity or
		// price change.
		mBreed_detail_food_cost.setText(allFeedMoney==0?"":MathUtil.keep2decimal(allFeedMoney));
	}
	 
}

/*
 * Loads one breeding batch from the server by the ID passed in the intent, fills the form, and
 * lets the user edit it before saving it back. The single detailBean is both the source the screen
 * is filled from and the record that edits write into: species, start date, end mark and original
 * count are all stored there before submit sends them. Alive count, survival rate and remaining
 * count are recomputed by computeRate each time the original, dead or restock field changes. The
 * end mark chooses the mode: 0 keeps the form editable with a submit button, and any other value
 * locks the count fields and hides submit. computeRate reads detailBean, so it can only run
 * usefully after onSuccess has stored the response.
 */
package com.evtemex.fwz.activity.recoder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.BreedDetailBean;
import com.evtemex.fwz.bean.MyEvent;
import com.evtemex.fwz.bean.RecoderType;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 养殖批次详情，批次中的存活数量、存活率与剩余数量会根据用户的修改实时重新计算
 */
public class BreedDetailActivity extends
		BaseActivityWithGsonHandler<BreedDetailBean> implements
		View.OnClickListener {
	
	/**
	 * Intent extra key for the batch ID; findData reads it with a default of 0.
	 */
	public static String ENDID = "id";
	private TextView breedend;
	private TextView breedleftnum;
	private TextView breedsalenum;
	private TextView breedalivepercent;
	private TextView breedalivenum;
	private EditText breedsupplynum;
	private EditText breeddeadnum;
	private TextView breeddate;
	private TextView bread_num_tip;
	private EditText breednum;
	private TextView breedname;
	private TextView bread_dead_num_tip;
	private TextView bread_bulan_num_tip;
	/**
	 * Shown only while the batch is still running (end mark 0), as set in configIfEnd.
	 */
	private Button submit;// 在进行中下，显示；在结束下隐藏
	private int ID;// 批次的ID
	/**
	 * Holds the server response once onSuccess runs; edits are written into it and submit sends
	 * it, so it must not be null when the watcher or the click handlers fire.
	 */
	private BreedDetailBean detailBean;
	/**
	 * Shared by the original, dead and restock fields, so a change in any one of them recomputes
	 * all three derived figures.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int off, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString();
			// A lone "0" is wiped so the field shows empty; clearing calls this watcher again with
			// empty text, and computeRate then reads that field as 0.
			if ((s.toString().length() == 1) && content.equals("0")) {
				s.clear();
			} else if (!computeRate()) {
				UIHelper.showToast(mContext,
						"死亡数量不能大于原始数量与补栏数量的和");
				s.clear();

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_breed_detail;
	}

	@Override
	public void findView() {
		breedend = findViewById(R.id.breed_end);
		breedleftnum = findViewById(R.id.breed_left_num);
		breedsalenum = findViewById(R.id.breed_sale_num);
		breedalivepercent = findViewById(R.id.breed_alive_percent);
		breedalivenum = findViewById(R.id.breed_alive_num);
		breedsupplynum = findViewById(R.id.breed_supply_num);
		breeddeadnum = findViewById(R.id.breed_dead_num);
		breeddate = findViewById(R.id.breed_date);
		bread_num_tip = findViewById(R.id.bread_num_tip);
		breednum = findViewById(R.id.breed_num);
		breedname = findViewById(R.id.breed_name);
		bread_dead_num_tip = findViewById(R.id.bread_dead_num_tip);
		bread_bulan_num_tip = findViewById(R.id.bread_bulan_num_tip);
		submit = findViewById(R.id.submit);
		// The original count can only be filled by setText from the server response; the user
		// cannot focus it to type.
		breednum.setFocusable(false);
		
	}

	@Override
	public void findData() {
		super.findData();
		// Missing extra gives 0, and that 0 is still sent as the batch ID in the request.
		ID = getIntent().getIntExtra(ENDID, 0);
		RequstClient.getBreedDetail(ID + "", gsonResponseHander);
	}

	@Override
	public BreedDetailBean parseResponse(String response) {

		return mGson.fromJson(response, BreedDetailBean.class);
	}

	@Override
	public void onSuccess(String rawJsonResponse, BreedDetailBean response) {
		// Stored first: once the watchers are attached, the setText calls below trigger
		// computeRate, which reads detailBean.
		detailBean = response;
		String unitText = StringUtils
				.unitText(response.data.BREED_UNIT);
		breedname.setText(StringUtils.fromatText(mContext,
				R.string.bread_name, response.data.BREED_TYPE_NAME));
		// With the watcher attached, this setText also recomputes the derived figures from the
		// field values, replacing the server values shown further down.
		breednum.setText(response.data.BREED_ORIGINAL_NUM + "");
		bread_num_tip.setText(StringUtils.fromatText(mContext,
				R.string.breed_original_num, unitText));
		breeddate.setText(StringUtils.fromatText(mContext,
				R.string.breed_time, response.data.BREED_START_TIME));
		bread_dead_num_tip.setText(StringUtils.fromatText(mContext,
				R.string.breed_dead_num, unitText));
		bread_bulan_num_tip.setText(StringUtils.fromatText(mContext,
				R.string.breed_bulan_num, unitText));

		breedalivenum.setText(StringUtils.fromatText(mContext,
				R.string.breed_alive_num, unitText, response.data.SURVIVE_NUM));
		breedalivepercent.setText(StringUtils.fromatText(mContext,
				R.string.breed_alive_rate,
				MathUtil.keep2decimal(response.data.SURVIVE_RATE)));
		breedsalenum.setText(StringUtils.fromatText(mContext,
				R.string.breed_sale_num, unitText, response.data.SALES_NUM));
		breedleftnum.setText(String.format(getResources().getString(
				R.string.breed_remain_num), unitText,
				response.data.REMAIN_NUM));
		// With the watcher attached, a dead count of 0 arrives as "0" and is cleared to an empty
		// field; restock below behaves the same way.
		breeddeadnum.setText(response.data.DIED_NUM + "");
		breedsupplynum.setText(response.data.BULAN_NUM + "");
		
		configIfEnd(detailBean.data.BREED_END_MARK);
	}

	/**
	 * 根据结束标志来配置界面
	 */
	private void configIfEnd(int markNum) { 
		
		// Mark 0 means the batch is running: submit, the end toggle, the date picker and the
		// species picker all respond to clicks.
		if (markNum == 0) {
			submit.setVisibility(View.VISIBLE);
			submit.setOnClickListener(this);
			breedend.setOnClickListener(this);
			submit.setVisibility(View.VISIBLE);
			breeddate.setOnClickListener(this);
			breedname.setOnClickListener(this);
		} else {
			// Ended batch: dead and restock become read-only and the end toggle is shown as
			// selected. Of the click handlers, only the date picker's is removed here.
			breedsupplynum.setFocusable(false);
			breedsupplynum.setEnabled(false);
			breeddeadnum.setFocusable(false);
			breeddeadnum.setEnabled(false);
			breedend.setSelected(true);
			submit.setVisibility(View.GONE);
			breeddate.setOnClickListener(null);
			breednum.setFocusable(false);
		}
	}

	@Override
	public void findListener() {
		// Clicks on the dead and restock fields are also counted under their own codes.
		breednum.addTextChangedListener(textWatcher);
		breeddeadnum.addTextChangedListener(textWatcher);
		breeddeadnum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountUserClickAPI.saveUserEfficiency(BreedDetailActivity.this,"1119");
			}
		});
		breedsupplynum.addTextChangedListener(textWatcher);
		breedsupplynum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountUserClickAPI.saveUserEfficiency(BreedDetailActivity.this,"1120");
			}
		});
	}

	/**
	 * 在各个输入框的实时变化下，计算存活率========在原始数量或补栏数量修改后，校验输入的死亡数量 true--->保留
	 * false--->清除
	 *
	 * @return
	 */
	private boolean computeRate() {
		double numd, died, supp;
		// Empty fields count as 0, so a cleared field never blocks the calculation.
		numd = CheckUtil.isNull(breednum) ? 0d : Double.valueOf(CheckUtil
				.text(breednum));
		died = CheckUtil.isNull(breeddeadnum) ? 0d : Double
				.valueOf(CheckUtil.text(breeddeadnum));
		supp = CheckUtil.isNull(breedsupplynum) ? 0d : Double
				.valueOf(CheckUtil.text(breedsupplynum));
		double num, rate, san;
		boolean mark = false;
		// Alive = original - dead + restock; a negative value returns false and leaves the
		// displayed figures untouched.
		num = numd - died + supp;
		if (num < 0) {
			mark = false;
		} else {
			mark = true;
			// Survival rate is alive over everything that entered the batch, as a percentage.
			// Example: original 100, dead 10, restock 20 gives 110 / 120 * 100 = 91.666…, shown
			// with two decimals. With nothing entered the rate is 0 instead of dividing by zero.
			rate = (numd + supp) == 0 ? 0d : num / (numd + supp) * 100;
			// Remaining = alive minus the server's sales count. With the figures above and 30 sold
			// this is 80. The (int) casts below drop any fraction.
			san = num - detailBean.data.SALES_NUM;
			String unit = StringUtils.unitText(detailBean.data.BREED_UNIT);
			breedalivenum.setText(StringUtils.fromatText(mContext,
					R.string.breed_alive_num, unit, (int) num));
			breedalivepercent.setText(StringUtils.fromatText(mContext,
					R.string.breed_alive_rate, MathUtil.keep2decimal(rate)));
			breedleftnum.setText(String.format(getResources().getString(
					R.string.breed_remain_num), unit, (int) san));
		}
		return mark;
	}


	@Override
	public String getThisTitle() {
		return "养殖批次详情";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			CountUserClickAPI.saveUserEfficiency(BreedDetailActivity.this,"1122");
			// The original count must be at least 1; it is copied into detailBean only when it
			// passes.
			if (CheckUtil.isNull(breednum) || Integer.valueOf(CheckUtil.text(breednum)) < 1) {
				UIHelper.showToast(mContext, "输入的原始数量不能为0");
				return;
			} else {
				detailBean.data.BREED_ORIGINAL_NUM=	Integer.valueOf(CheckUtil.text(breednum));
			}

			// Mark 1 means the user has toggled the batch to ended, so ending it needs a
			// confirmation before submit runs.
			if (detailBean.data.BREED_END_MARK == 1) {
				TextDialog dialog = new TextDialog(mContext, "确定结束该养殖批次",
						new BaseDialog.OkListener() {

							@Override
							public void comfir(String value) {
								BreedDetailActivity.this.submit();

							}

						});
				dialog.setWidthAndHeight(getWindowManager()).show();
			} else {
				submit();
			}
			break;
		case R.id.breed_name:
			Intent intent = new Intent(mContext, SecondTypeActivity.class);
			startActivity(intent);

			break;
		case R.id.breed_date:
			// year, month and day are inherited fields, used here as the picker's starting date.
			// The callback stores the choice back into them, so the next opening starts from the
			// last pick.
			DatePikerDialog dialog = new DatePikerDialog(this, year, month,
					day, new DatePikerDialog.DatecCallBack() {

						@Override
						public void call(int year, int month, int day) {
							BreedDetailActivity.this.year = year;
							BreedDetailActivity.this.month = month;
							BreedDetailActivity.this.day = day;
							breeddate.setText("养殖开始日期：" + year + "-" + month + "-"
									+ day);
							// Stored as year-month-day with no zero padding, and sent only on the
							// next submit.
							detailBean.data.BREED_START_TIME=year+"-"+month+"-"+day;

						}
					}, false);
			dialog.setWidthAndHeight(getWindowManager());
			dialog.show();
			break;
		case R.id.breed_end:
			// Toggling only changes the local mark; the screen is not locked until submit succeeds
			// and configIfEnd runs.
			breedend.setSelected(!breedend.isSelected());
			detailBean.data.BREED_END_MARK=breedend.isSelected() ? 1 : 0;
			break;
		default:
			break;
		}

	}

	private void submit() {
		// Dead and restock are sent as the raw field text, and may be empty. The other values come
		// from detailBean.
		String buladn = breedsupplynum.getText().toString();
		String dn = breeddeadnum.getText().toString();
		RequstClient.breedBatchSave(AppContext.companyId,
				AppContext.distributorManageId, ID + "", detailBean.data.BREED_TYPE_ID+"",
				detailBean.data.BREED_START_TIME,
				detailBean.data.BREED_ORIGINAL_NUM+"",detailBean.data.BREED_END_MARK+"", dn, buladn,
				new JsonObjectHandler(mContext, this) {
					@Override
					public void onSuccess(JSONObject response) {
						// Status "000" counts as success: the form is reconfigured for the saved
						// end mark and the "end_breed_patch" event is posted. The server's msg is
						// shown either way.
						if (response.optString("status").equals("000")) {
							configIfEnd(detailBean.data.BREED_END_MARK);
							EventBus.getDefault().post(new MyEvent("end_breed_patch", ""));

						}
						UIHelper.showToast(mContext,
								response.optString("msg"));
					}
				});
	}

	/**
	 * 品种更改回调方法
	 */
	public void onEvent(RecoderType.DataEntity ev) {
		// Updates the shown species name and the type ID that the next submit will send.
		if (ev != null) {
			breedname.setText(StringUtils.fromatText(mContext,
					R.string.bread_name, ev.BREED_TYPE_NAME));
			detailBean.data.BREED_TYPE_ID=ev.ID;
			
		}

	}

	
	
}

/*
 * Read-only screen for one medication expense record. It takes an ID and a type from the intent
 * and fetches the record. The response fills a header (batch start time, species, remaining count
 * with its unit) and the drug's name, quantity with its unit, and cost.
 */
package com.evtemex.fwz.activity.recoder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.bean.DrugDetailBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;

/**
 * 用药明细
 */
public class DrugDetailActivity extends BaseActivityWithGsonHandler<DrugDetailBean> {

	/**
	 * Intent extra keys; both fall back to 0 when the caller does not set them.
	 */
	public static final String ARG_ID = "arg_id";
	public static final String ARG_TYPE = "arg_type";
	private TextView breed_detail_date;
	private TextView breed_detail_type;
	private TextView breed_detail_num;
	private LinearLayout breed_detail_select;
	private TextView breeddetaildrugcost;
	private TextView breeddetaildrugnum;
	private TextView breeddetaildrugname;
	private TextView recodeincometime;
	private Button recoder_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_drug_detail;

	}

	@Override
	public void findView() {
		breed_detail_date = findViewById(R.id.breed_detail_date);
		breed_detail_type = findViewById(R.id.breed_detail_type);
		breed_detail_num = findViewById(R.id.breed_detail_num);
		breed_detail_select = findViewById(R.id.breed_detail_select);
		breeddetaildrugcost = findViewById(R.id.breed_detail_drug_cost);
		breeddetaildrugnum = findViewById(R.id.breed_detail_drug_num);
		breeddetaildrugname = findViewById(R.id.breed_detail_drug_name);
		recodeincometime = findViewById(R.id.recode_income_time);
		recoder_submit = findViewById(R.id.recoder_submit);
	}

	@Override
	public void findData() {
		super.findData();
		// Both extras are passed unchanged to the account-detail query, together with the type.
		int ID = getIntent().getIntExtra(ARG_ID, 0);
		int type = getIntent().getIntExtra(ARG_TYPE, 0);
		// The selector row is hidden because the record is fixed by the intent, not picked on this
		// screen.
		breed_detail_select.setVisibility(View.GONE);
		RequstClient.breedBatchAccountDetailQuery(ID, type, gsonResponseHander);

	}

	@Override
	public DrugDetailBean parseResponse(String response) {
		return mGson.fromJson(response, DrugDetailBean.class);
	}

	@Override
	public void onSuccess(String rawJsonResponse, DrugDetailBean response) {
		breed_detail_date.setText("养殖时间：" + response.data.BREED_START_TIME);
		breed_detail_type.setText("养殖种类：" + response.data.BREED_TYPE_NAME);
		// The count and its unit text are joined with no space between them.
		breed_detail_num.setText("养殖数量：" + response.data.REMAIN_NUM
				+ StringUtils.unitText(response.data.BREED_UNIT + ""));

		// The expense time is inserted into the R.string.expend_date format.
		recodeincometime.setText(String.format(getResources().getString(R.string.expend_date),response.data.EXPENDITURE_TIME));
		breeddetaildrugname.setText(response.data.MEDICATION_NAME+ "");
		breeddetaildrugnum.setText(response.data.MEDICATION_NUM + ""
				+ response.data.MEDICATION_UNIT);
		// The cost is shown with two decimals, with no currency or unit text added.
		breeddetaildrugcost.setText(MathUtil.keep2decimal(response.data.MEDICATION_AMOUNT));
		
	}

	@Override
	public String getThisTitle() {
		return "用药明细";
	}

	@Override
	public void findListener() {
		recoder_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

}

/*
 * Read-only screen for one feed expense record, fetched with the same account-detail query as the
 * medication screen, using the ID and type from the intent. onSuccess fills the batch header and
 * the feed's name, quantity, unit price and total amount. The unit price and total are shown with
 * two decimals.
 */
package com.evtemex.fwz.activity.recoder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.bean.FeedDetailBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;

/**
 * 饲料明细
 */
public class FeedDetailActicity extends
		BaseActivityWithGsonHandler<FeedDetailBean> {

	private TextView breed_detail_date;
	private TextView breed_detail_type;
	private TextView breed_detail_num;
	private LinearLayout breed_detail_select;

	private TextView breed_detail_food_type;// 饲料品种
	private TextView breed_detail_food_num;// 饲料数量
	private TextView breed_detail_food_price;// 饲料单价
	private TextView breed_detail_food_cost;// 总价
	private TextView recode_income_time;
	private Button recoder_submit;

	/**
	 * Intent extra keys; findData reads both with a default of 0.
	 */
	public static final String ARG_ID = "arg_id";
	public static final String ARG_TYPE = "arg_type";
	/**
	 * Kept as fields after findData reads them, but used only for the query.
	 */
	private int ID, type;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_feed_detail_acticity;

	}

	@Override
	public void findView() {
		breed_detail_date = findViewById(R.id.breed_detail_date);
		breed_detail_type = findViewById(R.id.breed_detail_type);
		breed_detail_num = findViewById(R.id.breed_detail_num);
		breed_detail_select = findViewById(R.id.breed_detail_select);
		recode_income_time = findViewById(R.id.recode_income_time);
		breed_detail_food_type = findViewById(R.id.breed_detail_food_type);
		breed_detail_food_num = findViewById(R.id.breed_detail_food_num);
		breed_detail_food_price = findViewById(R.id.breed_detail_food_price);
		breed_detail_food_cost = findViewById(R.id.breed_detail_food_cost);
		recoder_submit = findViewById(R.id.recoder_submit);
	}

	@Override
	public void findData() {
		super.findData();
		ID = getIntent().getIntExtra(ARG_ID, 0);
		type = getIntent().getIntExtra(ARG_TYPE, 0);
		// The selector row is hidden because the record to show is fixed by the intent.
		breed_detail_select.setVisibility(View.GONE);
		RequstClient.breedBatchAccountDetailQuery(ID, type, gsonResponseHander);

	}

	@Override
	public FeedDetailBean parseResponse(String response) {
		return mGson.fromJson(response, FeedDetailBean.class);
	}

	@Override
	public void onSuccess(String rawJsonResponse, FeedDetailBean response) {
		breed_detail_date.setText("养殖时间：" + response.data.BREED_START_TIME);
		breed_detail_type.setText("养殖种类：" + response.data.BREED_TYPE_NAME);
		// The remaining count is followed directly by the unit text from StringUtils.unitText.
		breed_detail_num.setText("养殖数量：" + response.data.REMAIN_NUM
				+ StringUtils.unitText(response.data.BREED_UNIT + ""));

		recode_income_time.setText(String.format(getResources().getString(
				R.string.expend_date), response.data.EXPENDITURE_TIME));
		breed_detail_food_type.setText("饲料品种：" + response.data.FEED_NAME);
		// The feed quantity is shown as a bare number, with no unit text.
		breed_detail_food_num.setText(response.data.FEED_NUM + "");
		// The unit price and the total are each rounded to two decimals on their own; the total is
		// not recomputed from quantity times price.
		breed_detail_food_price.setText(MathUtil
				.keep2decimal(response.data.FEED_UNIT_PRICE));
		breed_detail_food_cost.setText(MathUtil
				.keep2decimal(response.data.FEED_AMOUNT));

	}

	@Override
	public void findListener() {
		recoder_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public String getThisTitle() {
		return "饲料明细";
	}

}

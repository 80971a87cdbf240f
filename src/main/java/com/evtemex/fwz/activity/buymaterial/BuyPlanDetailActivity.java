/*
 * Lets the user edit the product lines of an existing purchase plan and resubmit it. findData
 * reads the plan handed over in the intent and requests its details, and onSuccess keeps a
 * snapshot of each line, builds the PlanItemAdapter and computes the totals. Count changes (via
 * the adapter callback) and newly picked products (via onEvent) both recompute the totals through
 * computAll. submit validates the lines, sends the totals and the serialized line list, and on
 * status "000" forwards everything to ShoppingCartNextActivity. The back arrow and the back key
 * compare the adapter's lines with the snapshot to decide whether to offer saving first.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.PlanItemAdapter;
import com.evtemex.fwz.adapter.PlanItemAdapter.ChangeVarietyCallBack;
import com.evtemex.fwz.adapter.PlanItemAdapter.ItemListener;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.BaseDialog.NoListener;
import com.evtemex.fwz.base.BaseDialog.OkListener;
import com.evtemex.fwz.bean.ChangePlanBean.DataEntity.InnerDataEntity;
import com.evtemex.fwz.bean.ChangePlanBean.DataEntity.InnerDataEntity.InnerProductDiscountDto;
import com.evtemex.fwz.bean.PlanDetailBean;
import com.evtemex.fwz.bean.PlanDetailBean.DataListEntity;
import com.evtemex.fwz.bean.ProductInformation;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class BuyPlanDetailActivity extends BaseActivityWithGsonHandler<PlanDetailBean> implements OnClickListener {
	public static final String ID = "id";
	/**
	 * Intent key for the audit result read in findData; 1 enables the add button and 2 hides it.
	 */
	public static final String TYPE = "auditorResult";

	private MyListView plan_list;

	private String purchasePlanId;

	private PlanDetailBean planDetailBean;

	private PlanItemAdapter adapter;

	private TextView code_text;

	private TextView variety_num;

	/**
	 * The four running totals are rebuilt from zero by computAll, then sent by submit and
	 * forwarded to the next screen.
	 */
	private double all_receivableAmount;
	private double all_amount;
	private int all_num;
	private double all_weight; // 重量

	private TextView btn_next;

	private TextView plan_add;
	private String receivingAddress;
	public String showDeliveryDate;
	/**
	 * 审核结果
	 */
	private int auditorResult = 1;

	/**
	 * Snapshot taken when the plan loads; checkIfEdit compares only its product ids and counts
	 * with the adapter's lines.
	 */
	public List<DataListEntity> originalDataList = new ArrayList<DataListEntity>();

	private int way;
	private String whichFragment;
	private String deliveryMethod;

	/**
	 * Passed through unchanged to the next screen.
	 */
	private List<InnerProductDiscountDto> productDiscountList;

	/**
	 * Plan passed in by ChangePlanActivity; when it is null the plan id and delivery method fall
	 * back to "1".
	 */
	private InnerDataEntity innerDataEntity;
	public String driver;
	public String driverPhone;
	public String carNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar's back button goes through the same unsaved-changes check as the hardware
		// back key.
		findBackAndTitle(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popSaveDialog();
			}
		}, "修改订单");
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_buyplandetail_new;
	}

	@Override
	public void findView() {
		code_text = findViewById(R.id.code_text);
		variety_num = findViewById(R.id.variety_num);
		plan_list = findViewById(R.id.plan_list);
		plan_add = findViewById(R.id.plan_add);
		btn_next = findViewById(R.id.btn_next);

	}

	@Override
	public void findData() {
		super.findData();
		// Defaults to 1, the editable mode, when the extra is missing.
		auditorResult = getIntent().getIntExtra(TYPE, 1);
		whichFragment = getIntent().getStringExtra("whichFragment");
		innerDataEntity = (InnerDataEntity) getIntent().getSerializableExtra("innerDataEntity");
		if (innerDataEntity != null) {
			productDiscountList = innerDataEntity.productDiscountList;
			purchasePlanId = innerDataEntity.id;
			deliveryMethod = innerDataEntity.deliveryMethod;
			driver = innerDataEntity.driver;
			driverPhone = innerDataEntity.driverPhone;
			carNumber = innerDataEntity.carNumber;
			receivingAddress = innerDataEntity.receivingAddress;
			showDeliveryDate = innerDataEntity.showDeliveryDate;
		} else {
			purchasePlanId = "1";
			deliveryMethod = "1";
		}
		// The response is parsed by parseResponse and delivered to onSuccess through
		// gsonResponseHander.
		RequstClient.AppGetPurchasePlanInfo(AppContext.companyId, AppContext.distributorManageId, purchasePlanId,
				gsonResponseHander);
	}

	@Override
	public void onSuccess(String response, PlanDetailBean t) {

		LogUtil.dTraceShort("返回Responce", response);
		this.planDetailBean = t;
		// Copies the fields into new entities, so the snapshot does not share objects with the
		// list handed to the adapter.
		if (planDetailBean.dataList != null) {
			for (DataListEntity temp : planDetailBean.dataList) {
				DataListEntity t1 = new DataListEntity();
				t1.productId = temp.productId;
				t1.orderNum = temp.orderNum;
				t1.quoteprice = temp.quoteprice;

				t1.bagNet = temp.productId;
				t1.orderNum = temp.orderNum;
				t1.specifications = temp.specifications;
				t1.orderWeight = temp.orderWeight;
				t1.orderAmount = temp.orderAmount;
				originalDataList.add(t1);
			}
		}

		String planNumber = "";
		if (planDetailBean.data != null) {
			planNumber = planDetailBean.data.planNumber;
		}
		// The plan number stays empty when the response has no data block.
		code_text.setText(StringUtils.fromatText(mContext, R.string.jihua_code_text, planNumber));
		variety_num.setText(StringUtils.fromatText(mContext, R.string.variety_num,
				planDetailBean.dataList == null ? 0 : planDetailBean.dataList.size()));
		if (planDetailBean.data != null) {
			// year, month and day are not declared in this class, so they come from the base
			// class; they receive the parts of the delivery date.
			year = DateUtil.getYearOfStr(planDetailBean.data.deliveryDate2);
			month = DateUtil.getMonthOfStr(planDetailBean.data.deliveryDate2);
			day = DateUtil.getDayOfStr(planDetailBean.data.deliveryDate2);
		}
		adapter = new PlanItemAdapter(mContext, planDetailBean.dataList, R.layout.layout_item_plan_item,
				new ItemListener() {
					@Override
					public void numChanged(int position, int num) {
						LogUtil.d("numChanged->", " position=" + position + " , num=" + num);
						computAll();
					}
				}, auditorResult);
		plan_list.setAdapter(adapter);
		// Strips the label prefix from the shown text and shows the number minus one, e.g. a
		// remaining "3" is redrawn as 2; Integer.valueOf throws if anything other than digits
		// remains.
		adapter.setChangeVarietyCallBackListener(new ChangeVarietyCallBack() {

			@Override
			public void changeVarietyNum() {
				if (variety_num != null) {
					String inputText = variety_num.getText().toString();
					if (inputText != null) {
						inputText = inputText.replace("品种数量: ", "");
						Integer purchaseAmount = Integer.valueOf(inputText) - 1;
						variety_num.setText(StringUtils.fromatText(mContext, R.string.variety_num, purchaseAmount));
					}

				}
			}
		});

		// Totals are computed only after the adapter holds the lines, because computAll reads them
		// from the adapter.
		computAll();

		code_text.setFocusable(true);
		code_text.setFocusableInTouchMode(true);
		code_text.requestFocus();
	}

	@Override
	public PlanDetailBean parseResponse(String responseBody) {
		return mGson.fromJson(responseBody, PlanDetailBean.class);
	}

	@Override
	public void findListener() {
		configType(auditorResult);
		if (auditorResult == 1) {
			plan_add.setOnClickListener(this);
		}
		btn_next.setOnClickListener(this);

	}

	@Override
	public String getThisTitle() {
		return "修改订单";
	}

	private void configType(int ret) {
		// Only case 2 changes the view; with 3 the add button stays visible, but findListener
		// attaches a click listener to it only when the result is 1.
		switch (ret) {
		case 1:
			break;
		case 2:
			plan_add.setVisibility(View.GONE);
			break;
		case 3:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plan_add: {
			CountUserClickAPI.saveUserEfficiency(this, "1016");
			Intent it = new Intent(mContext, ProductInformationActivity.class);
			it.putExtra("ARGTYPE", 1);
			// Passes the ids of the current lines, comma-joined by getProductIds.
			it.putExtra("ARGIDS", getProductIds());
			startActivity(it);
		}
			break;
		case R.id.btn_next:
			submit();
			break;
		}
	}

	/**
	 * Joins the line ids with commas and drops the trailing one: ids 5 and 9 build "5,9," and
	 * return "5,9"; an empty list returns "".
	 */
	private String getProductIds() {
		StringBuilder builder = new StringBuilder();
		for (DataListEntity temp : adapter.getmDatas()) {
			builder.append(temp.productId).append(",");
		}
		LogUtil.d("getProductIds()", "ids : " + builder.toString());
		if (builder.indexOf(",") > 0) {
			return builder.substring(0, builder.lastIndexOf(","));
		}
		return "";
	}

	/**
	 * Resets all four totals before summing every adapter line, so repeated calls never count a
	 * line twice.
	 */
	private void computAll() {
		all_receivableAmount = 0;
		all_amount = 0;
		all_weight = 0;
		all_num = 0;
		for (DataListEntity temp : adapter.getmDatas()) {
			all_receivableAmount += temp.receivableAmount;
			all_amount += temp.orderAmount;
			all_weight += temp.orderWeight;
			all_num += temp.orderNum;
		}
		System.out.println("---");
	}

	private String jsonList() {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		Type type = new TypeToken<List<DataListEntity>>() {
		}.getType();
		List<DataListEntity> list = new ArrayList<DataListEntity>();
		for (DataListEntity temp : adapter.getmDatas()) {
			DataListEntity t = new DataListEntity();
			t.productId = temp.productId;
			t.quoteprice = temp.quoteprice;
			t.bagNet = temp.bagNet;
			t.orderNum = temp.orderNum;
			t.orderWeight = temp.orderWeight;
			t.weightNet = temp.weightNet;
			t.orderAmount = temp.orderAmount;
			t.discountAmount1 = temp.discountAmount1;
			t.receivableAmount = temp.receivableAmount;
			list.add(t);
		}
		return gson.toJson(list, type);
	}

	private void submit() {
		if (check()) {
			AppManager.getAppManager().addActivity(this);// 保存当前Activity

			// Recomputes right before the request so it carries the current counts.
			computAll();

			RequstClient.appPurchasePlanConfirm(AppContext.companyId, AppContext.distributorManageId, all_weight,
					all_amount, all_receivableAmount, jsonList(), purchasePlanId, "plan_update",
					new JsonObjectHandler(mContext, this) {
						@Override
						public void onSuccess(JSONObject response) {
							UIHelper.showToast(mContext, response.optString("msg"));
							// The server message is shown in every case, but only status "000"
							// moves on; jsonList is rebuilt here from the adapter's lines at the
							// time of the response.
							if (response.optString("status").equals("000")) {
								Intent nextIntent = new Intent(BuyPlanDetailActivity.this,
										ShoppingCartNextActivity.class);
								nextIntent.putExtra("productList", jsonList());
								nextIntent.putExtra("result", response.toString());
								nextIntent.putExtra("all_amount", all_amount);
								nextIntent.putExtra("all_num", all_num);
								nextIntent.putExtra("purchasePlanId", purchasePlanId);
								nextIntent.putExtra("whichFragment", whichFragment);
								nextIntent.putExtra("all_weight", all_weight);
								nextIntent.putExtra("deliveryMethod", deliveryMethod);
								nextIntent.putExtra("all_receivableAmount", all_receivableAmount);
								nextIntent.putExtra("productDiscountList", (Serializable) productDiscountList);
								// 未传入计划详情时没有结算折扣和付款方式
								if (innerDataEntity != null) {
									nextIntent.putExtra("settlementDiscount", innerDataEntity.settlementDiscount);
									nextIntent.putExtra("paymentMethod", innerDataEntity.paymentMethod);
								}
								nextIntent.putExtra("driver", driver);
								nextIntent.putExtra("driverPhone", driverPhone);
								nextIntent.putExtra("carNumber", carNumber);
								nextIntent.putExtra("showDeliveryDate", showDeliveryDate);
								nextIntent.putExtra("receivingAddress", receivingAddress);
								nextIntent.putExtra("intype", "plan_update");
								startActivity(nextIntent);
							}
						}
					});
		}
	}

	/**
	 * Fails when the plan has not loaded yet or has no lines, or when any line has a count of zero
	 * or less; the first failing line shows its toast and stops the check.
	 */
	private boolean check() {
		if (adapter == null || adapter.getmDatas().size() < 1) {
			UIHelper.showToast(mContext, "数量不能为空");
			return false;
		}
		for (DataListEntity temp : adapter.getmDatas()) {
			if (temp.orderNum <= 0) {
				UIHelper.showToast(mContext, "每个产品至少选择1包");
				return false;
			}
		}
		return true;
	}

	/**
	 * 刷新 产品
	 */
	public void onEvent(ProductInformation.ProductInfoItem t) {
		// Number fields arrive as strings and are parsed, so non-numeric text throws; e.g. factor
		// "0.05" with 20 bags gives weight 1.0, and bagNet 100.0 gives amount 20 × 100.0 = 2000.0,
		// with receivable equal to the amount because the discount is 0.
		if (t != null) {
			DataListEntity temp = new DataListEntity();
			temp.productId = Integer.valueOf(t.ID);
			temp.inventoryName = t.INVENTORY_NAME;
			temp.productUrl = t.PRODUCT_URL;
			temp.specifications = t.SPECIFICATIONS;
			temp.orderNum = t.number;
			temp.bagNet = Double.valueOf(t.FARE_PACKAGE);
			temp.weightNet = Double.valueOf(t.FARE_TON);
			float ss = Float.valueOf(t.CONVERSION_FACTOR) * t.number;
			temp.orderWeight = Double.valueOf(MathUtil.priceWithDividerStr(ss + ""));
			// PlanItemAdapter.changeAmount recomputes the weight from conversionNumber when the count changes.
			temp.conversionNumber = Double.valueOf(t.CONVERSION_FACTOR);
			temp.orderAmount = temp.orderNum * temp.bagNet;
			temp.discountAmount1 = 0;
			temp.receivableAmount = temp.orderAmount;
			// temp is a new object, so this duplicate check relies on DataListEntity's equals.
			if (adapter.getmDatas().contains(temp)) {
				UIHelper.showToast(mContext, "该商品已加货成功，无需重复操作");
			} else {
				UIHelper.showToast(mContext, "该商品加货成功");
				if (variety_num != null) {
					String inputText = variety_num.getText().toString();
					if (inputText != null) {
						inputText = inputText.replace("品种数量: ", "");
						// Raises the shown variety count by one, the reverse of changeVarietyNum.
						Integer purchaseAmount = Integer.valueOf(inputText) + 1;
						variety_num.setText(StringUtils.fromatText(mContext, R.string.variety_num, purchaseAmount));
					}

				}
				// The new line joins the adapter only, not originalDataList, so the size differs
				// from the snapshot and checkIfEdit reports an edit.
				adapter.addData(temp);
				adapter.notifyDataSetChanged();
				computAll();
			}
		}
	}

	@Override
	public void onBackPressed() {
		popSaveDialog();
	}

	private void popSaveDialog() {
		// Confirming saves through submit and declining leaves through back(); with no edits it
		// leaves at once.
		if (checkIfEdit()) {
			TextDialog cDialog = new TextDialog(mContext, "已经修改，是否需要保存？", new OkListener() {
				@Override
				public void comfir(String returnText) {
					submit();
				}
			}, new NoListener() {
				@Override
				public void cancel(String returnText) {
					back();
				}
			});
			cDialog.setWidthAndHeight(getWindowManager());
			cDialog.show();
		} else {
			back();
		}

	}

	/**
	 * Returns false before the plan has loaded, so leaving then asks nothing. Otherwise any change
	 * in line count, or in the product id or count at the same position, counts as an edit; the
	 * same lines in a new order also count, while price or weight changes alone do not.
	 */
	private boolean checkIfEdit() {
		if (adapter == null) {
			return false;
		}
		if (originalDataList.size() != adapter.getmDatas().size()) {
			return true;
		} else {
			for (int i = 0; i < originalDataList.size(); i++) {
				DataListEntity temp1 = originalDataList.get(i);
				DataListEntity temp2 = adapter.getmDatas().get(i);
				if (temp1.productId != temp2.productId || temp1.orderNum != temp2.orderNum) {
					return true;
				}
			}
			return false;
		}
	}
}

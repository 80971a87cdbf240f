/*
 * Shows a delivery confirmation order and computes a second discount for it. The plan id from the
 * launching intent drives a server fetch whose items fill the shared list shown by the adapter,
 * and an ACTION1 broadcast clears that list and fetches again. The calculate button asks the
 * server for a discount balance, an account balance and a ratio, then recomputes every item's
 * amount, caps the discount and spreads it over the items in proportion to their amounts. The
 * deliver button passes the order detail and the adapter's list to DeliverySettingActivity,
 * carrying whatever discount values the last calculation left on the items.
 */
package com.evtemex.fwz.activity.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.adapter.UnconfirmedPayAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.PurchasePlanInfoChange;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2Change;
import com.evtemex.fwz.bean.PurchasePlanInfoDetailChange;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 确认提货订单
*/
@NBSInstrumented
public class DeliveryConfirmationActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView deliver_btn;
	private UnconfirmedPayAdapter unconfirmedPayAdapter;
	/**
	 * Shared by the adapter, both fetches and the discount calculation; getInfo appends to it and
	 * the calculation edits its items in place, so the adapter must be notified after each change.
	 */
	private List<PurchasePlanInfoDetail2Change> list = new ArrayList<PurchasePlanInfoDetail2Change>();
	private XListView xListView;
	private TextView textview_bianhao;
	/**
	 * Becomes null if the launching intent has no "purchasePlanId" extra, because getStringExtra
	 * replaces the empty default.
	 */
	private String purchasePlanId = "";
	private PurchasePlanInfoChange purchasePlanInfoChange;
	/**
	 * Set only when getInfo succeeds; the calculation and the deliver button both read it, so both
	 * rely on that fetch having completed.
	 */
	private PurchasePlanInfoDetailChange purchasePlanInfoDetailChange;
	private TextView textview_num;
	private TextView textview_jine;
	private Button btn_jisuan;
	private TextView textview_jiahuo;
	private MybroadcastReceiver broadcastReceiver;
	public static final String ACTION = "com.enims.dfxw.broadcast";
	/**
	 * Same action string as DeliveryManagementActivity.ACTION1, so one broadcast reaches both
	 * screens; here any broadcast with this action triggers a reload.
	 */
	public static final String ACTION1 = "com.enims.dfxw.broadcast1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliveryconfirmation);
		// Must run before initViews, because initViews starts getInfo, which sends purchasePlanId.
		getPurchasePlanId();
		initViews();
		initData();
		setListener();
		registBroadcast();
	}
	
	private void getPurchasePlanId(){
		purchasePlanId = getIntent().getStringExtra("purchasePlanId");
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();
		textView_center.setText("提货确认");
		xListView = findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		unconfirmedPayAdapter = new UnconfirmedPayAdapter(this, list);
		unconfirmedPayAdapter.setNumCallback(callback);
		xListView.setAdapter(unconfirmedPayAdapter);
		xListView.updateFooterView(list.size());
		deliver_btn = findViewById(R.id.deliver_btn);
		textview_bianhao = findViewById(R.id.textview_bianhao);
		textview_num = findViewById(R.id.textview_num);
		textview_jiahuo = findViewById(R.id.textview_jiahuo);
		textview_jine = findViewById(R.id.textview_jine);
		btn_jisuan = findViewById(R.id.btn_jisuan);
		// The fetch starts only after the adapter is attached, so the response handler can notify
		// it.
		getInfo();
	}

	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(this);
		imageViewRight.setOnClickListener(this);
		btn_jisuan.setOnClickListener(this);
		deliver_btn.setOnClickListener(this);
		textview_jiahuo.setOnClickListener(this);
	}
	
	/**
	 * The adapter reports a count string, which is shown with the kind suffix; getInfo writes the
	 * same label from the fetched list size.
	 */
	UnconfirmedPayAdapter.NumCallback callback = new UnconfirmedPayAdapter.NumCallback() {

		@Override
		public void refreshNum(String str) {
			textview_num.setText(str + "种");
		}
	};

	/*
	 * 获取productId字符串
	 */
	private String getproductId(){
		// Joins product ids with commas and then drops the trailing comma, so ids 11 and 12 give
		// "11,12"; an empty list gives an empty string.
		String productIds = "";
		StringBuffer sb = new StringBuffer();
		for (PurchasePlanInfoDetail2Change data : list) {
			sb.append(data.getProductId()).append(",");
		}
		if(sb.length()>0){
			productIds = sb.toString().substring(0,sb.length()-1);
		}
		return productIds;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent;
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		case R.id.imageView_right:
			IntentUtil.startActivity(this, InformationActivity.class);
			break;
		case R.id.deliver_btn:
			Intent intent2 = new Intent(mContext,
					DeliverySettingActivity.class);
			intent2.putExtra("type", "2");
			intent2.putExtra("serverType", "0");
			intent2.putExtra("purchasePlanInfoDetailChange",
					purchasePlanInfoDetailChange);
			// This cast succeeds at runtime only if the adapter's list implements Serializable,
			// and its items must be serializable for the extra to be written.
			intent2.putExtra("list", (Serializable) unconfirmedPayAdapter.getList());
			startActivity(intent2);
			break;
		case R.id.btn_jisuan:
			getPiaoQianErCiZheKouYuE();
			break;
		case R.id.textview_jiahuo:
			intent = new Intent(mContext, ProductInformationActivity.class);
			intent.putExtra("ARGTYPE", 2);
			intent.putExtra("ARGIDS", getproductId());
			startActivity(intent);
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Sums every item's banJine after converting it with MathUtil.stringToDouble and rounds the
	 * total to at most two decimals; an empty list yields the rounded form of 0.0.
	 */
	private String getAllBanjine() {
		Double allBanjine = 0.0;
		for (PurchasePlanInfoDetail2Change change : list) {
			String j = change.getBanJine();
			Double d = MathUtil.stringToDouble(j);
			allBanjine = allBanjine + d;
		}
		return MathUtil.keepMost2Decimal(allBanjine);
	}

	private void getPiaoQianErCiZheKouYuE() {
		RequstClient2.getPiaoQianErCiZheKouYuE(AppContext.token,
				AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, new CustomResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = NBSJSONObjectInstrumentation.init(content);
							// Status "000" means success and "999" carries a message to show; any
							// other status is silently ignored.
							if ("000".equals(obj.getString("status"))) {
								String piaoqianercizhekouyue = obj.getString("data");
								String zhanghuyue = obj.getString("data1");
								// data1 is stored as the order's balance, so it travels with the
								// detail to DeliverySettingActivity.
								purchasePlanInfoDetailChange.setBalance(zhanghuyue);
								String lilunercizhekoubili = obj.getString("data2");
								
								// 每个货品金额 = 订货数量 * bagNet，二次折扣先清零
								for (PurchasePlanInfoDetail2Change data : list) {
									// The reset comes first so that repeated presses start from
									// orderNum * bagNet, not from an already discounted amount;
									// for example, 20 bags at 30 give 600.00 in both fields.
									data.setReceivableAmount(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(data.getOrderNum()) * MathUtil.stringToDouble(data.getBagNet())));
									data.setBanJine(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(data.getOrderNum()) * MathUtil.stringToDouble(data.getBagNet())));
									data.setDiscountAmount2("0");
								}
								
								String allBanjine = getAllBanjine();// 所有货品金额之和
								// 货品总金额 乘以 理论比例
								String shangxian = MathUtil.keepMost2Decimal(MathUtil.stringToDouble(allBanjine) * MathUtil.stringToDouble(lilunercizhekoubili)); 
								
								String benciercizhekoujine = "";
								// The cap is the total amount times data2. With items of 600 and
								// 400 and a ratio of 0.05 the cap is 50, so a balance of 80 yields
								// 50 and a balance of 30 yields 30.
								if(MathUtil.stringToDouble(piaoqianercizhekouyue) > MathUtil.stringToDouble(allBanjine) * MathUtil.stringToDouble(lilunercizhekoubili)){//超过上限
									//就取上限值
									benciercizhekoujine = shangxian;
								}else{
									benciercizhekoujine = MathUtil.keepMost2Decimal(MathUtil.stringToDouble(piaoqianercizhekouyue));
								}
								textview_jine.setText(MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(benciercizhekoujine)) + "元");
								// Must run after the reset loop, because it reads the fresh
								// banJine values and recomputes the same total.
								getEachProductDiscount(benciercizhekoujine);
								unconfirmedPayAdapter.notifyDataSetChanged();
							} else if("999".equals(obj.getString("status"))){
								Utils.showToast(DeliveryConfirmationActivity.this, obj.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(DeliveryConfirmationActivity.this);
						}
					}
				});
	}
	
	/**
	 * Splits the discount by each item's share of the total. With 50 spread over items of 600 and
	 * 400, the first gets 600/1000*50 = 30 and a receivable of 570, the second 20 and 380, and the
	 * order's receivable becomes 950. Each share is rounded on its own, so the shares can differ
	 * from the whole by a cent.
	 */
	private void getEachProductDiscount(String benciercizhekoujine){
		String allBanjine = getAllBanjine();
		Double allReceivableAmount = 0.0;
		for (PurchasePlanInfoDetail2Change data : list) {
			String discountAmount2 = MathUtil.keepMost2Decimal((MathUtil.stringToDouble(data.getBanJine()) / MathUtil.stringToDouble(allBanjine)) * MathUtil.stringToDouble(benciercizhekoujine));
			data.setDiscountAmount2(discountAmount2);
			data.setReceivableAmount(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(data.getBanJine()) - MathUtil.stringToDouble(discountAmount2)));
			allReceivableAmount = allReceivableAmount + MathUtil.stringToDouble(data.getReceivableAmount());
		}
		purchasePlanInfoDetailChange.setDeliveryAmountReceivable(MathUtil.keepMost2Decimal(allReceivableAmount));
	}
	
	private void registBroadcast(){
		IntentFilter intentFilter = new IntentFilter(ACTION1);
		broadcastReceiver = new MybroadcastReceiver( );
		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here; the adapter's receiver is unregistered only when
		// the adapter exposes one.
		if(broadcastReceiver!=null){
			unregisterReceiver(broadcastReceiver);
		}
		if(unconfirmedPayAdapter.getBroadcastReceiver()!=null){
			unregisterReceiver(unconfirmedPayAdapter.getBroadcastReceiver());
		}
	}

	/**
	 * Appends the fetched items to list instead of replacing it. A null dataList leaves the list
	 * unchanged and shows the no-data toast.
	 */
	private void getInfo() {
		RequstClient2.getDeliveryOrderInfo(AppContext.token,AppContext.userId, AppContext.userType,AppContext.companyId, AppContext.distributorManageId, purchasePlanId, new CustomResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode,
							Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = NBSJSONObjectInstrumentation.init(content);
							Gson gson = new Gson();
							if ("000".equals(obj.getString("status"))) {

								
								purchasePlanInfoChange = NBSGsonInstrumentation.fromJson(gson, content, PurchasePlanInfoChange.class);
								purchasePlanInfoDetailChange = purchasePlanInfoChange.getData();
								textview_bianhao.setText(purchasePlanInfoDetailChange.getPurchasePlanNumber());// 设置订单编号
								if(purchasePlanInfoChange.getDataList()!=null){
									textview_num.setText(purchasePlanInfoChange.getDataList().size() + "种");
								}else{
									textview_num.setText("0"  + "种");
								}
								if(purchasePlanInfoChange.getDataList()!=null){
									list.addAll(purchasePlanInfoChange.getDataList());
									unconfirmedPayAdapter.notifyDataSetChanged();
								}
								else{
									Utils.showToast(DeliveryConfirmationActivity.this, getResources().getString(
											R.string.no_data));
								}
								
							} else if("999".equals(obj.getString("status"))){
								Utils.showToast(DeliveryConfirmationActivity.this, obj.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(DeliveryConfirmationActivity.this);
						}
					}
				});

	}
	
	class MybroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
				// Clearing before getInfo stops the reload from duplicating items, because getInfo
				// appends.
				list.clear();
				getInfo();
		}
		
	}
	
	
}

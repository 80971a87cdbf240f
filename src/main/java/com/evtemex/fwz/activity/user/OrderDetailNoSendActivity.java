/*
 * Shows one customer order that is waiting to ship, loads its detail from the server and lets the
 * user ship it. initData takes the order from the intent and calls loadata, whose response drives
 * updateUI to fill the header, pick the list adapter by audit status and sum the ordered totals.
 * Edits in the not-yet-shipped list reach the private handler, which reads the adapter's rows into
 * datas and recomputes the shipping tons and amount. Pressing the send button posts those rows and
 * totalSendPrice as an invoice. On success it broadcasts "refreshOrder" and closes the page.
 */
package com.evtemex.fwz.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.customer.CustomerOrderActivity;
import com.evtemex.fwz.adapter.OrderDetailNotSendAdapter;
import com.evtemex.fwz.adapter.OrderDetailSendAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.OrderBean;
import com.evtemex.fwz.bean.OrderItemDetail;
import com.evtemex.fwz.bean.OrderProduct;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述： 待发货界面 
 */
@NBSInstrumented
@SuppressWarnings("unused")
public class OrderDetailNoSendActivity extends BaseActivity {
	protected static final String TAG = "OrderDetailNoSendActivity";
	
	private LinearLayout left_back;
	private ImageView img_status;
	private TextView text_status;
	private TextView text_ordernumber;
	private TextView text_yangzhihu;
	private TextView text_adress;
	private TextView text_orderdate;
	private TextView text_typenumber;
	private TextView text_tons;
	private TextView text_type;
	private TextView text_price;
	private TextView text_totaltons;
	private TextView text_totalprice;
	private TextView text_btnsend;
	private MyListView xListView;
	
	private OrderDetailNotSendAdapter notSendAdapter;
	private OrderDetailSendAdapter detailSendAdapter;
	
	private OrderBean.OrderItem orderItem;
	private OrderItemDetail bean;
	
	private float totalprice = 0;
	private float totalTons = 0;
	
	/**
	 * Rows last read from notSendAdapter by the handler. This stays null until message 10 arrives,
	 * and getJsonParams builds the request body from it.
	 */
	private List<OrderProduct> datas;
	// 发货数量
	private float totalSendTons = 0;
	/**
	 * Amount of the current shipment, sent as invoiceAmount. It is 0 until the handler first
	 * recomputes it.
	 */
	private float totalSendPrice = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlayout_orderdetail);
		// Views must be found before setListener attaches click handlers and before initData gives
		// xListView an adapter.
		initViews();
		setListener();
		initData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		left_back = findViewById(R.id.left_back);
		img_status = findViewById(R.id.icon_fahuo_status);
		text_status = findViewById(R.id.text_fahuo_status);
		text_ordernumber = findViewById(R.id.order_number);
		text_yangzhihu = findViewById(R.id.yangzhihu_name);
		text_yangzhihu = findViewById(R.id.yangzhihu_name);
		text_adress = findViewById(R.id.shouhuo_adress);
		text_type = findViewById(R.id.text_tihuotype);
		text_orderdate = findViewById(R.id.order_data);
		text_typenumber = findViewById(R.id.text_type_number);
		text_tons = findViewById(R.id.text_tons);
		text_price = findViewById(R.id.text_price);
		text_totaltons = findViewById(R.id.text_totaltons);
		text_totalprice = findViewById(R.id.text_totalprice);
		text_btnsend = findViewById(R.id.btn_send);
		xListView = findViewById(R.id.xListView);
	}

	@Override
	protected void setListener() {
		super.setListener();
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				AppManager.getAppManager().finishActivity(OrderDetailNoSendActivity.this);
				overridePendingTransition(0, R.anim.base_slide_right_out);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		text_btnsend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				senddeliverGoods();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	@Override
	protected void initData() {
		super.initData();
		// Assumes the starting intent carries extras; the order is read as a Serializable under
		// "orderItemBean".
		orderItem = (OrderBean.OrderItem) getIntent().getExtras().getSerializable("orderItemBean");
		if(orderItem == null){
			Toast.makeText(mContext, "数据异常，请重试", Toast.LENGTH_SHORT).show();
		}else{
			Log.d(TAG, "order detail  id : " + orderItem.id );
			if(notSendAdapter == null){
				// The not-shipped adapter gets the handler so that list changes can be reported
				// back. detailSendAdapter is built now but is only attached when the order turns
				// out to be completed.
				notSendAdapter = new OrderDetailNotSendAdapter(this,handler);
				xListView.setAdapter(notSendAdapter);
			}
			if(detailSendAdapter == null){
				detailSendAdapter = new OrderDetailSendAdapter(mContext,null);
			}
			loadata();
		}
	}
	
	private void updateUI() {
		Log.d("zd", "orderstatus : " + bean.data.auditorStatus);
		text_ordernumber.setText(bean.data.documentNumber);
		text_yangzhihu.setText(bean.data.customerName);
		text_adress.setText("收货地址:" + bean.data.receivingAddress);
		// deliveryMethod "1" means the service station delivers, so the address is shown. "2" is
		// pickup and hides it. Any other value leaves both views as laid out.
		if("1".equals(bean.data.deliveryMethod)){
			text_type.setText("服务站安排");
			text_adress.setVisibility(View.VISIBLE);
		}else if("2".equals(bean.data.deliveryMethod)){
			text_type.setText("自提");
			text_adress.setVisibility(View.GONE);
		}
		text_orderdate.setText(bean.data.createDate2);
		text_typenumber.setText(bean.dataList.size() + "种");
		
		// Audit status "1" keeps the default not-shipped adapter and shows the send button. "2"
		// swaps in the shipped adapter and hides the button. Other values change neither.
		if("1".equals(bean.data.auditorStatus)){
			text_btnsend.setVisibility(View.VISIBLE);
			img_status.setBackgroundResource(R.drawable.daishouhuo);
			text_status.setText("待发货");
			
			notSendAdapter.refresh(bean.dataList);
			
		}else if("2".equals(bean.data.auditorStatus)){
			text_btnsend.setVisibility(View.GONE);
			img_status.setBackgroundResource(R.drawable.yiwancheng_yifahuo);
			text_status.setText("已完成");
			xListView.setAdapter(detailSendAdapter);
			detailSendAdapter.refresh(bean.dataList);
		}
		// Shipment totals stay at zero until the handler computes them from the entered
		// quantities.
		text_tons.setText("0.0");
		text_price.setText("0.0");
		
		// Ordered totals are summed per row as conversion factor × ordered count for tons and unit
		// price × ordered count for price. For example, factor 0.5 and count 20 add 10 tons. The
		// fields start at 0 and are only added to here.
		for(OrderProduct item : bean.dataList){
			totalTons += Float.valueOf(item.conversionNumber) * Float.valueOf(item.orderNum);
			totalprice += Float.valueOf(item.unitPrice) * Float.valueOf(item.orderNum);
		}
		
		text_totaltons.setText(totalTons + "" );
		text_totalprice.setText(totalprice + "");
	}

	
	private void loadata() {
		// updateUI runs only when the body parses to a non-null OrderItemDetail; otherwise the
		// page keeps its empty layout.
		CustomResponseHandler mCustomResponseHandler = new CustomResponseHandler(this, true){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content );
				bean = OrderItemDetail.ParsingJson(content);
				if(bean != null){
					Log.d(TAG, "size : " + bean.dataList.size());
					updateUI();
				}
			}
		};
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("companyId", AppContext.companyId );
		mRequestParams.put("distributorManageId", AppContext.distributorManageId);
		// orderItem is non-null here, because initData only calls loadata after that check.
		mRequestParams.put("customerOrderId", orderItem.id);
		RequstClient.QueryUserOrderDetail(mRequestParams, mCustomResponseHandler);
	}
	
	private void senddeliverGoods(){
		CustomResponseHandler mCustomResponseHandler = new CustomResponseHandler(this, true){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content);
				// A true result from isSuccessJSONResult takes the branch that broadcasts and closes
				// the page. Otherwise the response's "msg" field is toasted.
				if(JsonParseUtils.isSuccessJSONResult(content)){
					Intent intent = new Intent(OrderDetailNoSendActivity.this.mContext,CustomerOrderActivity.class);
					EventBus.getDefault().post("refreshOrder");
					OrderDetailNoSendActivity.this.finish();
					UIHelper.showToast(OrderDetailNoSendActivity.this.mContext, "发货成功");
				}else{
					UIHelper.showToast(OrderDetailNoSendActivity.this.mContext, JsonParseUtils.getString(content, "msg"));
				}
			}
		};
		
		RequestParams mRequestParams = new RequestParams();
		
		mRequestParams.put("companyId", AppContext.companyId);
		mRequestParams.put("distributorManageId", AppContext.distributorManageId);
		mRequestParams.put("customerOrderId", orderItem.id);
		// totalSendPrice holds the last handler recomputation, so it is 0 if no quantities were
		// reported.
		mRequestParams.put("invoiceAmount", Float.valueOf(totalSendPrice));
		String json = getJsonParams();
		Log.d("zd", "json: "+ json);
		// Each row becomes an object with "id" and "rinvoiceNum", where rinvoiceNum is taken from
		// canDeliveryNum. If datas is still null or a put throws, the exception is caught and null
		// is returned.
		mRequestParams.put("rinvoiceProductsList", getJsonParams());
		
		RequstClient.AppAddInvoice(mRequestParams, mCustomResponseHandler);
	}
	
	private String getJsonParams(){
		try {
			JSONArray json = new JSONArray();
			for(OrderProduct temp : datas){
				JSONObject obj = new JSONObject();
				obj.put("id", temp.id);
				obj.put("rinvoiceNum", temp.canDeliveryNum);
				json.put(obj);
			}
			// json is always a JSONArray here, so the string comes from the instrumentation
			// helper.
			String s = !(json instanceof JSONArray) ? json.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) json);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 10 resets both shipping totals before summing, so repeated messages never
			// pile up. For example, unit price 2.5 and deliverable count 4 add 10.0 to the amount.
			// Tons are shown with at most four decimals and the price with at most two.
			case 10:
				totalSendTons = 0;
				totalSendPrice = 0;
				datas = notSendAdapter.getDatas();
				for(OrderProduct item: datas){
					Log.d("zd", "发货数量：" + item.canDeliveryNum);
					totalSendTons += Float.valueOf(item.conversionNumber) * Float.valueOf(item.canDeliveryNum);
					totalSendPrice +=  Float.valueOf(item.unitPrice) * Float.valueOf(item.canDeliveryNum);
				}
				
				Log.d("zd", totalSendTons + " ======  " + totalSendPrice);
				text_tons.setText(MathUtil.keepMost4Decimal(totalSendTons));
				text_price.setText(MathUtil.keepMost2Decimal(totalSendPrice));
			  break;
			default:
				break;
			}
		}
	};
}

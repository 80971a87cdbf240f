/*
 * Lists purchase plans, one row per Billdetail1, each showing the plan number, the order and
 * delivery dates, and a nested product list. The rows come from the list given to the constructor
 * or to setList. Tapping a row opens the plan detail screen, and the question link opens the
 * question screen. The delivery button posts a request that creates an order, then broadcasts a
 * refresh and opens the confirmation screen with the new id.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.delivery.DeliveryBuyPlanDetailActivity;
import com.evtemex.fwz.activity.delivery.DeliveryConfirmationActivity;
import com.evtemex.fwz.bean.Billdetail1;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CreateBillofladingAdapter extends BaseAdapter {
	
	private List<String> datas = new ArrayList<String>();
	private Context context;
	/**
	 * Rows are drawn from this list, which getCount, getItem and getView read, so it must be
	 * non-null before the ListView asks for the count.
	 */
	private List<Billdetail1> list;
	/**
	 * 刷新
	 * 
	 * @param data
	 */
	public void refresh(ArrayList<String> data) {
		datas.clear();
		datas = null;
		datas = data;
		notifyDataSetChanged();
	}

	/**
	 * 添加
	 * 
	 * @param data
	 */
	public void add(ArrayList<String> data) {
		datas.addAll(data);
		notifyDataSetChanged();
	}

	public void setList(List<Billdetail1> list) {
		// Swaps the row source without notifying, so the caller must call notifyDataSetChanged for
		// the ListView to redraw.
		this.list = list;
	}








	public CreateBillofladingAdapter(Context context, List<Billdetail1> list) {
		super();
		// The context is cast to Activity for the request handler and toasts, so it must be an
		// Activity.
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Reassigned on every getView, so it refers to the nested adapter of the most recently bound
	 * row.
	 */
	private PlanDetailAdapter planDetailAdapter;
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Billdetail1 billdetail1 = list.get(position);
		ViewHolder holder;
		// A recycled view reuses the ViewHolder in its tag, so the view lookups run only on
		// inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_item_createbilloflading, null);
			//计划编号
			holder.textiew_jihuabianhao = (TextView) convertView
					.findViewById(R.id.textiew_jihuabianhao);

			
			//下单时间
			holder.textiew_xddate=(TextView) convertView
					.findViewById(R.id.textiew_xddate);
			//计划交货时间
			holder.textview_jhthdate=convertView.findViewById(R.id.textview_jhthdate);
			//疑问
			holder.textview_tiwen=convertView.findViewById(R.id.textview_tiwen);
			holder.delivery=convertView.findViewById(R.id.delivery);
			holder.listview=convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textiew_jihuabianhao.setText(billdetail1.getPlanNumber());
		// Both dates pass through strToDate and then dateToStr, so the text shown uses DateUtil's
		// output format rather than the raw string.
		holder.textiew_xddate.setText(DateUtil.dateToStr(DateUtil.strToDate(billdetail1.getCreateDate2())));
		holder.textview_jhthdate.setText(DateUtil.dateToStr(DateUtil.strToDate(billdetail1.getDeliveryDate2())));
		planDetailAdapter = new PlanDetailAdapter(context,billdetail1.getDtoList2(),billdetail1);
		holder.listview.setAdapter(planDetailAdapter);
		// Listeners are replaced on every bind and capture this row's billdetail1, so a recycled
		// view acts on the item it currently shows.
		holder.delivery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				takeDeliveryOrderInfo(billdetail1.getId());
				NBSEventTraceEngine.onClickEventExit();
			}

		});
		holder.textview_tiwen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
                CountUserClickAPI.saveUserEfficiency(context, "1030");
                Intent intent = new Intent(context,QuestionActivity.class);
                // ARG5 carries the plan id and ARG1 the plan number, with ARG4 set to "1".
                intent.putExtra("type","5");//5提问
                intent.putExtra("ARG4", "1");
                intent.putExtra("ARG5",billdetail1.getId());
                intent.putExtra("ARG1", billdetail1.getPlanNumber());
                context.startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
	                   Intent intent = new Intent(context,
							DeliveryBuyPlanDetailActivity.class);
					// The detail screen receives the plan id under the key purchasePlanId.
					intent.putExtra("purchasePlanId", billdetail1.getId()); 
					context.startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
					}
			});
		return convertView;
		
	}	
	
	/*生成串联单*/
	private void takeDeliveryOrderInfo(final String purchasePlanId) {
		// Besides the plan id, the request sends the session's token, user id, user type, company
		// id and distributorManageId taken from AppContext.
		RequstClient2.takeDeliveryOrderInfo(AppContext.token,
				AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId,
				purchasePlanId, new CustomResponseHandler(
						(Activity)context){

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = NBSJSONObjectInstrumentation.init(content);
							String status = obj.getString("status");
							// "000" means success, and the new order's id is read from data.id;
							// "999" shows the server's msg, and any other status does nothing.
							if ("000".equals(status)) {
								String data = obj.getJSONObject("data").getString("id");
								/*提交成功后发送广播，通知已刷新待生成串联单数据*/
								 Intent localIntent = new Intent();
								 //设置广播的Action
						       localIntent.setAction("com.enims.dfxw.broadcast");
						       context.sendBroadcast(localIntent);
								// The confirmation screen gets the newly created order's id under
								// the key purchasePlanId, not the plan id that was sent.
								Intent intent2 = new Intent(context,
										DeliveryConfirmationActivity.class);
								intent2.putExtra("purchasePlanId", data); // 串联单ID
								context.startActivity(intent2);
							} else if ("999".equals(status)) {
								Utils.showToast((Activity)context,
										obj.getString("msg"));
							}

						} catch (Exception e) {
							// Any JSON error, such as a missing data object on success, is logged
							// and reported as a parse error instead of propagating.
							e.printStackTrace();
							Utils.showParseError((Activity)context);
						}
					}
				
		});		
	}
	
	class ViewHolder {
		private TextView textiew_jihuabianhao;
		private TextView textiew_xddate;
		private TextView textview_jhthdate;
		private TextView textview_tiwen;
		private ListView listview;
		private TextView delivery;
	}

}

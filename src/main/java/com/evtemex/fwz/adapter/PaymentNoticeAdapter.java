/*
 * Binds payment-notice rows, each a Billdetail1Change, through CommonAdapterWithPosition's convert
 * hook. Each row shows the delivery number, created and delivery dates, receivable and discount
 * amounts, and a nested list of plan entries built by PlanUpdateAdapter. Tapping the delivery
 * number opens UnconfirmedPayActitivty for the item. The 疑问 and 通知放货 buttons log a click code and
 * then pass the row position and id to the ItemListener.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.delivery.UnconfirmedPayActitivty;
import com.evtemex.fwz.base.CommonAdapterWithPosition;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PaymentNoticeAdapter extends CommonAdapterWithPosition<Billdetail1Change> {
    /**
     * May be null; clicks are then still logged but forwarded nowhere.
     */
    private ItemListener listener;
    /**
     * Passed both to the nested PlanUpdateAdapter and as the from extra on the detail screen's
     * Intent.
     */
    public final static String paymentNotice = "PaymentNotice";

    public PaymentNoticeAdapter(Context context, List<Billdetail1Change> mDatas, int itemLayoutId, final ItemListener listener) {
        super(context, mDatas, itemLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(final int position, ViewHolder helper, final Billdetail1Change item) {
        // Appending "" turns the delivery number into text for the format string.
        helper.setText(R.id.code_text, StringUtils.fromatText(mContext, R.string.tuhuo_code_text, item.getDeliveryNumber() + ""));
        helper.setText(R.id.createDate, StringUtils.fromatText(mContext, R.string.jihua_create_time, item.getCreateDate2()));
        helper.setText(R.id.deliveryDate, StringUtils.fromatText(mContext, R.string.jihua_delivery_time, item.getDeliveryDate2()));
        // The amounts pass through priceWithDivider before formatting and are set as HTML, so
        // markup in the string resources is rendered.
        helper.setHtmlText(R.id.may_pay_money, StringUtils.fromatText(mContext, R.string.may_pay_money, MathUtil.priceWithDivider(item.getDeliveryAmountReceivable())));
        helper.setHtmlText(R.id.may_pay_money_discount, StringUtils.fromatText(mContext, R.string.may_pay_money_disount, MathUtil.priceWithDivider(item.getTwoDiscountAmount())));
        final TextView code_text = helper.getView(R.id.code_text);
        final TextView textview_tiwen = helper.getView(R.id.textview_tiwen);
        final TextView textview_notify = helper.getView(R.id.textview_notify);
        MyListView listview = helper.getView(R.id.listview);
        // A new nested adapter is set on every bind, so the inner list matches the item currently
        // bound to this row.
        listview.setAdapter(new PlanUpdateAdapter(mContext, item.getDtoList2(), item, paymentNotice));

        code_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 跳转到发货单详情
                Intent intent = new Intent(mContext, UnconfirmedPayActitivty.class);
                // The item's id is sent under the key purchasePlanId.
                intent.putExtra("purchasePlanId", item.getId());
                intent.putExtra("from", paymentNotice);
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 疑问
        textview_tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Logs the click with code 1032 before the listener check, so the click is
                // recorded even when no listener is set.
                CountUserClickAPI.saveUserEfficiency(mContext, "1032");
                if (listener != null) {
                    // Integer.valueOf converts the id for the int parameter; position is the row
                    // index captured when the row was bound.
                    listener.question(position, Integer.valueOf(item.getId()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 通知放货
        textview_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(mContext, "1031");
                if (listener != null) {
                    listener.notify(position, Integer.valueOf(item.getId()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public interface ItemListener {
        void question(int position, int id);

        void notify(int position, int id);
    }
}

/*
 * Shows a purchase split into numbered installments, each with a 确认付款 button that pays that
 * installment through RequstClient.onTimeCollect. getParam builds the request from the row's
 * PayInfoPrice and from payPriceInfo, an object the caller passes in by reference that carries
 * order ids, balances, the remaining needpay and the discount flag. A successful reply subtracts
 * the installment from needpay, marks the row paid by setting its type to "1" and switches the
 * discount flag to "N". Once every row is paid, it reveals the paydone button and fetches the
 * order's validity days to show a deadline toast. The type flag on each PayInfoPrice is the only
 * paid/unpaid record, so redraws and repeat clicks check it.
 */
package com.evtemex.fwz.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.bean.PayInfoPrice;
import com.evtemex.fwz.bean.PayPriceInfo;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.DialogUtil;
import com.evtemex.fwz.util.MathUtil;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 支付金额列表Adapter
 *
 */
@NBSInstrumented
public class PayPriceInfosAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    /**
     * Installment rows; their type field is written here on payment, so the owner's list reflects
     * the paid state too.
     */
    private LinkedList<PayInfoPrice> mData;
    private Context mContext;
    /**
     * Hidden until every row is paid; the adapter only makes it visible and relabels it, and never
     * hides it again.
     */
    private Button paydone;
    /**
     * The default instance is replaced in the constructor by the object the caller passed; needpay
     * and isNeedDiscountFlag are then changed in place on that object.
     */
    private PayPriceInfo payPriceInfo = new PayPriceInfo();

    /**
     * 支付金额列表适配器构造方法
     *
     * @param data 适配器数据
     * @param context 程序上下文
     * @param paybtn 支付完成显示的按钮
     */
    public PayPriceInfosAdapter(LinkedList<PayInfoPrice> data, Context context,
            Button paybtn, PayPriceInfo payPriceInfo) {
        this.mData = data;
        this.mContext = context;
        this.paydone = paybtn;
        this.payPriceInfo = payPriceInfo;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder per row, kept by the click handler's closure so showPaid can reach this
        // row's image when the network reply arrives.
        final ViewHolder holder = new ViewHolder();
        // 加载支付金额列表组件。使用activity_shoppingcart_pay_list作为样式
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_shoppingcart_pay_list, parent, false);

        TextView textView1 = view.findViewById(R.id.textView1);
        holder.img = ((ImageView) view.findViewById(R.id.imageView1));
        final Button button1 = view.findViewById(R.id.button1);
        // 支付金额显示：根据位置确定当前支付金额处于第几期
        textView1.setText("第" + (position + 1) + "笔支付："
                + "￥" + mData.get(position).getPrice());
        button1.setText("确认付款");
        // A row paid before the card was chosen again is drawn as the click handler marks it.
        if ("1".equals(mData.get(position).getType())) {
            showPaid(holder, button1);
        }

        // 支付按钮监听事件，调用同步支持接口，开始支付金额
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                final PayInfoPrice pp = mData.get(position);
                // Paid rows ignore further taps, so an installment is not sent twice from the same
                // list; the exit trace call is repeated because this return skips the one at the
                // end.
                if ("1".equals(pp.getType())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The dialog is closed on each outcome the handler reports: success, failed status
                // and onFailure.
                final ProgressDialog dialog = DialogUtil
                        .showProgressDialog(mContext, "正在支付请等待");
                // The row stays unpaid until onSuccess sees status "0"; until then the button can
                // still be tapped.
                RequstClient.onTimeCollect(getParam(pp, position),
                        new JsonObjectHandler(mContext) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    dialog.dismiss();
                                    // getString throws when status is absent; that lands in the
                                    // catch below, with the dialog already closed and no toast
                                    // shown.
                                    String status = response.getString("status");
                                    // 判断是否付款成功
                                    if ("0".equals(status)) {
                                        // 付款成功，交易完成减去钱数
                                        System.out
                                                .println("支付成功："
                                                        + (response instanceof JSONObject ? NBSJSONObjectInstrumentation
                                                                .toString((JSONObject) response)
                                                                : response
                                                                        .toString()));
                                        // Subtracts this installment from needpay, kept to the
                                        // cent as initData keeps it. A price that does not parse
                                        // throws here, after the dialog is dismissed, and the row
                                        // stays unpaid.
                                        payPriceInfo.needpay = MathUtil.keepMost2Double(payPriceInfo.needpay
                                                - Double.parseDouble(pp
                                                        .getPrice()));
                                        // 将当前控件类型从“确认支付”，改为“已支付”状态
                                        pp.setType("1");
                                        dialog.dismiss();
                                        showPaid(holder, button1);
                                        // Counted after this row was set to "1", so the count
                                        // includes it and is at least 1 here.
                                        int payedcount = 0;
                                        for (PayInfoPrice payInfoPrice : mData) {
                                            if ("1".equals(payInfoPrice
                                                    .getType())) {
                                                payedcount++;
                                            }
                                        }
                                        // 提成折扣策略,如果第一笔已支付，后面都无折扣
                                        // 折扣策略：如果第一期付完款后，则之后的付不享受折扣优惠
                                        if (payedcount > 0) {
                                            // Because payedcount is at least 1 at this point,
                                            // every successful payment sets the flag, and later
                                            // installments send DISCOUNTFLAG "N" from getParam.
                                            payPriceInfo.isNeedDiscountFlag = "N";
                                        }
                                        // 开始支付任务，判断是否全部支付完成:如果所有项目都支付完成后，提示全部支付完成，并按钮变为支付完成按钮。
                                        if (payedcount == mData.size()) {
                                            // 显示支付完成按钮
                                            paydone.setVisibility(View.VISIBLE);
                                            paydone.setText("付款完成");

                                            // 请求订单有效天数，提示订单有效期
                                            RequstClient
                                                    .getDelayNum(
                                                            null,
                                                            new JsonObjectHandler(
                                                                    mContext) {
                                                                @Override
                                                                public void onSuccess(
                                                                        JSONObject response) {
                                                                    // optInt yields 0 when delaynum is missing or not a
                                                                    // number, so the date is then computed from 0 days.
                                                                    int delaynum = response
                                                                            .optInt("delaynum");
                                                                    String time = DateUtil
                                                                            .getNextDay(delaynum);
                                                                    // Rebuilt from the year, month and day parts as
                                                                    // Chinese date text in the 年…月…日 form.
                                                                    time = DateUtil
                                                                            .getYearOfStr(time)
                                                                            + "年"
                                                                            + DateUtil
                                                                                    .getMonthOfStr(time)
                                                                            + "月"
                                                                            + DateUtil
                                                                                    .getDayOfStr(time)
                                                                            + "日";
                                                                    // 支付完成提示的具体内容
                                                                    UIHelper.showLongToast(
                                                                            mContext,
                                                                            "已支付成功，该订单在"
                                                                                    + time
                                                                                    + "前有效，请按时提货，逾期订单作废，该订单已付货款将退至本人的公司账户内");
                                                                }
                                                            });

                                        } else {
                                            // Partial progress: this installment is paid but
                                            // others remain, so paydone stays as it was.
                                            UIHelper.showToast(mContext, "支付成功");
                                        }

                                    } else {
                                        dialog.dismiss();
                                        System.out
                                                .println("支付失败："
                                                        + (response instanceof JSONObject ? NBSJSONObjectInstrumentation
                                                                .toString((JSONObject) response)
                                                                : response
                                                                        .toString()));
                                        // 返回提交失败的消息和提示内容
                                        UIHelper.showLongToast(mContext, response.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    // Any JSON or number-parsing error ends here; the dialog was
                                    // dismissed first, so the screen is not left blocked.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(String msg) {
                                // Request-level failure: the row stays unpaid and can be tapped
                                // again.
                                dialog.dismiss();
                                UIHelper.showLongToast(mContext, msg);
                            }
                        });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Builds the form sent for one installment. Only the first installment draws on the account
     * balance: with accountAmount 1000 and accountBalance 300, row 0 sends ACCOUNTBALANCE 300 and
     * ACCOUNTAMOUNY 1000, and every later row sends 0 and 700. NEEDPAY carries the amount still
     * due before this installment, since onSuccess subtracts only after the reply arrives.
     */
    private RequestParams getParam(PayInfoPrice pp, int position) {
        // 根据界面上的钱数获得后台支付的具体参数
        RequestParams requestParams = new RequestParams();
        // Sent in cents, so "25.5" becomes 2550. Rounded to the cent, since "1310.6" times 100
        // is 131059.99999999999 in double.
        requestParams.put("TOTAL_SUM",
                (int) Math.round(Double.parseDouble(pp.getPrice()) * 100));
        // Bank code, number and account name come from the row's PayInfoPrice, so each installment
        // carries its own account details.
        requestParams.put("BANK_CODE", pp.getBankcode());
        // 付款账号
        requestParams.put("ACCOUNT_NO", pp.getBanknum());

        requestParams.put("ACCOUNT_NAME", pp.getAccountname());

        requestParams.put("PURCHASEPLANID", payPriceInfo.purchasePlanId);
        requestParams
                .put("DELIVERYORDERID", payPriceInfo.deliveryOrderId);
        requestParams.put("PK_BANKACCBAS", payPriceInfo.pk_bankaccbas);
        if (position == 0) {
            requestParams.put("ACCOUNTBALANCE",
                    Double.valueOf(payPriceInfo.accountBalance));
            requestParams
                    .put("ACCOUNTAMOUNY",
                            Double.valueOf(payPriceInfo.accountAmount));
        } else {
            requestParams.put("ACCOUNTBALANCE", 0);
            requestParams
                    .put("ACCOUNTAMOUNY",
                            Double.valueOf(payPriceInfo.accountAmount
                                    - payPriceInfo.accountBalance));
        }
        // User and company ids are read from AppContext statics at the moment the request is
        // built.
        requestParams.put("USERID", AppContext.userId);
        requestParams.put("NEEDPAY",
                Double.valueOf(payPriceInfo.needpay));
        requestParams.put("VSOURCETYPE",
                payPriceInfo.vsourcetype);
        requestParams.put("COMPANYID",
                AppContext.companyId);
        // "N" once any installment has succeeded in this adapter; otherwise whatever value the
        // caller put in payPriceInfo.
        requestParams.put("DISCOUNTFLAG",
                payPriceInfo.isNeedDiscountFlag);
        requestParams.put("PAYTYPE",
                payPriceInfo.payType);
        requestParams.put("ORDERAMOUNT",
                Double.valueOf(payPriceInfo.planOrderAmountPayment));
        return requestParams;
    }

    /** Shows a row as paid: the paid marker, and a transparent 已付款 button. */
    private void showPaid(ViewHolder holder, Button button1) {
        holder.img.setVisibility(View.VISIBLE);
        button1.setBackgroundResource(android.R.color.transparent);
        button1.setText("已付款");
    }

    /**
     * Holds only the paid-marker image; rows are inflated fresh on each getView, so it is not
     * stored on the view as a tag.
     */
    class ViewHolder {
        private ImageView img;
    }

    /**
     * Redraws every row; paid rows come back drawn as paid through the type check in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

}

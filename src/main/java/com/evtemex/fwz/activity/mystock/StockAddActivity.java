/*
 * Collects a product, a price and a count, and submits a new stock entry. Tapping the name row
 * opens ProductListActivity. The chosen product comes back over EventBus into onEvent, which fills
 * name, spec and a computed price and stores the product id. submit checks that a product was
 * chosen and that price and count are filled, then sends the save request. On a "000" status it
 * posts a "save_add_count" event with the returned product fields and the entered count, then
 * closes.
 */
package com.evtemex.fwz.activity.mystock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.bean.MyBusEvent;
import com.evtemex.fwz.bean.ProductListBean;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 增加产品
 */
public class StockAddActivity extends BaseActivityWithAsync implements View.OnClickListener {
    private Button addok;
    private RelativeLayout rladdname;
    private TextView addname, addspec;
    private EditText addprice, addnum;
    /**
     * Stays 0 until a product is picked, and submit treats 0 as no selection.
     */
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_stock_add;
    }

    @Override
    public void findView() {
        addok = findViewById(R.id.add_ok);
        addnum = findViewById(R.id.add_num);
        addprice = findViewById(R.id.add_price);
        addspec = findViewById(R.id.add_spec);
        rladdname = findViewById(R.id.rl_add_name);
        addname = findViewById(R.id.add_name);
    }

    @Override
    public void findData() {

    }

    @Override
    public void findListener() {
        addok.setOnClickListener(this);
        rladdname.setOnClickListener(this);
    }

    @Override
    public String getThisTitle() {
        return "增加产品";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_name:
                IntentUtil.startActivity(this, ProductListActivity.class);//选择产品跳转
                break;
            case R.id.add_ok:
                submit();//提交
                break;
            default:
                break;
        }
    }

    //在产品列表选择完成后，返回到此方法
    public void onEvent(ProductListBean.PageEntity.DataEntity dataEntity) {
        if (dataEntity != null) {
            addname.setText(dataEntity.INVENTORY_NAME);//产品名
            addspec.setText(dataEntity.SPECIFICATIONS_2);//规格
            // The price is QUOTEPRICE times SPECIFICATIONS divided by 1000, so a quote of 2000 and
            // a spec of "50" gives 100. SPECIFICATIONS must parse as a number, or Double.valueOf
            // throws NumberFormatException.
            addprice.setText(MathUtil.priceWithDivider(dataEntity.QUOTEPRICE * Double.valueOf(dataEntity.SPECIFICATIONS) / 1000));//吨价*规格/1000
            productId = dataEntity.ID;//产品ID
        }
    }

    //增加产品信息提交判断
    private void submit() {
        // The checks run in order and stop at the first failure with a toast, so one tap shows at
        // most one message.
        if (productId == 0) {
            UIHelper.showToast(mContext, "请选择产品");
            return;
        }
        if (CheckUtil.isNull(addprice)) {
            UIHelper.showToast(mContext, "请输入价格");
            return;
        }
        if (CheckUtil.isNull(addnum)) {
            UIHelper.showToast(mContext, "请输入盘点数");
            return;
        }
        // The price is sent as the raw text of the field.
        RequstClient.saveRepositoryProduct(AppContext.distributorId, productId, 0, addprice.getText().toString(), new JsonObjectHandler(mContext, this) {
            @Override
            public void onSuccess(JSONObject response) {
                // The server's message is shown whatever the status.
                UIHelper.showToast(mContext, response.optString("msg"));
                if (response.optString("status").equals("000")) {
                    // The event array holds the returned ID, name and specification, then 0, the
                    // entered count parsed as a double, the second specification and the returned
                    // price. The count text must parse for Double.valueOf to succeed.
                    MyBusEvent event = new MyBusEvent("save_add_count", new Object[]{response.optString("ID"), response.optString("INVENTORY_NAME"), response.optString("SPECIFICATIONS"), 0, Double.valueOf(CheckUtil.text(addnum)), response.optString("SPECIFICATIONS_2"), response.optDouble("price")});
                    EventBus.getDefault().post(event);
                    // The form closes only on status "000"; any other status leaves it open for
                    // another try.
                    back();
                }
            }
        });
    }
}

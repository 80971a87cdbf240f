/*
 * Lists the user's shipping addresses and lets them pick one, add one, delete one after
 * confirmation, or make one the default. A picked row is posted to EventBus and the screen closes
 * through back(), as the back button also does. parseResponse turns the list response into an
 * AddressBean and onSuccess builds the adapter once, then refills it on later loads. Deletion and
 * default changes first update the rows in memory on a "000" status, and deleting the default row
 * promotes the first remaining row to default. The list is reloaded after a default change and
 * when the "add_address_ok" or "update_address_ok" events arrive.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.AddressAdapter;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.AddressBean;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

@NBSInstrumented
public class ShippingAddressListActivity extends BaseActivityWithGsonHandler<AddressBean> {

    private Button newBtn;
    private ListView listView;
    private AddressAdapter adapter;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_shippingaddresslist;
    }

    @Override
    public void findView() {
        listView = findViewById(R.id.listView);
        newBtn = findViewById(R.id.newBtn);
    }

    @Override
    public void findListener() {
        newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountUserClickAPI.saveUserEfficiency(ShippingAddressListActivity.this,"1022");
                startActivity(new Intent(mContext, NewShippingAddressActivity.class));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the chosen address to EventBus subscribers before leaving the screen.
                EventBus.getDefault().post(adapter.getItem(position));
                back();
            }
        });
    }

    @Override
    public void findData() {
        super.findData();
        getHttpList();

    }

    private void getHttpList() {
        RequstClient.getReceivingAddressListByUserId(gsonResponseHander);
    }

    @Override
    public String getThisTitle() {
        return "收货地址列表";
    }

    @Override
    public AddressBean parseResponse(String responseBody) {
        return mGson.fromJson(responseBody, AddressBean.class);
    }

    @Override
    public void onSuccess(String response, AddressBean baseBean) {
        // The first response creates the adapter and its row callbacks; later responses keep that
        // adapter and its listeners and only swap the data.
        if (adapter == null) {
            adapter = new AddressAdapter(
                    mContext,
                    baseBean.data,
                    R.layout.layout_item_shippingaddress,
                    new AddressAdapter.ItemListener() {
                        @Override
                        public void setDelfault(int position, int targetId) {
                            delfault( targetId);
                        }

                        @Override
                        public void deletAddress(final int position,final int addressId) {
                            // Deletion happens only after the user confirms. The row is found by
                            // its id when the answer arrives.
                            TextDialog textDialog = new TextDialog(mContext, "是否确认删除？", new BaseDialog.OkListener() {
                                @Override
                                public void comfir(String str) {
                                    delet(addressId);
                                }
                            });
                            textDialog.setWidthAndHeight(getWindowManager()).show();
                        }
                    }
            );
            listView.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addDatas(baseBean.data);
        }
    }

    /**
     * On a "000" status the deleted row is found by ID rather than by position, because the list
     * may have been reloaded while the dialog was open; if the ID is gone nothing changes.
     */
    private void delet(final int addressId) {
        RequstClient.deleteReceivingAddressById(addressId, new JsonObjectHandler(mContext,this) {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optString("status").equals("000")) {
                   int index = -1;
                   for (int i = 0; i < adapter.getmDatas().size(); i++) {
                       if (adapter.getmDatas().get(i).ID == addressId) {
                           index = i;
                           break;
                       }
                   }
                   if (index < 0) {
                       return;
                   }
                   // Deleting the default keeps one default when rows remain: from [A(default), B,
                   // C], deleting A leaves [B, C] and calls delfault with B's ID.
                   if(  adapter.getmDatas().get(index).IS_DEFAULT==1) {//是默认,需要设置其他默认
                       adapter.getmDatas().remove(index);
                       adapter.notifyDataSetChanged();
                       if(adapter.getmDatas().size()>0){
                        delfault(adapter.getmDatas().get(0).ID);
                       }
                   }else{
                       adapter.getmDatas().remove(index);
                       adapter.notifyDataSetChanged();
                   }
                } else {
                    // Any other status shows the server's msg text.
                    UIHelper.showToast(mContext, response.optString("msg"));
                }
            }
        });
    }
    /**
     * On success the row with a matching ID gets IS_DEFAULT 1 and every other row gets 0, the list
     * is redrawn, the new default is posted to EventBus, and then the list is reloaded from the
     * server.
     */
    private void delfault(final int addressId){
        RequstClient.setReceivingAddressIsDefaultById(AppContext.distributorId,addressId, new JsonObjectHandler(mContext,this) {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optString("status").equals("000")) {
                    // Stays null if addressId is not in the current list, and nothing is then posted.
                    AddressBean.DataEntity entity=  null;
                    for(AddressBean.DataEntity temp:adapter.getmDatas()){
                        if(temp.ID==addressId){
                            temp.IS_DEFAULT =1;
                            entity = temp;
                        }else{
                            temp.IS_DEFAULT =0;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (entity != null) {
                        EventBus.getDefault().post(entity);
                    }
                    getHttpList();
                } else {
                    UIHelper.showToast(mContext, response.optString("msg"));
                }
            }
        });
    }

    /**
     * Reloads the list when another screen reports that it added or updated an address.
     */
    @Override
    public void onEvent(String event) {
        if("add_address_ok".equals(event) ||"update_address_ok".equals(event) ){
            getHttpList();
        }
    }

    /**
     * Leaves through back() so the system back button behaves the same as selecting a row.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}

/*
 * Binds each address row to its text, a default-address checkbox image and a delete button. Taps
 * go to the ItemListener given at construction, along with the row position and the address ID.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.CommonAdapterWithPosition;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.AddressBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 *
 * 收货地址AddressAdapter
 */
public class AddressAdapter extends CommonAdapterWithPosition<AddressBean.DataEntity> {
	private ItemListener listener;
	public AddressAdapter(Context context, List<AddressBean.DataEntity> mDatas,
						  int itemLayoutId, ItemListener listener) {
		super(context, mDatas, itemLayoutId);
		this.listener = listener;
	}

	@Override
	public void convert(final int position, ViewHolder helper, final AddressBean.DataEntity item) {
		helper.setText(R.id.address_name, item.RECEIVING_ADDRESS);
		final ImageView check = helper.getView(R.id.address_check);
		View address_delete = helper.getView(R.id.address_delete);

		check.setTag(item.IS_DEFAULT);
		if(item.IS_DEFAULT ==1){
			check.setImageResource(R.drawable.morenxuanzhe);
		}else {
			check.setImageResource(R.drawable.weixuanzhong);
		}
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// A set-default tap is reported only for a row whose IS_DEFAULT is exactly 0, so
				// tapping the current default does nothing.
				if(listener != null && item.IS_DEFAULT==0){
					listener.setDelfault(position, item.ID);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		address_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if(listener != null){
					listener.deletAddress(position, item.ID);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * Both callbacks receive the row position and the address ID; neither is called when the
	 * adapter was built with a null listener.
	 */
	public interface ItemListener {
		void setDelfault(int position, int id);
		void deletAddress(int position, int id);
	}
}

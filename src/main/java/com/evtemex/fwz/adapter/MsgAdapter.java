/*
 * Shows MsgInfo entries as chat rows, each holding two layouts: one for the user's own messages
 * and one for other people's. isMyMsg picks which layout is shown for each item, and that layout
 * gets a header of name and time plus the message text.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.MsgViewHolder;
import com.evtemex.fwz.bean.MsgInfo;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MsgInfo> mArray;

	public MsgAdapter(Context context,ArrayList<MsgInfo> array) {
		mContext=context;
		mInflater=LayoutInflater.from(context);
		mArray=array;
	}

	@Override
	public int getCount() {
		// A null array behaves as an empty one, so the list shows no rows.
		return mArray==null?0:mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArray==null? null:mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pokition, View convertView, ViewGroup parent) {
		MsgViewHolder viewHolder = null;
		if (convertView == null) {
			convertView=mInflater.inflate(R.layout.msg_item, null);
			viewHolder=new MsgViewHolder();
			viewHolder.llyMy= convertView.findViewById(R.id.lly_my);
			viewHolder.tvNameMy= convertView.findViewById(R.id.tv_name_my);
			viewHolder.tvMsgMy= convertView.findViewById(R.id.tv_msg_my);
			viewHolder.lly= convertView.findViewById(R.id.lly_o);
			viewHolder.tvName= convertView.findViewById(R.id.tv_name);
			viewHolder.tvMsg= convertView.findViewById(R.id.tv_msg);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(MsgViewHolder) convertView.getTag();
		}
		MsgInfo mInfo = (MsgInfo) getItem(pokition);
		// Each branch hides the other layout because a recycled row may still show the other side
		// from its previous item. For a name "A" and a time "10:00", the header reads "A  10:00",
		// with two spaces between them.
		if (mInfo.isMyMsg()) {
			viewHolder.llyMy.setVisibility(View.VISIBLE);
			viewHolder.tvNameMy.setText(mInfo.getmName()+"  "+mInfo.getMsgTime());
			viewHolder.tvMsgMy.setText(mInfo.getmMsg());
			viewHolder.lly.setVisibility(View.GONE);
		}else {
			viewHolder.lly.setVisibility(View.VISIBLE);
			viewHolder.tvName.setText(mInfo.getmName()+"  "+mInfo.getMsgTime());
			viewHolder.tvMsg.setText(mInfo.getmMsg());
			viewHolder.llyMy.setVisibility(View.GONE);
		}
		return convertView;
	}

}

/*
 * Binds Message items to rows that show a title, a date, an unread marker and a selection icon,
 * and tracks which messages are selected for deletion. Selection lives on each Message through
 * setSelected, so it survives row recycling, and the icon only mirrors it on each bind. After
 * every icon tap the whole list is scanned, and the DeleteSelected listener is told whether
 * anything is still selected. Tapping a row opens the detail screen for that message and then
 * marks it read locally.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.activity.personal.InformationDetailActivity;
import com.evtemex.fwz.bean.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<Message> list= new ArrayList<Message>();
	private LayoutInflater inflater;
	private Context context;
	private DeleteSelected deleteSelected;
	private boolean isShowSelect=false;
	
	
	
	/**
	 * Keeps the caller's list object in place of the empty one the field starts with, so changes
	 * the caller makes to it appear after notifyDataSetChanged.
	 */
	public MessageAdapter(Context context,List<Message> list) {
		this.context=context;
		this.list=list;
		inflater = LayoutInflater.from(context);
	}
	
	public boolean isShowSelect() {
		return isShowSelect;
	}
	/**
	 * Only stores the flag; rows change once they are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void setShowSelect(boolean isShowSelect) {
		this.isShowSelect = isShowSelect;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder  = null;
		final Message message=list.get(position);
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_message_item, null);
			holder.imageView_isread=convertView.findViewById(R.id.imageView_isread);
			holder.textView_message=convertView.findViewById(R.id.textView_message);
			holder.textView_date=convertView.findViewById(R.id.textView_date);
			holder.imageView_isselected=convertView.findViewById(R.id.imageView_isselected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.textView_message.setText(message.getTITLE());
		holder.textView_date.setText(message.getMESSAGE_DATE());
		
		
		// Both visibility and selection are set in every case because a recycled row keeps
		// whatever the previous message left on it.
		if (isShowSelect) {
			holder.imageView_isselected.setVisibility(View.VISIBLE);
		}else{
			holder.imageView_isselected.setVisibility(View.GONE);
		}
		if (message.isSelected()) {
			holder.imageView_isselected.setSelected(true);
		}else{
			holder.imageView_isselected.setSelected(false);
		}
		
		//选择按钮
		final ViewHolder holder1 =holder;
		holder.imageView_isselected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// The new state is the opposite of what the icon shows, and the icon matches
				// message.isSelected() from the last bind.
				if(holder1.imageView_isselected.isSelected()){
					message.setSelected(false);
 					notifyDataSetChanged();
				}else{
					message.setSelected(true);
					notifyDataSetChanged();
				}

				// Stops at the first selected message and reports true; false is reported only
				// after a full scan finds none. With three messages where only the second was
				// selected and the user clears it, the loop finds nothing and
				// onSelectionChanged(false) is sent. setIsdelete must be called before any icon
				// tap, since deleteSelected is used directly here.
				for (int i=0;i<list.size();i++) {
					if (list.get(i).isSelected()) {
						deleteSelected.onSelectionChanged(true);
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
				}
				deleteSelected.onSelectionChanged(false);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		
		//判断是否已读 0:代表未读 1：代表已读
		if ("0".equals(message.getFLAG())) {
			// FLAG "0" means unread; INVISIBLE rather than GONE keeps the marker's space in the
			// layout for read rows.
			holder.imageView_isread.setVisibility(View.VISIBLE);
		}else{
			holder.imageView_isread.setVisibility(View.INVISIBLE);
		}
		
		//整条点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				notifyDataSetChanged();
				// The cast requires the adapter's context to be an InformationActivity.
				Intent intent2 = new Intent((InformationActivity)context, InformationDetailActivity.class);
				intent2.putExtra("messageId", message.getID());
				// The flag extra is read before setFLAG("1") below, so the detail screen receives
				// the value as it was before this tap.
				intent2.putExtra("flag", message.getFLAG());
				context.startActivity(intent2);
				message.setFLAG("1");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}
	
	 public final class ViewHolder{  
		 public ImageView imageView_isselected;
		 public ImageView imageView_isread;
		 public TextView textView_message;
		 public TextView textView_date;
	 }
	 public void setIsdelete(DeleteSelected deleteSelected){
		 this.deleteSelected =deleteSelected;
	 }
	 public interface DeleteSelected{
		 void onSelectionChanged(boolean anySelected);
	 }
}

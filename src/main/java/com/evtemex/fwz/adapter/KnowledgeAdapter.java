/*
 * Shows knowledge articles, each row with an image, a title and a creation time. Rows are recycled
 * through a ViewHolder kept in the view tag. Images are loaded by ImageManager, and text fields
 * are shown as the server sent them.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.KnowledgeInfo;
import com.evtemex.fwz.util.ImageManager;

import java.util.List;

/**
 * 养殖知识列表：图片、标题、发布时间。列表由调用方持有，调用方改动后 notifyDataSetChanged
 */
public class KnowledgeAdapter extends BaseAdapter {

	private Context context;
	private List<KnowledgeInfo> list;
	private LayoutInflater inflater;

	public KnowledgeAdapter(Context context, List<KnowledgeInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty; getItem and getView are only called for positions below this
		// count.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the row's root layout params from XML are not
			// applied.
			convertView = inflater.inflate(R.layout.fragment_item_list, null);
			holder.image = convertView.findViewById(R.id.video_item_image);
			holder.title = convertView.findViewById(R.id.video_item_label);
			holder.time = convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KnowledgeInfo info = list.get(position);
		// The fields are set on every bind, since a recycled row still holds the previous
		// article's text and image.
		holder.title.setText(info.getTITLE());
		holder.time.setText(info.getCREATE_DATE());
		ImageManager.Load(info.getPICTURE_URL(), holder.image);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView time;
	}
}

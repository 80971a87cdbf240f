/*
 * Shows one level of areas as a plain text list. newInstance stores the parent id and level as
 * arguments, onCreate reads them and loads the areas on the calling thread, and onCreateView
 * builds a ListView of their names in code. A tap hands the matching Area to the host activity,
 * which must implement OnFragmentInteractionListener or onAttach throws.
 */
package com.evtemex.fwz.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.db.SQLOpearteImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一级地区的列表，点击一项后交给宿主Activity处理
 */
public class AreaListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final String ARG_PARENT_ID = "parentId";
	private static final String ARG_LEVEL = "level";

	private int parentId;
	private int level;
	/**
	 * Kept in the same order as the names shown, so a row position indexes straight into this
	 * list.
	 */
	private List<SQLOpearteImpl.Area> areas;

	private OnFragmentInteractionListener mListener;

	/**
	 * @param parentId 上级地区id
	 * @param level 列表的级别
	 */
	public static AreaListFragment newInstance(int parentId, int level) {
		// The values go into arguments rather than constructor parameters, so they survive the
		// system recreating the fragment.
		AreaListFragment fragment = new AreaListFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARENT_ID, parentId);
		args.putInt(ARG_LEVEL, level);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			// Rethrown with the activity named in the message, so a host that lacks the interface
			// fails when the fragment is attached rather than on the first tap.
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentId = getArguments().getInt(ARG_PARENT_ID);
		level = getArguments().getInt(ARG_LEVEL);
		// The query runs each time the fragment is created; building SQLOpearteImpl may also copy
		// the database file first.
		areas = new SQLOpearteImpl(getActivity()).getAreas(parentId, level);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An empty result shows an empty list.
		List<String> names = new ArrayList<String>();
		for (SQLOpearteImpl.Area area : areas) {
			names.add(area.areaName);
		}
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mListener is null after onDetach, so a tap arriving after that is ignored.
		if (mListener != null) {
			mListener.onFragmentInteraction(areas.get(position));
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment does not keep a reference to the activity after it detaches.
		mListener = null;
	}

	/**
	 * 宿主Activity实现，接收选中的地区
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(SQLOpearteImpl.Area area);
	}

}

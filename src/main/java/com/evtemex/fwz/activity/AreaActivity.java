/*
 * Lets the user drill down through an area hierarchy, one AreaListFragment per level, each pushed
 * onto the back stack. findData opens the first list at level 2. Each pick comes back through
 * onFragmentInteraction, which records the id and name for that level and either opens the
 * children of the picked row or, at the last level, posts an Address on EventBus and closes.
 * onBackPressed pops one level, and leaves the activity when only the first list remains.
 * fragmentManager is set only in findData, so addFragment and backFragment depend on findData
 * having run first.
 */
package com.evtemex.fwz.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithEventBus;
import com.evtemex.fwz.db.SQLOpearteImpl;
import com.evtemex.fwz.fragment.AreaListFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

/**
 * 选择地区
 */
public class AreaActivity extends BaseActivityWithEventBus implements
		AreaListFragment.OnFragmentInteractionListener {

	/**
	 * Assigned in findData; addFragment and backFragment dereference it.
	 */
	private FragmentManager fragmentManager;
	
	private String province , city , district , town;
	/**
	 * Ids of the picks so far, filled level by level and copied into the Address that is posted.
	 */
	private int province_id , city_id , district_id;
	
	/**
	 * Event payload posted when the pick completes; as a non-static inner class, each instance
	 * also holds a reference to the activity.
	 */
	public class Address{
		public int province_id,city_id,district_id ;
		public String province,city,district;
		public Address(int province, int city, int district, String province2,
				String city2, String district2) {
			
			this.province_id = province;
			this.city_id = city;
			this.district_id = district;

			this.province = province2;
			this.city = city2;
			this.district = district2;
		}
		@Override
		public String toString() {
			
			// Concatenates the names with no separator, so "A", "B", "C" gives "ABC".
			return province + city + district;
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener calls onBackPressed, so this back control steps up one level, or closes the
		// screen at the first level, just like the system back key.
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				AreaActivity.this.onBackPressed();
				NBSEventTraceEngine.onClickEventExit();
			}
		};
		findBackAndTitle(clickListener, getThisTitle());
	}
	
	@Override
	protected int getContentViewID() {
		return R.layout.activity_area;
	}

	@Override
	public void findView() {
		
	}
	
	@Override
	public void findData() {
		fragmentManager = getSupportFragmentManager();
		// Starts at level 2 with parent id 0, the first level that onFragmentInteraction handles.
		addFragment(2, 0);
	}

	@Override
	public void findListener() {
	
	}

	@Override
	public String getThisTitle() {
		return "选择省市区";
	}

	@Override
	protected void findBackAndTitle(View.OnClickListener clickListener, String title) {
		super.findBackAndTitle(clickListener, title);
	}

	/**
	 * 添加Fragment
	 * @param level
	 * @param parentid
	 */
	private void addFragment( int level ,int parentid) {
		
		// replace keeps a single list in the container; addToBackStack makes each level an entry
		// that backFragment can pop; commitAllowingStateLoss lets the commit go through even after
		// state has been saved.
		fragmentManager.beginTransaction()
				.replace(R.id.container, AreaListFragment.newInstance(parentid,level))
				.addToBackStack(null)
				.commitAllowingStateLoss();
		
	}
	
	/**
	 * 返回上一级
	 */
	private void backFragment( ) {
		fragmentManager.popBackStack(); //自动回退到上一个fragment
		
	}
	

	/**
	 * Example: picking a level-2 row with rowId 10 stores the province and opens the level-3
	 * children of 10. A level-4 row with leaf 1 ends the pick, any other level-4 row opens level
	 * 5, and levels other than 2 to 5 are ignored.
	 */
	@Override
	public void onFragmentInteraction(SQLOpearteImpl.Area area) {
		
		if( area.level == 2 ){ //登记省
			
			province_id = area.rowId;
			province = area.areaName;
			
			addFragment( area.level+1 , area.rowId);
		}else if( area.level == 3 ){ //登记市
			
			city_id = area.rowId;
			city = area.areaName;
			
			//还有后代，就添加fragment
			addFragment( area.level+1 , area.rowId);
		}else if( area.level == 4 ){
			
			district_id = area.rowId;
			district = area.areaName;
			if( area.leaf ==1 ){
				//登记县
				
				//传回值，关闭页面。
				EventBus.getDefault().post( new Address(province_id, city_id, district_id,  province,city,district));
				back();
			}else{
				//登记县级市
				addFragment( area.level+1 , area.rowId);
			}
			
		}else if( area.level == 5 ){
			
			// A level-5 pick overwrites the level-4 values, so the posted Address reports the
			// level-5 area in its district fields.
			district_id = area.rowId;
			district = area.areaName;
			//登记镇
			
			//传回值，关闭页面。
			EventBus.getDefault().post( new Address(province_id, city_id, district_id,  province,city,district));
			back();
			
		}
	}

	@Override
	public void onBackPressed() {
		
		
		// The first list is itself a back-stack entry, so a count of 1 means the top level is
		// showing. Example: province then city gives a count of 2, and back pops to the province
		// list.
		if( getSupportFragmentManager().getBackStackEntryCount() <=1 ){
			//如果后退栈只有1个Fragment,则退出Activity
			back();
		}else{
			//如果后退栈被多个Fragment,则回退到上一个Fragment
			backFragment();
		}
	}
	
}

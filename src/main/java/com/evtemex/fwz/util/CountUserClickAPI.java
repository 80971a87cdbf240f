package com.evtemex.fwz.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evtemex.fwz.dao.LocalCount;
import com.evtemex.fwz.dao.MyDaoHelper;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps per-event click counts in the local database and uploads them all in one request.
 */
public class CountUserClickAPI {
	private static CountUserClickAPI countUserClickAPI;
	public static Context context;
	private CountUserClickAPI(){}
	private CountUserClickAPI(Context context)
	{
		this.context = context;
	}
	/**
	 * Only the first call creates the instance; each call sets the shared context, so counts and
	 * uploads go through the screen that asks for them, not the first one, which may have closed.
	 */
	public static CountUserClickAPI newInstance(Context context)
	{
		if (null == countUserClickAPI)
		{
			countUserClickAPI = new CountUserClickAPI(context);
		}
		CountUserClickAPI.context = context;
		return countUserClickAPI;
	}
	/**
	 * 保存用户使用功能数据，例：
	 * 
	 * CountUserClickAPI.saveUserEfficiency(context,"事件Id");(该method在入口使用)
	 * 事件id详见：EventIdConstants类，
	 * 
	 * @param context
	 * @param eventId
	 */
	public static void saveUserEfficiency(Context context,String eventId)
	{
		// Going through newInstance first makes sure the static context is set before
		// saveUseEfficiency reads it.
		CountUserClickAPI.newInstance(context);
		CountUserClickAPI.saveUseEfficiency(eventId);
	}
	/**
	 * 保存用户使用
	 */
	public synchronized static void saveUseEfficiency(String eventId)
	{
		// eventId must be a decimal string, because Long.valueOf throws NumberFormatException
		// otherwise.
		LocalCount mLocalCount = MyDaoHelper.newInstance(context).getEventById(Long.valueOf(eventId));
		if(null != mLocalCount)
		{
			// An existing row is incremented. A first click inserts a row with count 1, so event
			// 1003 tapped twice stores 2.
			mLocalCount.setClickNum(mLocalCount.getClickNum()+1);
			MyDaoHelper.newInstance(context).update(mLocalCount);
		}
		else 
		{
			mLocalCount = new LocalCount();
			mLocalCount.setEventId(eventId);
			mLocalCount.setClickNum((long) 1);
			MyDaoHelper.newInstance(context).insert(mLocalCount);
		}
		LogUtil.i("CountUserClickAPI", MyDaoHelper.newInstance(context).getEventById(Long.valueOf(eventId)).getClickNum()+"");
	}
	
	
	
	public void DeleteAllCount()
	{
		MyDaoHelper.newInstance(context).DeleteAllCount();
	}
	/**
	 * 获得所有的list
	 * @return
	 */
	public List<LocalCount> getAllList()
	{
		return MyDaoHelper.newInstance(context).getLocalCountAll();
	}
	/**
	 * 获取json
	 * @return
	 */
	public String getJsonParms()
	{
		String result = null;
		List<LocalCount> alllist = getAllList();
		if((null == alllist)||(alllist.size() == 0)) return result;
		Log.d("zd", "alllist size = "+alllist.size());
		try {
			JSONArray jArray = new JSONArray();
			for(LocalCount temp:alllist)
			{
				JSONObject json2 = new JSONObject();
				json2.put("eventId", temp.getEventId());
				json2.put("clickNum", temp.getClickNum());
				jArray.put(json2);
			}
			result = jArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 上传用户使用数据
	 */
	public void CommintUserCounts()
	{
		RequestParams params = new RequestParams();
		params.add("useEfficiency", getJsonParms());
		// The context is cast to Activity, so the context last handed to newInstance must be an
		// Activity.
		RequstClient.saveUseEfficiency(params,new CustomResponseHandler((Activity) context, false) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.d("zd", "conten : "+content);
				// Local counts are deleted only when isSuccessJSONResult returns true. Otherwise
				// they stay and are sent again with the next upload.
				if(JsonParseUtils.isSuccessJSONResult(content))
				{
					DeleteAllCount();
				}

			}
		});
	}
}

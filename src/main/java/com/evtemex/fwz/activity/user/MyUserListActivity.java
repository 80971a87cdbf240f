/*
 * Shows the distributor's customers from the server, sorted by the first letter of each name's
 * pinyin, with local name filtering and actions driven by row selection. loaddata sends the
 * current filter values, which are the distributor, the province, city and area ids set by
 * onEvent, and customerName from the text watcher. On success it passes the parsed beans to
 * changeData, which tags each one with a sort letter through filledData, sorts them and binds
 * MyUserAdapter. SourceDateList is the shared state: click handlers read each bean's selected flag
 * to open batch price editing or one customer's details. Typing filters that loaded list locally
 * through filterData.
 */
package com.evtemex.fwz.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.AreaActivity;
import com.evtemex.fwz.adapter.MyUserAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.bean.CustomerBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CharacterParser;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.PinyinComparator;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的用户listview ALL
 */
@NBSInstrumented
public class MyUserListActivity extends BaseActivityImpl implements View.OnClickListener {
	protected static final String TAG = "MyUserListActivity";
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Sorted list from the last non-empty load, and the owner of the per-row selection flags; it
	 * stays null until changeData first runs.
	 */
	private List<CustomerBean> SourceDateList;
	private ListView listView;
	private EditText mEditText;
	private MyUserAdapter mAdapter;
	private TextView text_loaction;
	
	/**
	 * Counter shared by the click handlers; each handler sets it back to 0 after use so counts
	 * never carry over between clicks.
	 */
	private int selectedNum = 0;
	private Button button_allselecte;
	private ImageView imageView2;
	private Button button_confirm;
	private Button button_confirmname;
	private Button button_confirmaddress;

	/**
	 * Query filters read by loaddata; they stay null until the text watcher (name) or onEvent
	 * (area ids) sets them.
	 */
	private String customerName;
	private String provinceId;
	private String cityId;
	private String areaId;

	private AreaActivity.Address address;
	private View topView;
	private ImageView imageViewBack;
	private TextView textView_right;
	private TextView textView_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myuser);
		// Views must be found before listeners are attached, and loaddata runs last because its
		// success path writes into listView and mEditText.
		initViews();
		setListener();
		loaddata();
	}

	@Override
	protected void initViews() {
		super.initViews();
		topView = findViewById(R.id.actionbar);
		imageViewBack = topView.findViewById(R.id.imageView_back);
		textView_right = topView.findViewById(R.id.textview_right);
		textView_center = topView.findViewById(R.id.textView_center);
		button_allselecte = findViewById(R.id.button_allselecte);
		imageView2 = findViewById(R.id.imageView2);
		button_confirm = findViewById(R.id.button_confirm);
		button_confirmname = findViewById(R.id.button_confirmname);
		button_confirmaddress = findViewById(R.id.button_confirmaddress);

		textView_center.setText("我的用户");
		textView_right.setText("批量修改价格");
		listView = findViewById(R.id.listView);
		mEditText = findViewById(R.id.editText_name);
		text_loaction = findViewById(R.id.textView_location);
	}

	@Override
	protected void setListener() {
		imageViewBack.setOnClickListener(this);
		button_allselecte.setOnClickListener(this);
		textView_right.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		button_confirmaddress.setOnClickListener(this);
		button_confirmname.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each path pairs onClickEventEnter with onClickEventExit, so the early returns call the
		// exit hook themselves.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		case R.id.textview_right://批量修改价格
			CountUserClickAPI.saveUserEfficiency(this, "1047");
			if (SourceDateList == null || SourceDateList.size() == 0) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// Collects the IDs of selected beans as "id," pieces, and the last comma is trimmed
			// below; selecting IDs 3 and 7 gives "3,7," and then "3,7".
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < SourceDateList.size(); i++) {
				if (SourceDateList.get(i).isSelected()) {
					selectedNum++;
					sb.append(SourceDateList.get(i).ID+",");
				}
			}
			if (selectedNum >= 1) {
				String subString = null;
				
				if (sb.length()>0) {
					subString = sb.substring(0, sb.length()-1);
				}
				Log.d(TAG, "subString : " + subString);
				startActivity(new Intent(this, BatchModifyActivity.class)
						.putExtra("id", subString));
			} else {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(MyUserListActivity.this, "请至少选择一个养殖户查看", 0)
						.show();
			}
			selectedNum = 0;
			break;
		case R.id.button_confirm:
			// The loop keeps the last selected bean; details open only when exactly one row is
			// selected, so 0 or 2 or more selections show the toast instead.
			CustomerBean customer = null;
			for (int i = 0; SourceDateList != null && i < SourceDateList.size(); i++) {
				if (SourceDateList.get(i).isSelected()) {
					selectedNum++;
					customer = SourceDateList.get(i);
				}
			}
			if (selectedNum == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", customer);
				// 进入养殖户详情
				IntentUtil.openActivity(this, UserDetailActivity.class,
						bundle);
			} else {
				Toast.makeText(MyUserListActivity.this, "请选择一个养殖户查看", 0)
						.show();
			}
			selectedNum = 0;
			break;
		case R.id.imageView2://选择地址
			IntentUtil.startActivity(mContext, AreaActivity.class);
			break;
		case R.id.button_confirmaddress:
			// Reloads from the server with the current name and area filters.
			loaddata();
			break;
		case R.id.button_confirmname:
			if (TextUtils.isEmpty(mEditText.getText().toString())) {
				UIHelper.showToast(mContext, "请录入姓名");
			}
			break;
		case R.id.button_allselecte:
			if (SourceDateList ==null || SourceDateList.size() == 0) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The button label doubles as the toggle state: "全选" selects every row and switches to
			// "全消", and any other label clears every row and switches back.
			String string = button_allselecte.getText().toString();
			if ("全选".equals(string)) {
				for (int i = 0; i < SourceDateList.size(); i++) {
					SourceDateList.get(i).setSelected(true);
				}
				button_allselecte.setText("全消");
			}else {
				for (int i = 0; i < SourceDateList.size(); i++) {
					SourceDateList.get(i).setSelected(false);
				}
				button_allselecte.setText("全选");
			}
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param customerBeans
	 */
	private void changeData(ArrayList<CustomerBean> customerBeans) {
		// These must exist before filledData, which calls characterParser; filterData also uses
		// both, so it depends on changeData having run first.
		this.characterParser = CharacterParser.getInstance();
		this.pinyinComparator = new PinyinComparator();
		SourceDateList = filledData(customerBeans);
		if (SourceDateList != null) {// 根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);
			if (mAdapter == null) {
				mAdapter = new MyUserAdapter(mContext, SourceDateList);
				listView.setAdapter(mAdapter);
			} else {
				// An existing adapter is reused: it is cleared and then given the new sorted list.
				mAdapter.clear();
				mAdapter.updateListView(SourceDateList);
			}
		}
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The trimmed text becomes customerName for the next server query, while the
				// untrimmed text filters the rows already loaded.
				customerName = s.toString().trim();
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param data
	 */
	private List<CustomerBean> filledData(List<CustomerBean> data) {
		// Tags each bean in place with the uppercased first letter of its pinyin, or "#" when that
		// letter is not A–Z; for example, pinyin "zhang" gives "Z" and "1abc" gives "#". Null
		// input returns null.
		List<CustomerBean> mSortList = new ArrayList<CustomerBean>();
		if (data != null) {
			for (CustomerBean bean : data) {
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(bean.NAME);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					bean.setSortLetters(sortString.toUpperCase());
				} else {
					bean.setSortLetters("#");
				}
				mSortList.add(bean);
			}
			return mSortList;
		} else {
			return null;
		}

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<CustomerBean> filterDateList = new ArrayList<CustomerBean>();
		// An empty filter shows the whole list; otherwise a bean is kept when its name contains
		// the text or its pinyin starts with it, so "zh" matches a name whose pinyin is
		// "zhangsan". Matching is case-sensitive.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (CustomerBean sortModel : SourceDateList) {
				String name = sortModel.NAME;
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mAdapter.updateListView(filterDateList);
	}

	private void loaddata() {
		CustomResponseHandler handler = new CustomResponseHandler(this,
				true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				ArrayList<CustomerBean> mCustomerBeans = CustomerBean
						.ParsingJson(content);
				Log.d(TAG, (mCustomerBeans == null ? "null" : mCustomerBeans.size()+""));
				// An empty or unparsed result shows "暂无数据" and leaves the previously shown list in
				// place.
				if (mCustomerBeans != null && mCustomerBeans.size() > 0) {
					changeData(mCustomerBeans);
				} else {
					UIHelper.showToast(mContext, "暂无数据");
				}
			}
		};

		RequestParams params = new RequestParams();
		params.put("distributorId", AppContext.distributorId);
		params.put("cityId", cityId);
		params.put("provinceId", provinceId);
		params.put("areaId", areaId);
		params.put("customerName", customerName);
		RequstClient.getMyCustomerList(params, handler);
	}

	/**
	 * Stores the chosen address's ids as strings and shows its text; they take effect on the next
	 * loaddata, for example from button_confirmaddress.
	 */
	public void onEvent(final AreaActivity.Address address) {
		Log.d("zd", "adress : " + address.toString());
		if (address != null) {
			this.address = address;
			provinceId = String.valueOf(address.province_id);
			cityId = String.valueOf(address.city_id);
			areaId = String.valueOf(address.district_id);
			text_loaction.setText(address.toString());
		}
	}
}

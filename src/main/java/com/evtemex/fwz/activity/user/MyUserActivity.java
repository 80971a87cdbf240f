/*
 * Shows the distributor's customer records in a list grouped under pinyin initial letters, with a
 * search box, a select-all toggle and a confirm button that opens one record's detail screen.
 * onCreate finds the views, wires the listeners and text watcher, then requests the records from
 * the server. The response handler tags each record with a sort letter (filledData) and groups the
 * records into letter categories (getData) for a CategoryAdapter. Each edit of the search box
 * rebuilds the adapter from SourceDateList through filterData. copyData separately copies a
 * bundled database asset into the app's databases folder if it is not already there.
 */
package com.evtemex.fwz.activity.user;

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
import com.evtemex.fwz.adapter.CategoryAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.CustomerBean;
import com.evtemex.fwz.bean.category.Category;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CharacterParser;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.PinyinComparator;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

@NBSInstrumented
public class MyUserActivity extends BaseActivity implements View.OnClickListener
{
	protected static final String TAG = "MyUserActivity";
	private View topView;
	private ImageView imageViewBack;
	private TextView textView_right;
	private TextView textView_center;
	private Button button_allselecte;
	private Button button_confirm;
	private ListView listView;
	private CategoryAdapter mCustomBaseAdapter;
	private EditText mEditText;
	private CharacterParser characterParser;
	/**
	 * Every loaded record with its sort letter set; stays null until a non-empty response arrives,
	 * and filterData and both list buttons check for that.
	 */
	List<CustomerBean> SourceDateList;
	private PinyinComparator pinyinComparator;
	/**
	 * Scratch counter used only inside the confirm branch of onClick, and reset to 0 there after
	 * each click.
	 */
	private int selectedNum = 0;// 已选中的用户数
	/**
	 * Last trimmed search text from the watcher; also sent as a request parameter by loaddata.
	 */
	private String customerName;
	// 数据库文件存放路径
	private static String databasepath = "/data/data/%s/databases";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The order matters: setListener and initData use fields that initViews fills, and
		// loaddata comes last because its callback writes to listView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myuser);
		initViews();
		setListener();
		initData();
		loaddata();
		
	}

	@Override
	protected void initViews() {
		topView = findViewById(R.id.actionbar);
		imageViewBack = topView.findViewById(R.id.imageView_back);
		textView_right = topView.findViewById(R.id.textview_right);
		textView_center = topView.findViewById(R.id.textView_center);
		button_allselecte = findViewById(R.id.button_allselecte);
		button_confirm = findViewById(R.id.button_confirm);
		textView_center.setText("我的用户");
		textView_right.setText("批量修改价格");
		listView = findViewById(R.id.listView);
		mEditText = findViewById(R.id.editText_name);
		
	}
	@Override
	protected void initData() {
		super.initData();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// onTextChanged runs on every edit, so the list is re-filtered and a new adapter is built
		// on each keystroke.
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				customerName = s.toString().trim();
				filterData(customerName);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
			});
	}
	
	@Override
	protected void setListener() {
		imageViewBack.setOnClickListener(this);
		button_allselecte.setOnClickListener(this);
		textView_right.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.imageView_back:
				back();
				break;
			case R.id.textview_right:
				IntentUtil.startActivity(this, BatchModifyActivity.class);
				break;
			case R.id.button_confirm:
				// The loop counts selected records and keeps the last one it finds, so customer is
				// the only selected record exactly when the count is 1. For example, two ticked
				// rows give a count of 2 and show the toast. With no data loaded the loop does not
				// run, the count stays 0, and the toast shows.
				CustomerBean customer = null;
				for (int i = 0; SourceDateList != null && i < SourceDateList.size(); i++) {
					if (SourceDateList.get(i).isSelected()) {
						selectedNum++;
						customer = SourceDateList.get(i);
					}
				}
				if(selectedNum==1){
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", customer);
					IntentUtil.openActivity(this, UserDetailActivity.class, bundle);
				}else{
					Toast.makeText(MyUserActivity.this,"请选择一个养殖户查看", Toast.LENGTH_SHORT).show();
				}
				// Without this reset the count would carry over and block later confirms.
				selectedNum = 0;
				break;
			case R.id.button_allselecte:
				// The button label holds the toggle state. The loop marks every loaded record,
				// including any the current filter hides. The refresh shows through the filtered
				// adapter because it holds the same bean objects.
				if (SourceDateList!=null && SourceDateList.size() != 0) {
					if(("全选").equals(button_allselecte.getText().toString())){
						for (int i = 0; i < SourceDateList.size(); i++) {
							SourceDateList.get(i).setSelected(true);
						}
						button_allselecte.setText("全消");
					}else{
						for (int i = 0; i < SourceDateList.size(); i++) {
							SourceDateList.get(i).setSelected(false);
						}
						button_allselecte.setText("全选");
					}
					mCustomBaseAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	/**
	 * Sorts the given list in place, then sorts each record into one of 26 letter categories or
	 * the "#" category by the first character of its sort letter. It logs SourceDateList.size(),
	 * so it relies on SourceDateList being set; loaddata sets it first, and filterData returns
	 * early while it is null.
	 */
	private ArrayList<Category> getData(List<CustomerBean> mCustomerBeans) {
	ArrayList<Category> listData = new ArrayList<Category>();
	Log.d("zd", "SourceDateList.szie = "+SourceDateList.size());
	// 两个参数比较大小 如果 >0 前面的数放在后面，<0 前面的量放在前面 == 0两个量相等的话，位置随意
	Collections.sort(mCustomerBeans, pinyinComparator);
	
	Category category_A = new Category("A");
	Category category_B = new Category("B");
	Category category_C = new Category("C");
	Category category_D = new Category("D");
	Category category_E = new Category("E");
	Category category_F = new Category("F");
	Category category_G = new Category("G");
	Category category_H = new Category("H");
	Category category_I = new Category("I");
	Category category_J = new Category("J");
	Category category_K = new Category("K");
	Category category_L = new Category("L");
	Category category_M = new Category("M");
	Category category_N = new Category("N");
	Category category_O = new Category("O");
	Category category_P = new Category("P");
	Category category_Q = new Category("Q");
	Category category_R = new Category("R");
	Category category_S = new Category("S");
	Category category_T = new Category("T");
	Category category_U = new Category("U");
	Category category_V = new Category("V");
	Category category_W = new Category("W");
	Category category_X = new Category("X");
	Category category_Y = new Category("Y");
	Category category_Z = new Category("Z");
	Category category_Other = new Category("#");

	for(CustomerBean model:mCustomerBeans){

	//根据sortLetters进行分组
			Log.d("zd", model.getSortLetters());
	// charAt(0) needs a non-empty sort letter. filledData always sets one letter or "#" on the
	// same bean objects, so records from loaddata are already tagged here.
	switch (model.getSortLetters().charAt(0)) {
	case 'A':
	category_A.addItem(model);
	break;
	case 'B':
	category_B.addItem(model);
	break;
	case 'C':
	category_C.addItem(model);
	break;
	case 'D':
	category_D.addItem(model);
	break;
	case 'E':
	category_E.addItem(model);
	break;
	case 'F':
	category_F.addItem(model);
	break;
	case 'G':
	category_G.addItem(model);
	break;
	case 'H':
	category_H.addItem(model);
	break;
	case 'I':
	category_I.addItem(model);
	break;
	case 'J':
	category_J.addItem(model);
	break;
	case 'K':
	category_K.addItem(model);
	break;
	case 'L':
	category_L.addItem(model);
	break;
	case 'M':
	category_M.addItem(model);
	break;
	case 'N':
	category_N.addItem(model);
	break;
	case 'O':
	category_O.addItem(model);
	break;
	case 'P':
	category_P.addItem(model);
	break;
	case 'Q':
	category_Q.addItem(model);
	break;
	case 'R':
	category_R.addItem(model);
	break;
	case 'S':
	category_S.addItem(model);
	break;
	case 'T':
	category_T.addItem(model);
	break;
	case 'U':
	category_U.addItem(model);
	break;
	case 'V':
	category_V.addItem(model);
	break;
	case 'W':
	category_W.addItem(model);
	break;
	case 'X':
	category_X.addItem(model);
	break;
	case 'Y':
	category_Y.addItem(model);
	break;
	case 'Z':
	category_Z.addItem(model);
	break;
	default:
	category_Other.addItem(model);
	break;

	}
	}

	// A category is kept only when getItemCount() is above 1, and categories are added in A to Z
	// order with "#" last.
	if((category_A.getItemCount()-1)>0) listData.add(category_A);
	if((category_B.getItemCount()-1)>0) listData.add(category_B);
	if((category_C.getItemCount()-1)>0) listData.add(category_C);
	if((category_D.getItemCount()-1)>0) listData.add(category_D);
	if((category_E.getItemCount()-1)>0) listData.add(category_E);
	if((category_F.getItemCount()-1)>0) listData.add(category_F);
	if((category_G.getItemCount()-1)>0) listData.add(category_G);
	if((category_H.getItemCount()-1)>0) listData.add(category_H);
	if((category_I.getItemCount()-1)>0) listData.add(category_I);
	if((category_J.getItemCount()-1)>0) listData.add(category_J);
	if((category_K.getItemCount()-1)>0) listData.add(category_K);
	if((category_L.getItemCount()-1)>0) listData.add(category_L);
	if((category_M.getItemCount()-1)>0) listData.add(category_M);
	if((category_N.getItemCount()-1)>0) listData.add(category_N);
	if((category_O.getItemCount()-1)>0) listData.add(category_O);
	if((category_P.getItemCount()-1)>0) listData.add(category_P);
	if((category_Q.getItemCount()-1)>0) listData.add(category_Q);
	if((category_R.getItemCount()-1)>0) listData.add(category_R);
	if((category_S.getItemCount()-1)>0) listData.add(category_S);
	if((category_T.getItemCount()-1)>0) listData.add(category_T);
	if((category_U.getItemCount()-1)>0) listData.add(category_U);
	if((category_V.getItemCount()-1)>0) listData.add(category_V);
	if((category_W.getItemCount()-1)>0) listData.add(category_W);
	if((category_X.getItemCount()-1)>0) listData.add(category_X);
	if((category_Y.getItemCount()-1)>0) listData.add(category_Y);
	if((category_Z.getItemCount()-1)>0) listData.add(category_Z);
	if((category_Other.getItemCount()-1)>0) listData.add(category_Other);

	return listData;

	}
	
	/**
	 * 为ListView填充数据
	 * 
	 * @return
	 */
	private List<CustomerBean> filledData(List<CustomerBean> list) {
		// Returns a new list holding the same bean objects, each tagged with the upper-cased first
		// letter of the pinyin of its NAME. For example, pinyin starting with "z" gives "Z", and a
		// first character such as "1" fails the [A-Z] test and gives "#". substring(0, 1) throws
		// if the pinyin is empty.
		List<CustomerBean> mSortList = new ArrayList<CustomerBean>();

		for(int i=0; i<list.size(); i++){
			CustomerBean animalModel = list.get(i);
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(animalModel.NAME);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				animalModel.setSortLetters(sortString.toUpperCase());
			}else{
				animalModel.setSortLetters("#");
			}
			mSortList.add(animalModel);
		}
		return mSortList;

	}

	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		// Typing before the data loads changes nothing.
		if (SourceDateList == null) return;
		List<CustomerBean> filterDateList = new ArrayList<CustomerBean>();
		
		if(TextUtils.isEmpty(filterStr)){
			// The whole list is used directly, not copied, so the sort below reorders
			// SourceDateList itself.
			filterDateList = SourceDateList;
			Log.e("zd", "关键字为空...."+filterDateList.size());
		}else{
			filterDateList.clear();
			for(CustomerBean sortModel : SourceDateList){
				String name = sortModel.NAME;
				// A record matches if its raw name contains the text or its pinyin starts with it.
				// For example, a filter "zh" keeps a name whose pinyin begins "zh", even when the
				// name itself has no "zh".
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).
						startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		ArrayList<Category> listData = getData(filterDateList);
		// Replaces the previous adapter; the select-all branch of onClick calls
		// notifyDataSetChanged on whichever adapter was set last.
		mCustomBaseAdapter = new CategoryAdapter(getBaseContext(), listData);
		listView.setAdapter(mCustomBaseAdapter);
	}

	/**
	 * 加载养殖户数据
	 */
	private void loaddata() {
		
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				List<CustomerBean> mCustomerBeans = CustomerBean.ParsingJson(content);
				
				Log.d(TAG,(mCustomerBeans == null ? 0 : mCustomerBeans.size())+"");
				// A null or empty result leaves SourceDateList and the list view unchanged.
				if (mCustomerBeans!=null && mCustomerBeans.size()>0) {
						// filledData has to run before getData, because getData switches on the
						// sort letters that filledData sets. Both lists hold the same tagged
						// beans.
						SourceDateList = filledData(mCustomerBeans);
						ArrayList<Category> listData = getData(mCustomerBeans);
						Log.d("zd", "listData.szie =="+listData.size());
						
						mCustomBaseAdapter = new CategoryAdapter(getBaseContext(), listData);
						listView.setAdapter(mCustomBaseAdapter);
				}
			}
		};
		// Requests records for the current distributor with an empty area filter and the current
		// search text.
		RequestParams params = new RequestParams();
		params.put("distributorId", AppContext.distributorId);
		params.put("areaId", "");
		params.put("customerName", customerName);
		RequstClient.getMyCustomerList( params, handler);
	}
	/**
	 * Copies the asset dfxw.db into the package's databases folder, but only when the target file
	 * is absent. If a copy fails, the partial file is deleted so a later call starts again. mkdir
	 * creates only the last folder level.
	 */
	public void copyData() {
		String db = "dfxw.db";
		InputStream is = null;
		FileOutputStream fos = null;
		// For a package named com.evtemex.fwz this gives "/data/data/com.evtemex.fwz/databases/dfxw.db".
		String path = String.format(databasepath,
				this.getApplicationInfo().packageName)
				+ "/" + db;
		
		Log.e("path", path);
		File dir = new File(String.format(databasepath, this
				.getApplicationInfo().packageName));
		File file = new File(path);
		if (!file.exists()) {
		try {
		if (!dir.exists()) {
		dir.mkdir();
		}
		is = this.getAssets().open("dfxw.db");
		fos = new FileOutputStream(file);
		// Copies in 1024-byte chunks, writing only the count bytes read, so the last, shorter
		// chunk is not padded.
		byte buffer[] = new byte[1024];
		int count = 0;
		while ((count = is.read(buffer)) != -1) {
		fos.write(buffer, 0, count);
		}
		fos.flush();
		} catch (Exception e) {
		e.printStackTrace();
		file.delete();
		} finally {
		// The flag is cleared after every copy attempt, including failed ones.
		AppContext.isFirstCopy = false;
		if (is != null) {
		try {
		is.close();
		} catch (IOException e) {
		e.printStackTrace();
		}
		}
		if (fos != null) {
		try {
		fos.close();
		} catch (IOException e) {
		e.printStackTrace();
		}
		}
		}
		}
	
	}
}

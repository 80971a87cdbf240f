/*
 * Lets the user pick a breeding type from a server-loaded grid, choose a batch date and enter a
 * starting count, then saves a new breed batch. init requests the type list through
 * gsonResponseHander, whose parsed result reaches onSuccess, which builds the grid adapter.
 * Tapping a leaf type stores its ID, name and unit through onEvent, while a non-leaf type opens
 * SecondTypeActivity with its ID and name. submit validates these fields and posts the batch. On
 * success it broadcasts a MyBusEvent and switches the host RecoderActicity to page 1.
 */
package com.evtemex.fwz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.recoder.RecoderActicity;
import com.evtemex.fwz.activity.recoder.SecondTypeActivity;
import com.evtemex.fwz.base.BaseFragmentWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.MyBusEvent;
import com.evtemex.fwz.bean.RecoderType;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyGridView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class RecoderFragment extends BaseFragmentWithGsonHandler<RecoderType>
		implements View.OnClickListener {
	private RelativeLayout rl_recoder_time, rl_recoder_num;
	private TextView recoder_time, recoder_unit,recoder_type;
	private EditText recoder_num;
	private Button recoder_submit;
	private CommonAdapter adapter;
	private MyGridView recoder_grid;
	/**
	 * Stays 0 until a type is chosen, and submit treats 0 as "nothing selected".
	 */
	private int ID; // 养殖品种ID
	private String BREED_TYPE_NAME; // 养殖品种名称
	private String select;

	public static RecoderFragment newInstance() {
		return new RecoderFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int setContentView() {
		return R.layout.fragment_recoder;
	}

	@Override
	protected void bindView(View view) {
		recoder_type = view.findViewById(R.id.recoder_type);
		recoder_grid = view.findViewById(R.id.recoder_grid);
		rl_recoder_time = (RelativeLayout) view
				.findViewById(R.id.rl_recoder_time);
		recoder_time = (TextView) view
				.findViewById(R.id.recoder_time);
		rl_recoder_num = view.findViewById(R.id.rl_recoder_num);
		recoder_num = (EditText) view
				.findViewById(R.id.recoder_num);
		recoder_unit = (TextView) view
				.findViewById(R.id.recoder_unit);
		recoder_submit = view.findViewById(R.id.recoder_submit);
	}

	@Override
	public void init() {
		super.init();
		// year, month and day are inherited fields; submit later builds the batch date from them
		// in this same dash-joined form.
		recoder_time.setText(year + "-" + month + "-" + day);
		// 获取养殖品种列表
		RequstClient.getBreedTypeList("0", gsonResponseHander);
	}

	@Override
	protected void setListener() {
		recoder_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CountUserClickAPI.saveUserEfficiency(getActivity(), "1126");
			}
		});
		
		rl_recoder_time.setOnClickListener(this);
		recoder_submit.setOnClickListener(this);
		recoder_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CountUserClickAPI.saveUserEfficiency(getActivity(), "1123");
				RecoderType.DataEntity dataEntity = (RecoderType.DataEntity) adapter
						.getItem(position);
				// LEAF holds the text "true" for types with no subtypes, so only those are
				// selected here; any other value leads to the subtype screen instead.
				if (dataEntity.LEAF.equals("true")) {
					onEvent(dataEntity);
				} else {
					Intent intent = new Intent(mContext,
							SecondTypeActivity.class);
					intent.putExtra(SecondTypeActivity.PARENTID, dataEntity.ID);
					intent.putExtra(SecondTypeActivity.PARENTNAME,
							dataEntity.BREED_TYPE_NAME);
					startActivity(intent);
				}
				// 之前点击别的种类时输入的养殖数量需清空
				recoder_num.setText("");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recoder_submit:
			CountUserClickAPI.saveUserEfficiency(getActivity(), "1128");
			submit();
			break;
		case R.id.rl_recoder_time:
			CountUserClickAPI.saveUserEfficiency(getActivity(), "1127");
			DatePikerDialog dialog = new DatePikerDialog(getActivity(), year,
					month, day, new DatePikerDialog.DatecCallBack() {

						@Override
						public void call(int year, int month, int day) {
							// The callback parameters shadow the fields, so the fragment's own
							// fields are qualified explicitly; submit reads these updated fields
							// when it builds the batch date.
							RecoderFragment.this.year = year;
							RecoderFragment.this.month = month;
							RecoderFragment.this.day = day;
							recoder_time.setText(RecoderFragment.this.year
									+ "年" + RecoderFragment.this.month + "月"
									+ RecoderFragment.this.day + "日");
						}
					}, false);
			dialog.setWidthAndHeight(getActivity().getWindowManager());
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: no type chosen, empty count, text that is
	 * not an int, then a value below 1. For example, "abc" fails the parse check, "0" parses but
	 * is rejected as below 1, and a count too large for an int also fails the parse check.
	 */
	private void submit() {
		if (ID==0) {
			UIHelper.showToast(mContext, "请选择养殖种类");
		} else if (TextUtils.isEmpty(recoder_num.getText())) {
			UIHelper.showToast(mContext, "请输入养殖数量");
		} else if (!isValidNum(recoder_num.getText().toString())) {
			UIHelper.showToast(mContext, "请输入正确的养殖数量");
		} else if (Integer.valueOf(recoder_num.getText().toString())<1) {
			UIHelper.showToast(mContext, "初始养殖数量不能为0");
		} else {
			String BatchDate = year + "-" + month + "-" + day;
			// 当前输入的数量
			final String num;
			if (CheckUtil.isNull(recoder_num)) {
				num = "0";
			} else {
				num = recoder_num.getText().toString();
			}
			final String breedTypeId = ID + "";
			// The request is sent only after every check passes, so breedTypeId is never "0" here
			// and num is a positive integer string.
			RequstClient.breedBatchSave(AppContext.companyId,
					AppContext.distributorManageId, "", breedTypeId, BatchDate, num,
					"0", "0", "0", new JsonObjectHandler(mContext, mListener) {

						@Override
						public void onSuccess(JSONObject result) {
							UIHelper.showToast(RecoderFragment.this.mContext, result.optString("msg"));
							// The server message is shown whatever the outcome, but the status
							// code "000" alone triggers the broadcast and the page switch.
							if (result.optString("status").equals("000")) {
								int breedBatchId = result.optInt("ID", 0);
								// Receivers read the array by position: batch ID (0 if the
								// response has none), type name, count, unit label text, date
								// label text, then type ID as a string.
								MyBusEvent myBusEvent = new MyBusEvent(
										"save_breed_batch_ok", new Object[] {
												breedBatchId, BREED_TYPE_NAME, num,
												recoder_unit.getText().toString(),
												recoder_time.getText().toString(), breedTypeId });
								// After the broadcast, mContext is cast to RecoderActicity, so
								// this fragment must be hosted by that activity or the cast fails.
								EventBus.getDefault().post(myBusEvent);
								((RecoderActicity) RecoderFragment.this.mContext).changePosition(1);
							}
						}
					});
		}
	}

	/**
	 * Returns true for any text Integer.parseInt accepts, including a leading sign. It returns
	 * false for decimals, blanks inside the text, or values outside the int range.
	 */
	private boolean isValidNum(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public RecoderType parseResponse(String response) {
		return mGson.fromJson(response, RecoderType.class);
	}

	@Override
	public void onSuccess(String response, RecoderType obj) {
		// Each successful response replaces the whole adapter, so the grid always shows only the
		// latest list.
		adapter = new CommonAdapter<RecoderType.DataEntity>(mContext, obj.data,
				R.layout.recoder_type_item) {
			@Override
			public void convert(ViewHolder h, RecoderType.DataEntity item) {
				h.setText(R.id.type_name, item.BREED_TYPE_NAME);
				h.setImageByUrl(R.id.type_img, item.PICTURE_URL);
			}
		};
		recoder_grid.setAdapter(adapter);
	}

	/**
	 * Records the chosen type and refreshes both labels. ID is what submit checks and sends, and
	 * the unit label text is later included in the saved-batch event.
	 */
	public void onEvent(RecoderType.DataEntity dataEntity) {
		BREED_TYPE_NAME = dataEntity.BREED_TYPE_NAME;
		recoder_type.setText("已选养殖种类: "+BREED_TYPE_NAME);
		ID = dataEntity.ID;
		recoder_unit.setText(StringUtils.unitText(dataEntity.UNIT + ""));
	}

	/**
	 * get current select breed type id
	 */
	public int getBreedTypeId() {
		// Returns 0 while no type has been chosen.
		return ID;
	}
}

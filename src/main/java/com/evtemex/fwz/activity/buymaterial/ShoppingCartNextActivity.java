/*
 * Confirms a purchase plan or delivery order before it is submitted. initData reads the "result"
 * JSON and other intent extras, shows weights, goods discounts and amounts, and computes the
 * amount still due after the account balance. The listeners let the user change the settlement
 * discount, delivery date, delivery or self pickup, and payment method; all of these write shared
 * fields. onsubmit picks a request from payType and intype, and getParam or the update methods
 * read those same fields. On success the screen opens either the payment page or the plan list.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.GoodsDiscountAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.AddressBean;
import com.evtemex.fwz.bean.GoodsdiscountBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.dialog.DiscountEditerDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.JsonTools;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.MyListView;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认计划页面
 */
public class ShoppingCartNextActivity extends BaseActivityImpl {
	//要货列表
	private String productList;
	/**
	 * Chosen delivery date. initViews sets it to the next day and the date picker overwrites it.
	 * getParam formats these fields, while plan_update and delivery_update send text_date's text
	 * instead.
	 */
	private int year, month, day;

	//总购买重量
	private double purchase_weight;
	private TextView text_gmzl_value;
	private TextView text_swzk_value;
	private TextView text_zzl_value;
	private TextView text_yjtdje_value;
	private TextView text_jszk_value;
	private TextView text_zhye_value;
	private TextView text_yjfkje_value;
	private TextView text_yfje_value;
	private LinearLayout linearlayout_swzk;

	/**
	 * 商品折扣相关
	 */
	private MyListView xListView;
	private GoodsDiscountAdapter goodsDiscountAdapter;
	private List<GoodsdiscountBean> datas;
	/**
	 * These sums are parsed only when the result's goodsDiscount is not the string "0". Otherwise
	 * they stay 0 and are still sent as 0.
	 */
	private double sum_goodsdiscountnum, sum_goodsdiscountprice, sum_goodsdiscountweight;

	/**
	 * 线下支付与预留抵款切换
	 */
	private LinearLayout layout_xxzf;
	private TextView textview_xxzf;
	private LinearLayout layout_yldk;
	private TextView textview_yldk;

	private TextView text_all_money, text_date;
	private ImageView img_date;

	private TextView delivery_text, mentioning_text;
	private LinearLayout delivery, mentioning, address_root;
	//配送地址
	private TextView text_adress;
	//地址编辑按钮
	private ImageView editor_btn;
	//自提信息
	private LinearLayout layout_ziti;
	private EditText edittext_driverName;
	private EditText edittext_carnumber;
	private EditText edittext_phonenumber;
	private Button button_update;
	private View button_submit;
	//送货方式（1为送货,2为自提）
	private int pickUp_Type = 2;

	//支付方式：1为预留抵款，2为线下支付
	private int payType = 2;
	//结算折扣
	private double settlementDiscount;
	//结算折扣（默认）
	private double settlementDiscountDefault;
	//预计货款金额
	private double planOrderAmount;
	//预计提单金额
	private double planOrderAmountReceivable;
	//预计付款金额
	private double planOrderAmountPayment;
	//已付金额
	private double payFinishAmount;
	//需支付金额
	private double all_money;
	//账号余额
	private double accountBalance;
	//判断是要货计划确认还是送货单确认过来的
	private String intype;
	/**
	 * For the update modes this comes from the extras. For plan_add it is filled from the add
	 * response before toPayPage forwards it.
	 */
	private String purchasePlanId;
	private String deliveryOrderId;

	/**
	 * Set only on the payType 1 path, from the bank-info response, and forwarded to the payment
	 * page. On the offline path it stays null.
	 */
	private String banksjson;

	/**
	 * Filled asynchronously by getPersonalInformationByUserId. If the delivery option is tapped
	 * before that response arrives, the address field is set to null and shows nothing.
	 */
	private String defaultAddress;
	/**
	 * 来源页面标识，修改成功后随广播发出
	 */
	private String whichFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before initData, which writes into the views. setListener runs last,
		// once the fields hold their initial values.
		setContentView(R.layout.activity_shoppingcart_next);
		initViews();
		initData();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		text_gmzl_value = findViewById(R.id.text_gmzl_value);
		text_swzk_value = findViewById(R.id.text_swzk_value);
		text_zzl_value = findViewById(R.id.text_zzl_value);
		text_yjtdje_value = findViewById(R.id.text_yjtdje_value);
		text_jszk_value = findViewById(R.id.text_jszk_value);
		text_zhye_value = findViewById(R.id.text_zhye_value);
		text_yjfkje_value = findViewById(R.id.text_yjfkje_value);
		text_yfje_value = findViewById(R.id.text_yfje_value);

		linearlayout_swzk = findViewById(R.id.linearlayout_swzk);

		xListView = findViewById(R.id.xListView);

		layout_xxzf = findViewById(R.id.layout_xxzf);
		textview_xxzf = findViewById(R.id.textview_xxzf);
		layout_yldk = findViewById(R.id.layout_yldk);
		textview_yldk = findViewById(R.id.textview_yldk);

		text_all_money = findViewById(R.id.text_all_money);
		text_date = findViewById(R.id.text_date);
		img_date = findViewById(R.id.date_btn);

		delivery = findViewById(R.id.delivery);
		delivery_text = findViewById(R.id.delivery_text);
		mentioning = findViewById(R.id.mentioning);
		mentioning_text = findViewById(R.id.mentioning_text);

		address_root = findViewById(R.id.address_root);
		text_adress = findViewById(R.id.text_adress);
		editor_btn = findViewById(R.id.editor_btn);

		layout_ziti = findViewById(R.id.layout_ziti);
		edittext_driverName = findViewById(R.id.edittext_driverName);
		edittext_carnumber = findViewById(R.id.edittext_carnumber);
		edittext_phonenumber = findViewById(R.id.edittext_phonenumber);

		// Self pickup starts selected, matching pickUp_Type = 2. The check drawable is set only
		// when an option is tapped.
		mentioning.setSelected(true);
		/**
		 * 默认为预留抵款
		 */
		layout_yldk.setSelected(true);

		// Splits tomorrow's date into year, month and day so the picker and getParam share one
		// source.
		String nextdate = DateUtil.getNextDay(1);
		year = DateUtil.getYearOfStr(nextdate);
		month = DateUtil.getMonthOfStr(nextdate);
		day = DateUtil.getDayOfStr(nextdate);
		text_date.setText(year + "-" + MathUtil.intForTwoSize(month) + "-" + MathUtil.intForTwoSize(day));

		/**
		 * 默认为自提
		 */
		address_root.setVisibility(View.GONE);
		button_update = findViewById(R.id.button_update);
		button_submit = findViewById(R.id.button_submit);
	}

	@Override
	protected void initData() {

		Bundle bundle = getIntent().getExtras();
		//要货清单
		String result = bundle.getString("result");
		productList = bundle.getString("productList");

		//判断是要货计划确认还是送货单确认过来的
		intype = bundle.getString("intype");
		// For the update modes this branch only reads the ids. The enabled state it sets is
		// overwritten again by the plan_add check below.
		if ("plan_update".equals(intype)) {
			purchasePlanId = bundle.getString("purchasePlanId");
			/**
			 * 预留抵扣 与 线下支付 默认不能选
			 */
			layout_yldk.setEnabled(false);
			layout_xxzf.setEnabled(false);
		} else if ("delivery_update".equals(intype)) {
			purchasePlanId = bundle.getString("purchasePlanId");
			deliveryOrderId = bundle.getString("deliveryOrderId");
			/**
			 * 送货单修改 预留抵扣 线下支付 默认不能选
			 */
			layout_yldk.setEnabled(false);
			layout_xxzf.setEnabled(false);
		}
		// Missing extra gives 0. This amount is not displayed and is only sent with requests.
		planOrderAmount = bundle.getDouble("all_amount", 0);
		whichFragment = bundle.getString("whichFragment");

		// Only plan_add lets the user switch payment method. Every other intype, including a
		// missing one, disables both choices.
		if ("plan_add".equals(intype)) {
			layout_yldk.setEnabled(true);
			layout_xxzf.setEnabled(true);
		} else {
			layout_yldk.setEnabled(false);
			layout_xxzf.setEnabled(false);
		}

		// A missing key throws JSONException and skips the rest of this block. Later views keep
		// their defaults, payType stays 2, and the default address is never fetched.
		try {
			JSONObject obj = new JSONObject(result);
			//总购买重量
			purchase_weight = obj.getDouble("purchase_weight");
			text_gmzl_value.setText(String.valueOf(MathUtil.keep2decimal(purchase_weight)) + "吨(" + obj.getString("orderNum") + "包)");

			linearlayout_swzk.setVisibility(View.GONE);
			// Only the exact string "0" hides the goods-discount section. A value such as "0.0"
			// would show it.
			if (obj.getString("goodsDiscount") != null && !"0".equals(obj.getString("goodsDiscount"))) {
				linearlayout_swzk.setVisibility(View.VISIBLE);
				sum_goodsdiscountnum = obj.getDouble("goodsDiscountNum");
				sum_goodsdiscountweight = obj.getDouble("goodsDiscount");
				sum_goodsdiscountprice = obj.getDouble("goodsDiscountPrice");
				text_swzk_value.setText(String.valueOf(obj.getString("goodsDiscount")) + "吨(" + obj.getString("goodsDiscountNum") + "包)");

				datas = GoodsdiscountBean.ParseJson(obj.getJSONArray("swzkList"));
				if (goodsDiscountAdapter == null) {
					goodsDiscountAdapter = new GoodsDiscountAdapter(mContext, datas);
					xListView.setAdapter(goodsDiscountAdapter);
				}
			}

			text_zzl_value.setText(String.valueOf(MathUtil.keep2decimal(obj.getDouble("sumAmount"))) + "吨(" + obj.getString("sumNum") + "包)");

			planOrderAmountReceivable = obj.getDouble("planOrderAmountReceivable");
			text_yjtdje_value.setText(String.valueOf(MathUtil.priceWithDivider(planOrderAmountReceivable)) + " 元");

			settlementDiscount = obj.getDouble("settlementDiscount");
			// Both start from the same server value. Only settlementDiscount changes when the
			// discount is edited.
			settlementDiscountDefault = obj.getDouble("settlementDiscount");
			text_jszk_value.setText(String.valueOf(MathUtil.priceWithDivider(settlementDiscount)) + " 元");

			accountBalance = obj.getDouble("accountBalance");
			// The balance is shown as the raw JSON string, unlike the other amounts, which go
			// through priceWithDivider.
			text_zhye_value.setText(String.valueOf(obj.getString("accountBalance")) + " 元");

			planOrderAmountPayment = obj.getDouble("planOrderAmountPayment");

			// An absent or JSON-null payFinishAmount leaves the field at 0.
			if (!obj.isNull("payFinishAmount")) {
				payFinishAmount = obj.getDouble("payFinishAmount");
			}

			text_yjfkje_value.setText(String.valueOf(MathUtil.priceWithDivider(planOrderAmountPayment)) + " 元");

			text_yfje_value.setText(String.valueOf(MathUtil.priceWithDivider(payFinishAmount)) + " 元");
			// The amount due is what remains after already-paid money and the balance. Example:
			// payment 10000, paid 2000, balance 5000 gives paymoney 8000 and all_money 3000; with
			// balance 9000, all_money is 0.
			double paymoney = planOrderAmountPayment - payFinishAmount;
			if (paymoney <= accountBalance) {
				all_money = 0;
			} else {
				all_money = paymoney - accountBalance;
			}

			text_all_money.setText(String.valueOf(MathUtil.priceWithDivider(all_money)) + " 元");

			//按传入的支付方式设置选中状态
			String s = bundle.get("paymentMethod") + "";
			payType = 0;
			if ("2".equals(s)) {
				layout_xxzf.setSelected(true);
				layout_yldk.setSelected(false);
				Drawable drawable = getResources().getDrawable(R.drawable.xuanzhong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textview_xxzf.setCompoundDrawables(drawable, null, null, null);
				textview_yldk.setCompoundDrawables(null, null, null, null);
				payType = 2;
			} else if ("1".equals(s)) {
				layout_xxzf.setSelected(false);
				layout_yldk.setSelected(true);
				Drawable drawable = getResources().getDrawable(R.drawable.xuanzhong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textview_xxzf.setCompoundDrawables(null, null, null, null);
				textview_yldk.setCompoundDrawables(drawable, null, null, null);
				payType = 1;
			} else {
				layout_xxzf.setSelected(false);
				layout_yldk.setSelected(false);
				textview_xxzf.setCompoundDrawables(null, null, null, null);
				textview_yldk.setCompoundDrawables(null, null, null, null);
			}
			// Runs only after parsing succeeded, and fills defaultAddress later.
			getPersonalInformationByUserId();

			// A missing key throws here. A JSON null value shows as the text "null".
			edittext_driverName.setText(obj.get("driver") + "");
			edittext_carnumber.setText(obj.get("carNumber") + "");
			edittext_phonenumber.setText(obj.get("driverPhone") + "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();


		//计算折扣修正
		button_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg1) {
				// The callback receives the typed discount. Non-numeric text makes Double.valueOf
				// throw a NumberFormatException, which this callback does not catch.
				final DiscountEditerDialog mDialog = new DiscountEditerDialog(ShoppingCartNextActivity.this, "",
						new BaseDialog.OkListener() {
							@Override
							public void comfir(String updateprice_str) {
								BigDecimal updateprice;
								updateprice = BigDecimal.valueOf(Double.valueOf(updateprice_str));
								// Rounds half up to two places, for example 12.345 becomes 12.35.
								settlementDiscount = updateprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								text_jszk_value.setText("" + updateprice.setScale(2, BigDecimal.ROUND_HALF_UP) + " 元");

								// Subtracts the unrounded input from the receivable and rounds
								// only the result. Example: receivable 10000 and discount 150.5
								// gives payment 9849.50. all_money is then recomputed with the
								// same rule initData uses.
								BigDecimal yjtdje = new BigDecimal(planOrderAmountReceivable);
								BigDecimal yjfkje = yjtdje.subtract(updateprice);
								planOrderAmountPayment = yjfkje.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								text_yjfkje_value.setText("" + yjfkje.setScale(2, BigDecimal.ROUND_HALF_UP) + " 元");

								double paymoney = planOrderAmountPayment - payFinishAmount;

								if (paymoney <= accountBalance) {
									all_money = 0;
								} else {
									all_money = paymoney - accountBalance;
								}
								text_all_money.setText("" + MathUtil.priceWithDivider(all_money) + " 元");
							}
						}, settlementDiscountDefault);
				mDialog.setWidthAndHeight(getWindowManager(), 0.8f, 0.4f);
				mDialog.show();
			}
		});

		//提交账单
		button_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onsubmit();
			}
		});

		//date_btn按钮
		img_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the picker at the current date fields. The callback writes the choice back
				// to the fields and to text_date so both stay in step.
				DatePikerDialog datePiker = new DatePikerDialog(
						ShoppingCartNextActivity.this, year, month, day,
						new DatePikerDialog.DatecCallBack() {

							@Override
							public void call(int select_year,
											 int select_month, int select_day) {
								year = select_year;
								month = select_month;
								day = select_day;
								text_date.setText(year + "-" + MathUtil.intForTwoSize(month) + "-" + MathUtil.intForTwoSize(day));
							}
						}, false);
				datePiker.setWidthAndHeight(getWindowManager());
				datePiker.show();
			}
		});

		//delivery送货
		delivery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to delivery: shows the address block, hides the pickup fields and sets
				// pickUp_Type to 1.
				delivery.setSelected(true);
				mentioning.setSelected(false);
				address_root.setVisibility(View.VISIBLE);
				layout_ziti.setVisibility(View.GONE);
				Drawable drawable = getResources().getDrawable(R.drawable.xuanzhong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				delivery_text.setCompoundDrawables(drawable, null, null, null);
				mentioning_text.setCompoundDrawables(null, null, null, null);
				//pickUp_Type送货：1，自提：2
				pickUp_Type = 1;
				// Fills the default address only when the field is empty, so an address picked
				// from the list is kept.
				if ("".equals(text_adress.getText().toString())) {
					text_adress.setText(defaultAddress);
				}
			}
		});
		mentioning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to self pickup. Any address text stays in the field and is still sent
				// with the request.
				delivery.setSelected(false);
				mentioning.setSelected(true);
				address_root.setVisibility(View.GONE);
				layout_ziti.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(R.drawable.xuanzhong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				delivery_text.setCompoundDrawables(null, null, null, null);
				mentioning_text.setCompoundDrawables(drawable, null, null, null);
				//pickUp_Type送货：1，自提：2
				pickUp_Type = 2;
			}
		});

		//送货地址
		editor_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The address chosen there comes back through onEvent.
				startActivity(new Intent(ShoppingCartNextActivity.this, ShippingAddressListActivity.class));
			}
		});

		//支付方式 layout_xxzf
		layout_xxzf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Offline payment. Both layouts are enabled only for plan_add, so in the other
				// modes payType keeps the value taken from the extras.
				layout_xxzf.setSelected(true);
				layout_yldk.setSelected(false);
				Drawable drawable = getResources().getDrawable(R.drawable.xuanzhong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textview_xxzf.setCompoundDrawables(drawable, null, null, null);
				textview_yldk.setCompoundDrawables(null, null, null, null);
				payType = 2;
			}
		});
		//支付方式 layout_yldk
		layout_yldk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layout_xxzf.setSelected(false);
				layout_yldk.setSelected(true);
				Drawable drawable = getResources().getDrawable(R.drawable.xuanzhong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textview_xxzf.setCompoundDrawables(null, null, null, null);
				textview_yldk.setCompoundDrawables(drawable, null, null, null);
				payType = 1;
			}
		});
	}

	/**
	 * 处理eventbus
	 */
	public void onEvent(AddressBean.DataEntity event) {
		if (event != null) {
			text_adress.setText(event.RECEIVING_ADDRESS);
		}
	}

	private void onsubmit() {

		// Reserved-deduction payment first requires bank info. If the response's DATAS array is
		// missing or empty, the user sees a toast and nothing is submitted.
		if (payType == 1) {
			RequstClient.getDaiKouBankInfos(getParam(), new JsonObjectHandler(mContext, ShoppingCartNextActivity.this) {
				@Override
				public void onSuccess(JSONObject response) {
					JSONArray array = response.optJSONArray("DATAS");
					// Stored before the check so that, on success, the payment page receives the
					// full response.
					banksjson = response.toString();
					if (null == array || array.length() <= 0) {
						UIHelper.showToast(mContext, getString(R.string.shopping_pay_wkt));
					} else {
						if ("plan_add".equals(intype)) {
							plan_add();
						} else if ("plan_update".equals(intype)) {
							plan_update();
						} else if ("delivery_update".equals(intype)) {
							delivery_update();
						}
					}
				}
			});

		} else if (payType == 2) {
			// Offline payment submits directly. An intype outside the three known values sends
			// nothing on either path.
			if ("plan_add".equals(intype)) {
				plan_add();
			} else if ("plan_update".equals(intype)) {
				plan_update();
			} else if ("delivery_update".equals(intype)) {
				delivery_update();
			}
		} else {
			UIHelper.showToast(mContext, "请先选择支付方式！");
		}
	}

	/**
	 * Sends the delivery-order change through RequstClient2, with amounts formatted to two
	 * decimals as strings. Status "000" broadcasts and navigates, "999" shows the server message
	 * in a dialog, other statuses do nothing, and a parse failure shows a parse error.
	 */
	private void delivery_update() {
		String text_gmzl = MathUtil.keep2decimal(purchase_weight);
		String text_jszk = MathUtil.keep2decimal(settlementDiscount);
		String text_yjfkje = MathUtil.keep2decimal(planOrderAmountPayment);
		String text_date_str;
		// Prefers the displayed date text. The date fields are the fallback, and the picker keeps
		// the two in step.
		if (text_date.getText() != null) {
			text_date_str = text_date.getText().toString();
		} else {
			text_date_str = DateUtil.formatDateStr(year, month, day);
		}
		RequstClient2.changeDeliveryOrderInfo2(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, deliveryOrderId, text_date_str, "" + pickUp_Type, "" + payType, text_adress.getText().toString(),
				accountBalance, "" + planOrderAmount, "" + planOrderAmountReceivable, edittext_driverName.getText().toString(), edittext_carnumber.getText().toString(), edittext_phonenumber.getText().toString(),
				productList, text_gmzl, text_jszk, text_yjfkje, "1", new CustomResponseHandler(this, "正在保存...") {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if ("000".equals(obj.getString("status"))) {
								UIHelper.showToast(ShoppingCartNextActivity.this, obj.getString("msg"));
								Intent intent = new Intent();
								intent.putExtra("confirm", "confirm");
								intent.putExtra("whichFragment", whichFragment);
								// The broadcast carries whichFragment so the receiving screen
								// knows where the change came from.
								intent.setAction("com.enims.dfxw.broadcast1");
								ShoppingCartNextActivity.this.sendBroadcast(intent);
								//修改成功，所跳转的方式按支付方式区分
								if (payType == 1) {
									toPayPage("delivery_update");
								} else if (payType == 2) {
									toPlansPage();
								}
							} else if ("999".equals(obj.getString("status"))) {
								showWarnDialog(obj.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(ShoppingCartNextActivity.this);
						}
					}
				});
	}


	/**
	 * Updates the plan and sends the goods-discount list as JSON. The StringBuilder wrappers yield
	 * the same strings keep2decimal returns.
	 */
	private void plan_update() {
		String text_yjfkje = new StringBuilder(String.valueOf(MathUtil.keep2decimal(planOrderAmountPayment)))
				.toString();
		String text_jszk = new StringBuilder(String.valueOf(MathUtil
				.keep2decimal(settlementDiscount))).toString();
		String text_gmzl = new StringBuilder(String.valueOf(MathUtil
				.keep2decimal(purchase_weight))).toString();
		String text_date_str;
		if (text_date.getText() != null) {
			text_date_str = text_date.getText().toString();
		} else {
			text_date_str = DateUtil.formatDateStr(year, month, day);
		}

		RequstClient.AppUpdatePurchasePlanInfo3(AppContext.companyId, goodsDiscountListTojson(), sum_goodsdiscountnum,
				sum_goodsdiscountprice, sum_goodsdiscountweight, AppContext.distributorManageId, purchasePlanId,
				text_date_str, pickUp_Type, payType, text_adress.getText()
						.toString(), planOrderAmount, planOrderAmountReceivable, accountBalance, productList, text_yjfkje,
				text_jszk, text_gmzl, new JsonObjectHandler(mContext, ShoppingCartNextActivity.this) {
					@Override
					public void onSuccess(JSONObject response) {
						// Only status "000" acts. Any other status gives no feedback from this
						// handler.
						if (response.optString("status").equals("000")) {
							/**
							 * 按支付方式分别跳转
							 */
							if (payType == 1) {
								toPayPage("plan_update");
							} else if (payType == 2) {
								toPlansPage();
							}
						}
					}
				}, edittext_driverName == null ? "" : edittext_driverName.getText().toString(),
				edittext_carnumber == null ? "" : edittext_carnumber.getText().toString(),
				edittext_phonenumber == null ? "" : edittext_phonenumber.getText().toString());
	}


	/**
	 * Sends getParam to create the plan. The server message is shown whatever the status.
	 */
	private void plan_add() {
		RequstClient.AppAddPurchasePlan(getParam(), new JsonObjectHandler(mContext, ShoppingCartNextActivity.this) {
			@Override
			public void onSuccess(JSONObject response) {
				UIHelper.showToast(mContext, response.optString("msg"));
				if (response.optString("status").equals("000")) {
					// The new id is needed by toPayPage, which forwards it to the payment page.
					purchasePlanId = response.optString("purchasePlanId");
					/**
					 * 按支付方式分别跳转
					 */
					if (payType == 1) {
						toPayPage("plan_add");
					} else if (payType == 2) {
						toPlansPage();
					}
				}
			}
		});
	}

	/**
	 * 跳转到确认支付页面，vsourcetype 为来源类型
	 */
	private void toPayPage(String vsourcetype) {
		Intent intent = new Intent(ShoppingCartNextActivity.this, ShoppingCartPayActivity.class);
		intent.putExtra("planOrderAmountPayment", planOrderAmountPayment);
		intent.putExtra("needpay", all_money);
		//需支付金额为0时，余额抵扣金额即为应付金额
		if (all_money == 0) {
			intent.putExtra("accountBalance", planOrderAmountPayment);
		} else {
			intent.putExtra("accountBalance", accountBalance);
		}
		// accountAmount always carries the full balance, separate from the deducted amount above.
		intent.putExtra("accountAmount", accountBalance);
		intent.putExtra("vsourcetype", vsourcetype);
		intent.putExtra("banksjson", banksjson);
		intent.putExtra("purchasePlanId", purchasePlanId);
		intent.putExtra("deliveryOrderId", deliveryOrderId);
		intent.putExtra("payType", payType);
		startActivity(intent);
		AppManager.getAppManager().finishActivity(
				ShoppingCartNextActivity.class);
	}

	/**
	 * 要货计划修改完成后，跳转到要货计划列表界面
	 */
	private void toPlansPage() {
		// backMain tells the plan list how it was opened. The screen then closes through
		// AppManager's no-argument finishActivity.
		Intent intent = new Intent(ShoppingCartNextActivity.this, ChangePlanActivityNew.class);
		intent.putExtra("backMain", true);
		startActivity(intent);
		AppManager.getAppManager().finishActivity();
	}

	private String goodsDiscountListTojson() {
		// datas stays null when the result had no goods discount.
		return JsonTools.createJsonString(datas);
	}

	//获取默认地址
	private void getPersonalInformationByUserId() {
		// Looks up the user's receiving address. If parsing fails, defaultAddress stays null.
		RequstClient2.getPersonalInformationByUserId(new CustomResponseHandler(this, false) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					defaultAddress = obj.getJSONObject("data").getString("RECEIVING_ADDRESS");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 提交参数
	 */
	private RequestParams getParam() {
		// Shared by plan_add and the bank-info request. The date comes from the year, month and
		// day fields rather than text_date, and isInstead is always 0.
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorId", AppContext.distributorId);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("isInstead", 0);
		params.put("deliveryDate", DateUtil.formatDateStr(year, month, day));
		params.put("deliveryMethod", pickUp_Type);
		params.put("payType", payType);
		params.put("receivingAddress", text_adress.getText().toString());

		params.put("driverName", edittext_driverName.getText().toString());
		params.put("carnumber", edittext_carnumber.getText().toString());
		params.put("phonenumber", edittext_phonenumber.getText().toString());

		params.put("planOrderAmount", planOrderAmount);
		params.put("planOrderAmountReceivable", planOrderAmountReceivable);
		params.put("purchasePlanProductsList", productList);
		params.put("accountBalance", accountBalance);
		params.put("purchase_weight", purchase_weight);
		params.put("settlement_discount", settlementDiscount);
		params.put("plan_payment_money", planOrderAmountPayment);
		params.put("sum_goodsdiscountnum", sum_goodsdiscountnum);
		params.put("sum_goodsdiscountprice", sum_goodsdiscountprice);
		params.put("sum_goodsdiscountweight", sum_goodsdiscountweight);
		params.put("goodsdiscountlist", goodsDiscountListTojson());
		return params;
	}

	@Override
	public void onBackPressed() {
		// Back goes through the base class's back() instead of the default behavior.
		back();
	}
}

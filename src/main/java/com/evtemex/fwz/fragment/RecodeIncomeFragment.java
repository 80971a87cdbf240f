/*
 * Records an income entry against a breeding batch. The user picks a batch, a sale date, a
 * livestock sale quantity and amount, and a product quantity, amount and unit, then submits. The
 * chosen batch arrives through onEvent and sets BATCH_ID and BREED_ORIGINAL_NUM, which the
 * quantity watcher and check() then depend on. Text watchers recompute the two average prices on
 * each edit, and the livestock quantity watcher refuses input before a batch is chosen or above
 * its remaining stock. Submitting runs check(), sends the fields with the inherited year, month
 * and day through RequstClient, and clears the inputs when the server answers with status "000".
 */
package com.evtemex.fwz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.recoder.SelectBatchActivity;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.base.BaseFragmentWithAsync;
import com.evtemex.fwz.bean.BreedBatchBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.dialog.UnitSelectDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * The year, month, day, mContext and mListener fields used throughout are not declared here and
 * come from BaseFragmentWithAsync, so the date shown, validated and submitted lives in the base
 * class.
 */
@NBSInstrumented
public class RecodeIncomeFragment extends BaseFragmentWithAsync implements View.OnClickListener {

    private TextView mBreed_detail_date;//日期
    private TextView mBreed_detail_type;//种类
    private TextView mBreed_detail_num;//数量
    private LinearLayout mBreed_detail_select;//选择按钮

    private TextView recode_income_time;//记录销售时间
    private EditText recode_income_sale_num;//销售数量
    private EditText recode_income_money;//销售金额
    private TextView recode_income_price;//销售单价
    private TextView recode_income_price_tip;

    private EditText recode_income_product_num;//产品数量
    private TextView recoder_unit;//产品单位
    private EditText recode_income_product_money;//产品金额
    private TextView recode_income_product_price;//产品单价
    private TextView recode_income_product_price_tip;

    private Button recoder_submit;

    /**
     * Stays 0 until onEvent assigns a batch, and check() treats 0 as no batch chosen, so
     * submission is blocked until then.
     */
    private int BATCH_ID;//选择批次ID
    /**
     * Server-side unit code derived from the displayed unit text by StringUtils.textUnit in the
     * unit dialog callback; it stays null and is sent as is if the user never opens that dialog.
     */
    private String UNIT;//汇报单位
    /**
     * Display text of the chosen product unit, handed back to UnitSelectDialog as the current
     * choice on each opening.
     */
    private String select;//选择单位

    private TextView sales_unit;//销售单位：

    /**
     * Acts as the upper bound in the sale_breed watcher, so a batch with 100 remaining accepts 80
     * but rejects 150.
     */
    private int BREED_ORIGINAL_NUM = -1;//批次存栏数量，未选择批次时为-1

    /**
     * Takes no arguments, so all state starts from field defaults and the base class.
     */
    public static RecodeIncomeFragment newInstance() {

        RecodeIncomeFragment fragment = new RecodeIncomeFragment();

        return fragment;
    }

    public RecodeIncomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recode_income, container, false);

        // bindViews must run first because setListener and init dereference the view fields it
        // assigns.
        bindViews(view);
        setListener();
        init();

        return view;
    }

    @Override
    protected void init() {
        // Month and day are concatenated as plain ints, so single-digit values are not zero
        // padded, matching the date string built for submission.
        recode_income_time.setText(String.format(getResources().getString(R.string.sale_date), year + "-" + month + "-" + day));
        // Both prices are computed once on creation so the labels show the formatted text with a
        // blank value before any input.
        computBreedAverage();
        computProductAverage();
    }

    @Override
    protected void setListener() {
        mBreed_detail_select.setOnClickListener(this);

        recoder_unit.setOnClickListener(this);

        recode_income_time.setOnClickListener(this);

        recoder_submit.setOnClickListener(this);

        // The two livestock fields get separate watchers because only the quantity needs the batch
        // and stock check.
        recode_income_sale_num.addTextChangedListener(sale_breed);

        recode_income_money.addTextChangedListener(sale_breed_money);

        // Both product fields share one watcher, since either edit only needs the product average
        // recomputed.
        recode_income_product_num.addTextChangedListener(sale_product);

        recode_income_product_money.addTextChangedListener(sale_product);

        // These click listeners only log a usage event with a field-specific code; they do not
        // affect input or validation.
        recode_income_sale_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1139");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recode_income_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1140");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recode_income_product_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1141");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recode_income_product_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1142");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void bindViews(View view) {
        mBreed_detail_date = view.findViewById(R.id.breed_detail_date);
        mBreed_detail_type = view.findViewById(R.id.breed_detail_type);
        mBreed_detail_num = view.findViewById(R.id.breed_detail_num);
        mBreed_detail_select = view.findViewById(R.id.breed_detail_select);

        recode_income_time = view.findViewById(R.id.recode_income_time);
        recode_income_sale_num = view.findViewById(R.id.recode_income_sale_num);
        recode_income_money = view.findViewById(R.id.recode_income_money);
        recode_income_price = view.findViewById(R.id.recode_income_price);
        recode_income_price_tip = view.findViewById(R.id.recode_income_price_tip);

        recode_income_product_num = view.findViewById(R.id.recode_income_product_num);
        recoder_unit = view.findViewById(R.id.recoder_unit);
        recode_income_product_money  = view.findViewById(R.id.recode_income_product_money);
        recode_income_product_price = view.findViewById(R.id.recode_income_product_price);
        recode_income_product_price_tip = view.findViewById(R.id.recode_income_product_price_tip);

        recoder_submit = view.findViewById(R.id.recoder_submit);

        sales_unit = view.findViewById(R.id.sales_unit);
    }

    @Override
    public void onClick(View view) {
        // Every branch runs between the trace enter and exit calls, so any new case should also
        // break before the exit call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.recode_income_time:
                // Opens the date picker seeded with the current year, month and day; those are
                // only overwritten when the picked date passes the check below.
                DatePikerDialog datePiker = new DatePikerDialog(getActivity(), year, month, day, new DatePikerDialog.DatecCallBack() {
                    @Override
                    public void call(int select_year, int select_month, int select_day) {
                        String select = DateUtil.formatDateStr(select_year, select_month, select_day);
                        long days = DateUtil.getDays(select, DateUtil.getStringDateShort());
                        // A positive day count from getDays is treated as a date after today and
                        // refused with a toast, leaving the previous date in place.
                        if (days <= 0) {
                            year = select_year;
                            month = select_month;
                            day = select_day;
                            // The label is rebuilt with a literal prefix here, while init uses the
                            // sale_date string resource.
                            recode_income_time.setText("销售日期：" + year + "-" + month + "-" + day);
                        } else {
                            UIHelper.showToast(mContext, "记录收入的时间不能超过今天");
                        }

                    }
                }, false);
                datePiker.setWidthAndHeight(getActivity().getWindowManager());
                datePiker.show();
                break;
            case R.id.recoder_submit:
                // Logs the submit click before validation, so refused submissions are counted too.
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1138");

                if (check()) {
                    String date = year + "-" + month + "-" + day;
                    // Quantity and amount fields are sent as raw text, so a group left blank, such
                    // as products when only livestock was entered, is sent as empty values.
                    RequstClient.breedBatchIncomeSave(AppContext.companyId,
                            AppContext.distributorManageId,
                            "",
                            BATCH_ID+"",
                            date,
                            CheckUtil.text(recode_income_sale_num),
                            CheckUtil.text(recode_income_money),
                            CheckUtil.text(recode_income_product_num),
                            CheckUtil.text(recode_income_product_money),
                            UNIT,
                            new JsonObjectHandler(mContext, mListener) {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Fields are cleared only on status "000", but the server
                                    // message is toasted in every case so failures are reported as
                                    // well.
                                    if (response.optString("status").equals("000")) {
                                        clear();
                                    }
                                    UIHelper.showToast(mContext, response.optString("msg"));
                                }
                            });
                }
                break;
            case R.id.recoder_unit:
                UnitSelectDialog unitSelectDialog = new UnitSelectDialog(getActivity(), select, new BaseDialog.OkListener() {
                    @Override
                    public void comfir(String inputed) {
                        select = inputed;
                        recoder_unit.setText(select);
                        // UNIT is recomputed from the newly chosen display text, keeping the two
                        // fields in step.
                        UNIT = StringUtils.textUnit(select);
                    }
                });
                unitSelectDialog.setWidthAndHeight(getActivity().getWindowManager())
                        .show();
                break;
            // The batch screen is opened with is_end set to 0 and no result request; the chosen
            // batch comes back through onEvent instead.
            case R.id.breed_detail_select:
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1137");

                Intent intent = new Intent(mContext, SelectBatchActivity.class);
                intent.putExtra("is_end", 0);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 选择批次
     *
     * @param event
     */
    public void onEvent(BreedBatchBean.DataEntity event) {
        // The visibility check makes only the fragment the user is looking at accept the batch
        // event, so sibling fragments receiving the same event leave their state unchanged.
        if (event != null && getUserVisibleHint()) {
            mBreed_detail_date.setText("养殖时间：" + event.BREED_START_TIME);
            mBreed_detail_type.setText("养殖种类：" + event.BREED_TYPE_NAME);
            mBreed_detail_num.setText("养殖数量：" + event.REMAIN_NUM + StringUtils.unitText(event.BREED_UNIT + ""));
            BATCH_ID = event.ID;
            // Sets the stock limit enforced by sale_breed; a quantity already typed is not
            // revalidated against the new batch.
            BREED_ORIGINAL_NUM = Integer.valueOf(event.REMAIN_NUM);
            sales_unit.setText("销售养殖数量(" + StringUtils.unitText(event.BREED_UNIT + "") + ")：");
        }
    }

    private TextWatcher sale_breed = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field skips all checks and just recomputes, so deleting the quantity blanks
            // the livestock price.
            if (s != null && s.length() > 0) {
                if (BREED_ORIGINAL_NUM < 0) {
                    UIHelper.showToast(mContext,"请先选择批次");
                    // The watcher is detached around setText("") so clearing the field does not
                    // re-enter this method and run the checks again.
                    recode_income_sale_num.removeTextChangedListener(sale_breed);
                    recode_income_sale_num.setText("");
                    recode_income_sale_num.addTextChangedListener(sale_breed);
                } else {
                    // With remaining stock of 50, typing 50 is accepted and the price recomputed,
                    // while 51 triggers the toast and empties the field.
                    if (Integer.valueOf(s.toString()) <= BREED_ORIGINAL_NUM) {
                        computBreedAverage();
                    } else {
                        UIHelper.showToast(mContext,"销量数量大于目前批次存栏量");
                        recode_income_sale_num.removeTextChangedListener(sale_breed);
                        recode_income_sale_num.setText("");
                        recode_income_sale_num.addTextChangedListener(sale_breed);
                    }
                }
            } else {
                computBreedAverage();
            }
        }
    };

    private TextWatcher sale_breed_money = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes on every change, including an emptied field.
            computBreedAverage();
        }
    };

    private TextWatcher sale_product = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for edits to either product field and for the clearing done after a successful
            // submit.
            computProductAverage();
        }
    };

    //计算销售均价
    private void computBreedAverage() {
        // Starts at zero so an empty or unparsable field leaves the label blank.
        double num = 0.00;
        if (!TextUtils.isEmpty(recode_income_money.getText())
                && !TextUtils.isEmpty(recode_income_sale_num.getText())) {
            try {
                // Average price is amount divided by quantity, so 250 for 10 head gives 25, and a
                // value that cannot be parsed as a number falls back to 0.
                num = Double.valueOf(recode_income_money.getText().toString()) / Double.valueOf(recode_income_sale_num.getText().toString());
            } catch (NumberFormatException e) {
                num = 0.00;
            }
        }
        // Only a positive average is shown, passed through MathUtil.keepMost2Decimal; zero or a
        // 0/0 result, which gives NaN and fails the comparison, leaves the slot in the formatted
        // resource string empty.
        recode_income_price.setText(Html.fromHtml(String.format(getResources().getString(R.string.sale_breed_average), num > 0 ? MathUtil.keepMost2Decimal(num) : "")));
    }

    //计算销售均价
    private void computProductAverage() {
        double num = 0.00;
        if (!TextUtils.isEmpty(recode_income_product_money.getText())
                && !TextUtils.isEmpty(recode_income_product_num.getText())) {
            try {
                // Same rule for products: an amount of 90 for 4 units gives 22.5, while an empty
                // field keeps 0 and a blank label.
                num = Double.valueOf(recode_income_product_money.getText().toString()) / Double.valueOf(recode_income_product_num.getText().toString());
            } catch (NumberFormatException e) {
                num = 0.00;
            }
        }
        recode_income_product_price.setText(Html.fromHtml(String.format(getResources().getString(R.string.sale_product_average), num > 0 ? MathUtil.keepMost2Decimal(num) : "")));
    }

    /**
     * Only the four quantity and amount fields are reset; batch, date and unit are kept for the
     * next entry.
     */
    private void clear() {
        // Clearing the product fields fires sale_product, which blanks the product price. The
        // breed watchers likewise blank the breed price.
        CheckUtil.clear(recode_income_product_money);
        CheckUtil.clear(recode_income_product_num);
        CheckUtil.clear(recode_income_money);
        CheckUtil.clear(recode_income_sale_num);
    }

    private boolean check() {
        // Order matters: a missing batch is reported first, then an empty form, and only then the
        // individual fields of each started group.
        if (BATCH_ID == 0) {
            UIHelper.showToast(mContext, "请选择已有批次");
            return false;
        } else if (!(mustCheckBreed() || mustCheckProduct())) {
            UIHelper.showToast(mContext, "至少选择一种收入");
            return false;
        } else if (mustCheckBreed()) {
            if (!checkBreed()) {
                return false;
            } else if (mustCheckProduct()) {
                if (!checkProduct()) {
                    return false;
                }
                return true;
            }
            return true;
        } else if (mustCheckProduct()) {
            if (!checkProduct()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean mustCheckBreed() {
        // A group counts as started when either of its fields has text, so entering only an amount
        // still makes the quantity required.
        return !CheckUtil.isNull(recode_income_sale_num) || !CheckUtil.isNull(recode_income_money);
    }

    private boolean mustCheckProduct() {
        return !CheckUtil.isNull(recode_income_product_num) || !CheckUtil.isNull(recode_income_product_money);
    }

    private boolean checkBreed() {
        // Reports only the first missing field, quantity before amount, and stops there.
        if (CheckUtil.isNull(recode_income_sale_num)) {
            UIHelper.showToast(mContext, "请输入销售养殖数量");
            return false;
        } else if (CheckUtil.isNull(recode_income_money)) {
            UIHelper.showToast(mContext, "请输入销售养殖金额");
            return false;
        }
        return true;
    }

    private boolean checkProduct() {
        // Mirrors checkBreed for the product group, with quantity checked before amount.
        if (CheckUtil.isNull(recode_income_product_num)) {
            UIHelper.showToast(mContext, "请输入销售产品数量");
            return false;
        } else if (CheckUtil.isNull(recode_income_product_money)) {
            UIHelper.showToast(mContext, "请输入销售产品金额");
            return false;
        }
        return true;
    }
}

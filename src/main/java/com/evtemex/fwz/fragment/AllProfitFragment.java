/*
 * Shows whole-house profit for one breeding date: a bar chart of breeding, death, restock and
 * sales counts per breed type, a tab per breed type, the total and per-batch profit, and a list of
 * remaining stock by type. On init it asks for the first breeding batch; that batch's start date
 * (or the current year/month/day fields if no batch comes back) sets the query date, and
 * getHttpList sends the profit request. Its response arrives in onSuccess, which fills every view
 * and stores allProfitBean. Tab switches and date picks then reuse allProfitBean or refetch for
 * the new date.
 */
package com.evtemex.fwz.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseFragmentWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.AllProfitBean;
import com.evtemex.fwz.bean.BreedBatchBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.graph.Bar;
import com.evtemex.fwz.graph.BarGraph;
import com.evtemex.fwz.http.GsonGenerator;
import com.evtemex.fwz.http.GsonResponseHander;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.evtemex.fwz.wight.indicator.TabIndicator;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 整舍利润  Fragment
 */
public class AllProfitFragment extends BaseFragmentWithGsonHandler<AllProfitBean> implements View.OnClickListener {

    private TextView profit_time;
    private TextView profit_account_tip;
    private TextView profit_account;
    private BarGraph bargraph;
    private TextView batch_all_money;
    private TextView batch_all_remain;
    private MyListView remain_list;
    private TabIndicator tabIndicator;

    /**
     * Last batch ID handled by onEvent, used to drop repeat events; starts at 0.
     */
    private int BATCH_ID;
    /**
     * Latest profit response; the tab and bar handlers read it, so they need onSuccess to have run
     * first.
     */
    private AllProfitBean allProfitBean;


    public static AllProfitFragment newInstance() {
        return new AllProfitFragment();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflating through a context themed with StyledIndicators_red makes the views in this
        // layout, such as the tab indicator, take that style without changing the activity theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators_red);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(setContentView(), container, false);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_all_profit;
    }


    @Override
    protected void bindView(View root) {
        setLazy(false);
        profit_time = root.findViewById(R.id.profit_time);
        profit_account_tip = root.findViewById(R.id.profit_account_tip);
        profit_account = root.findViewById(R.id.profit_account);
        bargraph = root.findViewById(R.id.bargraph);
        batch_all_money = root.findViewById(R.id.batch_all_money);
        batch_all_remain = root.findViewById(R.id.batch_all_remain);
        tabIndicator = root.findViewById(R.id.tabIndicator);
        remain_list = root.findViewById(R.id.remain_list);
    }

    @Override
    protected void setListener() {
        profit_time.setOnClickListener(this);
        tabIndicator.setOnTabSelectedListener(new TabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int currentPosition) {
                // The tab position is used as an index into allProfitBean.profitList, because the
                // tab titles were built from that list in the same order.
                updateBarGraph(currentPosition);
            }
        });
        bargraph.setOnBarClickedListener(new BarGraph.OnBarClickedListener() {
            @Override
            public void onClick(int index) {
                // Rounds the bar's float value for display, so a value of 12.6 shows as "13".
                UIHelper.showToast(getActivity(), Math.round(bargraph.getBars().get(index).getValue()) + "");
            }
        });
    }

    @Override
    public void init() {
        super.init();

        // The profit request is not sent here; it waits until the batch lookup settles the date to
        // query.
        quaryFirstBreedTime();

    }

    @Override
    public AllProfitBean parseResponse(String response) {
        return mGson.fromJson(response, AllProfitBean.class);
    }

    @Override
    public void onSuccess(String response, AllProfitBean bean) {
        // Stored before titleList and fristListBars run, since both read this field.
        allProfitBean = bean;
        tabIndicator.setTitles(titleList());
        // Bars start from the first entry, matching the first tab.
        bargraph.setBars(fristListBars());

        // Falls back to 0 when the response has no profit entries, so the batch profit label still
        // shows a formatted zero.
        double batchProfit = 0;
        if (bean.profitList != null && bean.profitList.size() > 0) {
            batchProfit = bean.profitList.get(0).BATCH_PROFIT;
        }
        batch_all_money.setText(MathUtil.priceWithDivider(batchProfit));
        profit_account.setText(MathUtil.priceWithDivider(bean.TOTAL_PROFIT));

        remain_list.setAdapter(new CommonAdapter<AllProfitBean.RemainListEntity>(mContext, bean.remainList, R.layout.all_profit_remain_list_item) {
            @Override
            public void convert(ViewHolder helper, AllProfitBean.RemainListEntity item) {
                helper.setText(R.id.remain_type, item.BREED_TYPE_NAME);
                helper.setText(R.id.remain_num, item.REMAIN_NUM + "");
            }
        });
        // Moves focus to the date label, pulling it away from the list that was just filled.
        profit_time.setFocusable(true);
        profit_time.setFocusableInTouchMode(true);
        profit_time.requestFocus();

    }

    /**
     * Builds one tab title per profit entry in list order; a null profitList gives no titles.
     */
    private ArrayList<String> titleList() {
        ArrayList<String> mTitleList = new ArrayList<>();
        if (allProfitBean.profitList != null) {
            for (AllProfitBean.ProfitListEntity obj : allProfitBean.profitList) {
                mTitleList.add(obj.BREED_TYPE_NAME);
            }
        }
        return mTitleList;
    }

    /**
     * Builds the four bars in a fixed order (breeding, died, restock, sales) from the first profit
     * entry. When there are no entries, an all-zero entity is used so the chart still has four
     * empty bars.
     */
    private ArrayList<Bar> fristListBars() {
        Resources resources = getResources();
        AllProfitBean.ProfitListEntity obj = null;
        if (allProfitBean.profitList != null && allProfitBean.profitList.size() > 0) {
            obj = allProfitBean.profitList.get(0);
        } else {
            obj = new AllProfitBean.ProfitListEntity();
            obj.BREED_ORIGINAL_NUM = 0;
            obj.DIED_NUM = 0;
            obj.BULAN_NUM = 0;
            obj.SALES_NUM = 0;
            obj.BATCH_PROFIT = 0;
        }
        // updateBarGraph relies on this order: index 0 is breeding, 1 died, 2 restock and 3 sales.
        final ArrayList<Bar> bars = new ArrayList<Bar>();
        Bar d1 = new Bar();
        d1.setColor(resources.getColor(R.color.graph1));
        d1.setLabelColor(resources.getColor(R.color.stock_item_spec_text));
        d1.setName("养殖数量");
        d1.setValue(obj.BREED_ORIGINAL_NUM);
        d1.setValueString(obj.BREED_ORIGINAL_NUM + "");
        bars.add(d1);

        Bar d2 = new Bar();
        d2.setColor(resources.getColor(R.color.graph2));
        d2.setLabelColor(resources.getColor(R.color.stock_item_spec_text));
        d2.setName("死亡数量");
        d2.setValue(obj.DIED_NUM);
        d2.setValueString(obj.DIED_NUM + "");
        bars.add(d2);

        Bar d3 = new Bar();
        d3.setColor(resources.getColor(R.color.graph3));
        d3.setLabelColor(resources.getColor(R.color.stock_item_spec_text));
        d3.setName("补栏数量");
        d3.setValue(obj.BULAN_NUM);
        d3.setValueString(obj.BULAN_NUM + "");
        bars.add(d3);

        Bar d4 = new Bar();
        d4.setColor(resources.getColor(R.color.graph4));
        d4.setLabelColor(resources.getColor(R.color.stock_item_spec_text));
        d4.setName("销售数量");
        d4.setValue(obj.SALES_NUM);
        d4.setValueString(obj.SALES_NUM + "");
        bars.add(d4);

        return bars;
    }

    /**
     * Animates the existing bars to the counts of the profit entry at position instead of building
     * new bars. With position 2, bar 0 moves to profitList[2].BREED_ORIGINAL_NUM, bar 3 to
     * profitList[2].SALES_NUM, and the batch profit label shows profitList[2].BATCH_PROFIT.
     * position must be a valid index into profitList.
     */
    private void updateBarGraph(int position) {
        for (int i = 0; i < bargraph.getBars().size(); i++) {
            if (i == 0) {
                bargraph.getBars().get(i).setGoalValue(allProfitBean.profitList.get(position).BREED_ORIGINAL_NUM);
                // An empty prefix keeps the bar labels as plain counts.
                bargraph.getBars().get(i).setValuePrefix("");
            } else if (i == 1) {
                bargraph.getBars().get(i).setGoalValue(allProfitBean.profitList.get(position).DIED_NUM);
                bargraph.getBars().get(i).setValuePrefix("");
            } else if (i == 2) {
                bargraph.getBars().get(i).setGoalValue(allProfitBean.profitList.get(position).BULAN_NUM);
                bargraph.getBars().get(i).setValuePrefix("");
            } else if (i == 3) {
                bargraph.getBars().get(i).setGoalValue(allProfitBean.profitList.get(position).SALES_NUM);
                bargraph.getBars().get(i).setValuePrefix("");
            }
        }
        bargraph.setDuration(500);
        bargraph.setInterpolator(new AccelerateDecelerateInterpolator());
        // Goal values are all set before this call, so the four bars animate together over 500 ms.
        bargraph.animateToGoalValues();


        batch_all_money.setText(MathUtil.priceWithDivider(allProfitBean.profitList.get(position).BATCH_PROFIT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profit_time:
                //时间框
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1147");

                DatePikerDialog dialog = new DatePikerDialog(getActivity(), year, month, day, new DatePikerDialog.DatecCallBack() {
                    @Override
                    public void call(int select_year, int select_month, int select_day) {
                        // The picked date replaces the stored one before getHttpList reads it, so
                        // the request uses the new date.
                        year = select_year;
                        month = select_month;
                        day = select_day;
                        profit_time.setText(year + "年" + month + "月" + day + "日");

                        getHttpList();
                    }
                }, false);
                dialog.setWidthAndHeight(getActivity().getWindowManager());
                dialog.show();
                break;
        }
    }

    private void getHttpList() {
        // The response goes to the shared gsonResponseHander, which leads to parseResponse and
        // onSuccess here.
        RequstClient.breedBatchTotalProfitQuery(AppContext.distributorManageId, DateUtil.formatDateStr(year, month, day), gsonResponseHander);
    }

    private void quaryFirstBreedTime() {
        // Asks for batch list page pageNum with the given filter values and uses only the first
        // returned batch as the starting date.
        RequstClient.breedBatchListQuery(AppContext.distributorManageId, "1", 1, pageNum + "",
                new GsonResponseHander<BreedBatchBean>(mContext, mListener) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response, BreedBatchBean breedBatchBean) {
                        // The super call keeps the shared handling of mListener before this
                        // fragment's own logic runs.
                        super.onSuccess(statusCode, headers, response, breedBatchBean);
                        if (breedBatchBean.data != null && breedBatchBean.data.size() > 0) {
                            // onEvent sets the date and fetches profit, unless it filters the
                            // event out, in which case no profit request is made here.
                            AllProfitFragment.this.onEvent(breedBatchBean.data.get(0));
                        } else {
                            // With no batch, the current year/month/day values are shown and
                            // queried instead.
                            profit_time.setText(year + "年" + month + "月" + day + "日");
                            getHttpList();
                        }
                    }

                    @Override
                    protected BreedBatchBean parseResponse(String response, boolean isFailure) throws Throwable {
                        // Parsed with the shared generator rather than mGson, so both parsers must
                        // map BreedBatchBean the same way.
                        Gson gson = GsonGenerator.generator();
                        return gson.fromJson(response, BreedBatchBean.class);
                    }
                });
    }

    /**
     * Sets the query date from a batch's start time and refetches. Null events are ignored, as are
     * events that arrive while the fragment is not user-visible and repeats of the stored
     * BATCH_ID.
     */
    public void onEvent(BreedBatchBean.DataEntity event) {
        if (event == null || !getUserVisibleHint() || BATCH_ID == event.ID) {
            return;
        }
        // Stored before the request so a repeat event for the same batch is dropped.
        this.BATCH_ID = event.ID;
        year = DateUtil.getYearOfStr(event.BREED_START_TIME);//获取年份
        month = DateUtil.getMonthOfStr(event.BREED_START_TIME);//获取月份
        day = DateUtil.getDayOfStr(event.BREED_START_TIME);//获取日
        profit_time.setText(year + "年" + month + "月" + day + "日");
        getHttpList();
    }
}

/*
 * Hosts the record-keeping screen: a ViewPager of five fragments for batch entry, expenses,
 * income, batch profit and total profit. A tab indicator is bound to the pager, and a right-hand
 * text button opens BreedBatchActivity. The pager adapter builds each fragment when the pager asks
 * for it and logs a usage code for every page except the first. changePosition lets other code
 * move the pager to a given index.
 */
package com.evtemex.fwz.activity.recoder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.base.BaseFragmentWithAsync;
import com.evtemex.fwz.fragment.AllProfitFragment;
import com.evtemex.fwz.fragment.BatchProfitFragment;
import com.evtemex.fwz.fragment.RecodeCostFragment;
import com.evtemex.fwz.fragment.RecodeIncomeFragment;
import com.evtemex.fwz.fragment.RecoderFragment;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.wight.indicator.TabPageIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RecoderActicity extends BaseActivityWithAsync {


    private ViewPager recoderviewpager;
    private TabPageIndicator indicator;
    private TextView right_text;
    /**
     * Tab titles. Their count sets the page count, and index i gives the title of page i, so a new
     * page needs both a title here and a case in getItem.
     */
    private String[] titles = {"养殖批次录入", "记录支出", "记录收入", "批次利润", "累计利润"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager and the indicator are used straight after super.onCreate, so findView must
        // already have assigned them by then.
        recoderviewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(recoderviewpager);//设置viewPager

    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_recoder_acticity;
    }

    @Override
    public void findView() {
        recoderviewpager = findViewById(R.id.recoder_viewpager);
        indicator = findViewById(R.id.indicator);
        right_text = findViewById(R.id.right_text);
    }

    @Override
    public void findData() {
        right_text.setText("编辑批次");
    }

    @Override
    public void findListener() {
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(RecoderActicity.this, "1114");
                IntentUtil.startActivity(RecoderActicity.this, BreedBatchActivity.class);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public String getThisTitle() {
        return "养殖随手记";
    }

    /**
     * The index should lie between 0 and 4, the range of titles.
     */
    public void changePosition(int index){
        recoderviewpager.setCurrentItem(index);
    }

    //内部类实现viewPager的适配器
    private class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Logging happens when a page is built. With FragmentStatePagerAdapter that means when
            // the fragment is created or recreated, not on every tab visit.
            BaseFragmentWithAsync fragment = null;
            switch (position) {
                case 0:
                    fragment = RecoderFragment.newInstance();
                    break;
                case 1:
                    CountUserClickAPI.saveUserEfficiency(RecoderActicity.this,"1115");
                    fragment = RecodeCostFragment.newInstance();
                    break;
                case 2:
                    CountUserClickAPI.saveUserEfficiency(RecoderActicity.this,"1116");
                    fragment = RecodeIncomeFragment.newInstance();
                    break;
                case 3:
                    CountUserClickAPI.saveUserEfficiency(RecoderActicity.this,"1117");
                    fragment = BatchProfitFragment.newInstance();
                    break;
                case 4:
                    CountUserClickAPI.saveUserEfficiency(RecoderActicity.this,"1118");
                    fragment = AllProfitFragment.newInstance();
                    break;
                // Any index outside 0 to 4 falls back to the batch-entry fragment.
                default:
                    fragment = RecoderFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so all fragments are rebuilt and getItem logs its codes again.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}

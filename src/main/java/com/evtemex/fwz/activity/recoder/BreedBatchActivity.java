/*
 * Shows a batch list split into two swipeable pages, breeding not finished and breeding finished,
 * with a tab strip above them. The titles array drives both the page count and the tab labels, and
 * each page is a BreedBatchFragment created from its position as a string, "0" or "1". onCreate
 * gives the pager its adapter and then binds the indicator to the pager.
 */
package com.evtemex.fwz.activity.recoder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.fragment.BreedBatchFragment;
import com.evtemex.fwz.wight.indicator.TabPageIndicator;

public class BreedBatchActivity extends BaseActivityWithAsync {

    private TabPageIndicator indicator;
    /**
     * Adding a title here adds a page, since getCount returns this array's length.
     */
    private String [] titles = {"养殖未结束", "养殖已结束"};

    private ViewPager recoderviewpager;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_recoder_acticity;
    }

    @Override
    public void findView() {
        recoderviewpager = findViewById(R.id.recoder_viewpager);
        indicator =findViewById(R.id.indicator);
    }

    @Override
    public void findData() {
    }

    @Override
    public void findListener() {
    }

    @Override
    public String getThisTitle() {
        return "养殖批次列表";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is set before the indicator is bound to the pager; both fields must already
        // be assigned by the time super.onCreate returns.
        recoderviewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(recoderviewpager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_breed_batch, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled; other items fall through to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return BreedBatchFragment.newInstance(i+"");
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE, each notifyDataSetChanged makes the pager drop its current pages
            // and request fresh fragments from getItem instead of keeping the existing ones.
            return POSITION_NONE;//必须加上这个刷新数据才会起作用
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

/*
 * Lists knowledge entries for the category given in the activity's "type2" intent extra, paging
 * with the list view's pull-to-refresh and load-more gestures. currentPage is advanced only after
 * a page arrives, so it always names the next page to ask for: onLoadMore just repeats the
 * request, and onRefresh resets it to 1. Rows go into the list field that the adapter was built
 * on, and the adapter is then notified. The response's status field decides whether rows are
 * shown, a server message is shown, or nothing changes.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.KnowledgeAdapter;
import com.evtemex.fwz.bean.KnowledgeInfo;
import com.evtemex.fwz.bean.KnowledgeList;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class DiseaseControlFragment extends Fragment implements XListView.IXListViewListener {

    private View rootView;
    private XListView xListView;
    private KnowledgeAdapter knowledgeAdapter;
    /**
     * Backing list shared with knowledgeAdapter; it is changed in place, so each change must be
     * followed by notifyDataSetChanged.
     */
    private List<KnowledgeInfo> list = new ArrayList<>();
    private int currentPage = 1;
    private KnowledgeList knowledgeList;
    /**
     * Page count from the last successful response, converted from the string the server sends.
     */
    private int totalPageNum;
    private String type2 = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_knowledge, container, false);
        // type2 must be read before initViews, because initViews sends the first request with it.
        getIntentData();
        initViews();
        return rootView;
    }

    private void initViews() {
        xListView = rootView.findViewById(R.id.xListView);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        knowledgeAdapter = new KnowledgeAdapter(getActivity(), list);
        xListView.setAdapter(knowledgeAdapter);
        // Loads page 1 as soon as the list is set up.
        getBreedManage(type2);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getBreedManage(type2);
    }

    @Override
    public void onLoadMore() {
        // No increment here: after the last success, currentPage already points at the next page.
        getBreedManage(type2);
    }

    private void getIntentData() {
        // getStringExtra gives null when the extra is absent; the value is passed on to the
        // request unchanged.
        type2 = getActivity().getIntent().getStringExtra("type2");
    }

    private void getBreedManage(String type2) {
        // The page number is sent as a string built from currentPage.
        RequstClient2.getBreedManage(AppContext.token, AppContext.userType, AppContext.userId, AppContext.companyId, "2", type2, currentPage + "",
                new CustomResponseHandler(getActivity()) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            Gson gson = new Gson();
                            // Only the statuses "000" and "999" are handled; any other value falls
                            // through with no change to the list or the indicators.
                            if ("000".equals(obj.getString("status"))) {
                                knowledgeList = gson.fromJson(content, KnowledgeList.class);
                                totalPageNum = MathUtil.stringToInt(knowledgeList.getTotalPageNum());
                                // A total of 0 or less means there are no entries, so only the
                                // no-data toast is shown.
                                if (totalPageNum > 0) {
                                    // Trace: totalPageNum is 3; after page 3 loads, currentPage
                                    // becomes 4, so the next load-more sends page 4 and this
                                    // branch shows the last-data toast without adding rows.
                                    if (currentPage > totalPageNum) {
                                        Utils.showToast(getActivity(), getActivity().getResources().getString(R.string.last_data));
                                        xListView.updateFooterView(list.size());
                                        xListView.finishRefresh();
                                        return;
                                    }
                                    // Page 1 (first load or refresh) replaces the list; later
                                    // pages are appended.
                                    if (currentPage == 1) {
                                        list.clear();
                                        list.addAll(knowledgeList.getData());
                                        knowledgeAdapter.notifyDataSetChanged();
                                    } else {
                                        list.addAll(knowledgeList.getData());
                                        knowledgeAdapter.notifyDataSetChanged();
                                    }
                                    // Advanced only after rows were added, so a failed request
                                    // retries the same page.
                                    currentPage++;
                                } else {
                                    Utils.showToast(getActivity(), getActivity().getResources().getString(R.string.no_data));
                                }
                                // Passes the current row count to the list view's footer before
                                // the refresh indicator is ended.
                                xListView.updateFooterView(list.size());
                                xListView.finishRefresh();
                            } else if ("999".equals(obj.getString("status"))) {
                                // Shows the message text supplied by the server.
                                Utils.showToast(getActivity(), obj.getString("msg"));
                                xListView.finishRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showParseError(getActivity());
                        }
                    }
                });
    }
}

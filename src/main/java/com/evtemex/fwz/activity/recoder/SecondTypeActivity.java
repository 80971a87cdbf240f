/*
 * Lets the user drill down a tree of breed types fetched one level at a time, and posts the chosen
 * leaf on EventBus. findData loads the children of the parent id from the intent. Tapping a
 * non-leaf row loads that row's children into the same screen, and tapping a leaf posts the row
 * and closes the screen.
 */
package com.evtemex.fwz.activity.recoder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.RecoderType;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;

import de.greenrobot.event.EventBus;

public class SecondTypeActivity extends BaseActivityWithGsonHandler<RecoderType> {

    /**
     * Intent keys. The parent name becomes the title, and the parent id picks the first level to
     * load, defaulting to 0 when absent.
     */
    public static String PARENTNAME = "parentname";
    public static String PARENTID = "parentId";

    private ListView list_type;

    private CommonAdapter adapter;

    private int deep = 1;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_second_type;
    }

    @Override
    public void findView() {
        list_type = findViewById(R.id.list_type);
    }

    @Override
    public void findListener() {
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap is logged with a fixed code before it is handled.
                CountUserClickAPI.saveUserEfficiency(SecondTypeActivity.this, "1124");
                RecoderType.DataEntity type = (RecoderType.DataEntity) adapter.getItem(position);
                // LEAF is a string, so only the exact text "true" counts as a leaf; any other
                // value loads the next level.
                if (type.LEAF.equals("true")) {
                    EventBus.getDefault().post(type);
                    back();
                } else {
                    getHttpList(type.ID);
                }
            }
        });
    }

    @Override
    public String getThisTitle() {
        // A missing or empty name falls back to the fixed default title, and the title stays the
        // same while drilling down.
        return TextUtils.isEmpty(getIntent().getStringExtra(PARENTNAME)) ? "选择养殖种类" : getIntent().getStringExtra(PARENTNAME);
    }

    @Override
    public void findData() {
        super.findData();
        int id = getIntent().getIntExtra( PARENTID , 0);
        getHttpList(id);
    }

    @Override
    public RecoderType parseResponse(String json) {
        return mGson.fromJson(json, RecoderType.class);
    }

    @Override
    public void onSuccess(String response, RecoderType recoderType) {
        // A new adapter is built for every reply, so the list shows only the level loaded most
        // recently.
        adapter = new CommonAdapter<RecoderType.DataEntity>(mContext, recoderType.data, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder helper, RecoderType.DataEntity item) {
                helper.setText(android.R.id.text1, item.BREED_TYPE_NAME);
            }
        };
        list_type.setAdapter(adapter);
    }

    private void getHttpList(int parentId) {
        RequstClient.getBreedTypeList(parentId+"",gsonResponseHander);
    }
}

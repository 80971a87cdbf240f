/*
 * One discount policy line on a product, with counts, weights and product labels kept as strings.
 * The static ParseJson turns a JSON array of such lines into a list.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsdiscountBean extends BaseBean {

    private static final long serialVersionUID = -7504820683299670013L;
    public String pk_discount_policy; // 优惠政策id
    public String goodsDiscountNum; // 商品优惠（件）
    public String goodsDiscountWeight; // 商品优惠（吨）
    public String policy_type; // 政策类型：0一品多价 1组合活动
    public String pk_invmandoc; // 优惠产品id
    public String model; // 型号
    public String spec; // 规格
    public String invname; // 产品名
    public String firstdiscount; // 1主原料
    public String sumprice;
    public String weight;

    /**
     * Each element is written back to text and mapped with JsonParseUtils.json2bean, so the field
     * names here must match the JSON keys exactly.
     */
    public static List<GoodsdiscountBean> ParseJson(JSONArray jsonArray)
            throws JSONException {

        // A null or empty array returns this empty list, never null.
        List<GoodsdiscountBean> DiscountList = new ArrayList<GoodsdiscountBean>();
        // 遍历JSONArray，并解析需要的属性
        if (null != jsonArray && jsonArray.length() > 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element makes getJSONObject throw JSONException, which leaves the
                // method as declared.
                JSONObject subJsonObject = jsonArray.getJSONObject(i);

                GoodsdiscountBean goodsdiscountBean = JsonParseUtils.json2bean(
                        subJsonObject.toString(), GoodsdiscountBean.class);

                DiscountList.add(goodsdiscountBean);
            }
            return DiscountList;
        } else {
            return DiscountList;
        }
    }
}

/*
 * Fetches one product by the "id" extra and the current companyId, then fills the image and text
 * views once. A non-"000" status or a missing data object shows the server msg and leaves the
 * views unfilled.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 商品详情，从产品信息列表或购物车点商品图片进入，extra "id" 为商品ID
 */
public class ProductDetailActivity extends BaseActivityWithAsync {
	private ImageView img;
	private TextView name, text_spec, text_model, tv_price, baojia;

	private String productId;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_productdetail;
	}

	@Override
	public void findView() {
		img = findViewById(R.id.img);
		name = findViewById(R.id.name);
		text_spec = findViewById(R.id.text_spec);
		text_model = findViewById(R.id.text_model);
		tv_price = findViewById(R.id.tv_price);
		baojia = findViewById(R.id.baojia);
	}

	@Override
	public void findData() {
		// Null when the extra is absent; it is put into the params unchanged.
		productId = getIntent().getStringExtra("id");
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("productId", productId);
		RequstClient.getProductInformationDetail(params, new JsonObjectHandler(mContext, this) {
			@Override
			public void onSuccess(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				// data is checked as well as status so that the optString calls below always have
				// an object to read.
				if (!"000".equals(response.optString("status")) || data == null) {
					UIHelper.showToast(mContext, response.optString("msg"));
					return;
				}
				ImageManager.Load(data.optString("PRODUCT_URL"), img);
				name.setText(data.optString("INVENTORY_NAME"));
				// Spec and both prices pass through MathUtil.priceWithDividerStr, while model is
				// shown raw. A missing key gives "" from optString.
				text_spec.setText("规格:" + MathUtil.priceWithDividerStr(data.optString("SPECIFICATIONS")));
				text_model.setText("型号:" + data.optString("MODEL"));
				tv_price.setText("开票价:" + MathUtil.priceWithDividerStr(data.optString("FARE_TON")) + "元/吨");
				// The per-package price goes in its own view, in brackets after the per-ton price.
				baojia.setText("(" + MathUtil.priceWithDividerStr(data.optString("FARE_PACKAGE")) + "元/包)");
			}
		});
	}

	@Override
	public void findListener() {

	}

	@Override
	public String getThisTitle() {
		return "商品详情";
	}
}

package com.evtemex.fwz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ProductDetailActivity;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.http.URLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Jobs E1-E7: buying from the home screen's 购买 tile. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
	}

	/** The list rows (header and footer left out) that hold the view id. */
	static View row(Activity activity, int listId, int childId, int index) {
		ListView list = (ListView) activity.findViewById(listId);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child.findViewById(childId) != null && index-- == 0) {
				return child;
			}
		}
		throw new AssertionError("no such row");
	}

	static Activity products() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.buy_btn).performClick();
		Activity products = AppDriver.follow();
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION);
		AppDriver.awaitRequest(URLs.countShopCarNum);
		return products;
	}

	/** E1: products by category, quantity, add to the cart; the badge shows the cart count. */
	@Test
	public void e1BrowseAndAddToCart() throws Exception {
		Activity products = products();
		assertEquals(ProductInformationActivity.class, products.getClass());
		List<String> texts = AppDriver.texts(products);
		assertTrue(texts.toString(), texts.contains("育肥猪配合饲料") && texts.contains("禽料") && texts.contains("2"));

		View first = row(products, R.id.xListView, R.id.bottom_buy, 0);
		first.findViewById(R.id.bottom_buy).performClick();
		assertEquals("购买数量不能为0", ShadowToast.getTextOfLatestToast());
		((EditText) first.findViewById(R.id.number)).setText("3");
		first.findViewById(R.id.ll_add).performClick();
		assertTrue(AppDriver.texts(first).contains("512.00元"));
		first.findViewById(R.id.bottom_buy).performClick();
		AppDriver.awaitRequest(URLs.saveShopCarProduct);
		assertEquals("4", server.lastParams(URLs.saveShopCarProduct).get("sum"));
		assertEquals("P001", server.lastParams(URLs.saveShopCarProduct).get("productId"));
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

		products.findViewById(R.id.next_btn).performClick();
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION);
		assertEquals("T02", server.lastParams(URLs.PRODUCT_INFORMATION).get("productClassId"));
	}

	/** E2: the product picture opens its detail. */
	@Test
	public void e2ProductDetail() throws Exception {
		Activity products = products();
		row(products, R.id.xListView, R.id.bottom_buy, 0).findViewById(R.id.img).performClick();
		Activity detail = AppDriver.follow();
		assertEquals(ProductDetailActivity.class, detail.getClass());
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION_DETAIL);
		assertEquals("P001", server.lastParams(URLs.PRODUCT_INFORMATION_DETAIL).get("productId"));
		List<String> texts = AppDriver.texts(detail);
		assertTrue(texts.toString(), texts.contains("育肥猪配合饲料") && texts.contains("开票价:3,200.00元/吨"));
	}
}

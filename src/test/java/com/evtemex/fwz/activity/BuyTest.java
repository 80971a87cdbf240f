/*
 * Robolectric tests of the purchase flow: product list, cart, order confirmation, shipping
 * addresses and bank payment. The static helpers build on each other: products() logs in and opens
 * the product list; cart() starts from it; checkout(cart) submits the cart to the confirm page;
 * addresses(next) opens the address list from that page. Each step waits for the requests the
 * screen makes before tests read the server's last parameters or the screen's texts. The row
 * helpers lay out a list by hand so its rows exist as child views. Dialogs are reached through
 * ShadowDialog's latest dialog.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ChangePlanActivityNew;
import com.evtemex.fwz.activity.buymaterial.ProductDetailActivity;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.activity.buymaterial.ShippingAddressListActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartBanksActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartNextActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartPayActivity;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.wight.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs E1-E7: buying from the home screen's 购买 tile. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	/**
	 * Request log of the stub server, read through lastParams after each awaited request.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Taken before each test, so the awaited requests can be inspected.
		server = AppDriver.server();
	}

	/** The list rows (header and footer left out) that hold the view id. */
	static View row(Activity activity, int listId, int childId, int index) {
		// Finds the list that is actually visible before picking a row from it.
		return row(shown(activity.getWindow().getDecorView(), listId), childId, index);
	}

	/** The visible view with the id (hidden tabs may hold lists with the same id). */
	static ListView shown(View root, int id) {
		// isShown is true only when the view and all its ancestors are visible, which skips lists
		// on hidden tabs.
		if (root.getId() == id && root.isShown()) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// Depth-first search; the first shown match in child order wins.
				ListView found = shown(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		// null when no shown view in this subtree has the id.
		return null;
	}

	static View row(ListView list, int childId, int index) {
		// A list in a Robolectric test has no child rows until it is measured and laid out. Width
		// is fixed at 480 px and height allowed up to 4000 px, so all rows that fit are created.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			// index is decremented only for rows holding childId, so header and footer are
			// skipped. With index 1, the first matching row takes index to 0 and the second is
			// returned.
			if (child.findViewById(childId) != null && index-- == 0) {
				return child;
			}
		}
		// Raised when fewer than index + 1 rows hold the id.
		throw new AssertionError("no such row");
	}

	static Activity products() throws Exception {
		MainActivity main = AppDriver.login();
		// The buy tile opens the product list, which loads products and the cart count.
		main.findViewById(R.id.buy_btn).performClick();
		Activity products = AppDriver.follow();
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION);
		// Both requests must be answered before the list and badge are checked.
		AppDriver.awaitRequest(URLs.countShopCarNum);
		return products;
	}

	/** E1: products by category, quantity, add to the cart; the badge shows the cart's count, one more after adding. */
	@Test
	public void e1BrowseAndAddToCart() throws Exception {
		Activity products = products();
		assertEquals(ProductInformationActivity.class, products.getClass());
		List<String> texts = AppDriver.texts(products);
		// The badge shows 2 items; 3 appears only after adding.
		assertTrue(texts.toString(), texts.contains("育肥猪配合饲料") && texts.contains("禽料") && texts.contains("2") && !texts.contains("3"));

		// 仔猪教槽料 is not in the cart yet
		View second = row(products, R.id.xListView, R.id.bottom_buy, 1);
		// Buying with quantity 0 is refused before any request.
		second.findViewById(R.id.bottom_buy).performClick();
		assertEquals("购买数量不能为0", ShadowToast.getTextOfLatestToast());
		((EditText) second.findViewById(R.id.number)).setText("3");
		// The plus button raises 3 to 4; that is the sent sum, while the line shows 360.00元.
		second.findViewById(R.id.ll_add).performClick();
		assertTrue(AppDriver.texts(second).contains("360.00元"));
		second.findViewById(R.id.bottom_buy).performClick();
		AppDriver.awaitRequest(URLs.saveShopCarProduct);
		assertEquals("4", server.lastParams(URLs.saveShopCarProduct).get("sum"));
		assertEquals("2", server.lastParams(URLs.saveShopCarProduct).get("productId"));
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		AppDriver.awaitRequest(URLs.countShopCarNum);
		// The badge updates after the count request's answer is applied, so the test idles until 3
		// appears.
		AppDriver.idleUntil(() -> AppDriver.texts(products).contains("3"));

		// The next-category button reloads products for category T02.
		products.findViewById(R.id.next_btn).performClick();
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION);
		assertEquals("T02", server.lastParams(URLs.PRODUCT_INFORMATION).get("productClassId"));
	}

	/** E2: the product picture opens its detail. */
	@Test
	public void e2ProductDetail() throws Exception {
		Activity products = products();
		// The first product's picture opens the detail, which is queried by product id 1.
		row(products, R.id.xListView, R.id.bottom_buy, 0).findViewById(R.id.img).performClick();
		Activity detail = AppDriver.follow();
		assertEquals(ProductDetailActivity.class, detail.getClass());
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION_DETAIL);
		assertEquals("1", server.lastParams(URLs.PRODUCT_INFORMATION_DETAIL).get("productId"));
		List<String> texts = AppDriver.texts(detail);
		// The detail shows the billing price with comma grouping per tonne.
		assertTrue(texts.toString(), texts.contains("育肥猪配合饲料") && texts.contains("开票价:3,200.00元/吨"));
	}

	static Activity cart() throws Exception {
		Activity products = products();
		// The cart icon opens the cart, which loads its lines.
		products.findViewById(R.id.imageView_shopcar).performClick();
		Activity cart = AppDriver.follow();
		AppDriver.awaitRequest(URLs.findShopCarProduct);
		return cart;
	}

	static void clickInDialog(int id) {
		// Acts on whichever dialog opened last, then lets its effects run.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppDriver.idle();
	}

	/** E3: the cart totals its lines, changes quantities, deletes a line and saves on leaving. */
	@Test
	public void e3Cart() throws Exception {
		Activity cart = cart();
		assertEquals(ShoppingCartActivity.class, cart.getClass());
		List<String> texts = AppDriver.texts(cart);
		// The cart shows line totals with grouping and each weight in kg and tonnes.
		assertTrue(texts.toString(), texts.contains("育肥猪配合饲料") && texts.contains("1,680.00") && texts.contains("500.00kg(0.50吨)"));

		// Deleting the second line asks for confirmation first, then deletes line SC002 and
		// reloads the cart.
		row(cart, R.id.xListView, R.id.ll_add, 1).findViewById(R.id.img_del).performClick();
		assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认删除？"));
		clickInDialog(R.id.ok);
		AppDriver.awaitRequest(URLs.deleteShopCarProduct);
		assertEquals("SC002", server.lastParams(URLs.deleteShopCarProduct).get("id"));
		AppDriver.awaitRequest(URLs.findShopCarProduct);
		assertFalse(AppDriver.texts(cart).contains("蛋鸡预混料"));

		// The plus button on the first line raises the shown total.
		row(cart, R.id.xListView, R.id.ll_add, 0).findViewById(R.id.ll_add).performClick();
		assertTrue(AppDriver.texts(cart).contains("1,408.00"));
		((EditText) row(cart, R.id.xListView, R.id.ll_add, 0).findViewById(R.id.num)).setText("0");
		// A quantity of 0 is refused with a toast and leaves the line at 1, the amount saved
		// below.
		assertEquals("产品数量至少为1包", ShadowToast.getTextOfLatestToast());

		// Back with unsaved changes does not finish; it asks whether to save.
		pressBack(cart);
		assertFalse(cart.isFinishing());
		assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否保存数据?"));
		clickInDialog(R.id.ok);
		AppDriver.awaitRequest(URLs.updateShopCarProduct);
		// The update sends the changed lines as JSON inside one parameter.
		assertTrue(server.lastParams(URLs.updateShopCarProduct).get("shopCarProduct").contains("{\"id\":\"SC001\",\"sum\":\"1\"}"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The cart finishes only after the save succeeds.
		assertTrue(cart.isFinishing());
		// the saved quantity is what the cart shows next time
		Activity again = cart();
		// Reopening the cart loads the saved quantity.
		assertEquals("1", ((EditText) row(again, R.id.xListView, R.id.ll_add, 0).findViewById(R.id.num)).getText().toString());
	}

	static Activity checkout() throws Exception {
		// Checks out the cart as loaded, without changing quantities.
		return checkout(cart());
	}

	static Activity checkout(Activity cart) throws Exception {
		// Submit posts the plan confirmation, then opens the confirm page, which loads the user's
		// personal information.
		cart.findViewById(R.id.submit).performClick();
		AppDriver.awaitRequest(URLs.AppdPurchasePlanConfirm);
		Activity next = AppDriver.follow();
		AppDriver.awaitRequest(URLs.getPersonalInformationByUserId);
		return next;
	}

	/** E4: the confirm page shows the plan figures; payment must be chosen; discount correction; submit. */
	@Test
	public void e4CheckOut() throws Exception {
		Activity cart = cart();
		// 6 bags of 蛋鸡预混料 weigh 6 × 0.025 t, which the app sends as 0.15000000000000002
		((EditText) row(cart, R.id.xListView, R.id.ll_add, 1).findViewById(R.id.num)).setText("6");
		// Checks out with 6 bags of the second product in place of its loaded quantity.
		Activity next = checkout(cart);
		assertEquals(ShoppingCartNextActivity.class, next.getClass());
		// A new plan is confirmed with intype plan_add.
		assertEquals("plan_add", server.lastParams(URLs.AppdPurchasePlanConfirm).get("intype"));
		List<String> texts = AppDriver.texts(next);
		// The page shows total weight and bags, the original amount and the payable amount.
		assertTrue(texts.toString(), texts.contains("0.55吨(16包)") && texts.contains("1,880.00 元") && texts.contains("1,492.00 元"));
		// 10 bags of 育肥猪配合饲料 meet the company's policy: one bag more
		assertTrue(texts.toString(), texts.contains("0.04吨(1包)") && texts.contains("育肥猪配合饲料  ") && texts.contains("0.59吨(17包)"));

		// Submitting before a payment method is chosen is refused.
		next.findViewById(R.id.button_submit).performClick();
		assertEquals("请先选择支付方式！", ShadowToast.getTextOfLatestToast());

		// The discount dialog refuses an empty value, anything above the allowed 88.0, and a lone
		// dot.
		next.findViewById(R.id.button_update).performClick();
		EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.input_price);
		clickInDialog(R.id.ok);
		assertEquals("请输入折扣金额", ShadowToast.getTextOfLatestToast());
		price.setText("90");
		clickInDialog(R.id.ok);
		assertEquals("对不起,本次最大可修改的折扣金额为 88.0元", ShadowToast.getTextOfLatestToast());
		price.setText(".");
		clickInDialog(R.id.ok);
		assertEquals("请输入折扣金额", ShadowToast.getTextOfLatestToast());
		price.setText("50");
		clickInDialog(R.id.ok);
		texts = AppDriver.texts(next);
		// After a 50 discount the page shows 50.00 and 1880 − 50 = 1830.00 without grouping, and a
		// new payable figure.
		assertTrue(texts.toString(), texts.contains("50.00 元") && texts.contains("1830.00 元") && texts.contains("1,530.00 元"));

		// 31 February next year is kept to the month's last day
		next.findViewById(R.id.date_btn).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		((WheelView) date.findViewById(R.id.piker_year)).setCurrentItem(11);
		((WheelView) date.findViewById(R.id.piker_month)).setCurrentItem(1);
		((WheelView) date.findViewById(R.id.piker_day)).setCurrentItem(30);
		date.findViewById(R.id.ok).performClick();
		// The expected date is computed from today, so the test does not depend on when it runs.
		LocalDate february = LocalDate.now().plusYears(1).withMonth(2);
		String lastDay = february.withDayOfMonth(february.lengthOfMonth()).toString();

		// Delivery and offline payment are chosen; the default address then shows on the page.
		next.findViewById(R.id.delivery).performClick();
		next.findViewById(R.id.layout_xxzf).performClick();
		assertTrue(AppDriver.texts(next).contains("山东省济南市历下区 经十路100号"));
		next.findViewById(R.id.button_submit).performClick();
		AppDriver.awaitRequest(URLs.AppAddPurchasePlan);
		Map<String, String> p = server.lastParams(URLs.AppAddPurchasePlan);
		// Offline payment is sent as payType 2 and delivery as 1.
		assertEquals("2", p.get("payType"));
		assertEquals("1", p.get("deliveryMethod"));
		// The discount is sent as a double's text, 50.0.
		assertEquals("50.0", p.get("settlement_discount"));
		assertEquals(lastDay, p.get("deliveryDate"));
		assertEquals("山东省济南市历下区 经十路100号", p.get("receivingAddress"));
		assertEquals("计划提交成功", ShadowToast.getTextOfLatestToast());
		// A successful submit opens the plan hub, which loads the plan list.
		Activity hub = AppDriver.follow();
		assertEquals(ChangePlanActivityNew.class, hub.getClass());
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		// The third unconfirmed plan that has a cancel button is the one just submitted.
		List<String> mine = AppDriver.texts(row(hub, R.id.lv_order_unconfirm, R.id.btn_cancel, 2));
		// the stand-in keeps weights to three places, as a numeric column would
		assertTrue(mine.toString(), mine.contains("JH20261203004") && mine.contains("0.55吨(16包)"));
		// the plan keeps the discount goods it was submitted with, and its total weight includes them
		assertTrue(mine.toString(), mine.contains("0.04吨(1包)  ") && mine.contains("0.59吨(17包)"));
	}

	static Activity addresses(Activity next) throws Exception {
		// The edit button is shown once delivery is chosen; it opens the address list, which loads
		// the user's addresses.
		next.findViewById(R.id.delivery).performClick();
		next.findViewById(R.id.editor_btn).performClick();
		Activity list = AppDriver.follow();
		AppDriver.awaitRequest(URLs.getReceivingAddressListByUserId);
		return list;
	}

	/** E5: addresses from the confirm page: make one the default, delete one, choose one. */
	@Test
	public void e5ShippingAddresses() throws Exception {
		Activity next = checkout();
		Activity list = addresses(next);
		assertEquals(ShippingAddressListActivity.class, list.getClass());
		assertTrue(AppDriver.texts(list).contains("山东省青岛市黄岛区 长江中路88号"));

		// Checking the second address makes address 2 the default. The confirm page picks it up
		// before the list reloads.
		row(list, R.id.listView, R.id.address_check, 1).findViewById(R.id.address_check).performClick();
		AppDriver.awaitRequest(URLs.setReceivingAddressIsDefaultById);
		assertEquals("2", server.lastParams(URLs.setReceivingAddressIsDefaultById).get("id"));
		assertTrue(AppDriver.texts(next).contains("山东省青岛市黄岛区 长江中路88号"));
		AppDriver.awaitRequest(URLs.getReceivingAddressListByUserId);
		// After the reload the check tags read 0 and 1, so only the second address is the default.
		assertEquals("0/1", row(list, R.id.listView, R.id.address_check, 0).findViewById(R.id.address_check).getTag() + "/" + row(list, R.id.listView, R.id.address_check, 1).findViewById(R.id.address_check).getTag());

		// Deleting the second address confirms first, then deletes address 2 and removes it from
		// the list.
		row(list, R.id.listView, R.id.address_check, 1).findViewById(R.id.address_delete).performClick();
		clickInDialog(R.id.ok);
		AppDriver.awaitRequest(URLs.deleteReceivingAddressById);
		assertEquals("2", server.lastParams(URLs.deleteReceivingAddressById).get("id"));
		assertFalse(AppDriver.texts(list).contains("山东省青岛市黄岛区 长江中路88号"));

		ListView listView = list.findViewById(R.id.listView);
		// Tapping an address returns it to the confirm page and finishes the list.
		listView.performItemClick(row(list, R.id.listView, R.id.address_check, 0), 0, 0);
		AppDriver.idle();
		assertTrue(list.isFinishing());
		assertTrue(AppDriver.texts(next).contains("山东省济南市历下区 经十路100号"));
	}

	/** E6: a new address: province, city and county from the local area table, then the detail. */
	@Test
	public void e6NewAddress() throws Exception {
		Activity list = addresses(checkout());
		list.findViewById(R.id.newBtn).performClick();
		Activity add = AppDriver.follow();
		((EditText) add.findViewById(R.id.address_detail)).setText("汉源大道66号");
		// Submitting with only the detail filled is refused until an area is picked.
		add.findViewById(R.id.submit).performClick();
		assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
		// The area picker shows province, then city, then county, each as a list in the fragment
		// currently in its container.
		add.findViewById(R.id.selec_province).performClick();
		Activity area = AppDriver.follow();
		for (String name : new String[] {"江苏省", "徐州市", "沛县"}) {
			// The shown fragment changes after each pick, so it is looked up again on each pass.
			View shown = ((FragmentActivity) area).getSupportFragmentManager().findFragmentById(R.id.container).getView();
			ListView areas = (ListView) ((ViewGroup) shown).getChildAt(0);
			View item = AppDriver.withText(areas, name);
			// The click position is the item's index among the list's child views.
			areas.performItemClick(item, areas.indexOfChild(item), 0);
			AppDriver.idle();
		}
		// The third pick closes the picker and fills the combined area name on the add page.
		assertTrue(area.isFinishing());
		assertTrue(AppDriver.texts(add).contains("江苏省徐州市沛县"));
		((EditText) add.findViewById(R.id.address_detail)).setText("汉源大道66号");
		add.findViewById(R.id.submit).performClick();
		AppDriver.awaitRequest(URLs.addReceivingAddress);
		Map<String, String> p = server.lastParams(URLs.addReceivingAddress);
		// The add request sends the ids of the three picked areas and the typed detail.
		assertEquals("4/13/40/汉源大道66号", p.get("provinceId") + "/" + p.get("cityId") + "/" + p.get("areaId") + "/" + p.get("address"));
		assertEquals("新增收货地址成功", ShadowToast.getTextOfLatestToast());
		AppDriver.awaitRequest(URLs.getReceivingAddressListByUserId);
		assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("江苏省徐州市沛县 汉源大道66号"));
		// After the reload the new address is first, and it is the default (tag 1), while the
		// third row is not.
		assertEquals("1/0", row(list, R.id.listView, R.id.address_check, 0).findViewById(R.id.address_check).getTag() + "/" + row(list, R.id.listView, R.id.address_check, 2).findViewById(R.id.address_check).getTag());
	}

	/** Chooses the first card of the banks page the pay page opens, and hands the choice back: the banks page. */
	static Activity chooseCard(Activity pay) throws Exception {
		((View) AppDriver.withText(pay.getWindow().getDecorView(), "选择付款银行卡").getParent()).performClick();
		// The started intent is read before follow, which takes the banks page from the same
		// queue.
		Intent asked = shadowOf(pay).peekNextStartedActivityForResult().intent;
		Activity banks = AppDriver.follow();
		// Tapping the first card sets the banks page's result and finishes it.
		row(banks, R.id.banks, R.id.textView1, 0).performClick();
		// The banks page's result code and intent are handed to the pay page by hand, as the
		// screen would get them on return.
		shadowOf(pay).receiveResult(asked, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		AppDriver.idle();
		return banks;
	}

	/** E7: pay by bank deduction: choose a card, the amount due splits by its limit, pay each part. */
	@Test
	public void e7PayByBank() throws Exception {
		Activity cart = cart();
		// 11 bags of 育肥猪配合饲料 (0.44 t) give a discount of 70.40 + 24.00; 6 bags of 蛋鸡预混料
		// the app prices at 4000 × 0.15000000000000002
		((EditText) row(cart, R.id.xListView, R.id.ll_add, 0).findViewById(R.id.num)).setText("11");
		((EditText) row(cart, R.id.xListView, R.id.ll_add, 1).findViewById(R.id.num)).setText("6");
		Activity next = checkout(cart);
		// Bank deduction is chosen; submitting loads deduction bank info and then adds the plan
		// with payType 1.
		next.findViewById(R.id.layout_yldk).performClick();
		next.findViewById(R.id.button_submit).performClick();
		AppDriver.awaitRequest(URLs.getDaiKouBankInfos);
		AppDriver.awaitRequest(URLs.AppAddPurchasePlan);
		assertEquals("1", server.lastParams(URLs.AppAddPurchasePlan).get("payType"));
		// A successful plan opens the pay page, showing total payable and amount still due.
		Activity pay = AppDriver.follow();
		assertEquals(ShoppingCartPayActivity.class, pay.getClass());
		List<String> due = AppDriver.texts(pay);
		assertTrue(due.toString(), due.contains("应付总额：1913.6元") && due.contains("待付金额：1613.6元"));

		Activity banks = chooseCard(pay);
		assertEquals(ShoppingCartBanksActivity.class, banks.getClass());
		assertTrue(AppDriver.texts(banks).contains("中国农业银行"));
		assertTrue(banks.isFinishing());
		List<String> texts = AppDriver.texts(pay);
		// With the card's limit, the 1613.6 due splits into two parts: 1000 and the remaining
		// 613.6.
		assertTrue(texts.toString(), texts.contains("需支付金额已超过银行单笔最大支付限额，将分2笔支付") && texts.contains("第2笔支付：￥613.6"));

		// The first part is paid by the button on the first pay row.
		row(pay, R.id.payinfos, R.id.button1, 0).findViewById(R.id.button1).performClick();
		AppDriver.awaitRequest(URLs.onTimeCollect);
		Map<String, String> p = server.lastParams(URLs.onTimeCollect);
		// The sum is sent in cents (1000.00 becomes 100000), with the discount flag Y on this
		// first part.
		assertEquals("100000/BK001/4/Y", p.get("TOTAL_SUM") + "/" + p.get("BANK_CODE") + "/" + p.get("PURCHASEPLANID") + "/" + p.get("DISCOUNTFLAG"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// choosing the card again keeps the part paid, drawn as paid, and what is still due to the cent
		chooseCard(pay);
		assertTrue(AppDriver.texts(row(pay, R.id.payinfos, R.id.button1, 0)).contains("已付款"));
		assertTrue(AppDriver.texts(pay).toString(), AppDriver.texts(pay).contains("还需支付金额：613.6元"));
		// Paying the last part sends 61360 cents with flag N, then queries how many days the order
		// stays valid.
		row(pay, R.id.payinfos, R.id.button1, 1).findViewById(R.id.button1).performClick();
		AppDriver.awaitRequest(URLs.getDelayNum);
		assertEquals("61360/N", server.lastParams(URLs.onTimeCollect).get("TOTAL_SUM") + "/" + server.lastParams(URLs.onTimeCollect).get("DISCOUNTFLAG"));
		// the order stays valid for the stand-in's delaynum, 3 days from today
		LocalDate validTo = LocalDate.now().plusDays(3);
		// The toast writes year, month and day without zero padding, three days on from today.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已支付成功，该订单在" + validTo.getYear() + "年" + validTo.getMonthValue() + "月" + validTo.getDayOfMonth() + "日前有效"));
		// The done button opens the plan hub.
		pay.findViewById(R.id.paydone).performClick();
		assertEquals(ChangePlanActivityNew.class.getName(), AppDriver.nextStarted());
	}
}

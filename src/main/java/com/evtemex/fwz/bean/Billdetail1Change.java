/*
 * Holds one delivery note as a Serializable record: ids, dates, driver and address text, payment
 * state, most money and weight values as strings, and three amounts as doubles. It also holds a
 * list of Billdetail2Change order lines and a list of discount entries. jsonList is the only
 * logic: it maps each order line to a new PurchasePlanInfoDetail2Change, filling in zero defaults
 * and computing two amounts. It then writes the resulting list to a JSON string through a Gson
 * instance that outputs only @Expose fields. The result therefore depends on dtoList2 being set
 * before the call.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable with a fixed serialVersionUID, so old serialized forms keep loading only
 * while field changes stay within Java's compatible-change rules. The nested
 * InnerProductDiscountDto is also Serializable, so that productDiscountList can be serialized with
 * it.
 */
@NBSInstrumented
public class Billdetail1Change implements Serializable {
	private static final long serialVersionUID = -1596125402335189182L;
	private String id;
	private String deliveryNumber;
	private String deliveryMethod;
	private String paymentMethod;
	/**新提货单上面的提货日期*/
	private String deliveryDate2;
	/**新提货单上面的创建日期*/
	private String createDate2;
	private String balance;
	private String driver;
	private String driverPhone;
	private String carNumber;
	private String receivingAddress;
	/**
	 * These three amounts are doubles and read 0.0 when never set. Other money values, such as
	 * payFinishAmount and planPaymentMoney, are strings that stay null.
	 */
	private double deliveryAmount;
	private double deliveryAmountReceivable;
	private double twoDiscountAmount;
	/**已付金额*/
	private String payFinishAmount;
	/**所有订单项*/
	private List<Billdetail2Change> dtoList2;
	/**结算折扣*/
	private String settlementDiscount;
	private String purchasePlanId;
	private String purchasePlanDate2;
	/**0未支付，1已支付 一部分，2已付款*/
	private String paystatus;
	private String commentScore;
	private String differentialAssessment;
	private String differentialEvaluation;
	/**采购单请求 总重量*/
	private String purchaseTotalWeight;
	/**采购单请求总件数*/
	private String purchaseTotalPackage;
	/**选择采购单时，显示的重量*/
	private String purchaseWeight;
	private String auditorStatus;
	/** 显示在提货单上的 提货日期*/
	private String showDeliveryDate;
	/**计划金额*/
    private String planPaymentMoney;
	/**优惠政策专用的属性*/
    public List<InnerProductDiscountDto> productDiscountList;
	/**
	 * Like most fields here, appOrderSource is plain text with a getter and setter, and nothing in
	 * this class reads it.
	 */
	private String appOrderSource;
	
	public String getShowDeliveryDate() {
		return showDeliveryDate;
	}

	public void setShowDeliveryDate(String showDeliveryDate) {
		this.showDeliveryDate = showDeliveryDate;
	}
	
	public String getAuditorStatus() {
		return auditorStatus;
	}

	public void setAuditorStatus(String auditorStatus) {
		this.auditorStatus = auditorStatus;
	}
	
	public String getPlanPaymentMoney() {
		return planPaymentMoney;
	}

	public void setPlanPaymentMoney(String planPaymentMoney) {
		this.planPaymentMoney = planPaymentMoney;
	}

	public String getPurchaseWeight() {
		return purchaseWeight;
	}

	public void setPurchaseWeight(String purchaseWeight) {
		this.purchaseWeight = purchaseWeight;
	}

	public String getSettlementDiscount() {
		return settlementDiscount;
	}

	public void setSettlementDiscount(String settlementDiscount) {
		this.settlementDiscount = settlementDiscount;
	}
	
	/**
	 * productDiscountList is also a public field, so it can be read or replaced directly without
	 * going through these accessors.
	 */
	public List<InnerProductDiscountDto> getProductDiscountList() {
		return productDiscountList;
	}

	public void setProductDiscountList(List<InnerProductDiscountDto> productDiscountList) {
		this.productDiscountList = productDiscountList;
	}
	public String getPurchaseTotalWeight() {
		return purchaseTotalWeight;
	}

	public void setPurchaseTotalWeight(String purchaseTotalWeight) {
		this.purchaseTotalWeight = purchaseTotalWeight;
	}

	public String getPurchaseTotalPackage() {
		return purchaseTotalPackage;
	}

	public void setPurchaseTotalPackage(String purchaseTotalPackage) {
		this.purchaseTotalPackage = purchaseTotalPackage;
	}

	public String getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}

	public String getDifferentialAssessment() {
		return differentialAssessment;
	}

	public void setDifferentialAssessment(String differentialAssessment) {
		this.differentialAssessment = differentialAssessment;
	}

	public String getDifferentialEvaluation() {
		return differentialEvaluation;
	}

	public void setDifferentialEvaluation(String differentialEvaluation) {
		this.differentialEvaluation = differentialEvaluation;
	}

	public String getPurchasePlanId() {
		return purchasePlanId;
	}

	public void setPurchasePlanId(String purchasePlanId) {
		this.purchasePlanId = purchasePlanId;
	}

	public String getPurchasePlanDate2() {
		return purchasePlanDate2;
	}

	public void setPurchasePlanDate2(String purchasePlanDate2) {
		this.purchasePlanDate2 = purchasePlanDate2;
	}

	public String getCreateDate2() {
		return createDate2;
	}

	public void setCreateDate2(String createDate2) {
		this.createDate2 = createDate2;
	}

	public String getDeliveryNumber() {
		return deliveryNumber;
	}

	public void setDeliveryNumber(String deliveryNumber) {
		this.deliveryNumber = deliveryNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Billdetail2Change> getDtoList2() {
		return dtoList2;
	}

	public void setDtoList2(List<Billdetail2Change> dtoList2) {
		this.dtoList2 = dtoList2;
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	public void setDeliveryMethod(String deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getDeliveryDate2() {
		return deliveryDate2;
	}

	public void setDeliveryDate2(String deliveryDate2) {
		this.deliveryDate2 = deliveryDate2;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getReceivingAddress() {
		return receivingAddress;
	}

	public void setReceivingAddress(String receivingAddress) {
		this.receivingAddress = receivingAddress;
	}

	public double getDeliveryAmount() {
		return deliveryAmount;
	}

	public void setDeliveryAmount(double deliveryAmount) {
		this.deliveryAmount = deliveryAmount;
	}
	
	public double getDeliveryAmountReceivable() {
		return deliveryAmountReceivable;
	}

	public void setDeliveryAmountReceivable(double deliveryAmountReceivable) {
		this.deliveryAmountReceivable = deliveryAmountReceivable;
	}

	public double getTwoDiscountAmount() {
		return twoDiscountAmount;
	}

	public void setTwoDiscountAmount(double twoDiscountAmount) {
		this.twoDiscountAmount = twoDiscountAmount;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getPayFinishAmount() {
		return payFinishAmount;
	}

	public void setPayFinishAmount(String payFinishAmount) {
		this.payFinishAmount = payFinishAmount;
	}

	/**
	 * dtoList2 must be non-null: the for-each loop throws NullPointerException on a null list. An
	 * empty list yields "[]". The output lists one entry per order line, in list order.
	 */
	public String jsonList() {
		// 带有@Expose annotation的字段才会被序列化，其余部分全都将被忽略。
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation().create();

		// The TypeToken keeps the element type of the generic list, so Gson serializes each entry
		// as PurchasePlanInfoDetail2Change rather than as a raw object.
		Type type = new TypeToken<List<PurchasePlanInfoDetail2Change>>() {
		}.getType();
		List<PurchasePlanInfoDetail2Change> list = new ArrayList<PurchasePlanInfoDetail2Change>();
		for (Billdetail2Change bean : dtoList2) {

			PurchasePlanInfoDetail2Change entity = new PurchasePlanInfoDetail2Change();

			// Price and weight fall back to "0" when StringUtils.isEmpty reports them empty. This
			// keeps Double.valueOf below from failing on missing values.
			String marketPrice = bean.getMarketPrice();
			String orderWeight = bean.getOrderWeight();

			if (StringUtils.isEmpty(marketPrice)) {
				marketPrice = "0";
			}

			if (StringUtils.isEmpty(orderWeight)) {
				orderWeight = "0";
			}

			entity.setProductId(bean.getProductId());
			entity.setMarketPrice(marketPrice);
			entity.setBagNet(marketPrice);
			entity.setOrderNum(bean.getOrderNum());
			// The raw order weight is copied here. The "0" fallback applies only to the amount
			// computed below, so this field can still be null or empty.
			entity.setOrderWeight(bean.getOrderWeight());
			// weightNet = receivable + discountAmount2, e.g. "90" and "10" give "100.0". Like
			// price and weight, a null or blank value in either field counts as "0" here.
			String receivable = bean.getReceivableAmount();
			String discount2 = bean.getDiscountAmount2();
			if (StringUtils.isEmpty(receivable)) {
				receivable = "0";
			}
			if (StringUtils.isEmpty(discount2)) {
				discount2 = "0";
			}
			entity.setWeightNet((String.valueOf(Double.valueOf(receivable)
					+ Double.valueOf(discount2))));
			// orderAmount is price times weight: "12.5" and "4" give "50.0". Non-numeric text
			// makes Double.valueOf throw NumberFormatException. Results of 10^7 or more print in
			// exponent form, such as "1.0E7".
			entity.setOrderAmount((String.valueOf(Double.valueOf(marketPrice)
					* Double.valueOf(orderWeight))));
			// Each line gets no first-level discount, so its receivable amount is exactly the
			// computed orderAmount.
			entity.setDiscountAmount1("0");
			entity.setReceivableAmount(entity.getOrderAmount());

			list.add(entity);
		}

		// Serializes the list with the Expose-only Gson through the instrumented toJson call,
		// passing the generic type from above.
		String result = NBSGsonInstrumentation.toJson(gson, list, type);

		return result;
	}

	public String getAppOrderSource() {
		return appOrderSource;
	}

	public void setAppOrderSource(String appOrderSource) {
		this.appOrderSource = appOrderSource;
	}
	
	/**
	 * A Serializable holder of discount details; every field is a public String, so counts,
	 * weights and prices all arrive as text.
	 */
	public static class InnerProductDiscountDto implements Serializable{
		private static final long serialVersionUID = 1L;
		public String invname;
		public String spec;
		public String model;
		public String goodsDiscountNum;
		public String goodsDiscountWeight;
		public String sumGoodsDiscountPrice;
		public String sumGoodsDiscountNum;
		public String sumGoodsDiscountWeight;
	}
}

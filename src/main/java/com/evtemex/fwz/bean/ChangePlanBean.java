/*
 * Carries one page of change plans as public fields filled from a JSON response, and can turn one
 * plan's product lines into a JSON array. DataEntity holds the paging numbers and the plan list.
 * Each InnerDataEntity keeps its plan totals as strings, its product lines in dtoList2 and its
 * discounts in productDiscountList. jsonList reads only dtoList2: it copies each line into a
 * PlanDetailBean.DataListEntity, and then Gson writes out the list.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.MathUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for one page of change plans. It extends com.evtemex.fwz.base.BaseBean, not the
 * BaseBean in this package, and declares its own status and msg.
 */
public class ChangePlanBean extends com.evtemex.fwz.base.BaseBean {
	private static final long serialVersionUID = -9166165605284139267L;
	public DataEntity data;
	public String msg;
	public String status;

	public static class DataEntity {
		public int totalPageNum;
		public int pageNum;
		public int pageSize;
		public int hasNextPage;
		public List<InnerDataEntity> data;

		public static class InnerDataEntity implements Serializable {
			private static final long serialVersionUID = 6207275721785793889L;
			public String id;
			public String planNumber;
			public String purchaseTotalPackage;
			public String purchaseTotalWeight;
			public String purchaseWeight;
			public String receivingAddress;
			public String paymentMethod;
			public String driver;
			public String driverPhone;

			public String carNumber;
			public String createDate2;
			public String payFinishAmount;
			public String payStatus;
			public String settlementDiscount;

			public String planPaymentMoney;
			public String planOrderAmount;
			public String planOrderAmountReceivable;
			public String showDeliveryDate;
			public String deliveryMethod;
			public String deliveryDate2;
			/**
			 * jsonList loops over this list directly, so it must be set before that call; an empty
			 * list gives the JSON text [].
			 */
			public List<InnerDto> dtoList2;
			public List<InnerProductDiscountDto> productDiscountList;

			public static class InnerDto implements Serializable {
				private static final long serialVersionUID = 1L;
				public String productId;
				public String brand;

				public String conversionNumber;
				public String model;
				public String productUrl;
				public String specifications;
				public String inventoryName;
				/**
				 * Prices, weights and amounts on a product line are numbers, unlike the plan-level
				 * string totals, so jsonList copies them across without conversion.
				 */
				public double quoteprice;
				public double discountAmount1;
				public double discountAmount2;
				public int orderNum;
				public double bagNet;
				public double weightNet;
				public double orderWeight;
				public double orderAmount;
				public double receivableAmount;

			}

			public static class InnerProductDiscountDto implements Serializable {
				private static final long serialVersionUID = 1L;

				public String model; // 型号
				public String spec; // 规格
				public String invname; // 产品名
				public String goodsDiscountWeight;// 商品优惠 单位吨
				public String goodsDiscountNum;// 商品优惠 件数
				public String sumGoodsDiscountWeight;
				public String sumGoodsDiscountNum;
				public String sumGoodsDiscountPrice;
			}

			/**
			 * 将产品列表生成json串
			 */
			public String jsonList() {
				final GsonBuilder builder2 = new GsonBuilder();
				// excludeFieldsWithoutExposeAnnotation makes Gson write only the DataListEntity
				// fields marked @Expose; a copied field without that mark is left out of the
				// result.
				final Gson gson2 = builder2.excludeFieldsWithoutExposeAnnotation().create();

				// The TypeToken keeps the element type DataListEntity, which Gson would otherwise
				// lose from a plain List at runtime.
				Type type = new TypeToken<List<PlanDetailBean.DataListEntity>>() {
				}.getType();
				List<PlanDetailBean.DataListEntity> list = new ArrayList<>();
				// Nine values are carried per line; discountAmount2, brand, model and the other
				// descriptive fields are not.
				for (InnerDto bean : dtoList2) {
					PlanDetailBean.DataListEntity entity = new PlanDetailBean.DataListEntity();
					// productId is text here but an int on the target, so MathUtil.stringToInt
					// converts it.
					entity.productId = MathUtil.stringToInt(bean.productId);

					entity.quoteprice = bean.quoteprice;// 单价
					entity.bagNet = bean.bagNet;
					entity.orderNum = bean.orderNum;// 件量
					entity.orderWeight = bean.orderWeight;
					entity.orderAmount = bean.orderAmount;// 订单金额
					entity.weightNet = bean.weightNet;
					entity.discountAmount1 = bean.discountAmount1;
					entity.receivableAmount = bean.receivableAmount;
					list.add(entity);
				}

				return gson2.toJson(list, type);
			}
		}

	}

}

/*
 * Holds one bill's plan number, id, and list of Billdetail2 lines, plus two date strings. The
 * constructor sets only the plan number, id and list, so the dates stay null until their setters
 * run.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class Billdetail1 {

	/**
	 * The list is stored by reference and not copied. Passing null leaves getDtoList2 returning
	 * null.
	 */
	public Billdetail1(String planNumber, String id, List<Billdetail2> dtoList2) {
		super();
		this.planNumber = planNumber;
		this.id = id;
		this.dtoList2 = dtoList2;
	}

	private String planNumber;
	private String id;
	private String createDate2;
	private String deliveryDate2;

	private List<Billdetail2> dtoList2;

	public String getPlanNumber() {
		return planNumber;
	}

	public void setPlanNumber(String planNumber) {
		this.planNumber = planNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Billdetail2> getDtoList2() {
		return dtoList2;
	}

	public void setDtoList2(List<Billdetail2> dtoList2) {
		this.dtoList2 = dtoList2;
	}

	public String getCreateDate2() {
		return createDate2;
	}

	public void setCreateDate2(String createDate2) {
		this.createDate2 = createDate2;
	}

	public String getDeliveryDate2() {
		return deliveryDate2;
	}

	public void setDeliveryDate2(String deliveryDate2) {
		this.deliveryDate2 = deliveryDate2;
	}

	/**
	 * Only planNumber, id and dtoList2 are printed; createDate2 and deliveryDate2 are left out
	 * even when set.
	 */
	@Override
	public String toString() {
		return "Billdetail1 [planNumber=" + planNumber + ", id=" + id
				+ ", dtoList2=" + dtoList2 + "]";
	}

}

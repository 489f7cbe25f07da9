/*
 * Holds one credit memo line exactly as the service sent it, every value a string with no parsing
 * or checks; only getters are public.
 */
package com.cytevik.chetaknewyork.model;

/**
 * One line of a credit memo (CustomerMemoGrid).
 */
public class Memo {
	String qty;
	String name;
	String extendedCredit;
	String orderApply;
	String unit;
	String itemNo;
	String orderForm;
	String reason;

	/**
	 * Only eight of the thirteen arguments are kept. time, sorting, companyId, siteId and cMemo
	 * are accepted but stored nowhere, so no getter returns them.
	 */
	public Memo(String qty, String name, String time, String sorting, String companyId,
			String extendedCredit, String orderApply, String unit, String itemNo, String orderForm,
			String siteId, String reason, String cMemo) {
		this.qty = qty;
		this.name = name;
		this.extendedCredit = extendedCredit;
		this.orderApply = orderApply;
		this.unit = unit;
		this.itemNo = itemNo;
		this.orderForm = orderForm;
		this.reason = reason;
	}

	public String getQty() {
		return qty;
	}

	public String getName() {
		return name;
	}

	public String getExtendedCredit() {
		return extendedCredit;
	}

	public String getOrderApply() {
		return orderApply;
	}

	public String getUnit() {
		return unit;
	}

	public String getItemNo() {
		return itemNo;
	}

	public String getOrderForm() {
		return orderForm;
	}

	public String getReason() {
		return reason;
	}
}

/*
 * Holds one placed-order row as the service sent it, with every value a string; the fields are set
 * once in the constructor and read through getters.
 */
package com.cytevik.chetaknewyork.model;

/**
 * A placed order as listed by ViewCustomer_Orders and ViewAll_Orders.
 */
public class OrderHistory {
	String id;
	String orderNo;
	String orderDate;
	String cusNo;
	String companyId;
	/**
	 * Kept as the raw string the service sent; nothing here reads it as a boolean.
	 */
	String deleteFlag;

	public OrderHistory(String id, String orderNo, String orderDate, String cusNo,
			String companyId, String deleteFlag) {
		this.id = id;
		this.orderNo = orderNo;
		this.orderDate = orderDate;
		this.cusNo = cusNo;
		this.companyId = companyId;
		this.deleteFlag = deleteFlag;
	}

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getCusNo() {
		return cusNo;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}
}

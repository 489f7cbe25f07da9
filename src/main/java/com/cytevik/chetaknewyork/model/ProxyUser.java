package com.cytevik.chetaknewyork.model;

/**
 * A customer that a proxy login may act for, as listed by Get_ProxyCustomers and Get_AllCustomers.
 */
public class ProxyUser {
	String customerNo;
	String companyName;
	String companyId;
	String companyType;

	/**
	 * Argument order is number, name, id, type. All are strings, so a swap compiles unnoticed.
	 */
	public ProxyUser(String customerNo, String companyName, String companyId, String companyType) {
		this.customerNo = customerNo;
		this.companyName = companyName;
		this.companyId = companyId;
		this.companyType = companyType;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyType() {
		return companyType;
	}
}

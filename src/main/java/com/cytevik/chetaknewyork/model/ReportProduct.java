/*
 * Holds one report line (item, item name and quantity) as strings straight from the service, set
 * once and read through getters.
 */
package com.cytevik.chetaknewyork.model;

/**
 * One line of a placed order's report (PrintOrder).
 */
public class ReportProduct {
	String item;
	String itemName;
	String quantity;

	public ReportProduct(String item, String itemName, String quantity) {
		this.item = item;
		this.itemName = itemName;
		this.quantity = quantity;
	}

	public String getItem() {
		return item;
	}

	public String getItemName() {
		return itemName;
	}

	public String getQuantity() {
		return quantity;
	}
}

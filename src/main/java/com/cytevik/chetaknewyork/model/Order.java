package com.cytevik.chetaknewyork.model;

/**
 * A draft order row of the Orders table: the products entered so far, kept as a JSON string.
 */
public class Order {
	int id;
	String userId;
	/**
	 * JSON array text of the products. PreviewActivity parses it with JSONArray and writes it back
	 * with Gson.
	 */
	String orderString;
	String createdOn;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
}

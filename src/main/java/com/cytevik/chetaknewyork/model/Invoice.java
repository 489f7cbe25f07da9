package com.cytevik.chetaknewyork.model;

/**
 * An invoice file of an order: its file name and the address it is downloaded from.
 */
public class Invoice {
	String name;
	String path;

	/**
	 * The class has no setters, so values come only from this constructor.
	 */
	public Invoice(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}

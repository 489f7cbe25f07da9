/*
 * Holds fixed names for a SQLite database: the file name, a schema version number, and table and
 * column identifiers for sections, aisles, products, comments and orders, so that SQL text and
 * column lookups can share one spelling.
 */
package com.cytevik.chetaknewyork.db;

public class DBConstants {

	public static final String DATABASE_NAME = "chetak.db";
	// Database version
	public static final int DATABASE_VERSION = 16;

	public static final String TABLE_SECTION = "Section";
	
	//section
	public static final String COLUMN_ID = "id";
	/**
	 * Square brackets quote the name in SQLite SQL, because '#' is not allowed in a bare
	 * identifier; the _1 constant below holds the same name without the brackets.
	 */
	public static final String COLUMN_SECTION_NO = "[section#]";
	public static final String COLUMN_SECTION_NO_1 = "section#";
	public static final String COLUMN_SECTION_NAME = "Section_name";
	
	//aisle
	public static final String TABLE_AISLE = "Aisle";
	public static final String COLUMN_AISLE_NO = "[Aisle#]";
	public static final String COLUMN_AISLE_NO_1 = "Aisle#";
	public static final String COLUMN_AISLE_NAME = "Aisle_name";
	
	//product
	public static final String TABLE_PRODUCT = "Product";
	/**
	 * Same bracketed and unbracketed pairing as the section number; the pattern repeats for
	 * Aisle#, SortB# and SortS#.
	 */
	public static final String COLUMN_ITEM_NO = "[Item_#]";
	public static final String COLUMN_ITEM_NO_1 = "Item_#";
	public static final String COLUMN_NAME = "Name";
	public static final String COLUMN_DESCRIPTION = "Description1";
	public static final String COLUMN_SORT = "[SortB#]";
	public static final String COLUMN_SORT_1 = "SortB#";
	public static final String COLUMN_QUANTITY = "Quantity";
	public static final String COLUMN_PRICE = "Price";
	public static final String COLUMN_UPC = "UPC";
	public static final String COLUMN_BRAND_NAME = "Brand_Name";
	public static final String COLUMN_WEIGHT_LB = "Weight_lb";
	public static final String COLUMN_DEF_QUANTITY = "Def_quantity";
	public static final String COLUMN_DEF_UNIT = "Def_unit";
	public static final String COLUMN_SORT_S_NO = "[SortS#]";
	public static final String COLUMN_SORT_S_NO_1 = "SortS#";
	public static final String COLUMN_GROUPITEM = "Groupitem";
	/**
	 * Unlike the '#' columns, these two names have no special characters and need no quoting.
	 */
	public static final String COLUMN_SORT_B_NO_OBJ= "SortBNo";
	public static final String COLUMN_ITEM_NO_OBJ= "Item_No";
	public static final String COLUMN_Deal= "deal";
	public static final String COLUMN_Deal_STRING= "dealString";
	public static final String COLUMN_SHOW_PRICE= "show_price";
	//comments
	public static final String TABLE_COMMENTS = "comments";
	public static final String COLUMN_USER_ID = "userId";
	public static final String COLUMN_CREATED_ON = "createdOn";
	
	/**
	 * These three names follow the comments table constants, but nothing here ties them to any
	 * table.
	 */
	public static final String COLUMN_MONTHLY = "Monthly";
	public static final String COLUMN_YEARLY = "Yearly";
	public static final String COLUMN_CLICKED = "clicked";
	
	//order
	public static final String TABLE_ORDERS = "Orders";
	/**
	 * The only column constant listed under the Orders table.
	 */
	public static final String COLUMN_ORDER_STRING = "orderString";
}

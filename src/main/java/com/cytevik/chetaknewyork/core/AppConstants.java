/*
 * Holds the app's shared string keys, service paths and flags as static fields, so other classes
 * read the same values instead of repeating literals. Every field is a public static final
 * compile-time constant except DB_PATH, which is the one value that can change at run time.
 * Several constants share the same string value under different names, and some differ only by
 * letter case, so changing one never changes the others. CustomDialog and ImageDialog compare
 * input with EMPTY, ImageDialog puts SITE_ID into its image URL, and CustomLogHandler logs only
 * while DEBUG is true.
 */
package com.cytevik.chetaknewyork.core;

public class AppConstants {
	/**
	 * Starts as an empty string and, being non-final and static, can be reassigned at run time;
	 * every class then reads that one shared value.
	 */
	public static String DB_PATH = "";
	/**
	 * The lower-case "name" is a different key from the "Name" held by MEMO_NAME, because string
	 * matching is case-sensitive.
	 */
	public static final String INVOICE_FILE_NAME = "name";
	public static final String INVOICE_PATH = "path";
	public static final String ERROR_STATUS = "ErrorStatus";
	public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
	public static final String KEY_USER_DETAILS = "KEY_USER_DETAILS";
	public static final String KEY_CATALOG_PRODUCT = "KEY_CATALOG_PRODUCT";
	public static final String ORDER_REPORT_FILEID = "FileId";
	/**
	 * PROXY_COMPANY_ID holds "Company_id" with a lower-case "id", while LOGIN_COMPANY_ID holds
	 * "Company_Id"; they do not match each other as keys.
	 */
	public static final String PROXY_NAME = "ProxyLoginName";
	public static final String PROXY_PERMISSION = "Permission";
	public static final String PROXY_EnableTraceReport = "EnableTraceReport";
	public static final String PROXY_COMPANY_NAME = "Company_Name";
	public static final String PROXY_COMPANY_ID = "Company_id";
	public static final String PROXY_COMPANY_TYPE = "Company_type";
	/**
	 * Same value as TRACABILITY_Customer_No, but they are kept as separate constants, so editing
	 * one leaves the other unchanged.
	 */
	public static final String PROXY_CUSTOMER_NO = "Customer_#";
	/**
	 * MEMO_NAME, LOGIN_NAME and TRACABILITY_Name all hold "Name", and MEMO_COMPANY_ID repeats
	 * PROXY_COMPANY_ID's "Company_id".
	 */
	public static final String MEMO_NAME = "Name";
	public static final String MEMO_C_MEMO_NO = "C_memo_#";
	public static final String MEMO_ITEM_NO = "Item#";
	public static final String MEMO_QUANTITY = "Qty";
	public static final String MEMO_UNIT = "Unit";
	public static final String MEMO_REASON = "Reason";
	public static final String MEMO_COMPANY_ID = "Company_id";
	public static final String MEMO_SITE_ID = "SiteId";
	public static final String MEMO_TIME = "Time";
	public static final String MEMO_EXTENDED_CREDIT = "Extendedcredit";
	/**
	 * These two keys contain a "#" character and must be written exactly this way, because any
	 * other spelling is a different string.
	 */
	public static final String MEMO_ORDER_FORM = "Order#from";
	public static final String MEMO_ORDER_APPLY = "Order#apply";
	public static final String MEMO_SORTING = "sorting";

	public static final String SYNC = "sync";

	/**
	 * Key strings for login and account values, written in mixed case exactly as they appear.
	 */
	public static final String LOGIN_KEY = "Key";
	public static final String LOGIN_ID = "Login_Id";
	public static final String LOGIN_NAME = "Name";
	public static final String LOGIN_AUTHORITY = "Authority";
	public static final String LOGIN_USER_NAME = "UserName";
	public static final String LOGIN_COMPANY_ID = "Company_Id";
	public static final String LOGIN_COMPANY_TYPE = "Company_Type";
	public static final String LOGIN_IS_LOGIN = "IsLogin";
	public static final String LOGIN_PACKOUT_ID = "Packout_Id";
	public static final String LOGIN_NEW_PASSWORD = "NewPassword";
	public static final String LOGIN_OLD_PASSWORD = "OldPassword";
	public static final String LOGIN_IS_PROXY = "IsProxy";
	public static final String LOGIN_IS_ADMIN = "IsAdmin";

	/**
	 * Unlike the LOGIN_ keys, the value of each PREF_ key is the same text as its own name.
	 */
	public static final String PREF_COMPANY_ID = "PREF_COMPANY_ID";
	public static final String PREF_COMPANY_TYPE = "PREF_COMPANY_TYPE";
	public static final String PREF_CUSTOMER_NO = "PREF_CUSTOMER_NO";

	public static final String REPORT_QUANTITY = "Quantity";
	public static final String REPORT_ITEM = "Item";
	public static final String REPORT_ITEM_NAME = "ItemName";

	public static final String APP_CRASH_FROM = "App Crash Warehouse app";

	public static final String MSG_KEY = "m";

	/**
	 * Because this is a static final boolean, CustomLogHandler's print methods test it at compile
	 * time; setting it to false silences every one of them.
	 */
	public static final boolean DEBUG = true;
	/**
	 * The two codes are distinct ints, so any code that tells them apart stops working if they are
	 * set to the same number.
	 */
	public static final int NO_ACTION = 1;
	public static final int CLOSE_ACTIVITY = 2;

	// customer sort name and ID
	public static final String SITE_ID = "3";
	/**
	 * SITE_ID above is the value ImageDialog appends as the siteid query parameter, and only when
	 * a customer number is given.
	 */
	public static final String SITE_SORT_NAME = "DPMB";
	public static final String STR_SITE_ID = "SiteId";
	public static final String STR_SORT_NAME = "ShortName";
	public static final String STR_AUTH_KEY = "AuthKey";
	public static final String AUTH_KEY = "1";
	/**
	 * The base address has no trailing slash and every URL_ path starts with "/", so base plus
	 * path yields exactly one separator.
	 */
	public static final String URL = "https://api.shop.example/service_v8.asmx";
	/**
	 * CustomDialog and ImageDialog compare user or caller text against this with equalsIgnoreCase
	 * to decide whether a value was supplied.
	 */
	public static final String EMPTY = "";
	public static final String URL_ACCOUNT_STATEMENT = "/CustAccountSatement";
	public static final String URL_CUST_CHANGE_PASSWORD = "/CustChangePassword";
	public static final String URL_CUSTOMER_MEMO = "/CustomerMemo";
	public static final String URL_CUSTOMER_MEMO_GRID = "/CustomerMemoGrid";
	public static final String URL_DEVICE_REGISTER = "/Device_Register";
	public static final String URL_FORGOT_PASSWORD = "/CustForgotPassword";
	public static final String URL_GET_ALL_CUSTOMER = "/Get_AllCustomers";
	public static final String URL_GET_PROXY_CUSTOMERS = "/Get_ProxyCustomers";
	public static final String URL_INVOICE_LIST = "/CustomerInvoice";
	public static final String URL_VIEW_ALL_ORDER_HISTORY = "/ViewAll_Orders";
	public static final String URL_VIEW_CUST_ORDER_HISTORY = "/ViewCustomer_Orders";
	public static final String URL_PRINT_ORDER = "/PrintOrder";
	public static final String URL_SEND_FEEDBACK = "/Send_Feedback";
	public static final String URL_CHECK_LOGIN = "/CheckLogin";
	public static final String URL_PRODUCT = "/GetAllProducts";
	public static final String URL_SECTION = "/GetSections";
	public static final String URL_AISLE = "/GetAisles";
	public static final String URL_PLACE_ORDER = "/PlaceOrder";
	public static final String URL_SEND_EXCEPTION = "/Send_Error";
	public static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";
	public static final String URL_GET_TRACABILITY_REPORT = "/Tracability_Report";
	public static final String URL_PROXY_CHANGE_PASSWORD = "/ProxyChangePassword";
	/**
	 * These keys keep their dotted prefixes as written, and the prefixes differ in case ("Tm." in
	 * ACCOUNT_DUE_DAYS, "tm." in ACCOUNT_DAY_DUE), so they are not interchangeable.
	 */
	public static final String ACCOUNT_ORDER_NO = "FS.Order_#";
	public static final String ACCOUNT_DATE = "FS.Date";
	public static final String ACCOUNT_DUE_DAYS = "Tm.Due_days";
	public static final String ACCOUNT_EVENT = "FS.Event";
	public static final String ACCOUNT_AMOUNT = "FS.Amt";
	public static final String ACCOUNT_BAL_DUE = "FS.Bal_due";
	public static final String ACCOUNT_DAYS_OLD = "FS.Days_old";
	public static final String ACCOUNT_DAY_DUE = "tm.Day_due";
	public static final String ACCOUNT_PURCHASE_ORDER_NO = "OM.Pur_ord_num";
	public static final String ORDER_FINAL = "finalOrder";
	public static final String ORDER_CUST_PO = "cust_po";
	public static final String ORDER_CUST_NOTE = "cust_note";
	public static final String ORDER_STRING = "Orderstring";
	public static final String ORDER_DRAFT = "orderId";
	public static final String ORDER_REPORT = "orderReport";
	/**
	 * ORDER_HISTORY_COMPANY_ID holds "Company_Id", the same value as LOGIN_COMPANY_ID.
	 */
	public static final String INVOICE_ORDER_NO = "OrderNo";
	public static final String ORDER_HISTORY_COMPANY_ID = "Company_Id";
	public static final String ORDER_HISTORY_CUST_NO = "CustNo";
	public static final String ORDER_HISTORY_ORDER_DELETE_FLAG = "Delete_Flag";
	public static final String ORDER_HISTORY_ORDER_DATE = "OrderDate";
	public static final String ORDER_HISTORY_ID = "id";
	public static final String ORDER_HISTORY_CUST_NAME = "CustName";
	public static final String ORDER_HISTORY_ORDER_NO = "order_Number";

	// Tracability Column names
	public static final String TRACABILITY_pbin = "pbin";
	/**
	 * Column keys mix upper and lower case and include "#" characters; each must match character
	 * for character.
	 */
	public static final String TRACABILITY_Item_No = "Item_#";
	public static final String TRACABILITY_Name = "Name";
	public static final String TRACABILITY_Date_Ordered = "Date_Ordered";
	public static final String TRACABILITY_Quant_Shipped = "Quant_Shipped";
	public static final String TRACABILITY_Creation_ManPKDist = "Creation_ManPKDist";
	public static final String TRACABILITY_pqty = "pqty";
	public static final String TRACABILITY_Extended_weight_lbs = "Extended_weight_lbs";
	public static final String TRACABILITY_Expiry_date = "Expiry_date";
	public static final String TRACABILITY_unit = "unit";
	public static final String TRACABILITY_PRICE = "Price";
	public static final String TRACABILITY_Mfg_Date = "Mfg_Date";
	public static final String TRACABILITY_pptag = "pptag";
	public static final String TRACABILITY_Ptag_No = "Ptag_#";
	public static final String TRACABILITY_Batch_number = "Batch_number";
	public static final String TRACABILITY_Total_PQty = "Total_PQty";
	public static final String TRACABILITY_popltmade = "popltmade";
	public static final String TRACABILITY_mnpltmade = "mnpltmade";
	public static final String TRACABILITY_plt_qty = "plt_qty";
	public static final String TRACABILITY_Ptagseq = "Ptagseq";
	public static final String TRACABILITY_porder_No = "porder_#";
	public static final String TRACABILITY_pur_ord_num = "pur_ord_num";
	public static final String TRACABILITY_Customer_No = "Customer_#";
	public static final String TRACABILITY_Order_No = "Order_#";
	public static final String TRACABILITY_Date_Verified = "Date_Verified";
	public static final String TRACABILITY_Company_Name = "Company_Name";
	public static final String TRACABILITY_Pickup_No = "Pickup_#";
	public static final String TRACABILITY_Sample = "Sample";
	public static final String TRACABILITY_schd_No = "schd_#";
	public static final String TRACABILITY_schd_date = "schd_date";
	/**
	 * The only TRACABILITY_ constant whose value is written entirely in lower case.
	 */
	public static final String TRACABILITY_TOTALPAGE = "totalpage";
	public static final String TRACABILITY_Company_id = "Company_id";
	public static final String TRACABILITY_Category_Name = "Category_Name";
	public static final String TRACABILITY_Category_No = "Category_#";
	public static final String TRACABILITY_Brand_Name = "Brand_Name";
	public static final String TRACABILITY_EXTENDED_PRICE = "Extended_Price";
}

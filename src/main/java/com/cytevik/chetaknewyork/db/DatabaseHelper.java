/*
 * Stores the catalogue of products, aisles and sections and the user orders in the local SQLite
 * database, and maps its rows to the model objects. open() must run first, because every other
 * method uses the database field, which stays null until then. Bulk loaders wrap one insert per
 * item in a single transaction. Readers walk a cursor and convert each row with a cursorTo* helper
 * that reads columns by position, so they depend on the column order in the MySQLiteHelper create
 * statements. Many errors are logged rather than thrown, and most list readers return null on
 * failure.
 */
package com.cytevik.chetaknewyork.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.model.Aisle;
import com.cytevik.chetaknewyork.model.Order;
import com.cytevik.chetaknewyork.model.Product;
import com.cytevik.chetaknewyork.model.Section;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper {

	/**
	 * Tag passed to CustomLogHandler by the error logs in this class.
	 */
	public static final String TAG = DatabaseHelper.class.getSimpleName();
	// Database fields
	private SQLiteDatabase database;
	/**
	 * Opens the connection in open(); close() closes it and drops this reference, while database
	 * keeps its own.
	 */
	private MySQLiteHelper dbHelper;
	private String[] allColumns = { "id", "[SortB#]", "UPC", "Groupitem","Name", "[Item_#]", "Aisle_name", "Section_name",
			"Description1", "Brand_Name", "Def_quantity", "Monthly","Yearly", "Quantity", "Weight_lb", "Def_unit" };

	public DatabaseHelper(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * Rebuilds the three catalogue tables as empty tables, leaving Orders and its rows alone;
	 * needs open() first.
	 */
	public void cleanProducts() {
		try {

			database.execSQL("DROP TABLE IF EXISTS Aisle");
			database.execSQL("DROP TABLE IF EXISTS Product");
			database.execSQL("DROP TABLE IF EXISTS Section");

			// The Product create statement has no IF NOT EXISTS, so the table must be dropped
			// first or this call throws (and the error is only logged).
			database.execSQL(MySQLiteHelper.DATABASE_CREATE_PRODUCT);
			database.execSQL(MySQLiteHelper.DATABASE_CREATE_AISLE);
			database.execSQL(MySQLiteHelper.DATABASE_CREATE_SECTION);
			
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		}
	}

	public void open() throws SQLException {
		try {
			// The connection is fetched once and reused, so calling open() again is a no-op.
			if (database == null) {
				database = dbHelper.getWritableDatabase();
	 
			}
		} catch (Throwable ex) {			
			CustomLogHandler.printErrorlog(ex);
		}
	}

	public void close() {
		try {
			if (dbHelper != null) {
				dbHelper.close(); 
				dbHelper = null;
			}
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(ex);		}
	}

	/**
	 * Inserts every element inside one transaction; an element that fails is logged and skipped
	 * while the others are still committed, e.g. with three elements where element 1 lacks
	 * "Price", rows 0 and 2 are stored.
	 */
	public void createProducts(JSONArray productArray) {
		database.beginTransaction();
		for (int i = 0; i < productArray.length(); i++) 
		{
			JSONObject productObj = null;
			try
			{				
				productObj = productArray.getJSONObject(i);	
				
				// Each field is cast to String, so a numeric JSON value raises ClassCastException,
				// which skips the element like a missing key.
				String SortBNo = (String) productObj.get("SortB#");
				String UPC = (String) productObj.get("UPC");
				String Groupitem = (String) productObj.get("Groupitem");
				
				String Name = (String) productObj.get("Name");
				String Item_No = (String) productObj.get("Item_#");
				String Aisle_name = (String) productObj.get("Aisle_name");
				String Section_name	 = (String) productObj.get("Section_name");
				String Description1 = (String) productObj.get("Description1");
				String Brand_Name = (String) productObj.get("Brand_Name");
				String Def_quantity = (String) productObj.get("Def_quantity");
				
				String Monthly = (String) productObj.get("Monthly");
				String Yearly = (String) productObj.get("Yearly");
				String Quantity = (String) productObj.get("Quantity");
				String Weight_lb = (String) productObj.get("Weight_lb");
				String Def_unit	 = (String) productObj.get("Def_unit");
				String Price = (String) productObj.get("Price");
				
				
				Product product = new Product( SortBNo, UPC, Groupitem, Name, Item_No, Aisle_name, Section_name, Description1, Brand_Name, Def_quantity, Monthly, Yearly, Quantity, 0, Weight_lb, Def_unit);
				product.setPrice(Price);
				createProduct(product);
				CustomLogHandler.printInfolog("createProduct ", " createProduct count --> "+i);
			} catch (JSONException | ClassCastException e) {
				
				// Logging the whole object shows which element was skipped.
				CustomLogHandler.printInfolog("CPS JSONException", " JSONException --> "+e.getMessage()+String.valueOf(productObj));
			}
			
		}
		// createProduct catches its own SQL errors, so the transaction is always marked successful
		// once the loop ends.
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Binds the sixteen values in the same order as the column list; id is not given, so SQLite
	 * assigns it as the integer primary key.
	 */
	public void createProduct(Product product) {
		try {
			database
					.execSQL(
							"INSERT INTO Product ([SortB#], UPC, Groupitem, Name,[Item_#], Aisle_name, Section_name, Description1,Brand_Name, Def_quantity, Monthly, Yearly,Quantity,Weight_lb,Def_unit,[Price]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new String[] { 
									product.getSortBNo(),
									product.getUPC(),
									product.getGroupitem(),
									product.getName(),
									product.getItem_No(),
									product.getAisle_name(),
									product.getSection_name(),
									product.getDescription1(),
									product.getBrand_Name(),
									product.getDef_quantity(),
									product.getMonthly(),
									product.getYearly(),
									product.getQuantity(),
									product.getWeight_lb(),
									product.getDef_unit(),
									product.getPrice()
									}
							);
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		}
	}

	/**
	 * Deletes by row id; this method has no try block, so database errors reach the caller.
	 */
	public void deleteProduct(Product product) {
		long id = product.getId();
		System.out.println("Product deleted with id: " + id);
		database.delete("Product",
				"id = " + id, null);
	}

	/**
	 * Upper-cases both the stored columns and the arguments, so the match ignores case, e.g.
	 * "dairy"/"Milk" finds a row stored as "DAIRY"/"MILK".
	 */
	public ArrayList<Product> getProductByAisleSectionName(String aisle_name,
			String section_name, boolean isActive) {

		Cursor cursor = null;
		CustomLogHandler.printInfolog("m_cursor", aisle_name + " <=getProductByAisleSectionName=> "+ section_name);
		
		ArrayList<Product> list = new ArrayList<Product>();
		
		try {
			// The trailing space lets the optional clause below be appended without breaking the
			// SQL.
			String query = "SELECT * FROM Product WHERE UPPER(Aisle_name)=?  and UPPER(Section_name)=? ";
			if(isActive)
			{
				// With isActive, only rows whose Yearly is '#' or whose Monthly is '*' are kept.
				query = query+"and (Yearly='#' or Monthly='*')";
			}
			cursor = database.rawQuery(query, new String[] {aisle_name.toUpperCase(), section_name.toUpperCase()});

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Product product = cursorToProduct(cursor);					
					list.add(product);
					cursor.moveToNext();
				}
			}

		} catch (Throwable ex) {
			
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
			// Returning null lets callers tell a failed query apart from an empty result.
			list = null;
		} finally{
			if(cursor != null)
			{
				cursor.close();
			}
				
		}
		return list;
	}
	
	/**
	 * Matches the filter as a substring of any of six columns; rows sharing SortB#, Item_# and
	 * Name are collapsed into one result.
	 */
	public ArrayList<Product> searchProduct(String filter, boolean isActive) {

		Cursor cursor = null;
		CustomLogHandler.printInfolog("m_cursor", " searchProduct  "+ filter);
		
		// Wrapping in % turns the LIKE into a "contains" test, e.g. "ice" becomes "%ice%".
		String matchTxt = "%"+filter+"%";
		ArrayList<Product> list = new ArrayList<Product>();
		
		try {
			String filterClause = "UPPER(Name) LIKE ? OR UPPER(UPC) LIKE ? OR UPPER([Item_#]) LIKE ? OR UPPER(Aisle_name) LIKE ? OR UPPER(Section_name) LIKE ? OR UPPER(Brand_Name) LIKE ?" ;
			String query;
			
			if(isActive)
			{
				// The parentheses keep the active test applied to all six alternatives; without
				// them AND binds tighter than OR and would only restrict the last one.
				query = "SELECT * from Product where ("+filterClause+") and (Yearly='#' or Monthly='*') GROUP BY [SortB#], [Item_#], Name ";
			} else {
				query = "SELECT * from Product where "+filterClause+" GROUP BY [SortB#], [Item_#], Name ";
			}
			
			// One copy of the pattern for each of the six placeholders in the filter clause.
			cursor = database.rawQuery(query, new String[] {matchTxt, matchTxt, matchTxt, matchTxt, matchTxt, matchTxt});

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Product product = cursorToProduct(cursor);					
					list.add(product);
					cursor.moveToNext();
				}
			}

		} catch (Throwable ex) {
			
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
			list = null;
		} finally{
			if(cursor != null)
			{
				cursor.close();
			}
				
		}
		return list;
	}

	public ArrayList<Product> getAllProducts() {
		ArrayList<Product> productList = new ArrayList<Product>();
		Cursor cursor = null;
		try {
			// A null column list selects every column in table order, which cursorToProduct relies
			// on.
			cursor = database.query("Product", null,
					null, null, null, null, null);

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Product product = cursorToProduct(cursor);					

					productList.add(product);
					cursor.moveToNext();
				}
			}
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
			productList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return productList;
	}

	/**
	 * Reads id by name and every other field by position 1 to 16, so the cursor must come from a
	 * SELECT * on Product.
	 */
	private Product cursorToProduct(Cursor cursor) {
		
		Product product = new Product();
		product.setId(cursor.getInt(cursor.getColumnIndex("id")));
		//0	id integer primary key, 1 [SortB#] text, 2 UPC text, 3 Groupitem text, 4 Name text,
		//5 [Item_#] text, 6 Aisle_name text, 7 Section_name text, 8 Description1, 9 Brand_Name
		//10 Def_quantity, 11 Monthly text, 12 Yearly text, 13 Quantity text, 14 Weight_lb, 15 Def_unit, 16 Price

		product.setSortBNo(cursor.getString(1));
		product.setUPC(cursor.getString(2));
		product.setGroupitem(cursor.getString(3));
		product.setName(cursor.getString(4));
		product.setItem_No(cursor.getString(5));
		product.setAisle_name(cursor.getString(6));
		product.setSection_name(cursor.getString(7));
		product.setDescription1(cursor.getString(8));
		product.setBrand_Name(cursor.getString(9));
		product.setDef_quantity(cursor.getString(10));
		product.setMonthly(cursor.getString(11));
		product.setYearly(cursor.getString(12));
		product.setQuantity(cursor.getString(13));
		product.setWeight_lb(cursor.getString(14));
		product.setDef_unit(cursor.getString(15));
		product.setPrice(cursor.getString(16));

		return product;
	}

	/**
	 * Inserts all aisles in one transaction; createAisle swallows its own errors, so the batch is
	 * always committed.
	 */
	public void createAisleList(ArrayList<Aisle> aisleList) {
		database.beginTransaction();
		for (int i = 0; i < aisleList.size(); i++) {
			createAisle(aisleList.get(i));
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public void createAisle(Aisle aisle) {
		CustomLogHandler.printInfolog(" getAllAisles ", " getAllAisles ");
		try {
			database
					.execSQL(
							"INSERT INTO Aisle ([Aisle#], Aisle_name) VALUES (?,?)",
							new String[] { aisle.getAisle_no(), aisle.getAisle_name() });
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		}
	}

	public ArrayList<Aisle> getAllAisles() {
		ArrayList<Aisle> aisleList = new ArrayList<Aisle>();

		Cursor cursor = null;
		CustomLogHandler.printInfolog(" getAllAisles ", " getAllAisles ");
		try {
			cursor = database.query("Aisle", null, null, null, null,
					null, null);

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Aisle aisle = cursorToAisle(cursor);
					aisleList.add(aisle);
					cursor.moveToNext();
				}
			}
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
			aisleList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return aisleList;
	}

	private Aisle cursorToAisle(Cursor cursor) {
		// id integer primary key, Aisle# text, Aisle_name text
		
		Aisle aisle = new Aisle();
		// Positions follow the Aisle table: 0 id, 1 Aisle#, 2 Aisle_name.
		aisle.setId(cursor.getInt(0));
		aisle.setAisle_name(cursor.getString(2));
		aisle.setAisle_no(cursor.getString(1));

		return aisle;
	}
	
	
	/**
	 * Same single-transaction pattern as createAisleList, with each failed insert logged and
	 * skipped.
	 */
	public void createSectionList(ArrayList<Section> sectionList) {
		database.beginTransaction();
		for (int i = 0; i < sectionList.size(); i++) {
			createSection(sectionList.get(i));
		}
		database.setTransactionSuccessful();
		database.endTransaction(); 
	}

	/**
	 * Always returns null, so callers cannot get the inserted row back.
	 */
	public Section createSection(Section section) {
		CustomLogHandler.printInfolog("createSection ", " createSection createSection ");
		try {
			database .execSQL("INSERT INTO Section ( [section#], Section_name, [SortS#], Aisle_name ) VALUES  (?,?,?,? ) ",
					new String[] {     
							section.getSection_No(),  
							section.getSection_name(),
							section.getSort_s_no(),
							section.getAisle_name()
							});
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		}
	    
		return null;
	}
	
	public ArrayList<Section> getAllSection() {
		Cursor cursor = null;
		CustomLogHandler.printInfolog("m_cursor", " getAllSection "); 
		ArrayList<Section> sectionList = new ArrayList<Section>();
		

		try {
			cursor = database.query("Section", null, null, null, null,
					null, null);

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Section section = cursorToSection(cursor);					
					sectionList.add(section);
					cursor.moveToNext();
				}
			}

		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
			sectionList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sectionList;
	}
	
	/**
	 * Unlike the product lookup, this compares Aisle_name exactly, so case must match; on error it
	 * returns the rows gathered so far (possibly none) instead of null.
	 */
	public ArrayList<Section> getSectionByAisleName(String aisleName) {
		Cursor cursor = null;
		ArrayList<Section> sectionList = new ArrayList<Section>();
		try
		{ 
			String query = "SELECT * FROM Section WHERE Aisle_name=? ";
			cursor = database.rawQuery(query, new String[] {aisleName});
			
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Section section = cursorToSection(cursor);					
					sectionList.add(section);
					cursor.moveToNext();
				}
			}

		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sectionList;
	}

	/**
	 * Reads the five Section columns by position in table order.
	 */
	private Section cursorToSection(Cursor cursor) {
		//id integer primary key, 
		//	section# text, 
		//	Section_name text, 
		//	SortS# text, 
		//	Aisle_name text);
		
		Section section = new Section();
		section.setId(cursor.getInt(0));
		section.setSection_No(cursor.getString(1));
		section.setSection_name(cursor.getString(2));
		section.setSort_s_no(cursor.getString(3));
		section.setAisle_name(cursor.getString(4));
		return section;
	} 
	
	/**
	 * Inserts the order and then reads the row back, so the returned copy carries the id SQLite
	 * assigned.
	 */
	public Order createOrder(Order order) {
		CustomLogHandler.printInfolog("createOrder ", " createOrder createOrder "+ order.getOrderString());
		ContentValues values = new ContentValues();
		Order reOrder = null;
		try {
			
			values.put("userId", order.getUserId());
			values.put("orderString", order.getOrderString());
			values.put("createdOn", order.getCreatedOn());
			
			long insertId = database.insert("Orders", null, values);			
			
			CustomLogHandler.printInfolog( "createSection ",  " createSection insertId insertId "+ insertId);
			
			// If the insert failed, insertId is -1 and no row matches; reading the empty cursor
			// then throws, and the method logs the error and returns null.
			Cursor cursor = database.rawQuery("select * from Orders where id = ?",
					new String[] { String.valueOf(insertId) });
			cursor.moveToFirst();
			
			reOrder = cursorToOrder(cursor);
			cursor.close();
		
			
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		}
		
		return reOrder;
	}
	
	/**
	 * Only orderString changes; userId and createdOn stay as stored, and an id with no row updates
	 * nothing.
	 */
	public void updateOrder(Order order) {
		CustomLogHandler.printInfolog("updateOrder ", " updateOrder updateOrder "+ order.getOrderString());
		
		try {
			 database.execSQL("UPDATE Orders set orderString=? where id=?",
					new String[] {     
							order.getOrderString(), 
							String.valueOf(order.getId())  
							});
			
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		}
		
		
	}
	
	/**
	 * Returns null when no row has this id, because reading the empty cursor throws and the error
	 * is caught.
	 */
	public Order getOrderbyId(int orderid) {
		
		Cursor cursor = null;
		CustomLogHandler.printInfolog("m_cursor", " getOrderbyId "+orderid);
		
		try {
		       
			cursor = database.rawQuery("select * from Orders where id = ?",
					new String[] { String.valueOf(orderid) });
			
			cursor.moveToFirst();
			Order order = cursorToOrder(cursor);
			
			return order;
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;

	}
	
	/**
	 * Like deleteProduct, errors here are not caught.
	 */
	public void deleteOrder(int orderid) {
		CustomLogHandler.printInfolog("delete",  "delete Product deleted with id: " + orderid);
		database.delete("Orders", "id = "
				+orderid, null);
	}
	
	public ArrayList<Order> getOrderListbyUser(String userId) {
		Cursor cursor = null;
		CustomLogHandler.printInfolog("getOrderListbyUser", " getOrderListbyUser ");

		ArrayList<Order> orderList = new ArrayList<Order>();
		
		try {
            	        
			cursor = database.rawQuery("select * from Orders where userId = ?",
					new String[] { userId });
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Order order = cursorToOrder(cursor);
					orderList.add(order);
					cursor.moveToNext();
				}
			}
			
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
			orderList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return orderList;		
	}	
	
	/**
	 * Counts by fetching every matching row and asking the cursor for its size; returns 0 both
	 * when the user has no orders and when the query fails.
	 */
	public int getOrderListCountbyUser(String userId) {
		Cursor cursor = null;
		CustomLogHandler.printInfolog("getOrderListbyUser", " getOrderListbyUser ");
		int count=0;
		
		try {
            	        
			cursor = database.rawQuery("select * from Orders where userId = ?",
					new String[] { userId });
			
			count = cursor.getCount();
			
		} catch (Throwable ex) {
			CustomLogHandler.printErrorlog(TAG, ex.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;		
	}
	
	
	/**
	 * Positions follow the Orders table: 0 id, 1 userId, 2 orderString, 3 createdOn.
	 */
	private Order cursorToOrder(Cursor cursor) {
		// id integer primary key, userId text, orderString text, createdOn text

		Order order = new Order();
		order.setId(cursor.getInt(0));
		order.setUserId(cursor.getString(1));
		order.setOrderString(cursor.getString(2));
		order.setCreatedOn(cursor.getString(3));
		return order;
	}
	
	 
	
}

package com.cytevik.chetaknewyork.model;

import com.cytevik.chetaknewyork.core.Utility;

/**
 * Database Product Table.
 */
public class Product  {
	/**
	 * deal and dealString are set to false and "" by the no-argument and 16-argument constructors,
	 * but the two-argument constructor leaves dealString null.
	 */
	boolean deal ;
	String dealString ;
	/**
	 * price is set by no constructor and stays null until setPrice is called.
	 */
	String price;
	/** The id. */
	int id;
	
	/** The sort b no. */
	String SortBNo;

	/** The UPC. */
	String UPC;
	
	/** The group item. */
	String Groupitem;
	
	/** The name. */
	String Name;
	
	/** The item_ no. */
	String Item_No;
	
	/** The aisle_name. */
	String Aisle_name;
	
	/** The section_name. */
	String Section_name;
	
	/** The description1. */
	String Description1;
	
	/** The brand_ name. */
	String Brand_Name;
	
	/** The def_quantity. */
	String Def_quantity;
	
	/** The monthly. */
	String Monthly;
	
	/** The yearly. */
	String Yearly;
	
	/** The quantity. */
	String Quantity;
	
	/** The clicked. */
	int clicked;
	
	/** The weight_ lb. */
	String Weight_lb;
	
	/** The def_unit. */
	String Def_unit;

	/**
	 * Instantiates a new product.
	 */
	public Product() {
		this.deal =false;
		this.dealString= "";
		
	}

	/**
	 * Instantiates a new product.
	 *
	 * @param Name the name
	 * @param quantity the quantity
	 */
	public Product(String Name, String quantity) {
		// Only the name and the quantity are set; every other field, including dealString, stays
		// null.
		this.Name = Name;
		this.Quantity = quantity;
	}
	
	/**
	 * Instantiates a new product.
	 *
	 * @param SortBNo the sort b no
	 * @param UPC the upc
	 * @param Group_item the group_item
	 * @param Product_Name the product_ name
	 * @param Item_No the item_ no
	 * @param Aisle_name the aisle_name
	 * @param Section_name the section_name
	 * @param Description1 the description1
	 * @param Brand_Name the brand_ name
	 * @param Def_quantity the def_quantity
	 * @param Monthly the monthly
	 * @param Yearly the yearly
	 * @param Quantity the quantity
	 * @param clicked the clicked
	 * @param Weight_lb the weight_lb
	 * @param Def_unit the def_unit
	 */
	public Product(String SortBNo, String UPC, String Group_item,
			String Product_Name, String Item_No, String Aisle_name,
			String Section_name, String Description1, String Brand_Name,
			String Def_quantity, String Monthly, String Yearly,
			String Quantity, int clicked, String Weight_lb, String Def_unit) {
		super();
		this.SortBNo = SortBNo;
		this.UPC = UPC;
		this.Groupitem = Group_item;
		this.Name = Product_Name;
		this.Item_No = Item_No;
		this.Aisle_name = Aisle_name;
		this.Section_name = Section_name;
		this.Description1 = Description1;
		this.Brand_Name = Brand_Name;
		this.Def_quantity = Def_quantity;
		this.Monthly = Monthly;
		this.Yearly = Yearly;
		// When both Yearly and Monthly are empty strings the given quantity is ignored and set to
		// "1". A null Yearly or Monthly does not count as empty here, and the code goes on to
		// parse the quantity.
		if ("".equalsIgnoreCase(Yearly) && "".equalsIgnoreCase(Monthly)) {
			this.Quantity = "1";
		} else {
			try {
				
				// The parsed quantity is stored back as text, so its form follows String.valueOf
				// of whatever parseQuantity returns.
				this.Quantity = String.valueOf(Utility.parseQuantity(Quantity));
			} catch (Exception e) {
				// Any failure while parsing falls back to a quantity of "1" rather than throwing
				// out of the constructor.
				this.Quantity = "1";
			}
		}
		this.clicked = clicked;
		this.Weight_lb = Weight_lb;
		this.Def_unit = Def_unit;
		this.deal =false;
		this.dealString= "";
	}

	
	
	/**
	 * Instantiates a new product.
	 *
	 * @param id the id
	 * @param sortBNo the sort b no
	 * @param uPC the u p c
	 * @param group_item the group_item
	 * @param product_Name the product_ name
	 * @param item_No the item_ no
	 * @param aisle_name the aisle_name
	 * @param section_name the section_name
	 * @param description1 the description1
	 * @param brand_Name the brand_ name
	 * @param def_quantity the def_quantity
	 * @param monthly the monthly
	 * @param yearly the yearly
	 * @param quantity the quantity
	 * @param clicked the clicked
	 * @param weight_lb the weight_lb
	 * @param def_unit the def_unit
	 * @param deal the deal
	 * @param dealString the deal string
	 */
	public Product(int id, String sortBNo, String uPC, String group_item,
			String product_Name, String item_No, String aisle_name,
			String section_name, String description1, String brand_Name,
			String def_quantity, String monthly, String yearly,
			String quantity, int clicked, String weight_lb, String def_unit, boolean deal, String dealString) {
		super();
		this.id = id;
		SortBNo = sortBNo;
		UPC = uPC;
		Groupitem = group_item;
		Name = product_Name;
		Item_No = item_No;
		Aisle_name = aisle_name;
		Section_name = section_name;
		Description1 = description1;
		Brand_Name = brand_Name;
		Def_quantity = def_quantity;
		Monthly = monthly;
		Yearly = yearly;
		// Unlike the 16-argument constructor, this one stores the quantity exactly as given,
		// without parsing or defaulting.
		Quantity = quantity;
		this.clicked = clicked;
		Weight_lb = weight_lb;
		Def_unit = def_unit;
		this.deal = deal;
		this.dealString = dealString;
		
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the sort b no.
	 *
	 * @return the sort b no
	 */
	public String getSortBNo() {
		return SortBNo;
	}

	/**
	 * Sets the sort b no.
	 *
	 * @param sortBNo the new sort b no
	 */
	public void setSortBNo(String sortBNo) {
		SortBNo = sortBNo;
	}

	/**
	 * Gets the upc.
	 *
	 * @return the upc
	 */
	public String getUPC() {
		return UPC;
	}

	/**
	 * Sets the upc.
	 *
	 * @param uPC the new upc
	 */
	public void setUPC(String uPC) {
		UPC = uPC;
	}

	/**
	 * Gets the groupitem.
	 *
	 * @return the groupitem
	 */
	public String getGroupitem() {
		return Groupitem;
	}

	/**
	 * Sets the groupitem.
	 *
	 * @param groupitem the new groupitem
	 */
	public void setGroupitem(String groupitem) {
		Groupitem = groupitem;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * Gets the item_ no.
	 *
	 * @return the item_ no
	 */
	public String getItem_No() {
		return Item_No;
	}

	/**
	 * Sets the item_ no.
	 *
	 * @param item_No the new item_ no
	 */
	public void setItem_No(String item_No) {
		Item_No = item_No;
	}

	/**
	 * Gets the aisle_name.
	 *
	 * @return the aisle_name
	 */
	public String getAisle_name() {
		return Aisle_name;
	}

	/**
	 * Sets the aisle_name.
	 *
	 * @param aisle_name the new aisle_name
	 */
	public void setAisle_name(String aisle_name) {
		Aisle_name = aisle_name;
	}

	/**
	 * Gets the section_name.
	 *
	 * @return the section_name
	 */
	public String getSection_name() {
		return Section_name;
	}

	/**
	 * Sets the section_name.
	 *
	 * @param section_name the new section_name
	 */
	public void setSection_name(String section_name) {
		Section_name = section_name;
	}

	/**
	 * Gets the description1.
	 *
	 * @return the description1
	 */
	public String getDescription1() {
		return Description1;
	}

	/**
	 * Sets the description1.
	 *
	 * @param description1 the new description1
	 */
	public void setDescription1(String description1) {
		Description1 = description1;
	}

	/**
	 * Gets the brand_ name.
	 *
	 * @return the brand_ name
	 */
	public String getBrand_Name() {
		return Brand_Name;
	}

	/**
	 * Sets the brand_ name.
	 *
	 * @param brand_Name the new brand_ name
	 */
	public void setBrand_Name(String brand_Name) {
		Brand_Name = brand_Name;
	}

	/**
	 * Gets the def_quantity.
	 *
	 * @return the def_quantity
	 */
	public String getDef_quantity() {
		return Def_quantity;
	}

	/**
	 * Sets the def_quantity.
	 *
	 * @param def_quantity the new def_quantity
	 */
	public void setDef_quantity(String def_quantity) {
		Def_quantity = def_quantity;
	}

	/**
	 * Gets the monthly.
	 *
	 * @return the monthly
	 */
	public String getMonthly() {
		return Monthly;
	}

	/**
	 * Sets the monthly.
	 *
	 * @param monthly the new monthly
	 */
	public void setMonthly(String monthly) {
		Monthly = monthly;
	}

	/**
	 * Gets the yearly.
	 *
	 * @return the yearly
	 */
	public String getYearly() {
		return Yearly;
	}

	/**
	 * Sets the yearly.
	 *
	 * @param yearly the new yearly
	 */
	public void setYearly(String yearly) {
		Yearly = yearly;
	}

	/**
	 * Gets the quantity.
	 *
	 * @return the quantity
	 */
	public String getQuantity() {
		return Quantity;
	}

	/**
	 * Sets the quantity.
	 *
	 * @param quantity the new quantity
	 */
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	/**
	 * Gets the clicked.
	 *
	 * @return the clicked
	 */
	public int getClicked() {
		return clicked;
	}

	/**
	 * Sets the clicked.
	 *
	 * @param clicked the new clicked
	 */
	public void setClicked(int clicked) {
		this.clicked = clicked;
	}

	/**
	 * Gets the weight_lb.
	 *
	 * @return the weight_lb
	 */
	public String getWeight_lb() {
		return Weight_lb;
	}

	/**
	 * Sets the weight_lb.
	 *
	 * @param weight_lb the new weight_lb
	 */
	public void setWeight_lb(String weight_lb) {
		Weight_lb = weight_lb;
	}

	/**
	 * Gets the def_unit.
	 *
	 * @return the def_unit
	 */
	public String getDef_unit() {
		return Def_unit;
	}

	/**
	 * Sets the def_unit.
	 *
	 * @param def_unit the new def_unit
	 */
	public void setDef_unit(String def_unit) {
		Def_unit = def_unit;
	}

	/**
	 * Gets the deal string.
	 *
	 * @return the deal string
	 */
	public String getDealString() {
		return dealString;
	}

	/**
	 * Sets the deal string.
	 *
	 * @param dealString the new deal string
	 */
	public void setDealString(String dealString) {
		this.dealString = dealString;
	}

	/**
	 * Checks if is deal.
	 *
	 * @return true, if is deal
	 */
	public boolean isDeal() {
		return deal;
	}

	/**
	 * Sets the deal.
	 *
	 * @param deal the new deal
	 */
	public void setDeal(boolean deal) {
		this.deal = deal;
	}

	/**
	 * Gets the price.
	 *
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * Sets the price.
	 *
	 * @param price the new price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public boolean equals(Object o) {

		// Two products are equal when their ids match, whatever their other fields hold.
		return o != null && o instanceof Product
				&& ((Product) o).getId() == this.getId();
	}

	@Override
	public int hashCode() {

		// Hash is the id, as equals compares ids alone.
		return this.id;
	}
	
 

}

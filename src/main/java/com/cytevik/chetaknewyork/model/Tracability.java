package com.cytevik.chetaknewyork.model;

/**
 * The Class Tracability.
 */
public class Tracability {
	/**
	 * Every traceability field is kept as a string exactly as supplied; no value is parsed,
	 * checked or converted here.
	 */
	String orderNo;
	String customerNo;
	/**
	 * pOrderNo and purOrderNo are two separate fields, each with its own getter and setter.
	 */
	String pOrderNo;
	String itemNo;
	String name;
	String sample;
	String unit;
	String quantShipped;
	String pptag;
	String pqty;
	String pbin;
	String schdNo;
	String schdDate;
	String dateVerified;
	String  mnplMade;
	String popltMade;
	String companyId;
	String purOrderNo;
	String companyName;
	String pickupNo;
	String dateOrdered;
	String categoryNo;
	String categoryName;
	String brandName;
	String extendedWeightLbs;
	String creationManPKDist;
	String pTagNo;
	String pltQuantity;
	String pTagSeq;
	String mfgDate;
	String expiryDate;
	String batchNumber;
	String totalPQuantity;
	/**
	 * extended_Price and price are separate values; nothing in this class derives one from the
	 * other.
	 */
	String extended_Price;
	String price;
	/**
	 * totalPage is stored alongside each record; this class neither reads nor checks it.
	 */
	String totalPage;
	
	/**
	 * Instantiates a new tracability.
	 */
	public Tracability() {
		
	}

	/**
	 * Instantiates a new tracability.
	 *
	 * @param orderNo the order no
	 * @param customerNo the customer no
	 * @param pOrderNo the order no
	 * @param itemNo the item no
	 * @param name the name
	 * @param sample the sample
	 * @param unit the unit
	 * @param quantShipped the quant shipped
	 * @param pptag the pptag
	 * @param pqty the pqty
	 * @param pbin the pbin
	 * @param schdNo the schd no
	 * @param schdDate the schd date
	 * @param dateVerified the date verified
	 * @param mnplMade the mnpl made
	 * @param popltMade the poplt made
	 * @param companyId the company id
	 * @param purOrderNo the pur order no
	 * @param companyName the company name
	 * @param pickupNo the pickup no
	 * @param dateOrdered the date ordered
	 * @param categoryNo the category no
	 * @param categoryName the category name
	 * @param brandName the brand name
	 * @param extendedWeightLbs the extended weight lbs
	 * @param creationManPKDist the creation man pk dist
	 * @param pTagNo the ptag no
	 * @param pltQuantity the plt quantity
	 * @param pTagSeq the ptag seq
	 * @param mfgDate the mfg date
	 * @param expiryDate the expiry date
	 * @param batchNumber the batch number
	 * @param totalPQuantity the total pquantity
	 * @param extended_Price the extended__ price
	 * @param price the price
	 * @param totalPage the total page
	 */
	public Tracability(String orderNo, String customerNo, String pOrderNo,
			String itemNo, String name, String sample, String unit,
			String quantShipped, String pptag, String pqty, String pbin,
			String schdNo, String schdDate, String dateVerified,
			String mnplMade, String popltMade, String companyId,
			String purOrderNo, String companyName, String pickupNo,
			String dateOrdered, String categoryNo, String categoryName,
			String brandName, String extendedWeightLbs,
			String creationManPKDist, String pTagNo, String pltQuantity,
			String pTagSeq, String mfgDate, String expiryDate,
			String batchNumber, String totalPQuantity, String extended_Price, String price, String totalPage) {
		// Arguments are assigned in parameter order. Callers must pass all thirty-six strings in
		// exactly this order, because swapping two neighbours of the same type still compiles.
		super();
		this.orderNo = orderNo;
		this.customerNo = customerNo;
		this.pOrderNo = pOrderNo;
		this.itemNo = itemNo;
		this.name = name;
		this.sample = sample;
		this.unit = unit;
		this.quantShipped = quantShipped;
		this.pptag = pptag;
		this.pqty = pqty;
		this.pbin = pbin;
		this.schdNo = schdNo;
		this.schdDate = schdDate;
		this.dateVerified = dateVerified;
		this.mnplMade = mnplMade;
		this.popltMade = popltMade;
		this.companyId = companyId;
		this.purOrderNo = purOrderNo;
		this.companyName = companyName;
		this.pickupNo = pickupNo;
		this.dateOrdered = dateOrdered;
		this.categoryNo = categoryNo;
		this.categoryName = categoryName;
		this.brandName = brandName;
		this.extendedWeightLbs = extendedWeightLbs;
		this.creationManPKDist = creationManPKDist;
		this.pTagNo = pTagNo;
		this.pltQuantity = pltQuantity;
		this.pTagSeq = pTagSeq;
		this.mfgDate = mfgDate;
		this.expiryDate = expiryDate;
		this.batchNumber = batchNumber;
		this.totalPQuantity = totalPQuantity;
		this.extended_Price = extended_Price;
		this.price= price;
		this.totalPage =totalPage;
	}

	/**
	 * Gets the order no.
	 *
	 * @return the order no
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * Sets the order no.
	 *
	 * @param orderNo the new order no
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Gets the customer no.
	 *
	 * @return the customer no
	 */
	public String getCustomerNo() {
		return customerNo;
	}

	/**
	 * Sets the customer no.
	 *
	 * @param customerNo the new customer no
	 */
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	/**
	 * Gets the order no.
	 *
	 * @return the order no
	 */
	public String getpOrderNo() {
		// Returns pOrderNo, not purOrderNo; see getPurOrderNo for the other field.
		return pOrderNo;
	}

	/**
	 * Sets the order no.
	 *
	 * @param pOrderNo the new order no
	 */
	public void setpOrderNo(String pOrderNo) {
		this.pOrderNo = pOrderNo;
	}

	/**
	 * Gets the item no.
	 *
	 * @return the item no
	 */
	public String getItemNo() {
		return itemNo;
	}

	/**
	 * Sets the item no.
	 *
	 * @param itemNo the new item no
	 */
	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the sample.
	 *
	 * @return the sample
	 */
	public String getSample() {
		return sample;
	}

	/**
	 * Sets the sample.
	 *
	 * @param sample the new sample
	 */
	public void setSample(String sample) {
		this.sample = sample;
	}

	/**
	 * Gets the unit.
	 *
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * Sets the unit.
	 *
	 * @param unit the new unit
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Gets the quant shipped.
	 *
	 * @return the quant shipped
	 */
	public String getQuantShipped() {
		return quantShipped;
	}

	/**
	 * Sets the quant shipped.
	 *
	 * @param quantShipped the new quant shipped
	 */
	public void setQuantShipped(String quantShipped) {
		this.quantShipped = quantShipped;
	}

	/**
	 * Gets the pptag.
	 *
	 * @return the pptag
	 */
	public String getPptag() {
		return pptag;
	}

	/**
	 * Sets the pptag.
	 *
	 * @param pptag the new pptag
	 */
	public void setPptag(String pptag) {
		this.pptag = pptag;
	}

	/**
	 * Gets the pqty.
	 *
	 * @return the pqty
	 */
	public String getPqty() {
		return pqty;
	}

	/**
	 * Sets the pqty.
	 *
	 * @param pqty the new pqty
	 */
	public void setPqty(String pqty) {
		this.pqty = pqty;
	}

	/**
	 * Gets the pbin.
	 *
	 * @return the pbin
	 */
	public String getPbin() {
		return pbin;
	}

	/**
	 * Sets the pbin.
	 *
	 * @param pbin the new pbin
	 */
	public void setPbin(String pbin) {
		this.pbin = pbin;
	}

	/**
	 * Gets the schd no.
	 *
	 * @return the schd no
	 */
	public String getSchdNo() {
		return schdNo;
	}

	/**
	 * Sets the schd no.
	 *
	 * @param schdNo the new schd no
	 */
	public void setSchdNo(String schdNo) {
		this.schdNo = schdNo;
	}

	/**
	 * Gets the schd date.
	 *
	 * @return the schd date
	 */
	public String getSchdDate() {
		return schdDate;
	}

	/**
	 * Sets the schd date.
	 *
	 * @param schdDate the new schd date
	 */
	public void setSchdDate(String schdDate) {
		this.schdDate = schdDate;
	}

	/**
	 * Gets the date verified.
	 *
	 * @return the date verified
	 */
	public String getDateVerified() {
		return dateVerified;
	}

	/**
	 * Sets the date verified.
	 *
	 * @param dateVerified the new date verified
	 */
	public void setDateVerified(String dateVerified) {
		this.dateVerified = dateVerified;
	}

	/**
	 * Gets the mnpl made.
	 *
	 * @return the mnpl made
	 */
	public String getMnplMade() {
		return mnplMade;
	}

	/**
	 * Sets the mnpl made.
	 *
	 * @param mnplMade the new mnpl made
	 */
	public void setMnplMade(String mnplMade) {
		this.mnplMade = mnplMade;
	}

	/**
	 * Gets the poplt made.
	 *
	 * @return the poplt made
	 */
	public String getPopltMade() {
		return popltMade;
	}

	/**
	 * Sets the poplt made.
	 *
	 * @param popltMade the new poplt made
	 */
	public void setPopltMade(String popltMade) {
		this.popltMade = popltMade;
	}

	/**
	 * Gets the company id.
	 *
	 * @return the company id
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * Sets the company id.
	 *
	 * @param companyId the new company id
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * Gets the pur order no.
	 *
	 * @return the pur order no
	 */
	public String getPurOrderNo() {
		return purOrderNo;
	}

	/**
	 * Sets the pur order no.
	 *
	 * @param purOrderNo the new pur order no
	 */
	public void setPurOrderNo(String purOrderNo) {
		this.purOrderNo = purOrderNo;
	}

	/**
	 * Gets the company name.
	 *
	 * @return the company name
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Sets the company name.
	 *
	 * @param companyName the new company no
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Gets the pickup no.
	 *
	 * @return the pickup no
	 */
	public String getPickupNo() {
		return pickupNo;
	}

	/**
	 * Sets the pickup no.
	 *
	 * @param pickupNo the new pickup no
	 */
	public void setPickupNo(String pickupNo) {
		this.pickupNo = pickupNo;
	}

	/**
	 * Gets the date ordered.
	 *
	 * @return the date ordered
	 */
	public String getDateOrdered() {
		return dateOrdered;
	}

	/**
	 * Sets the date ordered.
	 *
	 * @param dateOrdered the new date ordered
	 */
	public void setDateOrdered(String dateOrdered) {
		this.dateOrdered = dateOrdered;
	}

	/**
	 * Gets the category no.
	 *
	 * @return the category no
	 */
	public String getCategoryNo() {
		return categoryNo;
	}

	/**
	 * Sets the category no.
	 *
	 * @param categoryNo the new category no
	 */
	public void setCategoryNo(String categoryNo) {
		this.categoryNo = categoryNo;
	}

	/**
	 * Gets the category name.
	 *
	 * @return the category name
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Sets the category name.
	 *
	 * @param categoryName the new category name
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Gets the brand name.
	 *
	 * @return the brand name
	 */
	public String getBrandName() {
		return brandName;
	}

	/**
	 * Sets the brand name.
	 *
	 * @param brandName the new brand name
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * Gets the extended weight lbs.
	 *
	 * @return the extended weight lbs
	 */
	public String getExtendedWeightLbs() {
		return extendedWeightLbs;
	}

	/**
	 * Sets the extended weight lbs.
	 *
	 * @param extendedWeightLbs the new extended weight lbs
	 */
	public void setExtendedWeightLbs(String extendedWeightLbs) {
		this.extendedWeightLbs = extendedWeightLbs;
	}

	/**
	 * Gets the creation man pk dist.
	 *
	 * @return the creation man pk dist
	 */
	public String getCreationManPKDist() {
		return creationManPKDist;
	}

	/**
	 * Sets the creation man pk dist.
	 *
	 * @param creationManPKDist the new creation man pk dist
	 */
	public void setCreationManPKDist(String creationManPKDist) {
		this.creationManPKDist = creationManPKDist;
	}

	/**
	 * Gets the ptag no.
	 *
	 * @return the ptag no
	 */
	public String getpTagNo() {
		// pTagNo, pTagSeq and pptag are three separate fields.
		return pTagNo;
	}

	/**
	 * Sets the ptag no.
	 *
	 * @param pTagNo the new ptag no
	 */
	public void setpTagNo(String pTagNo) {
		this.pTagNo = pTagNo;
	}

	/**
	 * Gets the plt quantity.
	 *
	 * @return the plt quantity
	 */
	public String getPltQuantity() {
		return pltQuantity;
	}

	/**
	 * Sets the plt quantity.
	 *
	 * @param pltQuantity the new plt quantity
	 */
	public void setPltQuantity(String pltQuantity) {
		this.pltQuantity = pltQuantity;
	}

	/**
	 * Gets the ptag seq.
	 *
	 * @return the ptag seq
	 */
	public String getpTagSeq() {
		return pTagSeq;
	}

	/**
	 * Sets the ptag seq.
	 *
	 * @param pTagSeq the new ptag seq
	 */
	public void setpTagSeq(String pTagSeq) {
		this.pTagSeq = pTagSeq;
	}

	/**
	 * Gets the mfg date.
	 *
	 * @return the mfg date
	 */
	public String getMfgDate() {
		return mfgDate;
	}

	/**
	 * Sets the mfg date.
	 *
	 * @param mfgDate the new mfg date
	 */
	public void setMfgDate(String mfgDate) {
		this.mfgDate = mfgDate;
	}

	/**
	 * Gets the expiry date.
	 *
	 * @return the expiry date
	 */
	public String getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Sets the expiry date.
	 *
	 * @param expiryDate the new expiry date
	 */
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Gets the batch number.
	 *
	 * @return the batch number
	 */
	public String getBatchNumber() {
		return batchNumber;
	}

	/**
	 * Sets the batch number.
	 *
	 * @param batchNumber the new batch number
	 */
	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}

	/**
	 * Gets the total pquantity.
	 *
	 * @return the total pquantity
	 */
	public String getTotalPQuantity() {
		return totalPQuantity;
	}

	/**
	 * Sets the total pquantity.
	 *
	 * @param totalPQuantity the new total pquantity
	 */
	public void setTotalPQuantity(String totalPQuantity) {
		this.totalPQuantity = totalPQuantity;
	}

	/**
	 * Gets the extended  price.
	 *
	 * @return the extended  price
	 */
	public String getExtended_Price() {
		// Returns extended_Price as stored, without recomputing it from price and quantity.
		return extended_Price;
	}

	/**
	 * Sets the extended  price.
	 *
	 * @param extended_Price the new extended  price
	 */
	public void setExtended_Price(String extended_Price) {
		this.extended_Price = extended_Price;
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

	/**
	 * Gets the total page.
	 *
	 * @return the total page
	 */
	public String getTotalPage() {
		return totalPage;
	}

	/**
	 * Sets the total page.
	 *
	 * @param totalPage the new total page
	 */
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

}

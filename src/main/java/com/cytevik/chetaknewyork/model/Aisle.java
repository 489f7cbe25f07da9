package com.cytevik.chetaknewyork.model;

/**
 * The Class Aisle.
 */
public class Aisle implements Elemento{
	
	/** The id. */
	int id;
	
	/** The Aisle_no. */
	String Aisle_no;
	
	/** The Aisle_name. */
	String Aisle_name;
	
	/**
	 * Instantiates a new aisle.
	 */
	public Aisle() {
	}

	/**
	 * Instantiates a new aisle.
	 *
	 * @param aisle_name the aisle_name
	 * @param aisle_no the aisle_no
	 */
	public Aisle(String aisle_name, String aisle_no) {

		// id is not set here and stays 0 until setId is called.
		Aisle_name = aisle_name;
		Aisle_no = aisle_no;
		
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
	 * Gets the aisle_no.
	 *
	 * @return the aisle_no
	 */
	public String getAisle_no() {
		return Aisle_no;
	}

	/**
	 * Sets the aisle_no.
	 *
	 * @param aisle_no the new aisle_no
	 */
	public void setAisle_no(String aisle_no) {
		Aisle_no = aisle_no;
	}

	/**
	 * An aisle is never a group section header.
	 */
	@Override
	public boolean isGroupSection() {
		return false;
	}

	/**
	 * An aisle always reports itself as an action row, the opposite of Section.
	 */
	@Override
	public boolean isAction() {
		return true;
	}
	
	
	
}

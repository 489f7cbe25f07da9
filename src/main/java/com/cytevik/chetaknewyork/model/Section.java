package com.cytevik.chetaknewyork.model;

/**
 * The Class Section.
 */
public class Section implements Elemento{
	
	/** The id. */
	int id;
	
	/** The sort s no. */
	String Sort_s_no;
	
	/** The Aisle_name. */
	String Aisle_name;
	
	/** The Section_name. */
	String Section_name;

	/** The Section_ no. */
	String Section_No;
	
	/**
	 * Instantiates a new section.
	 */
	public Section() {

	}

	/**
	 * Instantiates a new section.
	 *
	 * @param Section_No the section_ no
	 * @param Sort_s_no the sort_s_no
	 * @param Section_name the section_name
	 * @param Aisle_name the aisle_name
	 */
	public Section(String Section_No, String Sort_s_no, String Section_name,
			String Aisle_name) {

		// id is not set here and stays 0 until setId is called.
		this.Section_No = Section_No;
		this.Sort_s_no = Sort_s_no;
		this.Section_name = Section_name;
		this.Aisle_name = Aisle_name;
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
	 * Gets the section_ no.
	 *
	 * @return the section_ no
	 */
	public String getSection_No() {
		return Section_No;
	}

	/**
	 * Sets the section_ no.
	 *
	 * @param section_No the new section_ no
	 */
	public void setSection_No(String section_No) {
		Section_No = section_No;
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
	 * Gets the sort_s_no.
	 *
	 * @return the sort_s_no
	 */
	public String getSort_s_no() {
		return Sort_s_no;
	}

	/**
	 * Sets the sort_s_no.
	 *
	 * @param sort_s_no the new sort_s_no
	 */
	public void setSort_s_no(String sort_s_no) {
		Sort_s_no = sort_s_no;
	}

	/**
	 * A section is always a group section header.
	 */
	@Override
	public boolean isGroupSection() {
		return true;
	}

	/**
	 * A section is never an action row, the opposite of Aisle.
	 */
	@Override
	public boolean isAction() {
		return false;
	}

}

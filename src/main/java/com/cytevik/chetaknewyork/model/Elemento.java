package com.cytevik.chetaknewyork.model;

/**
 * The Interface Elemento.
 */
public interface Elemento {
	
	/**
	 * Checks if is group section.
	 *
	 * @return true, if is group section
	 */
	public boolean isGroupSection();
	
	/**
	 * Checks if is action.
	 *
	 * @return true, if is action
	 */
	public boolean isAction();
	
}

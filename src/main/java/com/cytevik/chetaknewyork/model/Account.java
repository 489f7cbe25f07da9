package com.cytevik.chetaknewyork.model;

import java.util.Date;

/**
 * The Class Account.
 */
public class Account {
	/**
	 * orderNo and orderNoOriginal start equal in the full constructor; setOrderNo changes only
	 * orderNo, so the original value stays available afterwards.
	 */
	private String orderNo;
	private String orderNoOriginal;
	private String date;
	private String purOrderNo;
	private String event;
	private String amount;
	private String daysOld;

	/**
	 * Due values are kept as strings exactly as supplied; nothing here parses or checks them.
	 */
	private String dayDue  ;
	private String dueDays ;
	private String balDue  ;
	/**
	 * color, command, dateFs and dueDate are not set by any constructor, so they stay 0 or null
	 * until their setters are called.
	 */
	private int color ;
	private int command ;
	private Date dateFs;
	private Date dueDate;

    /**
     * Instantiates a new account.
     */
    public Account() {
	}

    /**
     * Instantiates a new account.
     *
     * @param orderNo     the order no
     * @param date        the date
     * @param purOrderNo  the pur order no
     * @param event       the event
     * @param amount      the amount
     * @param daysOld     the days old
     * @param dayDue      the day due
     * @param dueDays     the due days
     * @param balDue      the bal due
     */
    public Account(String orderNo, String date, String purOrderNo,
			String event, String amount, String daysOld, String dayDue, String dueDays,
			String balDue) {
		// The no-argument constructor leaves every field at its default, including a null
		// orderNoOriginal.
		super();
		this.orderNo = orderNo;
		// Copies the same order number into both fields.
		this.orderNoOriginal = orderNo;
		this.date = date;
		this.purOrderNo = purOrderNo;
		this.event = event;
		this.amount = amount;
		this.daysOld = daysOld;

		this.dayDue = dayDue;
		this.dueDays = dueDays;
		this.balDue = balDue;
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
	 * Gets the date.
	 *
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	public void setDate(String date) {
		this.date = date;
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
	 * Gets the event.
	 *
	 * @return the event
	 */
	public String getEvent() {
		return event;
	}

	/**
	 * Sets the event.
	 *
	 * @param event the new event
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	/**
	 * Gets the amount.
	 *
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * Sets the amount.
	 *
	 * @param amount the new amount
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Gets the days old.
	 *
	 * @return the days old
	 */
	public String getDaysOld() {
		return daysOld;
	}

	/**
	 * Sets the days old.
	 *
	 * @param daysOld the new days old
	 */
	public void setDaysOld(String daysOld) {
		this.daysOld = daysOld;
	}

	/**
	 * Gets the day due.
	 *
	 * @return the day due
	 */
	public String getDayDue() {
		return dayDue;
	}

	/**
	 * Sets the day due.
	 *
	 * @param dayDue the new day due
	 */
	public void setDayDue(String dayDue) {
		this.dayDue = dayDue;
	}

	/**
	 * Gets the due days.
	 *
	 * @return the due days
	 */
	public String getDueDays() {
		return dueDays;
	}

	/**
	 * Sets the due days.
	 *
	 * @param dueDays the new due days
	 */
	public void setDueDays(String dueDays) {
		this.dueDays = dueDays;
	}

	/**
	 * Gets the bal due.
	 *
	 * @return the bal due
	 */
	public String getBalDue() {
		return balDue;
	}

	/**
	 * Sets the bal due.
	 *
	 * @param balDue the new bal due
	 */
	public void setBalDue(String balDue) {
		this.balDue = balDue;
	}

	/**
	 * Gets the order no original.
	 *
	 * @return the order no original
	 */
	public String getOrderNoOriginal() {
		return orderNoOriginal;
	}

	/**
	 * Sets the order no original.
	 *
	 * @param orderNoOriginal the new order no original
	 */
	public void setOrderNoOriginal(String orderNoOriginal) {
		// Lets orderNoOriginal be changed independently of orderNo.
		this.orderNoOriginal = orderNoOriginal;
	}

	/**
	 * Gets the color.
	 *
	 * @return the color
	 */
	public int getColor() {
		return color;
	}

	/**
	 * Sets the color.
	 *
	 * @param color the new color
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Gets the command.
	 *
	 * @return the command
	 */
	public int getCommand() {
		return command;
	}

	/**
	 * Sets the command.
	 *
	 * @param command the new command
	 */
	public void setCommand(int command) {
		this.command = command;
	}

	/**
	 * Gets the date fs.
	 *
	 * @return the date fs
	 */
	public Date getDateFs() {
		return dateFs;
	}

	/**
	 * Sets the date fs.
	 *
	 * @param dateFs the new date fs
	 */
	public void setDateFs(Date dateFs) {
		this.dateFs = dateFs;
	}

	/**
	 * Gets the due date.
	 *
	 * @return the due date
	 */
	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * Sets the due date.
	 *
	 * @param dueDate the new due date
	 */
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

}

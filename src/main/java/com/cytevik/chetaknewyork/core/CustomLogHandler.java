package com.cytevik.chetaknewyork.core;

import android.util.Log;

/**
 * Debug-only logging helpers. Every method does nothing unless AppConstants.DEBUG is true.
 */
public class CustomLogHandler {
	private static String m_className; // Class Name
	private static String m_fullClassName; // this contain be a class name with
									// package name
	private static String m_methodName; // method name..
	private static int m_lineNumber;

	/**
	 * Takes the location from the top stack frame; a throwable with an empty stack trace makes
	 * index 0 throw. The results live in shared static fields, so concurrent calls can mix their
	 * values.
	 */
	private static void getErrorDetail(Throwable ex) {

		m_fullClassName = ex.getStackTrace()[0].getClassName();
		// Drops the package, e.g. "a.b.Foo" becomes "Foo".
		m_className = m_fullClassName.substring(m_fullClassName.lastIndexOf(".") + 1);
		m_methodName = ex.getStackTrace()[0].getMethodName();
		m_lineNumber = ex.getStackTrace()[0].getLineNumber();
	}

	/**
	 * ErrorLog writing
	 * 
	 * @param ex
	 *            error occur
	 */
	public static void printErrorlog(Throwable ex) {
		if (AppConstants.DEBUG) {
			getErrorDetail(ex);
			Log.e(m_className + "." + m_methodName + "():" + m_lineNumber, ex.getMessage(), ex);
		}
	}

	public static void printErrorlog(String tagName, String msg) {
		if (AppConstants.DEBUG) {
			// A null message or tag is skipped quietly instead of being passed to Log.
			if (!(msg == null)) {
				if (!(tagName == null)) {
					Log.e(tagName, msg);
				}
			}
		}
	}

	/**
	 * InfoLog writing
	 * 
	 * @param tagName
	 *            log tag
	 * @param msg
	 *            info msg
	 */
	public static void printInfolog(String tagName, String msg) {
		if (AppConstants.DEBUG) {
			if (!(msg == null)) {
				if (!(tagName == null)) {
					Log.i(tagName, msg);
				}
			}
		}
	}

	/**
	 * DebugLog writing
	 * 
	 * @param tagName
	 *            log tag
	 * @param msg
	 *            debug msg
	 */
	public static void printDebuglog(String tagName, String msg) {
		if (AppConstants.DEBUG) {
			if (!(msg == null)) {
				if (!(tagName == null)) {
					Log.d(tagName, msg);
				}
			}
		}
	}
}

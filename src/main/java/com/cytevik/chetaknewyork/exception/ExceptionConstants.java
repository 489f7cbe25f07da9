/*
 * Defines integer codes telling system errors (1) from custom errors (2).
 */
package com.cytevik.chetaknewyork.exception;

public final class ExceptionConstants {
    public static final int SYSTEM_ERROR_CODE = 1;
    public static final int CUSTOM_ERROR_CODE = 2;
}

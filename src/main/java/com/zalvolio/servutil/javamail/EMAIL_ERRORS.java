/*
 * Shared int result codes for mail classes: zero means success, each failure a distinct negative
 * value.
 */
package com.zalvolio.servutil.javamail;

/**
 * This interface defines the error conditions.
 */
public interface EMAIL_ERRORS
{
    public static final int EMAIL_ERROR_NONE = 0;
    public static final int EMAIL_ERROR_NODEFAULTFOLDER = -1;
    public static final int EMAIL_ERROR_INVALIDFOLDER = -2;
    public static final int EMAIL_ERROR_EXCEPTION = -3;
}

/*
 * Checked exception for failures while writing XML output. Its UTF-8 error text is read once from
 * an English resource bundle when the class initialises.
 */
package com.sap.s2x.core;

import java.util.Locale;
import java.util.ResourceBundle;

public class MarshalException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * If the bundle or the xmsg_UTF8 key cannot be found, class initialisation fails with a
	 * MissingResourceException.
	 */
	static ResourceBundle res =
		ResourceBundle.getBundle(
			"com.sap.s2x.core.MarshalExceptionRes", 
			Locale.ENGLISH
		);
		
	public static final String ERROR_UTF8 =
		res.getString("xmsg_UTF8");

	public MarshalException() {
		super();
	}

	public MarshalException(String string) {
		super(string);
	}

	/**
	 * The message is the given text followed directly by the cause's message, with no separator
	 * between them. The cause is not kept as the chained cause, and a null cause throws
	 * NullPointerException here.
	 */
	public MarshalException(String string, Throwable cause) {
		super(string + cause.getMessage());
	}

}

/*
 * Wraps the given format info and locale unchanged; with a null locale, myOrigLocale stays null
 * and myLocale becomes the JVM default.
 */
package com.sap.i18n.cpbase;

import java.io.Serializable;
import java.util.Locale;

class I18nUserFormatterFactory extends I18nFormatterFactory implements Serializable {
	public static final long serialVersionUID = 1L;
	I18nUserFormatterFactory(I18nUserFormatInfo userSettings, Locale locale){
		myI18nUserFormatInfo = userSettings;
		myOrigLocale = locale;
		if (myOrigLocale == null)
			myLocale = Locale.getDefault();
		else
			myLocale = myOrigLocale;
	}
}

/*
 * Builds a formatter factory from request parameters, falling back to a user-level factory and
 * then to a given locale. The constructor reads the date, time, number and locale keys from the
 * request. Any format key it finds produces new format info, and otherwise the user factory's
 * format info is copied. The locale is taken, in order, from the request, the user factory, the
 * fallback argument and finally the JVM default.
 */
package com.sap.i18n.cpbase;

import java.io.Serializable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

class I18nSessionFormatterFactory extends I18nFormatterFactory implements Serializable {
	public static final long serialVersionUID = 1L;
	
	I18nSessionFormatterFactory(I18nFormatterFactory userff,HttpServletRequest req, Locale fallbackLocale) {		
		String sDateFormatKey    = I18nUserFormatInfo.DATFMdefault;
		String sTimeFormatKey    = I18nUserFormatInfo.TIMEFMdefault;
		String sNumberFormatKey  = I18nUserFormatInfo.DCPFMdefault;
		String sLocaleFromURL    = "";
		Boolean DatWasSet    = false;
		Boolean TimWasSet    = false;
		Boolean NumWasSet    = false;
		Boolean LocaleWasSet = false;
		if (req != null) {
			String sValue = req.getParameter("sap-date-format");
			if (sValue != null) {sDateFormatKey = sValue;DatWasSet = true;}
			sValue = req.getParameter("sap-time-format");
			if (sValue != null) {sTimeFormatKey = sValue;TimWasSet = true;}
			sValue = req.getParameter("sap-number-format");
			if (sValue != null) {sNumberFormatKey = sValue;NumWasSet = true;}
			sValue = req.getParameter("sap-locale");
			if (sValue != null) {sLocaleFromURL = sValue; LocaleWasSet = true;}
			// An empty sap-locale value makes reconstructLocaleFromString return null, so the JVM
			// default is used; an absent parameter leaves myOrigLocale for the sources below.
			if (LocaleWasSet) {
				myOrigLocale = reconstructLocaleFromString(sLocaleFromURL); 
				if (myOrigLocale == null)
					myOrigLocale = Locale.getDefault();
			}
		} 
        // One request key is enough and the others keep their defaults, e.g. only
        // sap-time-format=2 gives date 6, time 2, number blank; unknown values are reset to
        // defaults by the setters.
        if (DatWasSet || TimWasSet || NumWasSet) 
        	myI18nUserFormatInfo = new I18nUserFormatInfo(sDateFormatKey, sTimeFormatKey, sNumberFormatKey);
        if (userff != null) {
        	if (myI18nUserFormatInfo == null) {
        		// A copy is built, so this factory never shares the user factory's format info
        		// object.
        		I18nUserFormatInfo oldfi = userff.myI18nUserFormatInfo;
        		if (oldfi != null)
        			myI18nUserFormatInfo = new I18nUserFormatInfo(oldfi.getDateFormatKey(), oldfi.getTimeFormatKey(), oldfi.getNumberFormatKey());
        	}
        	if (myOrigLocale == null)
        		myOrigLocale = userff.myOrigLocale;
        }
        if (myOrigLocale == null)
        	myOrigLocale = fallbackLocale;
		// myOrigLocale stays null only if no source supplied one, while myLocale is never null.
		if (myOrigLocale == null){
			myLocale = Locale.getDefault();
		} else {
			myLocale = myOrigLocale;
		}

	}
	
	/**
	 * The string is split on underscores, and String.split drops trailing empty parts, so "de_"
	 * becomes one part; "ja_JP_A_B" becomes language ja, country JP and variant A_B.
	 */
	private Locale reconstructLocaleFromString(String localeString){ 
		String sLocaleLang = "";
		String sLocaleCountry = "";
		String sLocaleVariant = "";
		Locale resultLocale = null;
		if(!(localeString.equals(""))){
			String[] sLocaleParts = localeString.split("_");
			if(sLocaleParts.length > 2){
				sLocaleLang = sLocaleParts[0];
				sLocaleCountry = sLocaleParts[1];
				//assume , that variant consists of all remaining parts:
				sLocaleVariant = sLocaleParts[2];
				for (int j = 3; j < sLocaleParts.length;j++){
					sLocaleVariant = sLocaleVariant + "_" + sLocaleParts[j]; 
				}
			}
			if(sLocaleParts.length == 2){
				sLocaleLang = sLocaleParts[0];
				sLocaleCountry = sLocaleParts[1];
				sLocaleVariant = "";
			}
			if(sLocaleParts.length == 1){
				sLocaleLang = sLocaleParts[0];
				sLocaleCountry = "";
				sLocaleVariant = "";
			}
			resultLocale = new Locale(sLocaleLang, sLocaleCountry, sLocaleVariant);
		}
		return resultLocale;
	}
}

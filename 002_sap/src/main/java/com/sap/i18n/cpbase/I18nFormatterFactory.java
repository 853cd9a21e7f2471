package com.sap.i18n.cpbase;

import com.sap.i18n.calendar.SAPCalendar;
import com.sap.i18n.calendar.SAPDateFormat;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Base of the user and session factories. Each getter builds a new formatter per call, so callers
 * may change the result freely.
 */
public class I18nFormatterFactory implements Serializable {

  static final long serialVersionUID = -44L;

  /**
   * A null value means locale defaults only; every getter checks it before reading user keys.
   */
  I18nUserFormatInfo myI18nUserFormatInfo;
  /**
   * Null means no explicit locale was set. toString then reports myLocale as the engine default.
   */
  Locale myOrigLocale;
  Locale myLocale; 

  public static I18nFormatterFactory createUserFormatterFactory(I18nUserFormatInfo userSettings, Locale locale) {
    return new I18nUserFormatterFactory(userSettings, locale);
  }

  public static I18nFormatterFactory createSessionFormatterFactory(I18nFormatterFactory userff, HttpServletRequest req, Locale fallbackLocale) {
    return new I18nSessionFormatterFactory(userff, req, fallbackLocale);
  }

  // ----------------------------
  //  to allow subclasses only
  // ----------------------------
  I18nFormatterFactory() {
  }

  /**
   * Creates an appropriate date formatter based on the style and user settings (if a user given)
   * @param style the DateFormat pre-defined style: SHORT and MEDIUM use user settings
   * @return an appropriate date formatter
   */
  public DateFormat getDateFormatter(int style) {
    Object dateFormatter = null;
    // Only SHORT and MEDIUM honour user settings. LONG and FULL always use the locale's own
    // patterns.
    if (style == DateFormat.SHORT || style == DateFormat.MEDIUM) {
      if (myI18nUserFormatInfo == null) {
        // ---------------
        // System defaults
        // ---------------
        dateFormatter = DateFormat.getDateInstance(style, myLocale);
      } else {
        // --------------
        // User settings
        // --------------
        String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();

        // An unknown key gives null for both lookups. A null calendar type is not GREGORIAN, so it
        // goes to SAPDateFormat.
        SAPCalendar.CalendarType calendarType = I18nUserFormatInfo.ourDateKeyToCalType.get(sDateFormatKey);
        String sDatePattern = I18nUserFormatInfo.ourDateKeyToPattern.get(sDateFormatKey);
        if (calendarType == SAPCalendar.CalendarType.GREGORIAN) { // For Gregorian, do not use SAPDateFormat.
          dateFormatter = DateFormat.getDateInstance(style, myLocale);
          // The pattern is applied only if the JDK returns a SimpleDateFormat; otherwise the
          // locale pattern stays.
          if (dateFormatter instanceof SimpleDateFormat) {
            ((SimpleDateFormat)dateFormatter).applyPattern(sDatePattern);
          }
        }
        else {
          dateFormatter = SAPDateFormat.getDateInstance(style, calendarType, myLocale);
          if (dateFormatter instanceof SAPDateFormat) {
            ((SAPDateFormat)dateFormatter).applyPattern(sDatePattern);
          }
        }
      }
    } else {
      dateFormatter = DateFormat.getDateInstance(style, myLocale);
    }
    return (DateFormat) dateFormatter;
  }

  /**
   * Creates an appropriate time formatter for the MEDIUM style and user settings (if a user given)
   * @return an appropriate time formatter
   */
  public DateFormat getTimeFormatter() {
    return getTimeFormatter(DateFormat.MEDIUM);
  }

  /**
   * Creates an appropriate time formatter based on the style and user settings (if a user given)
   * @param style the DateFormat pre-defined style: SHORT and MEDIUM use user settings
   * @return an appropriate time formatter
   */
  public DateFormat getTimeFormatter(int style) {
    Object timeFormatter = null;
    if (style == DateFormat.SHORT || style == DateFormat.MEDIUM) {
      if (myI18nUserFormatInfo == null) {
        // ---------------
        // System defaults
        // ---------------
        timeFormatter = DateFormat.getTimeInstance(style, myLocale);
      } else {
        // --------------
        // User settings
        // --------------
        String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
        String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();

        SAPCalendar.CalendarType calendarType = I18nUserFormatInfo.ourDateKeyToCalType.get(sDateFormatKey);
        // Time patterns are keyed by the time key followed by the style number, so SHORT and
        // MEDIUM have separate entries.
        String sTimePattern = (String)I18nUserFormatInfo.ourTimeKeyToPattern.get(sTimeFormatKey + style);
        if (calendarType == SAPCalendar.CalendarType.GREGORIAN) { // For Gregorian, do not use SAPDateFormat.
          timeFormatter = DateFormat.getTimeInstance(style, myLocale);
          if (timeFormatter instanceof SimpleDateFormat) {
            ((SimpleDateFormat)timeFormatter).applyPattern(sTimePattern);
            DateFormatSymbols oDateFormatSymbols = ((SimpleDateFormat)timeFormatter).getDateFormatSymbols();
            // AM/PM markers come from the user's time key, overriding the locale's markers. A
            // missing entry puts null into the array.
            String amMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "am");
            String pmMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "pm");
            String[] ampmmarkers = new String[] { amMarker, pmMarker };
            // The symbols are set back because the JDK getter returns a copy, so changing it alone
            // has no effect.
            oDateFormatSymbols.setAmPmStrings(ampmmarkers);
            ((SimpleDateFormat)timeFormatter).setDateFormatSymbols(oDateFormatSymbols);
          }
        }
        else {
          timeFormatter = SAPDateFormat.getTimeInstance(style, calendarType, myLocale);
          if (timeFormatter instanceof SAPDateFormat) {
            ((SAPDateFormat)timeFormatter).applyPattern(sTimePattern);
            DateFormatSymbols oDateFormatSymbols = ((SAPDateFormat)timeFormatter).getDateFormatSymbols();
            String amMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "am");
            String pmMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "pm");
            String[] ampmmarkers = new String[] { amMarker, pmMarker };
            oDateFormatSymbols.setAmPmStrings(ampmmarkers);
            ((SAPDateFormat)timeFormatter).setDateFormatSymbols(oDateFormatSymbols);
          }
        }
      }
    } else {
      timeFormatter = DateFormat.getTimeInstance(style, myLocale);
    }
    return (DateFormat) timeFormatter;
  }

  /**
   * Creates an appropriate date/time formatter based on the style and user settings (if a user given)
   * @param style the DateFormat pre-defined style: SHORT and MEDIUM use user settings
   * @return an appropriate date/time formatter
   */
  public DateFormat getDateTimeFormatter(int style) {
    Object dateTimeFormatter = null;
    String sDatePattern = "";
    String sTimePattern = "";
    String sDateTimePattern = "";
    if (style == DateFormat.SHORT || style == DateFormat.MEDIUM) {
      if (myI18nUserFormatInfo == null) {
        // ---------------
        // System defaults
        // ---------------
        dateTimeFormatter = DateFormat.getDateTimeInstance(style, style, myLocale);
      } else {
        // --------------
        // User settings
        // --------------
        String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
        SAPCalendar.CalendarType calendarType = I18nUserFormatInfo.ourDateKeyToCalType.get(sDateFormatKey);

        sDatePattern = I18nUserFormatInfo.ourDateKeyToPattern.get(sDateFormatKey);

        String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();
        sTimePattern = I18nUserFormatInfo.ourTimeKeyToPattern.get(sTimeFormatKey + style);
        // The combined pattern is date then time, joined by one space. A missing entry shows up as
        // the text "null".
        sDateTimePattern = sDatePattern + " " + sTimePattern;

        // This repeats the lookups above with the same key, so the results do not change.
        sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
        calendarType = I18nUserFormatInfo.ourDateKeyToCalType.get(sDateFormatKey);
        sDatePattern = I18nUserFormatInfo.ourDateKeyToPattern.get(sDateFormatKey);
        if (calendarType == SAPCalendar.CalendarType.GREGORIAN) { // For Gregorian, do not use SAPDateFormat.
          dateTimeFormatter = DateFormat.getDateTimeInstance(style, style, myLocale);
          if (dateTimeFormatter instanceof SimpleDateFormat) {
            ((SimpleDateFormat)dateTimeFormatter).applyPattern(sDateTimePattern );
            DateFormatSymbols oDateFormatSymbols = ((SimpleDateFormat)dateTimeFormatter).getDateFormatSymbols();
            String amMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "am");
            String pmMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "pm");
            String[] ampmmarkers = new String[] { amMarker, pmMarker };
            oDateFormatSymbols.setAmPmStrings(ampmmarkers);
            ((SimpleDateFormat)dateTimeFormatter).setDateFormatSymbols(oDateFormatSymbols);
          }
        }
        else {
          dateTimeFormatter = SAPDateFormat.getDateTimeInstance(style, style, calendarType, myLocale);
          if (dateTimeFormatter instanceof SAPDateFormat) {
            ((SAPDateFormat)dateTimeFormatter).applyPattern(sDateTimePattern );
            DateFormatSymbols oDateFormatSymbols = ((SAPDateFormat)dateTimeFormatter).getDateFormatSymbols();
            String amMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "am");
            String pmMarker = (String)I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey + "pm");
            String[] ampmmarkers = new String[] { amMarker, pmMarker };
            oDateFormatSymbols.setAmPmStrings(ampmmarkers);
            ((SAPDateFormat)dateTimeFormatter).setDateFormatSymbols(oDateFormatSymbols);
          }
        }
      }
    } else {
      dateTimeFormatter = DateFormat.getDateTimeInstance(style, style, myLocale);
    }
    return (DateFormat) dateTimeFormatter;
  }

  /**
   * Creates a default number formatter based on the the user settings (if a user given)
   * @return a number formatter
   */
  public NumberFormat getNumberFormatter() {
    return getNumberFormatter("#,##0.###");
  }

  /**
   * Creates a number formatter based on a pattern and the user settings
   * @param sNumberPattern the number pattern
   * @return a number formatter
   */
  public NumberFormat getNumberFormatter(String sNumberPattern) {
    DecimalFormat oNumberFormat = null;
    // Without user settings, the given pattern uses the locale's separators.
    if (myI18nUserFormatInfo == null) {
      // ---------------
      // Default as pattern only
      // ---------------
      oNumberFormat = new DecimalFormat(sNumberPattern, DecimalFormatSymbols.getInstance(myLocale));
    } else {
      // --------------
      // User settings
      // --------------
      String sNumberFormatKey = myI18nUserFormatInfo.getNumberFormatKey();
      DecimalFormatSymbols oDecimalFormatSymbols = DecimalFormatSymbols.getInstance(myLocale);
      // Only the first char of each stored delimiter is used. A missing key throws
      // NullPointerException, and an empty value throws StringIndexOutOfBoundsException.
      char groupDelimiter = ((String)I18nUserFormatInfo.ourNumberKeyToDelimiter.get(sNumberFormatKey + "group")).charAt(0);
      char decimalDelimiter = ((String)I18nUserFormatInfo.ourNumberKeyToDelimiter.get(sNumberFormatKey + "decimal")).charAt(0);
      oDecimalFormatSymbols.setGroupingSeparator(groupDelimiter);
      oDecimalFormatSymbols.setDecimalSeparator(decimalDelimiter);
      oNumberFormat = new DecimalFormat(sNumberPattern, oDecimalFormatSymbols);
    }
    return oNumberFormat;
  }

  // ===========================================
  //  applies a pattern to either an SAPDateFormat
  //  or a SimpleDateFormat
  // ===========================================
  public static boolean applyPattern(DateFormat df, String pattern) {
    boolean applied = false;
    // The upcast to Object lets the instanceof compile whether or not SAPDateFormat is related to
    // DateFormat.
    if ((Object)df instanceof SAPDateFormat) {
      ((SAPDateFormat)(Object)df).applyPattern(pattern);
      applied = true;
    } else if (df instanceof SimpleDateFormat) {
      ((SimpleDateFormat)df).applyPattern(pattern);
      applied = true;
    }
    // Returns false when the format type is neither, in which case the pattern is not applied.
    return applied;
  }

  // ===========================================
  //  clears either an SAPCalendar or any other Calendar
  // ===========================================
  public static void clearCalendar (Calendar calendar) {

    // SAPCalendar needs clearInner in place of the standard clear.
    if ((Object)calendar instanceof SAPCalendar) {
      ((SAPCalendar)(Object)calendar).clearInner();
    }
    else {
      calendar.clear();
    }
  }

  // ===========================================
  //  equals
  // ===========================================
  @Override
  public boolean equals(Object oObject) {
    boolean isFormatInfoEqual = false;
    boolean isLocaleEqual = false;
    boolean isOrigLocaleEqual = false;
    boolean isEqual = false;
    // This result is overwritten below. Identity alone does not decide equality.
    if (this == oObject) {
      isEqual = true;
    }
    if (!(oObject instanceof I18nFormatterFactory)) {
      isEqual = false;
    } else {
      I18nFormatterFactory oI18nFormatterFactory = (I18nFormatterFactory) oObject;
      if (myI18nUserFormatInfo == null && oI18nFormatterFactory.myI18nUserFormatInfo == null) {
        isFormatInfoEqual = true;
      } else if (myI18nUserFormatInfo != null && oI18nFormatterFactory.myI18nUserFormatInfo != null) {
        if (myI18nUserFormatInfo.equals(oI18nFormatterFactory.myI18nUserFormatInfo)) {
          isFormatInfoEqual = true;
        }
      }
      // myLocale is dereferenced without a null check, so it must be non-null on this object.
      if (myLocale.equals(oI18nFormatterFactory.myLocale)) {
        isLocaleEqual = true;
      }
      if (myOrigLocale == null && oI18nFormatterFactory.myOrigLocale == null) {
        isOrigLocaleEqual = true;
      } else if (myOrigLocale != null && oI18nFormatterFactory.myOrigLocale != null) {
        if (myOrigLocale.equals(oI18nFormatterFactory.myOrigLocale)) {
          isOrigLocaleEqual = true;
        }
      }
      // All three parts must match. Two factories that differ only in whether the locale was
      // explicit are not equal.
      isEqual = isFormatInfoEqual && isLocaleEqual && isOrigLocaleEqual;
    }

    return isEqual;
  }

  // ===========================================
  //  hashCode
  // ===========================================
  @Override
  public int hashCode() {
    // A sum of the same three fields equals compares, so equal factories get equal hashes.
    int iHashCode = 0;
    if (myI18nUserFormatInfo == null) {
      iHashCode += 0;
    } else {
      iHashCode += myI18nUserFormatInfo.hashCode();
    }
    // myLocale must be non-null here too.
    iHashCode += myLocale.hashCode();
    if (myOrigLocale == null) {
      iHashCode += 0;
    } else {
      iHashCode += myOrigLocale.hashCode();
    }

    return iHashCode;
  }

  // ===========================================
  //  toString
  // ===========================================
  @Override
  public String toString() {
    String oString = "[myI18nUserFormatInfo=";
    if (myI18nUserFormatInfo == null) {
      oString += "<null>";
    } else {
      oString += myI18nUserFormatInfo.toString();
    }
    oString += ",Locale=";
    if (myOrigLocale == null) {
      oString += "<none> ";
      // With no explicit locale, myLocale is shown as the engine default in use.
      oString += "(use engine default " + myLocale.toString() + ")";
    } else {
      oString += myLocale.toString();
    }
    oString += "]";

    return oString;
  }

}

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
 * Creates formatters for date, time, numbers etc. incorporating
 * the user's formatting preferences, and the user's locale, or falling back to generic defaults.
 * <br/>
 * The method getters return formatters provided by the JDK,
 * with the SAP calendar extensions wherever necessary.<br/><br/>
 * The primitive factory methods - {@link #createUserFormatterFactory(I18nUserFormatInfo, Locale)}
 * and {@link #createSessionFormatterFactory(I18nFormatterFactory, HttpServletRequest, Locale)}
 * will meet most needs.
 */
public class I18nFormatterFactory implements Serializable
{
    /**
     * Creates a formatter factory for the user's chosen formats and user locale.
     * @param userSettings the user's format settings.
     * @param userLocale the user's locale.
     */
    public static I18nFormatterFactory createUserFormatterFactory(I18nUserFormatInfo userSettings, Locale userLocale)
    {
        return new I18nUserFormatterFactory(userSettings, userLocale);
    }
    
    /**
     * Creates a formatter factory based on a factory and the request.
     * @param userff a formatterfactory.
     * @param req a request.
     * @param fallbackUserLocale a fallback locale.
     */
    public static I18nFormatterFactory createSessionFormatterFactory(I18nFormatterFactory userff,HttpServletRequest req, Locale fallbackUserLocale)
    {
        return new I18nSessionFormatterFactory(userff, req, fallbackUserLocale);
    }
    
    
    /**
     * Package-private so instances come from the static factory methods or subclasses in this
     * package.
     */
    I18nFormatterFactory()
    {
    }
    
    
    /**
     * creates a date formatter. The formatter will use the
     * style for date and and apply a user defined date format.
     * If no user defined date format exists, the format will default
     * to the one of the user locale.
     * @param style Style value using DateFormat constants.
     */
    public DateFormat getDateFormatter(int style) 
    {
        DateFormat oDateFormat;
        
        // User formats apply only to MEDIUM and SHORT; FULL, LONG or missing user settings fall
        // back to the locale default.
        if ( ((style!=DateFormat.MEDIUM) && (style!=DateFormat.SHORT))
                || myI18nUserFormatInfo==null) {
            oDateFormat = DateFormat.getDateInstance(style,myLocale);
        } else {
            final String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
            final SAPCalendar.CalendarType calendarType = 
                I18nUserFormatInfo.ourDateKeyToCalType.get(sDateFormatKey);
            final String sDatePattern = I18nUserFormatInfo.ourDateKeyToPattern.get(sDateFormatKey);
            oDateFormat = SAPDateFormat.getDateInstance(style, calendarType, myLocale);
            // The pattern is applied only if the factory really returned a SAPDateFormat;
            // otherwise the locale default pattern stays.
            if (oDateFormat instanceof SAPDateFormat) {
                ((SAPDateFormat)oDateFormat).applyPattern(sDatePattern);
            }
        }
        return oDateFormat;
    }
    
    /**
     * creates a time formatter. The formatter will use the
     * style for time and and apply a user defined time format.
     * If no user defined time format exists, the format will default
     * to the system default of the user locale
     */
    public DateFormat getTimeFormatter()
    {
        return getTimeFormatter(DateFormat.MEDIUM);
    }


    /**
     * creates a time formatter. The formatter will use the
     * style for time and and apply a user defined time format.
     * If no user defined time format exists, the format will default
     * to the system default of the user locale.
     * @param style Style value using DateFormat constants.
     */
    public DateFormat getTimeFormatter(int style)
    {
        DateFormat oTimeFormat;
        if (((style!=DateFormat.MEDIUM) && (style!=DateFormat.SHORT))
                 || myI18nUserFormatInfo==null) {
            oTimeFormat = DateFormat.getTimeInstance(style, myLocale);
        } else {
            final String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();
            // Time patterns are keyed by the format key plus the style number, so SHORT and MEDIUM
            // can differ for one key.
            final String sTimePattern = I18nUserFormatInfo.ourTimeKeyToPattern.get(sTimeFormatKey+style);
            
            // times always use the Gregorian calendar
            oTimeFormat = SAPDateFormat.getTimeInstance(style, SAPCalendar.CalendarType.GREGORIAN, myLocale);
            if (oTimeFormat instanceof SAPDateFormat) {
                ((SAPDateFormat)oTimeFormat).applyPattern(sTimePattern);
                
                // obey user settings for customized AM/PM markers
                final DateFormatSymbols oDateFormatSymbols =
                    ((SAPDateFormat)oTimeFormat).getDateFormatSymbols();
                // Markers are looked up as key plus "am" or "pm"; a missing entry puts null into
                // the AM/PM array.
                final String amMarker = I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey+"am");
                final String pmMarker = I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey+"pm");
                final String[] ampmmarkers = { amMarker, pmMarker };
                // The symbols are set back after the change so the formatter uses the altered
                // copy.
                oDateFormatSymbols.setAmPmStrings(ampmmarkers);
                ((SAPDateFormat)oTimeFormat).setDateFormatSymbols(oDateFormatSymbols);
            }
        }
        return oTimeFormat;
    }

    /**
     * creates a date and time formatter. The
     * formatter will use the same style for time and date and apply
     * a user defined date and time format. If no user defined date
     * format exists, the format will default to the system default
     * of the user locale.
     * @param style Style value using DateFormat constants.
     */
    public DateFormat getDateTimeFormatter(int style)
    {
        String sDatePattern = "";
        String sTimePattern = "";
        String sDateTimePattern = "";
        DateFormat oDateTimeFormat;
        if (((style!=DateFormat.MEDIUM) && (style!=DateFormat.SHORT))
                 || myI18nUserFormatInfo==null) {
            oDateTimeFormat = DateFormat.getDateTimeInstance(style, style, myLocale);
        } else {
            
            final String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
            SAPCalendar.CalendarType calendarType = I18nUserFormatInfo.ourDateKeyToCalType.get(sDateFormatKey);
            sDatePattern = I18nUserFormatInfo.ourDateKeyToPattern.get(sDateFormatKey);

            final String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();
            sTimePattern = I18nUserFormatInfo.ourTimeKeyToPattern.get(sTimeFormatKey+style);

            // Date and time patterns are joined by one space, for example "dd.MM.yyyy" and
            // "HH:mm:ss" become "dd.MM.yyyy HH:mm:ss".
            sDateTimePattern = sDatePattern+" "+sTimePattern;
            
            // take the SAPDateFormat and apply the combined pattern ourselves.
            
            final String sDateFormatKey0 = myI18nUserFormatInfo.getDateFormatKey();
            calendarType = I18nUserFormatInfo.ourDateKeyToCalType.get(sDateFormatKey0);
            sDatePattern = I18nUserFormatInfo.ourDateKeyToPattern.get(sDateFormatKey0);

            // The same style is used for both date and time, and the calendar type comes from the
            // date key.
            oDateTimeFormat = SAPDateFormat.getDateTimeInstance(style, style,
                    calendarType, myLocale);
            if (oDateTimeFormat instanceof SAPDateFormat) {
                ((SAPDateFormat)oDateTimeFormat).applyPattern(sDateTimePattern);

                // obey user settings for customized AM/PM markers
                final DateFormatSymbols oDateFormatSymbols =
                    ((SAPDateFormat)oDateTimeFormat).getDateFormatSymbols();
                // The markers come from the time key, as in getTimeFormatter, so the combined
                // format matches the time-only one.
                final String amMarker = I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey+"am");
                final String pmMarker = I18nUserFormatInfo.ourTimeKeyToMarker.get(sTimeFormatKey+"pm");
                final String[] ampmmarkers = { amMarker, pmMarker };
                oDateFormatSymbols.setAmPmStrings(ampmmarkers);
                ((SAPDateFormat)oDateTimeFormat).setDateFormatSymbols(oDateFormatSymbols);
            }
        }
        return oDateTimeFormat;
    }

    /**
     * creates a number formatter. The formatter will use
     * the user locale default and apply the pattern"#,##0.###"
     */
    public NumberFormat getNumberFormatter()
    {
        return getNumberFormatter("#,##0.###");
    }
    

    /**
     * creates a number formatter. The formatter will use
     * the user locale and apply a user defined number format. If no user
     * defined number format exists, the default decimal/grouping separators
     * will be used for the user locale and the pattern specified as a parameter
     * will be applied.
     * @param sNumberPattern Pattern string according to the rules set in
     *                       <code>DecimalFormat</code>.
     */
    public NumberFormat getNumberFormatter(String sNumberPattern)
    {
        DecimalFormat oNumberFormat;
        
        // Without user settings the locale's own separators are used with the given pattern.
        if (myI18nUserFormatInfo==null) {
            oNumberFormat =
                new DecimalFormat(sNumberPattern, DecimalFormatSymbols.getInstance(myLocale));
        } else {

            final String sNumberFormatKey = myI18nUserFormatInfo.getNumberFormatKey();

            final DecimalFormatSymbols oDecimalFormatSymbols = DecimalFormatSymbols.getInstance(myLocale);

            // Only the first character of each stored delimiter is used; a missing key throws
            // NullPointerException and an empty value throws StringIndexOutOfBoundsException.
            final char groupDelimiter =
                I18nUserFormatInfo.ourNumberKeyToDelimiter.get(sNumberFormatKey+"group").charAt(0);
            final char decimalDelimiter =
                I18nUserFormatInfo.ourNumberKeyToDelimiter.get(sNumberFormatKey+"decimal").charAt(0);
            oDecimalFormatSymbols.setGroupingSeparator(groupDelimiter);
            oDecimalFormatSymbols.setDecimalSeparator(decimalDelimiter);
            // The decimal and grouping separators come from the user; other symbols such as minus
            // sign and digits stay from the locale.
            oNumberFormat =
                new DecimalFormat(sNumberPattern,oDecimalFormatSymbols);
        }
        
        return oNumberFormat;
    }
    

    /**
     * takes an arbitrary formatter and sets the pattern
     * @return true if indeed the pattern could be applied.
     */
    public static boolean applyPattern(DateFormat df, String pattern)
    {
        boolean applied=false;
        // SAPDateFormat is checked first, so it is handled this way even if it is also a
        // SimpleDateFormat.
        if (df instanceof SAPDateFormat)
        {
            ((SAPDateFormat)df).applyPattern(pattern);
            applied=true;
        }
        else if (df instanceof SimpleDateFormat)
        {
            ((SimpleDateFormat)df).applyPattern(pattern);
            applied=true;
        }
        // Other DateFormat types are left unchanged and false is returned.
        return applied;
    }


    /**
     * takes an arbitrary calendar and clears it.
     */
    public static void clearCalendar(Calendar calendar) {
        // An SAPCalendar is cleared with clearInner instead of clear.
        if (calendar instanceof SAPCalendar) {
            ((SAPCalendar)calendar).clearInner();
        } else {
            calendar.clear();
        }
    }



    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object oObject)
    {
        boolean isFormatInfoEqual = false;
        boolean isLocaleEqual = false;
        boolean isOrigLocaleEqual = false;
        boolean isEqual;
        if (this==oObject) {
            isEqual = true;
        }
        // The identity result above is overwritten here, so equality always depends on the field
        // comparisons below.
        if (!(oObject instanceof I18nFormatterFactory)) {
            isEqual = false;
        } else {
            final I18nFormatterFactory oI18nFormatterFactory = (I18nFormatterFactory)oObject;
            if (
                    (myI18nUserFormatInfo==null) && (oI18nFormatterFactory.myI18nUserFormatInfo==null)) {
                isFormatInfoEqual = true;
            } else if ((myI18nUserFormatInfo!=null) && (oI18nFormatterFactory.myI18nUserFormatInfo!=null) && myI18nUserFormatInfo.equals(oI18nFormatterFactory.myI18nUserFormatInfo)) {
                isFormatInfoEqual = true;
            }
            // myLocale is assumed non-null; a null myLocale throws here.
            if (myLocale.equals(oI18nFormatterFactory.myLocale)) {
                isLocaleEqual = true;
            }
            if ((myOrigLocale==null) && (oI18nFormatterFactory.myOrigLocale==null)) {
                isOrigLocaleEqual = true;
            } else if ((myOrigLocale!=null) && (oI18nFormatterFactory.myOrigLocale!=null) && myOrigLocale.equals(oI18nFormatterFactory.myOrigLocale)) {
                isOrigLocaleEqual = true;
            }
            // Equal only if the format info, effective locale and original locale all match, with
            // null equal to null.
            isEqual = (isFormatInfoEqual && isLocaleEqual && isOrigLocaleEqual);
        }
        return isEqual;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Sums the same three fields compared in equals, so equal factories give equal hash codes.
        int iHashCode = 0;
        if (myI18nUserFormatInfo==null) {
            iHashCode = iHashCode+0;
        } else {
            iHashCode = iHashCode+myI18nUserFormatInfo.hashCode();
        }
        // myLocale must be non-null, as in equals.
        iHashCode = iHashCode+myLocale.hashCode();
        if (myOrigLocale==null) {
            iHashCode = iHashCode+0;
        } else {
            iHashCode = iHashCode+myOrigLocale.hashCode();
        }
        return iHashCode;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String oString = "[myI18nUserFormatInfo=";
        if (myI18nUserFormatInfo==null) {
            oString = oString+"<null>";
        } else {
            oString = oString+myI18nUserFormatInfo.toString();
        }
        oString = oString+",Locale=";
        // A null myOrigLocale shows that no user locale was given and myLocale is the fallback.
        if (myOrigLocale==null) {
            oString = oString+"<none> ";
            oString = oString+"(use engine default "+myLocale.toString()+")";
        } else {
            oString = oString+myLocale.toString();
        }
        oString = oString+"]";
        return oString;
    }
    
    /** user settings to use, or null if we fell back to java defaults */
    I18nUserFormatInfo myI18nUserFormatInfo;

    /** Locale for the user, may differ from i18n lib - can be null! */
    Locale myOrigLocale;
    Locale myLocale;

    static final long serialVersionUID = -44;//NOPMD
}

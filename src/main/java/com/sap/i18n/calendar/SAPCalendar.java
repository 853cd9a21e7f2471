package com.sap.i18n.calendar;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The calendar of a SAPDateFormat: a Gregorian calendar, plus the calendar types a user's date
 * format key can name.
 */
public class SAPCalendar extends GregorianCalendar {
    private static final long serialVersionUID = 1L;

    /** The calendars of the date format keys (I18nUserFormatInfo). */
    public enum CalendarType { GREGORIAN, JAPANESE, ISLAMIC_A, ISLAMIC_B, IRANIAN }

    /**
     * Package-private, so only classes of this package create it. SAPDateFormat builds it with the
     * default time zone and the format's locale.
     */
    SAPCalendar(TimeZone oZone, Locale oLocale) {
        super(oZone, oLocale);
    }

    /** Resets all fields, as Calendar.clear() does (which is final). */
    public void clearInner() {
        clear();
    }
}

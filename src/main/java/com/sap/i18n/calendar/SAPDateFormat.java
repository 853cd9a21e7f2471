package com.sap.i18n.calendar;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.ibm.icu.util.ULocale;

/**
 * A SimpleDateFormat that formats and parses in the calendar of a SAPCalendar.CalendarType:
 * GREGORIAN (or null) with a SAPCalendar, JAPANESE with the JDK's Japanese imperial calendar and
 * the square era signs, ISLAMIC_A, ISLAMIC_B and IRANIAN with the ICU4J calendars
 * islamic-umalqura, islamic-civil and persian in the JDK's rules of the default time zone.
 */
public class SAPDateFormat extends SimpleDateFormat {
    private static final long serialVersionUID = 1L;

    // indexed by the JDK's Japanese ERA values: 1 Meiji, 2 Taisho, 3 Showa, 4 Heisei, 5 Reiwa
    private static final String[] JAPANESE_ERAS = { "", "\u337E", "\u337D", "\u337C", "\u337B", "\u32FF" };

    // formats and parses for the Islamic and Iranian calendars; null for the JDK calendars
    private com.ibm.icu.text.SimpleDateFormat m_oIcuFormat;

    /**
     * The JDK calendar and symbols are set for every type, so the inherited getters and setters
     * keep working. For the ICU types only format and parse go to m_oIcuFormat.
     */
    private SAPDateFormat(String sPattern, SAPCalendar.CalendarType eCalendarType, Locale oLocale) {
        super(sPattern, oLocale);
        // Read once, so a later change of the default time zone does not reach this format.
        TimeZone oZone = TimeZone.getDefault();
        String sIcuCalendar = null;
        if (eCalendarType == SAPCalendar.CalendarType.ISLAMIC_A) {
            sIcuCalendar = "islamic-umalqura";
        } else if (eCalendarType == SAPCalendar.CalendarType.ISLAMIC_B) {
            sIcuCalendar = "islamic-civil";
        } else if (eCalendarType == SAPCalendar.CalendarType.IRANIAN) {
            sIcuCalendar = "persian";
        }

        if (eCalendarType == SAPCalendar.CalendarType.JAPANESE) {
            // The "JP" variant selects the JDK's Japanese imperial calendar, whose ERA values
            // index JAPANESE_ERAS.
            setCalendar(Calendar.getInstance(oZone, new Locale("ja", "JP", "JP")));
            // The symbols are edited and set back. m_oIcuFormat is still null here, so nothing is
            // passed on to ICU.
            DateFormatSymbols oSymbols = getDateFormatSymbols();
            oSymbols.setEras(JAPANESE_ERAS);
            setDateFormatSymbols(oSymbols);
        } else {
            setCalendar(new SAPCalendar(oZone, oLocale));
        }
        if (sIcuCalendar != null) {
            // The calendar keyword makes ICU pick the calendar. The pattern is the same one the
            // JDK side got.
            ULocale oIcuLocale = ULocale.forLocale(oLocale).setKeywordValue("calendar", sIcuCalendar);
            m_oIcuFormat = new com.ibm.icu.text.SimpleDateFormat(sPattern, oIcuLocale);
            // ICU's own zone data differs from the JDK's for some zones, so the JDK's rules are used
            m_oIcuFormat.setTimeZone(com.ibm.icu.util.TimeZone.getTimeZone(oZone.getID(),
                    com.ibm.icu.util.TimeZone.TIMEZONE_JDK));
        }
    }

    public static DateFormat getDateInstance(int nStyle, SAPCalendar.CalendarType eCalendarType, Locale oLocale) {
        // Only the pattern of the JDK's format is kept. A result that is not a SimpleDateFormat
        // throws ClassCastException.
        String sPattern = ((SimpleDateFormat)DateFormat.getDateInstance(nStyle, oLocale)).toPattern();
        return new SAPDateFormat(sPattern, eCalendarType, oLocale);
    }

    public static DateFormat getTimeInstance(int nStyle, SAPCalendar.CalendarType eCalendarType, Locale oLocale) {
        String sPattern = ((SimpleDateFormat)DateFormat.getTimeInstance(nStyle, oLocale)).toPattern();
        return new SAPDateFormat(sPattern, eCalendarType, oLocale);
    }

    public static DateFormat getDateTimeInstance(int nDateStyle, int nTimeStyle,
                                                 SAPCalendar.CalendarType eCalendarType, Locale oLocale) {
        // date pattern and time pattern joined by one space, as the user formats are
        String sPattern = ((SimpleDateFormat)DateFormat.getDateInstance(nDateStyle, oLocale)).toPattern()
                + " " + ((SimpleDateFormat)DateFormat.getTimeInstance(nTimeStyle, oLocale)).toPattern();
        return new SAPDateFormat(sPattern, eCalendarType, oLocale);
    }

    @Override
    public void applyPattern(String sPattern) {
        super.applyPattern(sPattern);
        // Null for the JDK calendars and until the constructor has set it.
        if (m_oIcuFormat != null) {
            // Both formatters keep the same pattern, so toPattern matches what format and parse
            // use.
            m_oIcuFormat.applyPattern(sPattern);
        }
    }

    @Override
    public void setDateFormatSymbols(DateFormatSymbols oSymbols) {
        super.setDateFormatSymbols(oSymbols);
        if (m_oIcuFormat != null) {
            // the ICU calendars keep their own month and era names, only the AM/PM markers are taken
            com.ibm.icu.text.DateFormatSymbols oIcuSymbols = m_oIcuFormat.getDateFormatSymbols();
            oIcuSymbols.setAmPmStrings(oSymbols.getAmPmStrings());
            m_oIcuFormat.setDateFormatSymbols(oIcuSymbols);
        }
    }

    @Override
    public StringBuffer format(Date oDate, StringBuffer oToAppendTo, FieldPosition oPos) {
        if (m_oIcuFormat != null) {
            // The JDK calendar set in the constructor is not consulted for the ICU types.
            return m_oIcuFormat.format(oDate, oToAppendTo, oPos);
        }
        return super.format(oDate, oToAppendTo, oPos);
    }

    @Override
    public Date parse(String sText, ParsePosition oPos) {
        if (m_oIcuFormat != null) {
            return m_oIcuFormat.parse(sText, oPos);
        }
        return super.parse(sText, oPos);
    }
}

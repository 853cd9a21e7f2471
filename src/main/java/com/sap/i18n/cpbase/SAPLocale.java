package com.sap.i18n.cpbase;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.sap.i18n.calendar.SAPDateFormat;

/**
 * A locale carrying the ABAP logon information: logon language key, address country, date format
 * key, number format key and user time zone. A Java locale carries them in its variant as
 * <code>[variant_]@JavaTextLanguage=..,AddressCountry=..,DateFormat=..,NumberFormat=..,TimeZoneUser=..</code>;
 * the JavaTextLanguage option is written only for a language the JDK has no locale for, which
 * is then replaced by the (mapped) default locale.
 */
public class SAPLocale
{
    /** The variant options, in the order they are written */
    private static final String[] m_OptionKeys = {
        "JavaTextLanguage", "AddressCountry", "DateFormat", "NumberFormat", "TimeZoneUser" };

    /** The number format keys, matched by index with I18nUserFormatInfo.DCPFMkeys */
    private static final String[] m_NumberFormatKeys = { "1", "2", "3" };

    /**
     * All five strings start as "" and are never set to null, which equals, hashCode and toString
     * rely on.
     */
    private String m_sLanguage = "";
    private String m_sAddressCountry = "";
    private String m_sDateFormat = "";
    private String m_sNumberFormat = "";
    private String m_sTimeZoneUser = "";

    /** The language of the texts, null only for a null Java locale */
    private Locale m_oJavaTextLanguage = null;

    /** The JDK-supported locale without the options, null only for a null Java locale */
    private Locale m_oJDKLocale = null;

    /**
     * Construct from the ABAP logon fields; null arguments become "".
     * @param lang           logon language key, e.g. "EN", "ZF"; trimmed and upper-cased
     * @param addressCountry address country
     * @param dateFormat     date format key ("1" to "C")
     * @param numberFormat   number format key ("1" to "3")
     * @param timeZoneUser   user time zone, e.g. "P0100_WDFT"
     */
    public SAPLocale(String lang, String addressCountry, String dateFormat, String numberFormat,
        String timeZoneUser)
    {
        // Upper-cased with the English locale so the result does not depend on the default locale,
        // e.g. " zf " becomes "ZF".
        m_sLanguage = (lang == null) ? "" : lang.trim().toUpperCase(Locale.ENGLISH);
        m_sAddressCountry = (addressCountry == null) ? "" : addressCountry;
        m_sDateFormat = (dateFormat == null) ? "" : dateFormat;
        m_sNumberFormat = (numberFormat == null) ? "" : numberFormat;
        m_sTimeZoneUser = (timeZoneUser == null) ? "" : timeZoneUser;
        // The text language is derived from the key, and the JDK locale from the text language, so
        // these two lines must stay in this order.
        m_oJavaTextLanguage = convertLang2Locale(m_sLanguage);
        m_oJDKLocale = getJDKLocale(m_oJavaTextLanguage);
    }

    /**
     * Construct from a Java locale whose variant may carry the options.
     * @param locale Java locale, may be null
     */
    public SAPLocale(Locale locale)
    {
        this(locale, null);
    }

    /**
     * Construct from a Java locale and a SAPLocale. A null locale or one without language gives
     * a copy of the SAPLocale; otherwise the language comes from the locale, and each option
     * the locale lacks from the SAPLocale.
     * @param locale    Java locale, may be null
     * @param sapLocale SAPLocale
     */
    public SAPLocale(Locale locale, SAPLocale sapLocale)
    {
        // Copy branch: with no usable language in the locale, nothing in it is read, not even
        // options in its variant.
        if (sapLocale != null && (locale == null || locale.getLanguage().equals("")))
        {
            m_sLanguage = sapLocale.m_sLanguage;
            m_sAddressCountry = sapLocale.m_sAddressCountry;
            m_sDateFormat = sapLocale.m_sDateFormat;
            m_sNumberFormat = sapLocale.m_sNumberFormat;
            m_sTimeZoneUser = sapLocale.m_sTimeZoneUser;
            m_oJavaTextLanguage = sapLocale.m_oJavaTextLanguage;
            m_oJDKLocale = sapLocale.m_oJDKLocale;
            return;
        }
        // With no SAPLocale, a null locale leaves the five strings "" and both locales null.
        if (locale == null)
            return;

        // split the variant at the first '@' into the base variant and the options
        String sVariant = locale.getVariant();
        String[] asOptions = new String[m_OptionKeys.length];
        // Only the first '@' splits, e.g. "1996_@DateFormat=0" gives the base "1996" and the
        // options "DateFormat=0".
        int nAt = sVariant.indexOf('@');
        if (nAt >= 0)
        {
            String[] asPairs = sVariant.substring(nAt + 1).split(",");
            for (int i = 0; i < asPairs.length; i++)
            {
                int nEq = asPairs[i].indexOf('=');
                // Pairs without '=' or starting with it are skipped, as are unknown keys. A
                // repeated key keeps its last value.
                for (int k = 0; nEq > 0 && k < m_OptionKeys.length; k++)
                {
                    if (asPairs[i].substring(0, nEq).equals(m_OptionKeys[k]))
                        asOptions[k] = asPairs[i].substring(nEq + 1);
                }
            }
            sVariant = sVariant.substring(0, nAt);
            // Drops the '_' that getJDKSupportedLocale puts between a base variant and the
            // options.
            if (sVariant.endsWith("_"))
                sVariant = sVariant.substring(0, sVariant.length() - 1);
        }

        if (asOptions[0] != null)
        {
            // e.g. "z1__Win", "z1_DE", "zh_CN"
            String[] asParts = asOptions[0].split("_", 3);
            // The limit 3 keeps further underscores in the variant, e.g. "z1__Win" gives language
            // z1, country "" and variant "Win".
            m_oJavaTextLanguage = new Locale(asParts[0], (asParts.length > 1) ? asParts[1] : "",
                (asParts.length > 2) ? asParts[2] : "");
        }
        else
        {
            // Without the option, the base variant is used with the options stripped.
            m_oJavaTextLanguage = new Locale(locale.getLanguage(), locale.getCountry(), sVariant);
        }
        // The key comes from the text language, so a JavaTextLanguage option wins over the
        // locale's own language.
        m_sLanguage = convertLocale2Lang(m_oJavaTextLanguage);
        m_oJDKLocale = getJDKLocale(m_oJavaTextLanguage);

        // An option in the locale wins. The SAPLocale value is only a fallback, and "" when there
        // is no SAPLocale.
        m_sAddressCountry = getOption(asOptions[1], (sapLocale == null) ? null : sapLocale.m_sAddressCountry);
        m_sDateFormat = getOption(asOptions[2], (sapLocale == null) ? null : sapLocale.m_sDateFormat);
        m_sNumberFormat = getOption(asOptions[3], (sapLocale == null) ? null : sapLocale.m_sNumberFormat);
        m_sTimeZoneUser = getOption(asOptions[4], (sapLocale == null) ? null : sapLocale.m_sTimeZoneUser);
    }

    private static String getOption(String sOption, String sFromSAPLocale)
    {
        if (sOption != null)
            return sOption;
        return (sFromSAPLocale == null) ? "" : sFromSAPLocale;
    }

    /**
     * The Java text language itself if the JDK has a locale with its language, else the default
     * locale mapped to a JDK-supported one.
     */
    private static Locale getJDKLocale(Locale oJavaTextLanguage)
    {
        if (LangUtil.isJDKLocale(oJavaTextLanguage))
            return oJavaTextLanguage;
        // Uses the JVM default at call time, so the same input can give a different JDK locale
        // after Locale.setDefault.
        return LangUtil.mapLocaleToJDKSupportedLocale(Locale.getDefault());
    }

    /**
     * Loads the T002V table of SAPLanguageR3BridgeDummy into SAPLanguageInfo as long as
     * SAPLanguageInfo.init has not been called.
     */
    private static synchronized void loadLanguageData()
    {
        // Skipped once data is loaded or a status other than NOT_INITIALIZED is recorded, so data
        // set through init is not replaced by the dummy table.
        if (!SAPLanguageInfo.isLanguageDataAvailable()
            && SAPLanguageInfo.getAvailabilityStatusCode() == SAPLangAvailabilityStatus.NOT_INITIALIZED)
        {
            SAPLanguageInfo.init(SAPLanguageR3BridgeDummy.getInstance().executeGetData(),
                SAPLangAvailabilityStatus.AVAILABLE);
        }
    }

    /**
     * Language key of a locale: from the language table, else zh with TW, HK, MO or variant Hant
     * gives ZF, other zh ZH, iw/he HE, in/id ID, any other language itself upper-cased.
     */
    private static String convertLocale2Lang(Locale locale)
    {
        loadLanguageData();
        // The variant is dropped for the table lookup and is only read by the zh fallback below.
        String sLang = SAPLanguageInfo.convertLocale2AllowedSAPLanguage(new Locale(locale.getLanguage(),
            locale.getCountry()));
        // Fallback when the table has no entry, e.g. "ho" becomes "HO" even though no such key
        // exists.
        if (sLang == null)
        {
            String sISO = locale.getLanguage();
            String sCountry = locale.getCountry();
            if (sISO.equals("zh"))
            {
                if (sCountry.equals("TW") || sCountry.equals("HK") || sCountry.equals("MO")
                    || locale.getVariant().equals("Hant"))
                    sLang = "ZF";
                else
                    sLang = "ZH";
            }
            else if (sISO.equals("iw") || sISO.equals("he"))
                sLang = "HE";
            else if (sISO.equals("in") || sISO.equals("id"))
                sLang = "ID";
            else
                sLang = sISO.toUpperCase(Locale.ENGLISH);
        }
        return sLang;
    }

    /**
     * Locale of a language key: from the language table, else ZH gives zh_CN, ZF zh_TW, any other
     * key itself lower-cased.
     */
    private static Locale convertLang2Locale(String sLang)
    {
        loadLanguageData();
        Locale oLocale = SAPLanguageInfo.convertAllowedSAPLang2Locale(sLang);
        if (oLocale == null)
        {
            // ZH and ZF give zh_CN and zh_TW, the reverse of the zh fallback in
            // convertLocale2Lang.
            if (sLang.equals("ZH"))
                oLocale = Locale.SIMPLIFIED_CHINESE;
            else if (sLang.equals("ZF"))
                oLocale = Locale.TRADITIONAL_CHINESE;
            else
                oLocale = new Locale(sLang.toLowerCase(Locale.ENGLISH));
        }
        return oLocale;
    }

    /**
     * @return the language of the texts, null for a null Java locale
     */
    public Locale getJavaTextLanguage()
    {
        return m_oJavaTextLanguage;
    }

    /**
     * @return the JDK-supported locale with all fields as options in its variant, null for a null
     *         Java locale
     */
    public Locale getJDKSupportedLocale()
    {
        // Null only when built from a null Java locale without a SAPLocale, or copied from such an
        // object.
        if (m_oJDKLocale == null)
            return null;
        // JavaTextLanguage is written only when the JDK lacks its language, since otherwise the
        // JDK locale already is that language. For example, z1 with variant Win is written as
        // "z1__Win".
        String[] asValues = {
            LangUtil.isJDKLocale(m_oJavaTextLanguage) ? "" : m_oJavaTextLanguage.toString(),
            m_sAddressCountry, m_sDateFormat, m_sNumberFormat, m_sTimeZoneUser };
        String sOptions = "";
        // Empty values are left out, and keys follow m_OptionKeys order, e.g.
        // "@AddressCountry=DE,DateFormat=0".
        for (int k = 0; k < m_OptionKeys.length; k++)
        {
            if (!asValues[k].equals(""))
                sOptions += (sOptions.equals("") ? "@" : ",") + m_OptionKeys[k] + "=" + asValues[k];
        }
        String sVariant = m_oJDKLocale.getVariant();
        // For example, variant "1996" plus options gives "1996_@AddressCountry=DE", which the
        // constructor splits at the '@' and the trailing '_'.
        if (!sVariant.equals("") && !sOptions.equals(""))
            sVariant += "_";
        return new Locale(m_oJDKLocale.getLanguage(), m_oJDKLocale.getCountry(), sVariant + sOptions);
    }

    public String getABAPLogonLanguage()
    {
        return m_sLanguage;
    }

    public String getAddressCountry()
    {
        return m_sAddressCountry;
    }

    public String getTimeZoneUserABAP()
    {
        return m_sTimeZoneUser;
    }

    /**
     * @return the pattern of the date format key in its calendar, else the JDK's short date format
     */
    public DateFormat getDateFormatter()
    {
        // An empty or unknown date key gives null here and falls back to the JDK short date
        // format.
        String sPattern = I18nUserFormatInfo.ourDateKeyToPattern.get(m_sDateFormat);
        if (sPattern != null)
            return getCalendarFormat(sPattern);
        return DateFormat.getDateInstance(DateFormat.SHORT, m_oJDKLocale);
    }

    private DateFormat getCalendarFormat(String sPattern)
    {
        // The cast requires SAPDateFormat.getDateInstance to return a SAPDateFormat. The calendar
        // type comes from the same date key as the pattern.
        SAPDateFormat oFormat = (SAPDateFormat)SAPDateFormat.getDateInstance(DateFormat.SHORT,
            I18nUserFormatInfo.ourDateKeyToCalType.get(m_sDateFormat), m_oJDKLocale);
        oFormat.applyPattern(sPattern);
        return oFormat;
    }

    /**
     * @return 24 hours with seconds if a date format key is set, else the JDK's short time format
     */
    public DateFormat getTimeFormatter()
    {
        if (I18nUserFormatInfo.ourDateKeyToPattern.containsKey(m_sDateFormat))
            return new SimpleDateFormat(I18nUserFormatInfo.ourTimeKeyToPattern.get("02"), m_oJDKLocale);
        return DateFormat.getTimeInstance(DateFormat.SHORT, m_oJDKLocale);
    }

    /**
     * @return date and time joined by a blank if a date format key is set, else the JDK's short
     *         date and time format
     */
    public DateFormat getDateTimeFormatter()
    {
        if (I18nUserFormatInfo.ourDateKeyToPattern.containsKey(m_sDateFormat))
            return getCalendarFormat(getDateFormatString() + " " + getTimeFormatString());
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, m_oJDKLocale);
    }

    /**
     * @return the separators of the number format key, else the JDK's number format
     */
    public NumberFormat getNumberFormatter()
    {
        // Keys "1" to "3" pick DCPFMkeys by position. Any other value, including "", uses the JDK
        // number format of the JDK locale.
        for (int i = 0; i < m_NumberFormatKeys.length; i++)
        {
            if (m_NumberFormatKeys[i].equals(m_sNumberFormat))
            {
                String sKey = I18nUserFormatInfo.DCPFMkeys[i];
                DecimalFormatSymbols oSymbols = new DecimalFormatSymbols(m_oJDKLocale);
                // Only the first character of each delimiter string is used.
                oSymbols.setGroupingSeparator(I18nUserFormatInfo.ourNumberKeyToDelimiter.get(sKey + "group").charAt(0));
                oSymbols.setDecimalSeparator(I18nUserFormatInfo.ourNumberKeyToDelimiter.get(sKey + "decimal").charAt(0));
                // The pattern is the same for every key, so only the symbols change the output.
                return new DecimalFormat(I18nUserFormatInfo.DCPFMdefaultPattern, oSymbols);
            }
        }
        return NumberFormat.getInstance(m_oJDKLocale);
    }

    public String getDateFormatString()
    {
        // Throws ClassCastException if the formatter is not a SimpleDateFormat.
        return ((SimpleDateFormat)getDateFormatter()).toPattern();
    }

    public String getTimeFormatString()
    {
        return ((SimpleDateFormat)getTimeFormatter()).toPattern();
    }

    public String getDateTimeFormatString()
    {
        return ((SimpleDateFormat)getDateTimeFormatter()).toPattern();
    }

    public String getNumberFormatString()
    {
        // Throws ClassCastException if the formatter is not a DecimalFormat.
        return ((DecimalFormat)getNumberFormatter()).toPattern();
    }

    /**
     * Equal if the five ABAP fields are equal.
     */
    public boolean equals(Object oObject)
    {
        // The text language and JDK locale are not compared, so zh_CN and zh with variant Hans are
        // equal when both give "ZH".
        if (!(oObject instanceof SAPLocale))
            return false;
        SAPLocale oSAPLocale = (SAPLocale)oObject;
        return m_sLanguage.equals(oSAPLocale.m_sLanguage)
            && m_sAddressCountry.equals(oSAPLocale.m_sAddressCountry)
            && m_sDateFormat.equals(oSAPLocale.m_sDateFormat)
            && m_sNumberFormat.equals(oSAPLocale.m_sNumberFormat)
            && m_sTimeZoneUser.equals(oSAPLocale.m_sTimeZoneUser);
    }

    public int hashCode()
    {
        // Sums the same five fields that equals compares, so equal objects get equal hash codes.
        return m_sLanguage.hashCode() + m_sAddressCountry.hashCode() + m_sDateFormat.hashCode()
            + m_sNumberFormat.hashCode() + m_sTimeZoneUser.hashCode();
    }

    public String toString()
    {
        return "[Language=" + m_sLanguage + ",AddressCountry=" + m_sAddressCountry + ",DateFormat="
            + m_sDateFormat + ",NumberFormat=" + m_sNumberFormat + ",TimeZoneUser=" + m_sTimeZoneUser + "]";
    }
}

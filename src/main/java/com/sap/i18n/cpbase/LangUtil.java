package com.sap.i18n.cpbase;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells which languages the JDK has locale data for, and maps other locales to one it has.
 */
class LangUtil
{
    /** The languages of Locale.getAvailableLocales() */
    private static Set<String> m_JDKLanguages = new HashSet<String>();

    /**
     * Filled once when the class loads, and only the language part is kept. So "de" counts as
     * supported if any de_* locale exists, whatever its country.
     */
    static
    {
        Locale[] aLocales = Locale.getAvailableLocales();
        for (int i = 0; i < aLocales.length; i++)
            m_JDKLanguages.add(aLocales[i].getLanguage());
    }

    /**
     * @param locale a Java locale
     * @return true if the JDK has any locale with the language of the locale; country and variant
     *         are not looked at
     */
    static boolean isJDKLocale(Locale locale)
    {
        return m_JDKLanguages.contains(locale.getLanguage());
    }

    /**
     * @param locale a Java locale
     * @return the locale itself (country and variant kept) if the JDK knows its language, else
     *         English
     */
    static Locale mapLocaleToJDKSupportedLocale(Locale locale)
    {
        // The country is not checked, so en_JJ comes back as en_JJ.
        return isJDKLocale(locale) ? locale : Locale.ENGLISH;
    }
}

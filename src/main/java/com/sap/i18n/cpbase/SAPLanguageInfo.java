package com.sap.i18n.cpbase;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The <code>SAPLanguageInfo</code> maps Java locales to SAP Language keys and back,
 * based on the T002V table delivered by the backend system.
 */


public class SAPLanguageInfo
    implements Serializable  
{
    private static final long serialVersionUID = 1L;
    private static final Location m_oLoc =
        Location.getLocation("com.sap.i18n.cpbase.SAPLanguageInfo");
        
    protected static final Category m_oLog = Category.SYS_SERVER;
    
    /** Flag that indicates if SAP-Languages are loaded for mapping */
    private static boolean m_LangDataAvailable = false;

    private static SAPLanguageDO m_LangDataObject = null;

    /** HashMap for mapping Locale to SAP Language key */
    private static HashMap<Locale, T002V> m_Locale2Lang = null;

    /** HashMap for mapping SAP Language key to Locale */
    private static HashMap<String, Locale> m_Lang2Locale = null;

    /** HashMap for mapping the ISO-language locale to its default SAP Language key */
    private static HashMap<Locale, T002V> m_DefaultLocale2Lang = null;

    /** List of the default SAP Language keys */
    private static List<String> m_DefaultLanguageKeys = null;

    private static int languageavailabilitystatus;
    
    /**
     * zh_TW and zh_HK are not mapped to the default Chinese SAP Language key
     * when no exact entry exists for them.
     */
    private static final Locale m_ZH_TW = new Locale("zh","TW");
    private static final Locale m_ZH_HK = new Locale("zh","HK");

    /**
     * Constructor
     */
    protected SAPLanguageInfo()
    {      
    }

    /**
     * Initializing the SAPLanguageDO Object
     * @param langInfo SAPLanguageDO
     */
    public static void init(SAPLanguageDO langInfo, int statuscode)
    {
      // Clearing first means a null argument leaves the lookup maps emptied and the availability
      // flag false. The status code is still recorded in that case.
      resetABAPInfo();
      languageavailabilitystatus = statuscode;
      if(langInfo == null)
      {
          m_oLog.infoT(m_oLoc, "SAP Language-keys are not available from the backend System.In case of Double stack system please check if the destination 'I18NBackendConnection' is created.");
          return;
      }
      // The maps are built before the flag is set to true, so a caller that sees the flag set
      // finds filled maps.
      setEntries2T002V((ArrayList)langInfo.getTable("T002V"));
      m_LangDataObject = langInfo;
      m_LangDataAvailable = true;
    }

    /**
     * Method to reset the SAP Language datas
     */
    public static void resetABAPInfo()
    {
        m_Locale2Lang = null;
        m_Lang2Locale = null;
        m_DefaultLanguageKeys = null;
        m_LangDataObject = null;
        m_LangDataAvailable = false;
    }

    /**
     * Returns if Language Data Available or not
     * 
     * @return boolean
     */
    protected static boolean isLanguageDataAvailable()
    {
        return m_LangDataAvailable;
    }

    /**
     * @param locale
     * @return String the SAP Language Id for the Locale Id
     */
    protected static String convertLocale2AllowedSAPLanguage(Locale locale)
    {
        if(locale==null)
          return null;
        String sapLanguage = null;
        if (m_LangDataAvailable)
        {
            // Exact match on language plus country, e.g. zh_TW finds the "ZF" row of the dummy
            // table.
            T002V t002v = m_Locale2Lang.get(locale);
            if (t002v != null) {
                sapLanguage = t002v.LAISO;
            } else {
                 /* zh_TW and zh_HK do not fall back to the default Chinese language key */
                if(!m_ZH_HK.equals(locale)&& !m_ZH_TW.equals(locale)){								      	        
                // Fallback keyed by language only, e.g. de_AT has no exact row and resolves to
                // "DE" through the row flagged as default for "de".
                String sapDefaultLanguage = getDefaultSAPLanguage4Locale(locale);
                if (sapDefaultLanguage != null) {
                    sapLanguage = sapDefaultLanguage;
                }
                }
              
              }
        }
        // Null when no data is loaded, when there is no exact or default entry, or for zh_TW/zh_HK
        // without an exact row.
        return sapLanguage;
    }

    /**
     * @param saplang
     * @return Locale
     */
    protected static Locale convertAllowedSAPLang2Locale(String saplang)
    {
        Locale locale = null;
        if (m_LangDataAvailable)
        {
            // Null for an unknown key and whenever no data is loaded.
            locale = m_Lang2Locale.get(saplang);
        }
        return locale;
    }
    
    /**
     * @return availability status of SAP Language Data
     */
    protected static String getAvailabilityStatus()
    {
     return SAPLangAvailabilityStatus.getCodeDescription(languageavailabilitystatus);
    }
    
    /**
     * @return availability statuscode of SAP Language Data
     */
    protected static int getAvailabilityStatusCode()
    {
      return languageavailabilitystatus;  
    }

    /**
     * @return Array Of Allowed SAP LanguageIds
     */
    protected static String[] getAllowedSAPLanguageIds()
    {
        // "EN" is returned as the only entry when no data is loaded or the table has no rows.
        String[] allowedLanguages = new String[] {"EN"};
        if (isLanguageDataAvailable() && !m_Lang2Locale.isEmpty())
        {
            // toArray reuses the one-element array only if the map has one key, which overwrites
            // "EN"; with more keys, a new array is allocated.
            allowedLanguages = m_Lang2Locale.keySet().toArray(allowedLanguages);
        }
        return allowedLanguages;
    }

    /**
     * @param locale Java Locale
     * @return String the mapped SAP Language Id key (without country part)
     */
    private static String getDefaultSAPLanguage4Locale(Locale locale)
    {
        // The country is dropped, e.g. es_MX becomes locale "es", which the dummy table maps to
        // "ES".
        String isoLanguage = locale.getLanguage();
        Locale defaultlocale = new Locale(isoLanguage);
        T002V t002v = m_DefaultLocale2Lang.get(defaultlocale);
        return (t002v!=null)?t002v.LAISO:null;
    }

    /**
     * Fill the HashMaps for locale2lang and lang2Locale mapping.
     * @param table
     */
    private static void setEntries2T002V(ArrayList table)
    {
        m_Locale2Lang = new HashMap<Locale, T002V>();
        m_Lang2Locale = new HashMap<String, Locale>();
        m_DefaultLocale2Lang = new HashMap<Locale, T002V>();
        m_DefaultLanguageKeys = new ArrayList<String>();
        for (int i = 0; i < table.size(); i++)
        {   
            ArrayList<String> row = (ArrayList)table.get(i);
            // Rows with fewer than six columns are skipped silently. Column order must match
            // SAPLanguageT002VRow.getRow.
            if (row.size() > 5)
            {
                T002V t002v = new T002V();
                t002v.SPRAS = row.get(0);
                t002v.LAISO = row.get(1);
                t002v.COUNTRY = row.get(2);
                t002v.ISO2 = row.get(3);
                t002v.DFLTLANG = row.get(4);
                t002v.LANGTEXT = row.get(5);
                // An empty COUNTRY yields a language-only locale such as "bg".
                Locale locale = new Locale(t002v.ISO2, t002v.COUNTRY);
                
                // A later row with the same locale replaces an earlier one.
                m_Locale2Lang.put(locale, t002v);   
                // A later row with the same LAISO replaces the reverse mapping. In the dummy table
                // "ES" appears for es_ES and then for "es", so "ES" maps back to "es".
                m_Lang2Locale.put(t002v.LAISO, locale);
                // Only "X" marks a default; a space means not default. DFLTLANG must not be null
                // here.
                if (t002v.DFLTLANG.equals("X"))
                {
                    Locale defaultlocale = new Locale(t002v.ISO2);
                    // If several rows flag the same language as default, the last one wins the
                    // map, yet every such LAISO is added to the key list.
                    m_DefaultLocale2Lang.put(defaultlocale, t002v);
                    m_DefaultLanguageKeys.add(t002v.LAISO);
                }
            }  
        }
    }
/**
 * 
 * @param saplanguage masterlanguage(saplanguage) is a default language(boolean) or not 
 * @return boolean
 */
   protected static boolean isDefaultLanguage(String saplanguage)
   {
      // Exact, case-sensitive match against the LAISO keys of rows flagged "X".
      // False while no table is loaded.
      return m_DefaultLanguageKeys != null && m_DefaultLanguageKeys.contains(saplanguage);
   }
   
   /**
    * Get the SAPLanguageDO OBject
    * @return SAPLanguageDO object
    */
   public static SAPLanguageDO getSAPLanguageDataObject()
   {
      return m_LangDataObject;   
   }

    /**
     * One parsed row, kept in the maps. SPRAS, COUNTRY, ISO2 and LANGTEXT are stored but not read
     * by the lookups above.
     */
    private static class T002V
        implements Serializable
    {
        private static final long serialVersionUID = 1L;
        /** SPRACHE Key */
        private String SPRAS = null;
        /** Language ISO Code (Old) */
        private String LAISO = null;
        /** Country */
        private String COUNTRY = null;
        /** ISO Code (new) */
        private String ISO2 = null;
        /** Default Language for specified ISO Language ISO2 */
        private String DFLTLANG = null;
        /** Text for SAP Language Key */
        private String LANGTEXT = null;
    }

}

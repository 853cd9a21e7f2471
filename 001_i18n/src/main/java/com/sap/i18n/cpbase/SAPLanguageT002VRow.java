package com.sap.i18n.cpbase;

import java.util.ArrayList;

/**
 * one row of SAPLanguageT002V
 */
class SAPLanguageT002VRow implements SAPLanguageInfoRow {
  private String  m_SPRAS     = null;

  private String  m_LAISO     = null;

  private String  m_COUNTRY   = null;

  private String  m_ISO2      = null;

  /**
   * default language
   */
  private String  m_DFLTLANG  = null;

  /**
   * language text
   */
  private String  m_LANGTXT   = null;

  /**
   * Create T002VRow
   * @param pSPRAS
   * @param pLAISO
   * @param pCOUNTRY
   * @param pISO2
   * @param pDFLTLANG
   * @param pLANGTXT
   */
  public SAPLanguageT002VRow(String pSPRAS, String pLAISO, String pCOUNTRY,
                             String pISO2, String pDFLTLANG, String pLANGTXT) {
    // initialize all values
    m_SPRAS = pSPRAS;
    m_LAISO = pLAISO;
    m_COUNTRY = pCOUNTRY;
    m_ISO2 = pISO2;
    m_DFLTLANG = pDFLTLANG;
    m_LANGTXT = pLANGTXT;

  }

  /**
   * Get row
   * @return row as ArrayList with column fields as strings
   */
  public ArrayList getRow() {
    // Column order is fixed: SPRAS, LAISO, COUNTRY, ISO2, DFLTLANG, LANGTXT. It matches the
    // constructor parameter order; callers index by position. Null fields are added as null
    // entries, and each call builds a new list.
    ArrayList row = new ArrayList();
    row.add(m_SPRAS);
    row.add(m_LAISO);
    row.add(m_COUNTRY);
    row.add(m_ISO2);
    row.add(m_DFLTLANG);
    row.add(m_LANGTXT);
    return row;
  }
}

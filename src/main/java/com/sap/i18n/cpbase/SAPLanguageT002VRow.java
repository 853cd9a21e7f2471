/*
 * Holds one T002V language row as six strings and turns it into the list form that
 * SAPLanguageR3BridgeDummy collects into its table.
 */
package com.sap.i18n.cpbase;

import java.util.ArrayList;

/** A row of the T002V language table.
 * 
 */

class SAPLanguageT002VRow implements SAPLanguageInfoRow
   {

   private String m_SPRAS   = null;
   private String m_LAISO   = null;
   private String m_COUNTRY = null;
   private String m_ISO2    = null;
   private String m_DFLTLANG= null;
   private String m_LANGTXT = null;
   
   public SAPLanguageT002VRow(String pSPRAS, String pLAISO, String pCOUNTRY, 
   					String pISO2, String pDFLTLANG, String pLANGTXT)
      {
      super();
      this.m_SPRAS    = pSPRAS;
      this.m_LAISO    = pLAISO;
      this.m_COUNTRY  = pCOUNTRY;
      this.m_ISO2     = pISO2;
      this.m_DFLTLANG = pDFLTLANG;
      this.m_LANGTXT  = pLANGTXT;
      }
   	
   	/**
   	 * Get T002V row
   	 * @return T002V Filled ArrayList
   	 */
	@Override
	public ArrayList getRow()
	  {
	  // The order must match the indexes SAPLanguageInfo reads, 0 through 5. A new list is built
	  // on each call.
	  ArrayList row = new ArrayList();
	  row.add(m_SPRAS);
	  row.add(m_LAISO);
	  row.add(m_COUNTRY);
	  row.add(m_ISO2);
	  row.add(m_DFLTLANG);   // space = false X = True
	  row.add(m_LANGTXT);
	  return row;
	  }
   }

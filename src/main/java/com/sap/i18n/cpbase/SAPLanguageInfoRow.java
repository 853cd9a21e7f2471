package com.sap.i18n.cpbase;

import java.util.ArrayList;

/** A row of a SAP language table.
 * 
 */
interface SAPLanguageInfoRow
   {  
   /**
    * Must return at least six entries in the order SPRAS, LAISO, COUNTRY, ISO2, DFLTLANG, text,
    * because rows are read by index.
    */
   public ArrayList getRow();
   }

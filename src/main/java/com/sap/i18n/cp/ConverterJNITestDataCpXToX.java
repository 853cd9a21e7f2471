/*
 * Stores sCpIn and sCpOut as new char arrays, plus an int m_nReturn and
 * ConverterJNITestDataSingleXToX records; either string being null throws NullPointerException.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpXToX {
    public ConverterJNITestDataCpXToX(String sCpIn,String sCpOut,int nReturn,ConverterJNITestDataSingleXToX[] aData) {
      m_acCpIn = sCpIn.toCharArray();
      m_acCpOut = sCpOut.toCharArray();
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public char[] m_acCpIn;
    public char[] m_acCpOut;
    public int m_nReturn;
    public ConverterJNITestDataSingleXToX[] m_aData;
}

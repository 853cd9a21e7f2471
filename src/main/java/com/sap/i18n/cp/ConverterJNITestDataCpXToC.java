/*
 * Stores sCpIn as a new char array, plus an int m_nReturn and ConverterJNITestDataSingleXToC
 * records; a null sCpIn throws NullPointerException.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpXToC {
    public ConverterJNITestDataCpXToC(String sCpIn,int nReturn,ConverterJNITestDataSingleXToC[] aData) {
      m_acCpIn = sCpIn.toCharArray();
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public char[] m_acCpIn;
    public int m_nReturn;
    public ConverterJNITestDataSingleXToC[] m_aData;
}

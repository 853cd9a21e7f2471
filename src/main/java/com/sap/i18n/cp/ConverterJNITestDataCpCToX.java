/*
 * Stores sCpOut as a new char array, plus an int m_nReturn and ConverterJNITestDataSingleCToX
 * records; a null sCpOut throws NullPointerException.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpCToX {
    public ConverterJNITestDataCpCToX(String sCpOut,int nReturn,ConverterJNITestDataSingleCToX[] aData) {
      m_acCpOut = sCpOut.toCharArray();
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public char[] m_acCpOut;
    public int m_nReturn;
    public ConverterJNITestDataSingleCToX[] m_aData;
}

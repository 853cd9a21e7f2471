/*
 * Pairs an int m_nReturn value with an array of ConverterJNITestDataSingleSystemCpToC records,
 * both stored exactly as passed.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpSystemCpToC {
    public ConverterJNITestDataCpSystemCpToC(int nReturn,ConverterJNITestDataSingleSystemCpToC[] aData) {
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public int m_nReturn;
    public ConverterJNITestDataSingleSystemCpToC[] m_aData;
}

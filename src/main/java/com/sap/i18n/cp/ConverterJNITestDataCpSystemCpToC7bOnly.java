/*
 * Pairs an int m_nReturn value with an array of ConverterJNITestDataSingleSystemCpToC7bOnly
 * records, both stored exactly as passed.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpSystemCpToC7bOnly {
    public ConverterJNITestDataCpSystemCpToC7bOnly(int nReturn,ConverterJNITestDataSingleSystemCpToC7bOnly[] aData) {
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public int m_nReturn;
    public ConverterJNITestDataSingleSystemCpToC7bOnly[] m_aData;
}

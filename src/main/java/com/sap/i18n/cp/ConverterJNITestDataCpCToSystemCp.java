/*
 * Pairs an int m_nReturn value with an array of ConverterJNITestDataSingleCToSystemCp records,
 * both stored exactly as passed.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpCToSystemCp {
    public ConverterJNITestDataCpCToSystemCp(int nReturn,ConverterJNITestDataSingleCToSystemCp[] aData) {
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public int m_nReturn;
    public ConverterJNITestDataSingleCToSystemCp[] m_aData;
}

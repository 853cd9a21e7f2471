/*
 * Pairs an int m_nReturn value with an array of ConverterJNITestDataSingleC7bOnlyToSystemCp
 * records, both stored exactly as passed.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpC7bOnlyToSystemCp {
    public ConverterJNITestDataCpC7bOnlyToSystemCp(int nReturn,ConverterJNITestDataSingleC7bOnlyToSystemCp[] aData) {
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public int m_nReturn;
    public ConverterJNITestDataSingleC7bOnlyToSystemCp[] m_aData;
}

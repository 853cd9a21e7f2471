/*
 * Pairs an int m_nReturn value with an array of ConverterJNITestDataSingleCToAscii records, both
 * stored exactly as passed.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataCpCToAscii {
    public ConverterJNITestDataCpCToAscii(int nReturn,ConverterJNITestDataSingleCToAscii[] aData) {
      m_nReturn = nReturn;
      m_aData = aData;
    }
    public int m_nReturn;
    public ConverterJNITestDataSingleCToAscii[] m_aData;
}

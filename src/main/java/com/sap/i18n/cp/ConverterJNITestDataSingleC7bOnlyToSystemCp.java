/*
 * Holds one case of input chars, output bytes and an int m_nReturn; the constructor keeps the
 * caller's arrays without copying them.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataSingleC7bOnlyToSystemCp {
    public ConverterJNITestDataSingleC7bOnlyToSystemCp(char[] acDataIn,byte[] abDataOut,int nReturn) {
      m_acDataIn = acDataIn;
      m_abDataOut = abDataOut;
      m_nReturn = nReturn;
    }
    public char[] m_acDataIn;
    public byte[] m_abDataOut;
    public int m_nReturn;
}

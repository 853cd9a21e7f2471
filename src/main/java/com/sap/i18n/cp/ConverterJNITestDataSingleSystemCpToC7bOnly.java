/*
 * Holds one case of input bytes, output chars and an int m_nReturn; the constructor keeps the
 * caller's arrays without copying them.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataSingleSystemCpToC7bOnly {
    public ConverterJNITestDataSingleSystemCpToC7bOnly(byte[] abDataIn,char[] acDataOut,int nReturn) {
      m_abDataIn = abDataIn;
      m_acDataOut = acDataOut;
      m_nReturn = nReturn;
    }
    public byte[] m_abDataIn;
    public char[] m_acDataOut;
    public int m_nReturn;
}

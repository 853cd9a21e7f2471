/*
 * Holds one case of input bytes, output bytes and an int m_nReturn; both arrays are kept uncopied.
 */
package com.sap.i18n.cp;

class ConverterJNITestDataSingleXToX {
    public ConverterJNITestDataSingleXToX(byte[] abDataIn,byte[] abDataOut,int nReturn) {
      m_abDataIn = abDataIn;
      m_abDataOut = abDataOut;
      m_nReturn = nReturn;
    }
    public byte[] m_abDataIn;
    public byte[] m_abDataOut;
    public int m_nReturn;
}

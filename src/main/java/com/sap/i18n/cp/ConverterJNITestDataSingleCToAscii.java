/*
 * Holds one conversion case as public fields: a char input array, the byte array it is expected to
 * convert to, and a return code, where 0 means OK as in the Ok subclasses; the constructor only
 * stores its three arguments and keeps the array references, not copies.
 */
package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterJNITestDataSingleCToAscii
//* - contains char data, reference byte data
//**********************************************************************
class ConverterJNITestDataSingleCToAscii {
    //==================================================================
    // ConverterJNITestDataSingleCToAscii
    //==================================================================
    public ConverterJNITestDataSingleCToAscii(char[] acDataIn, byte[] abDataOut, int nReturn)
    {
        m_acDataIn  = acDataIn;
        m_abDataOut = abDataOut;
        m_nReturn   = nReturn;
    }

    /**
     * The fields are public and not final, so callers can read or replace them after construction.
     */
    public char[] m_acDataIn;
    public byte[] m_abDataOut;
    public int    m_nReturn;
} // ConverterJNITestDataSingleCToAscii
//**********************************************************************
//* class ConverterJNITestDataSingleCToAscii
//* - contains char data, reference byte data
//**********************************************************************

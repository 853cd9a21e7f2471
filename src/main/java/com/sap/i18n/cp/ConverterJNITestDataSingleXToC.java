/*
 * Holds one byte-to-char conversion case as public fields: input bytes, expected chars, two return
 * codes and two flags. The constructor stores the arrays, uses the one return code for both the
 * normal and the ignore-errors value, and sets both flags true; subclass constructors overwrite
 * some of these afterwards.
 */
package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterJNITestDataSingleXToC
//* - contains byte data, reference char data
//**********************************************************************
class ConverterJNITestDataSingleXToC {

    public byte[] m_abDataIn;
    public char[] m_acDataOut;
    public int    m_nReturn;
    /**
     * Starts equal to m_nReturn; only a subclass constructor, as in the shortcut variant, gives it
     * another value.
     */
    public int    m_nReturnIgnoreErr;
    public boolean   m_bNative;
    public boolean   m_bShortcut;

    //==================================================================
    // ConverterJNITestDataSingleXToC
    //==================================================================
    public ConverterJNITestDataSingleXToC(byte[] abDataIn, char[] acDataOut, int nReturn)
    {
        m_abDataIn   = abDataIn;
        m_acDataOut  = acDataOut;
        m_nReturn = nReturn;
        m_nReturnIgnoreErr = nReturn;
        // Both flags default to true; the shortcut subclass clears m_bNative and keeps
        // m_bShortcut.
        m_bNative = true;
        m_bShortcut = true;
    }

} // ConverterJNITestDataSingleXToC
//**********************************************************************
//* class ConverterJNITestDataSingleXToC
//* - contains byte data, reference char data
//**********************************************************************

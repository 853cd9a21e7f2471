/*
 * Holds one char-to-byte conversion case as public fields: input chars, expected bytes, two return
 * codes and two flags. The constructor stores the arrays, uses the one return code for both the
 * normal and the ignore-errors value, and sets both flags true; subclass constructors overwrite
 * some of these afterwards.
 */
package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterJNITestDataSingleCToX
//* - contains char data, reference byte data
//**********************************************************************
class ConverterJNITestDataSingleCToX {

    public char[] m_acDataIn;
    public byte[] m_abDataOut;
    public int    m_nReturn;
    /**
     * Starts equal to m_nReturn; only a subclass constructor, as in the shortcut variant, gives it
     * another value.
     */
    public int    m_nReturnIgnoreErr;
    public boolean   m_bNative;
    public boolean   m_bShortcut;

    //==================================================================
    // ConverterJNITestDataSingleCToX
    //==================================================================
    public ConverterJNITestDataSingleCToX(char[] acDataIn, byte[] abDataOut, int nReturn)
    {
        m_acDataIn  = acDataIn;
        m_abDataOut = abDataOut;
        m_nReturn = nReturn;
        m_nReturnIgnoreErr = nReturn;
        // Both flags default to true; the shortcut subclass clears m_bNative and keeps
        // m_bShortcut.
        m_bNative = true;
        m_bShortcut = true;
    }

} // ConverterJNITestDataSingleCToX
//**********************************************************************
//* class ConverterJNITestDataSingleCToX
//* - contains char data, reference byte data
//**********************************************************************

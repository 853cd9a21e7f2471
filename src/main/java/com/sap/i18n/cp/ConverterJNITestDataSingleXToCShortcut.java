/*
 * Builds a byte-to-char case whose ignore-errors return code may differ from the normal one and
 * whose m_bNative flag is false.
 */
package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterJNITestDataSingleXToCShortcut
//* - contains byte data, reference char data
//**********************************************************************
class ConverterJNITestDataSingleXToCShortcut extends ConverterJNITestDataSingleXToC {

    //==================================================================
    // ConverterJNITestDataSingleXToCShortcut
    //==================================================================
    ConverterJNITestDataSingleXToCShortcut(byte[] abDataIn, char[] acDataOut, int nReturn, int nReturnErr)
    {
        // The base constructor runs first and sets m_nReturnIgnoreErr to nReturn and m_bNative to
        // true, so the two lines below must follow it to overwrite those defaults.
        super(abDataIn, acDataOut, nReturn);
        m_nReturnIgnoreErr = nReturnErr;
        // m_bShortcut keeps the true value set by the base class.
        m_bNative = false;
    }

} // ConverterJNITestDataSingleXToCShortcut
//**********************************************************************
//* class ConverterJNITestDataSingleXToCShortcut
//* - contains byte data, reference char data
//**********************************************************************

/*
 * Builds a char-to-byte case whose ignore-errors return code may differ from the normal one and
 * whose m_bNative flag is false.
 */
package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterJNITestDataSingleCToXShortcut
//* - contains char data, reference byte data
//**********************************************************************
class ConverterJNITestDataSingleCToXShortcut extends ConverterJNITestDataSingleCToX {

    //==================================================================
    // ConverterJNITestDataSingleCToXShortcut
    //==================================================================
    ConverterJNITestDataSingleCToXShortcut(char[] acDataIn, byte[] abDataOut, int nReturn, int nReturnErr)
    {
        // The base constructor runs first and sets m_nReturnIgnoreErr to nReturn and m_bNative to
        // true, so the two lines below must follow it to overwrite those defaults.
        super(acDataIn, abDataOut, nReturn);
        m_nReturnIgnoreErr = nReturnErr;
        // m_bShortcut keeps the true value set by the base class.
        m_bNative = false;
    }

} // ConverterJNITestDataSingleCToXShortcut
//**********************************************************************
//* class ConverterJNITestDataSingleCToXShortcut
//* - contains char data, reference byte data
//**********************************************************************

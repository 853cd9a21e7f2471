package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterJNITestDataSingleCToXOk
//* - contains char data, reference byte data
//**********************************************************************
class ConverterJNITestDataSingleCToXOk extends ConverterJNITestDataSingleCToX {

    //==================================================================
    // ConverterJNITestDataSingleCToXOk
    //==================================================================
    ConverterJNITestDataSingleCToXOk(char[] acDataIn, byte[] abDataOut)
    {
        // The expected code is 0 for both strict and ignore-error runs, since the base copies
        // nReturn into m_nReturnIgnoreErr.
        super(acDataIn, abDataOut, 0); // 0 return code is OK
    }

} // ConverterJNITestDataSingleCToXOk
//**********************************************************************
//* class ConverterJNITestDataSingleCToXOk
//* - contains char data, reference byte data
//**********************************************************************

package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterJNITestDataSingleXToCOk
//* - contains byte data, reference char data
//**********************************************************************
class ConverterJNITestDataSingleXToCOk extends ConverterJNITestDataSingleXToC {

    //==================================================================
    // ConverterJNITestDataSingleXToCOk
    //==================================================================
    ConverterJNITestDataSingleXToCOk(byte[] abDataIn, char[] acDataOut)
    {
        // Success is expected for both the strict and the ignore-error run.
        super(abDataIn, acDataOut, 0); // 0 return code is OK
    }

} // ConverterJNITestDataSingleXToCOk
//**********************************************************************
//* class ConverterJNITestDataSingleXToCOk
//* - contains byte data, reference char data
//**********************************************************************

package com.sap.i18n.cp;

//**********************************************************************
//* class ConverterException
//**********************************************************************
/**
 * Checked exception of the code page converters.
 */
public class ConverterException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Message only. ConvertArrException passes the text of its error info.
     */
    public ConverterException(String sMessage) {
        super(sMessage);
    }

} // ConverterException

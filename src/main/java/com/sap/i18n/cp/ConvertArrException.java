package com.sap.i18n.cp;

//**********************************************************************
//* class ConvertArrException
//**********************************************************************
/**
 * Thrown when an array conversion fails; carries the description of the error.
 */
public class ConvertArrException extends ConverterException {

    private static final long serialVersionUID = 1L;

    /**
     * Public and final, so a caller can read the failing position and output count.
     */
    public final ConvertCCCDataErrInfo m_oCnvErrInfo;

    public ConvertArrException(ConvertCCCDataErrInfo oCnvErrInfo) {
        super(oCnvErrInfo.toString());
        m_oCnvErrInfo = oCnvErrInfo;
    }

} // ConvertArrException

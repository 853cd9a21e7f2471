package com.sap.i18n.cp;

//**********************************************************************
//* class ConvertCCCDataErrInfo
//**********************************************************************
/**
 * Describes a conversion error: the function and error code, the code page, the position of the
 * bad input relative to the begin index and the number of chars written up to the error.
 */
public class ConvertCCCDataErrInfo {

    public final String m_sFunc;
    public final int    m_nErr;
    public final String m_sCodepage;
    /**
     * Both values are offsets from the begin indexes of the call, so 0 means the first byte of the
     * input range.
     */
    public final int    m_nInPos;
    public final int    m_nOutLen;

    public ConvertCCCDataErrInfo(String sFunc, int nErr, String sCodepage, int nInPos, int nOutLen) {
        m_sFunc     = sFunc;
        m_nErr      = nErr;
        m_sCodepage = sCodepage;
        m_nInPos    = nInPos;
        m_nOutLen   = nOutLen;
    }

    /**
     * Example: error 0x0800 in code page 4110 at offset 3 reads "error 0x800 (code page 4110) at
     * input position 3".
     */
    public String toString() {
        return m_sFunc + ": error 0x" + Integer.toHexString(m_nErr) + " (code page " + m_sCodepage
               + ") at input position " + m_nInPos + ", " + m_nOutLen + " chars written";
    }

} // ConvertCCCDataErrInfo

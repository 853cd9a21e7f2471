package com.sap.i18n.cp;

//**********************************************************************
//* class ConvertXToC
//**********************************************************************
/**
 * Base of the converters from the bytes of a code page to chars. A caller sizes the output with
 * outLength and converts with ConvertArr; the last error is kept in m_oCnvLastErr.
 */
public abstract class ConvertXToC {

    /**
     * The code page number as chars. createCnvErr copies it into every error info.
     */
    protected char[]                m_acCodepage;
    protected boolean               m_bIgnoreErr;
    /**
     * Set by ConvertArr only on failure. ConvertUtf82Uc resets it to null at the start of each
     * conversion.
     */
    protected ConvertCCCDataErrInfo m_oCnvLastErr;

    //==================================================================
    // constructor
    //==================================================================
    public ConvertXToC(char[] acCodepage, boolean bIgnoreErr) {
        m_acCodepage = acCodepage;
        m_bIgnoreErr = bIgnoreErr;
    }

    //==================================================================
    // ConvertArr
    //==================================================================
    /**
     * Converts abIn[nInBeginIndex..nInEndIndex) into acOut[nOutBeginIndex..nOutEndIndex) and
     * returns the number of chars written.
     */
    public int ConvertArr(byte[] abIn, int nInBeginIndex, int nInEndIndex,
                          char[] acOut, int nOutBeginIndex, int nOutEndIndex)
    throws ConvertArrException {
        try {
            return ConvertArrImpl(abIn, nInBeginIndex, nInEndIndex, acOut, nOutBeginIndex, nOutEndIndex);
        } catch (ConvertArrException oEx) {
            // Recorded before rethrowing, so the last error stays readable after the caller
            // catches it.
            m_oCnvLastErr = oEx.m_oCnvErrInfo;
            throw oEx;
        }
    } // ConvertArr

    /**
     * Implementations throw ConvertArrException on an error and return the number of chars
     * written.
     */
    protected abstract int ConvertArrImpl(byte[] abIn, int nInBeginIndex, int nInEndIndex,
                                          char[] acOut, int nOutBeginIndex, int nOutEndIndex)
    throws ConvertArrException;

    /** Number of chars that ConvertArr writes for the given input. */
    public abstract int outLength(byte[] abIn, int nInBeginIndex, int nInEndIndex);

    /**
     * Defaults to false. ConvertUtf82Uc returns true.
     */
    protected boolean isShortcut() { return false; }

    //==================================================================
    // createCnvErr
    //==================================================================
    protected ConvertCCCDataErrInfo createCnvErr(String sFunc, int nErr,
                                                 byte[] abIn, int nInBegin, int nInEnd, int nInPos,
                                                 char[] acOut, int nOutBegin, int nOutPos) {
        // Turns absolute positions into offsets from the begin indexes of the call.
        return new ConvertCCCDataErrInfo(sFunc, nErr, new String(m_acCodepage),
                                         nInPos - nInBegin, nOutPos - nOutBegin);
    } // createCnvErr

} // ConvertXToC

package com.sap.i18n.cp;

//**********************************************************************
//* class ConvertUtf82Uc
//**********************************************************************
public class ConvertUtf82Uc extends ConvertXToC {
    //==================================================================
    // constructor
    //==================================================================
    public ConvertUtf82Uc(boolean bIgnoreErr) {
        // "4110" is the SAP code page of UTF-8; the base class keeps it for the error info.
        super("4110".toCharArray(), bIgnoreErr);
    }

    //==================================================================
    // ConvertArrImpl
    //==================================================================
    @Override
    protected int ConvertArrImpl(byte[] abIn, int nInBeginIndex, int nInEndIndex,
                                 char[] acOut, int nOutBeginIndex, int nOutEndIndex)
    throws ConvertArrException {
        int     nInPos  = nInBeginIndex;
        int     nOutPos = nOutBeginIndex;
        int     nCurChar;
        int     nCurPosSave;
        boolean bAbort = false;
        ConvertCCCDataErrInfo oCnvErrInfo;

        m_oCnvLastErr = null;

        // -------------------------------
        // UTF8 unicode
        // -------------------------------
        // predifined local vars:
        //   abIn  -> byte in array in UTF-8
        //   acOut -> char out array (UC16)
        // -------------------------------
        while (nInPos < nInEndIndex && nOutPos < nOutEndIndex) {
            // Remembered so a bad sequence is reported at its lead byte, not wherever the cursor
            // moved to.
            nCurPosSave = nInPos;
            // Java bytes are signed, so every byte 0x00..0x7F is non-negative and maps straight to
            // the same char.
            if (abIn[nInPos] >= 0) { // ASCII
               acOut[nOutPos++] = (char) abIn[nInPos++];
               continue;
            }
            // Only the high nibble picks the sequence length. Nibbles 0x80..0xB0 are stray
            // continuation bytes and fall to the default error path.
            switch (abIn[nInPos] & 0xF0) {
            // -------------------------------
            // 2-Byte case
            // -------------------------------
            case 0xC0 :
            case 0xD0 :
                // A lead byte without room for its tail jumps to the last input byte. The shared
                // error path then writes one '#' and steps past the end, so a truncated tail is
                // consumed, not left for a later call.
                if (nInPos + 2 > nInEndIndex) { // conv error
                    nInPos = nInEndIndex - 1;
                    break; // exit the switch
                }
                // A bad second byte consumes only the lead byte, so the next byte is re-examined
                // as a new lead.
                if ((abIn[nInPos + 1] & 0xC0) != 0x80) { // not complete
                    break; // exit the switch
                }
                // Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9. Overlong forms such as C0 80 are
                // not rejected and decode to U+0000.
                acOut[nOutPos++] = (char) (((abIn[nInPos] & (char) 0x1F) << 6) |
                                           (abIn[nInPos + 1] & (char) 0x3F));
                  nInPos += 2;
                  continue;

            // -------------------------------
            // 3-Byte case
            // -------------------------------
            case 0xE0 :
                if (nInPos + 3 > nInEndIndex) { // conv error
                    nInPos = lastContinuationByte(abIn, nInPos, nInEndIndex);
                    break; // exit the switch
                }
                if ( (abIn[nInPos + 1] & 0xC0) != 0x80 || // not complete
                     (abIn[nInPos + 2] & 0xC0) != 0x80 ) {
                    break; // exit the switch
                }
                // Example: E2 82 AC gives ((0x2 << 6 | 0x02) << 6) | 0x2C = 0x20AC. Surrogate code
                // points and overlong forms pass through unchanged.
                acOut[nOutPos++] = (char) ( ((((abIn[nInPos] & (char) 0x0F) << 6) |
                                               (abIn[nInPos + 1] & (char) 0x3F)) << 6) |
                                             (abIn[nInPos + 2] & (char) 0x3F) );
                  nInPos += 3;
                  continue;

            // -------------------------------
            // 4-Byte case
            // -------------------------------
            case 0xF0 :
                // F8..FF are not valid 4-byte leads, so they skip to the shared '#' path.
                if ( (abIn[nInPos] & 0x08) == 0) { // a set 0x08 bit is an error, handled below
                    if (nInPos + 4 > nInEndIndex) { // conv error
                        nInPos = lastContinuationByte(abIn, nInPos, nInEndIndex);
                    } else if ( (abIn[nInPos + 1] & 0xC0) == 0x80 && // complete
                                (abIn[nInPos + 2] & 0xC0) == 0x80 &&
                                (abIn[nInPos + 3] & 0xC0) == 0x80 ) { // readable char - 4 byte
                        nCurChar = ( ( ( ( ((abIn[nInPos] & (char) 0x07) << 6) |
                                            (abIn[nInPos + 1] & (char) 0x3F) ) << 6) |
                                              (abIn[nInPos + 2] & (char) 0x3F) ) << 6) |
                                              (abIn[nInPos + 3] & (char) 0x3F);
                        nInPos  += 4;
                        // A 4-byte form that decodes below 0x10000 (overlong) is still written as
                        // a single char.
                        if (nCurChar < 0x00010000) {
                            acOut[nOutPos++] = (char) nCurChar;
                            continue;
                        } else if (nCurChar < 0x00110000) {
                            // write upper and lower pair
                            if (nOutPos + 2 > nOutEndIndex) {
                                // A surrogate pair needs two output slots. The input is rewound so
                                // the whole sequence stays unconsumed, and the loop stops without
                                // writing '#'. The leftover input then raises the 0x0020 "not
                                // complete" error below.
                                bAbort = true;
                                nInPos = nInPos - 4; // adjust index
                            } else {
                                  // Example: U+1F600 - 0x10000 = 0xF600. High = 0xD800 | 0x3D =
                                  // 0xD83D, low = 0xDC00 | 0x200 = 0xDE00.
                                  nCurChar -= 0x00010000;
                                  acOut[nOutPos++] = (char) (0xD800 | ((nCurChar >> 10) & 0x03FF));
                                  acOut[nOutPos++] = (char) (0xDC00 | (nCurChar & 0x03FF));
                                  continue;
                            }
                        } else {
                            // Values of 0x110000 and above can come only from F4..F7 leads. They
                            // take one '#' and consume all four bytes.
                            acOut[nOutPos++] = '#';
                            if (m_bIgnoreErr == false) {
                                oCnvErrInfo = createCnvErr("ConvertUc2Utf8Arr", 0x0800,
                                                           abIn, nInBeginIndex, nInEndIndex, nCurPosSave,
                                                           acOut, nOutBeginIndex, nOutPos);
                                throw new ConvertArrException(oCnvErrInfo);
                            } else {
                                continue;
                            }
                        }
                    }
                }
                // move to error handling below
                break; // exit the switch

            // -------------------------------
            // default case
            // -------------------------------
            default: // wrong lead byte, replaced below
                       break; // exit the switch
            }

            // -------------------------------
            // Error handling
            // -------------------------------
            if (bAbort) { // output full
                break; // break from while loop
            }
            // Every error writes exactly one '#' and consumes one byte. outLength must count the
            // same way, or the buffer it sizes would not fit.
            acOut[nOutPos++] = '#';
            nInPos++;
            if (m_bIgnoreErr == false) {
                oCnvErrInfo = createCnvErr("ConvertUc2Utf8Arr", 0x0800,
                                           abIn, nInBeginIndex, nInEndIndex, nCurPosSave,
                                           acOut, nOutBeginIndex, nOutPos);
                throw new ConvertArrException(oCnvErrInfo);
            }
        } // while

        // -------------------------------
        // Input not complete
        // -------------------------------
        if (nInPos < nInEndIndex) {
            oCnvErrInfo = createCnvErr("ConvertUtf82UcArr", 0x0020,
                                       abIn, nInBeginIndex, nInEndIndex, nInPos,
                                       acOut, nOutBeginIndex, nOutPos);
            throw new ConvertArrException(oCnvErrInfo);
        }

        // Returns the number of chars written, not the end index.
        return nOutPos - nOutBeginIndex;
    } // ConvertArrImpl

    //==================================================================
    // outLength
    //==================================================================
    @Override
    public int outLength(byte[] abIn, int nInBeginIndex, int nInEndIndex) {
        // Dry run of ConvertArrImpl that counts output chars. It must keep its branch structure
        // identical, including one count per error byte and two per supplementary char.
        int nInPos  = nInBeginIndex;
        int nOutLen = 0;
        int nCurChar;

        // -------------------------------
        // UTF8 unicode
        // -------------------------------
        // predifined local vars:
        //   abIn  -> byte in array in UTF-8
        // -------------------------------
        while (nInPos < nInEndIndex) {
            if (abIn[nInPos] >= 0) { // ASCII
               nInPos++;
               nOutLen++;
               continue;
            }
            switch (abIn[nInPos] & 0xF0) {
            // -------------------------------
            // 2-Byte case
            // -------------------------------
            case 0xC0 :
            case 0xD0 :
                if (nInPos + 2 > nInEndIndex) { // conv error
                    // This mirrors the converter: a truncated tail counts as one replacement char
                    // and ends the scan.
                    nInPos = nInEndIndex - 1;
                    break; // exit the switch
                }
                if ((abIn[nInPos + 1] & 0xC0) != 0x80) { // not complete
                    break; // exit the switch
                }
                nInPos += 2;
                nOutLen++;
                continue;

            // -------------------------------
            // 3-Byte case
            // -------------------------------
            case 0xE0 :
                if (nInPos + 3 > nInEndIndex) { // conv error
                    nInPos = lastContinuationByte(abIn, nInPos, nInEndIndex);
                    break; // exit the switch
                }
                if ( (abIn[nInPos + 1] & 0xC0) != 0x80 || // not complete
                     (abIn[nInPos + 2] & 0xC0) != 0x80 ) {
                    break; // exit the switch
                }
                nInPos += 3;
                nOutLen++;
                continue;

            // -------------------------------
            // 4-Byte case
            // -------------------------------
            case 0xF0 :
                if ( (abIn[nInPos] & 0x08) == 0) { // a set 0x08 bit is an error, handled below
                    if (nInPos + 4 > nInEndIndex) { // conv error
                        nInPos = lastContinuationByte(abIn, nInPos, nInEndIndex);
                    } else if ( (abIn[nInPos + 1] & 0xC0) == 0x80 && // complete
                                (abIn[nInPos + 2] & 0xC0) == 0x80 &&
                                (abIn[nInPos + 3] & 0xC0) == 0x80 ) { // readable char - 4 byte
                        nCurChar = ( ( ( ( ((abIn[nInPos] & (char) 0x07) << 6) |
                                            (abIn[nInPos + 1] & (char) 0x3F) ) << 6) |
                                              (abIn[nInPos + 2] & (char) 0x3F) ) << 6) |
                                              (abIn[nInPos + 3] & (char) 0x3F);
                        nInPos  += 4;
                        if (nCurChar < 0x00010000) {
                            nOutLen++;
                            continue;
                        } else if (nCurChar < 0x00110000) {
                            nOutLen += 2;
                            continue;
                        } else {
                            // Matches the single '#' written for values above 0x10FFFF.
                            nOutLen++; // replaced by '#'
                            continue;
                        }
                    }
                }
                // move to error handling below
                break; // exit the switch

            // -------------------------------
            // default case
            // -------------------------------
            default: // wrong lead byte, replaced below
                       break; // exit the switch
            }
            // -------------------------------
            // Error handling --> replace
            // -------------------------------
            nInPos++;
            nOutLen++;
        } // while

        return nOutLen;
    } // outLength

    //==================================================================
    // isShortcut
    //==================================================================
    @Override
    protected boolean isShortcut() { return true; }

    // The truncated tail after the lead at nLeadPos: only its continuation bytes are consumed
    // with the lead, so the byte after them is converted again.
    private static int lastContinuationByte(byte[] abIn, int nLeadPos, int nInEndIndex) {
        int nPos = nLeadPos;
        while (nPos + 1 < nInEndIndex && (abIn[nPos + 1] & 0xC0) == 0x80) nPos++;
        return nPos;
    }

} // ConvertUtf82Uc
//**********************************************************************
//* class ConvertUtf82Uc
//**********************************************************************

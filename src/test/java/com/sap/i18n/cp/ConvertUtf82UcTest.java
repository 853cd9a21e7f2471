/*
 * Tests ConvertUtf82Uc, which decodes UTF-8 bytes into chars. A constructor argument of true makes
 * a bad or truncated sequence come out as one '#', while false makes it throw ConvertArrException
 * with error details. The convert helper sizes the output with outLength before calling
 * ConvertArr.
 */
package com.sap.i18n.cp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ConvertUtf82UcTest {

    /**
     * Sizes the array with outLength, then keeps only the nLen chars that ConvertArr reports as
     * written.
     */
    private static String convert(ConvertXToC oConv, byte[] abIn) throws ConvertArrException {
        char[] acOut = new char[oConv.outLength(abIn, 0, abIn.length)];
        int nLen = oConv.ConvertArr(abIn, 0, abIn.length, acOut, 0, acOut.length);
        return new String(acOut, 0, nLen);
    }

    @Test
    void convertsOneToFourByteSequences() throws Exception {
        // The code points take 1, 2, 3, 4 and 1 UTF-8 bytes; the four-byte one becomes a surrogate
        // pair, so five code points give 6 chars.
        String sText = "a\u00e9\u20ac\ud83d\ude00z";
        byte[] abIn = sText.getBytes(StandardCharsets.UTF_8);
        ConvertUtf82Uc oConv = new ConvertUtf82Uc(false);
        assertEquals(6, oConv.outLength(abIn, 0, abIn.length));
        assertEquals(sText, convert(oConv, abIn));
    }

    @Test
    void badLeadByteThrowsInStrictModeAndBecomesHashOtherwise() throws Exception {
        byte[] abIn = {'a', (byte) 0x80, 'b'};
        ConvertUtf82Uc oStrict = new ConvertUtf82Uc(false);
        ConvertArrException oEx = assertThrows(ConvertArrException.class,
            () -> oStrict.ConvertArr(abIn, 0, abIn.length, new char[3], 0, 3));
        // Index 1 is the byte 0x80, a continuation byte with no lead byte before it.
        assertEquals(1, oEx.m_oCnvErrInfo.m_nInPos);
        assertSame(oEx.m_oCnvErrInfo, oStrict.m_oCnvLastErr);
        assertEquals("a#b", convert(new ConvertUtf82Uc(true), abIn));
    }

    @Test
    void truncatedTailIsOneReplacementChar() throws Exception {
        // 0xE2 opens a three-byte sequence, but the input ends after one continuation byte.
        byte[] abIn = {'a', (byte) 0xE2, (byte) 0x82};
        assertEquals("a#", convert(new ConvertUtf82Uc(true), abIn));
        assertThrows(ConvertArrException.class, () -> convert(new ConvertUtf82Uc(false), abIn));
    }

    @Test
    void surrogatePairNeedsTwoOutputSlots() {
        byte[] abIn = "\ud83d\ude00".getBytes(StandardCharsets.UTF_8);
        ConvertArrException oEx = assertThrows(ConvertArrException.class,
            () -> new ConvertUtf82Uc(true).ConvertArr(abIn, 0, abIn.length, new char[1], 0, 1));
        // A one-char buffer cannot hold the pair, and nothing is written, so the pair is not split
        // at the buffer end.
        assertEquals(0x0020, oEx.m_oCnvErrInfo.m_nErr);
        assertEquals(0, oEx.m_oCnvErrInfo.m_nOutLen);
    }
}

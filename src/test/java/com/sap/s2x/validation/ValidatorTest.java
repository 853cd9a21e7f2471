/*
 * Tests the Validator and SchemaValidator singletons and the S2XTypes registry: schema field
 * limits, lookups across the XLIFF and SAP value spaces, text length rules, and the codepage and
 * formatted-text checks.
 */
package com.sap.s2x.validation;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.s2x.S2XTypes;
import com.sap.s2x.core.types.RestypeValue;

import org.junit.jupiter.api.Test;

class ValidatorTest {

    @Test
    void schemaValuesAndTypeRegistry() throws Exception {
        Validator v = Validator.getInstance(false);
        // getInstance returns the same object whatever flag is passed.
        assertSame(v, Validator.getInstance(true));
        // An empty string means the value passes, and a failing value's message names the limit.
        assertEquals("", v.checkAgainstSchema("maxLength", "255"));
        assertTrue(v.checkAgainstSchema("maxLength", "256").contains("255"));
        assertEquals("There are no constraints for this field.", v.checkAgainstSchema("nothing", "x"));

        SchemaValidator sv = SchemaValidator.getInstance();
        // IDs may have up to 32 characters, and non-ASCII letters are reported by name.
        assertEquals("", sv.checkValidity("id", "x".repeat(32)));
        assertFalse(sv.checkValidity("id", "x".repeat(33)).isEmpty());
        assertTrue(sv.checkValidity("id", "ä").contains("Illegal characters: ä"));
        assertFalse(sv.checkValidity("maxwidth", "-1").isEmpty());
        assertFalse(sv.checkValidity("restype", "bogus").isEmpty());
        assertEquals("", sv.checkValidity("develContact", "dev@example.com"));
        assertFalse(sv.checkValidity("develContact", "dev@example").isEmpty());
        // the singleton keeps each caller's message while another thread checks too
        String expected = sv.checkValidity("id", "x".repeat(33));
        Thread other = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                sv.checkValidity("maxwidth", "-1");
            }
        });
        other.start();
        for (int i = 0; i < 20000; i++) {
            assertEquals(expected, sv.checkValidity("id", "x".repeat(33)));
        }
        other.join();

        S2XTypes t = S2XTypes.getInstance();
        // Lookups take a value and the space it belongs to, so "button" is found as XLIFF but
        // returns null as SAP.
        assertEquals("formattedtext", t.getRestype("ZFTX", "SAP").getXLIFFValue());
        assertEquals("XBUT", t.getRestype("button", "XLIFF").getSAPInternalValue());
        assertEquals("zh-TW", t.getLangtype("ZF", "SAP").getXLIFFValue());
        assertEquals("html", t.getDatatype("html", "XLIFF").getSAPInternalValue());
        assertEquals("finance", t.getDomaintype("finance", "SAP").getXLIFFValue());
        assertEquals("final", t.getStatetype("final"));
        assertNull(t.getStatetype("bogus"));
        assertNull(t.getRestype("button", "SAP"));
        for (Object o : t.getXRestypes()) {
            assertTrue(((RestypeValue) o).getSAPInternalValue().startsWith("X"));
        }
        // X and Y restypes together come to one less than all restypes, so exactly one restype is
        // in neither group.
        assertEquals(t.getRestypes().size() - 1, t.getXRestypes().size() + t.getYRestypes().size());
    }

    @Test
    void textLengthRulesOfXAndYTypes() throws Exception {
        Validator v = Validator.getInstance(false);
        RestypeValue label = S2XTypes.getInstance().getRestype("label", "XLIFF");
        RestypeValue longtext = S2XTypes.getInstance().getRestype("x-longtext", "XLIFF");
        // Arguments are text, restype, maxwidth and maxLength: 20 characters fit width 20, while a
        // width of 256 or a maxLength of 256 is refused.
        assertEquals("", v.checkTextLength("x".repeat(20), label, 20, 255));
        assertFalse(v.checkTextLength("x".repeat(21), label, 20, 255).isEmpty());
        assertFalse(v.checkTextLength("x", label, 256, 255).isEmpty());
        // A width of 0 falls back to maxLength, so 81 characters exceed a maxLength of 80.
        assertFalse(v.checkTextLength("x".repeat(81), label, 0, 80).isEmpty());
        assertFalse(v.checkTextLength("x", label, 0, 256).isEmpty());
        // backslash and tab count twice: 5 chars weigh 7
        assertFalse(v.checkTextLength("a\\b\tc", label, 6, 255).isEmpty());
        assertEquals("", v.checkTextLength("a\\b\tc", label, 7, 255));
        // The longtext restype ignores the width of 20, but it still refuses 16385 characters.
        assertEquals("", v.checkTextLength("x".repeat(300), longtext, 20, 255));
        assertFalse(v.checkTextLength("x".repeat(16385), longtext, 0, 255).isEmpty());
        // Without a maxLength argument, 256 characters in a label of width 0 are still refused.
        assertFalse(v.checkTextLength("x".repeat(256), "label", 0).isEmpty());
        assertFalse(v.checkTextLength("x", "bogus", 0, 255).isEmpty());
    }

    @Test
    void codepageAndFormattedText() throws Exception {
        // The singleton keeps the flag of its first creation; switch the check on explicitly.
        Validator v = Validator.getInstance(true);
        v.setUseCodePageCheck(true);
        // German text passes the "de" codepage; the Cyrillic text fails and is quoted in the
        // message, but it passes when checked against the ru language type.
        assertEquals("", v.checkAgainstCodepage("Grüße", "de"));
        assertTrue(v.checkAgainstCodepage("Привет", "de").contains("Привет"));
        assertEquals("", v.checkAgainstCodepage("Привет", S2XTypes.getInstance().getLangtype("ru", "XLIFF")));

        v.validateFormattedText("a <b>fett</b> &amp; c");
        // The ID passed in appears in the message for mismatched tags, and a bare "<" is refused.
        ValidationException e = assertThrows(ValidationException.class, () -> v.validateFormattedText("<b>x</i>", "ID9"));
        assertTrue(e.getMessage().contains("ID9"));
        assertThrows(ValidationException.class, () -> v.validateFormattedText("a < b"));
    }
}

package com.sap.i18n.cpbase;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class SAPLocaleTest {

    @Test
    void driverPassesEveryCheck() {
        CountingVerify oVerify = new CountingVerify();
        new SAPLocaleTImpl(oVerify).testMain();
        oVerify.assertAllPassed();
    }

    // the driver checks Gregorian keys only: a Japanese date key formats in the Japanese era
    @Test
    void dateKeyFormatsInItsCalendar() {
        // Month 3 is April; GregorianCalendar counts months from 0.
        Date oDate = new GregorianCalendar(1997, 3, 27).getTime();
        assertEquals("\u337B09.04.27", new SAPLocale("DE", "", "7", "", "").getDateFormatter().format(oDate));
    }

    @Test
    void sapLocaleLoadsTheLanguageTableAndFallsBackForWhatItLacks() {
        // the state before any init: the first look-up of SAPLocale loads the table
        SAPLanguageInfo.init(null, SAPLangAvailabilityStatus.NOT_INITIALIZED);
        // de_CH gets a code of its own only from the loaded table; with no table the last test
        // gets "DE".
        assertEquals("4G", new SAPLocale(new Locale("de", "CH")).getABAPLogonLanguage());
        assertTrue(SAPLanguageInfo.isLanguageDataAvailable());
        // With the table EN maps to Locale.US; with no table it gives plain "en".
        assertEquals(Locale.US, new SAPLocale("EN", "", "", "", "").getJavaTextLanguage());
        // These locales have no entry of their own, yet each still yields a logon language.
        assertEquals("DE", new SAPLocale(new Locale("de", "AT")).getABAPLogonLanguage());
        assertEquals("ZF", new SAPLocale(new Locale("zh", "HK")).getABAPLogonLanguage());
        assertEquals("HE", new SAPLocale(new Locale("he", "IL")).getABAPLogonLanguage());
    }

    @Test
    void initWithoutDataAnswersNullAndSAPLocaleFallsBack() {
        // SAPLanguageInfo is static and shared, so each test sets its state with init first and
        // does not depend on test order.
        SAPLanguageInfo.init(null, SAPLangAvailabilityStatus.NOT_AVAILABLE);
        assertFalse(SAPLanguageInfo.isLanguageDataAvailable());
        assertNull(SAPLanguageInfo.convertLocale2AllowedSAPLanguage(new Locale("de", "CH")));
        assertNull(SAPLanguageInfo.convertAllowedSAPLang2Locale("EN"));
        assertFalse(SAPLanguageInfo.isDefaultLanguage("DE"));
        // an explicit init without data is kept: no table, so de_CH gives its language
        assertEquals("DE", new SAPLocale(new Locale("de", "CH")).getABAPLogonLanguage());
        assertEquals(new Locale("en"), new SAPLocale("EN", "", "", "", "").getJavaTextLanguage());
    }
}

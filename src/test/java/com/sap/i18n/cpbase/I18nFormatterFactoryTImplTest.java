/*
 * Runs the I18nFormatterFactoryTImpl driver through CountingVerify, then checks that short date
 * formatters built from user format info parse input written in non-Gregorian calendars back to
 * the same Gregorian date.
 */
package com.sap.i18n.cpbase;

import static org.junit.jupiter.api.Assertions.*;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class I18nFormatterFactoryTImplTest {

    @Test
    void driverPassesAllChecks() {
        CountingVerify oVerify = new CountingVerify();
        new I18nFormatterFactoryTImpl(oVerify).testMain();
        oVerify.assertAllPassed();
    }

    // the driver parses only Gregorian input: user input in the other calendars must parse too
    @Test
    void parsesInJapaneseIslamicAndIranianCalendars() {
        // Each pair is a date-format key and the text of one date in that key's calendar.
        String[][] aasCases = {{"7", "\u337B09.04.27"}, {"A", "1417/12/19"}, {"B", "1417/12/19"}, {"C", "1376/02/07"}};
        for (String[] asCase : aasCases) {
            DateFormat oFormat = I18nFormatterFactory.createUserFormatterFactory(
                new I18nUserFormatInfo(asCase[0], "0", " "), Locale.US).getDateFormatter(DateFormat.SHORT);
            // GregorianCalendar months count from 0, so 3 is April; the key serves as the failure
            // message.
            assertEquals(new GregorianCalendar(1997, 3, 27).getTime(),
                oFormat.parse(asCase[1], new ParsePosition(0)), asCase[0]);
        }
    }
}

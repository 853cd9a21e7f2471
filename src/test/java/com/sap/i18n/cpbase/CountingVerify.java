package com.sap.i18n.cpbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.i18n.verify.intf.VerifyIntf;

/** Counts the checks of a driver and prints the failed ones; the log lines are dropped. */
class CountingVerify implements VerifyIntf {

    private int nPassed;
    private int nFailed;

    /**
     * Counts rather than asserting, so one run prints every failed check instead of stopping at
     * the first.
     */
    public void verifyTest(boolean bCond, String sErrText, String sTestName) {
        if (bCond) {
            nPassed++;
        } else {
            nFailed++;
            System.out.println("FAILED " + sTestName + ": " + sErrText);
        }
    }

    /**
     * Log text is dropped so the test output shows only the failures.
     */
    public void printLogln(String sLogText) {
    }

    void assertAllPassed() {
        // A driver that ran no checks would otherwise pass with zero failures.
        assertTrue(nPassed > 0, "no checks ran");
        assertEquals(0, nFailed, "failed checks (printed above)");
    }
}

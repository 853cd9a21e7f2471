/*
 * Runs the I18nUserFormatInfoTImpl driver and fails unless at least one check ran and none failed.
 */
package com.sap.i18n.cpbase;

import org.junit.jupiter.api.Test;

class I18nUserFormatInfoTest {

    @Test
    void driverPassesEveryCheck() {
        CountingVerify oVerify = new CountingVerify();
        new I18nUserFormatInfoTImpl(oVerify).testMain();
        oVerify.assertAllPassed();
    }
}

package com.sap.i18n.verify.intf;

/**
 * Receives the results and log lines of the test drivers (*TImpl): each check is reported with
 * its condition, the text shown when it fails and the name of the test.
 */
public interface VerifyIntf {

  /**
   * sErrText matters only when bCond is false.
   */
  void verifyTest(boolean bCond, String sErrText, String sTestName);

  /**
   * A log line carries no pass or fail state.
   */
  void printLogln(String sLogText);
}

package com.sap.s2x.tools;

/**
 * Checked exception of S2XGUID.getGUID.
 */
public class GUIDVersionException extends Exception {
  /**
   * Only the default constructor exists, so this carries no message or cause.
   */
  private static final long serialVersionUID = 1L;
}

package com.sap.s2x.tools;

import java.util.Locale;
import java.util.UUID;

/**
 * Generates the ids of new texts.
 */
public class S2XGUID {

  /**
   * Returns a new random GUID as 32 upper-case hex digits without dashes, usable as text id and
   * resname.
   */
  public static String getGUID() throws GUIDVersionException {
    // The 36-character UUID loses its 4 dashes. Locale.ENGLISH keeps the case mapping
    // locale-independent.
    return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ENGLISH);
  }
}

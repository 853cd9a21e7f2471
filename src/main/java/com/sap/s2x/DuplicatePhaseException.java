/*
 * Checked exception that only carries an optional detail message and adds no behaviour of its own.
 */
package com.sap.s2x;

public class DuplicatePhaseException extends Exception {
  private static final long serialVersionUID = 1L;
  public DuplicatePhaseException() {
    super();
  }

  public DuplicatePhaseException(String msg) {
    super(msg);
  }
}

/*
 * Checked exception that only carries an optional detail message and adds no behaviour of its own.
 */
package com.sap.s2x;

public class DuplicateIDException extends Exception {
  private static final long serialVersionUID = 1L;
  public DuplicateIDException() {
    super();
  }
  public DuplicateIDException(String msg) {
    super(msg);
  }
}

/*
 * Checked exception that only carries an optional detail message and adds no behaviour of its own.
 */
package com.sap.s2x;

public class DuplicateResnameException extends Exception {
  private static final long serialVersionUID = 1L;
  public DuplicateResnameException() {
    super();
  }
  public DuplicateResnameException(String msg) {
    super(msg);
  }
}

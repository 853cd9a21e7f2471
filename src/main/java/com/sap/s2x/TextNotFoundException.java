/*
 * Checked exception that only carries an optional detail message and adds no behaviour of its own.
 */
package com.sap.s2x;

public class TextNotFoundException extends Exception {
  private static final long serialVersionUID = 1L;
  public TextNotFoundException() {
    super();
  }
  public TextNotFoundException(String msg) {
    super(msg);
  }
}

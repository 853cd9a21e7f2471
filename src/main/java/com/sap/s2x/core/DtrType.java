/*
 * Plain holder for the dc, rel and sc strings written and validated by Dtr. All three start as
 * empty strings, so the getters return "" rather than null until a setter is called.
 */
package com.sap.s2x.core;

import java.io.Serializable;

public abstract class DtrType implements Serializable {
  /**
   * Field _sc
   */
  private String _sc;

  /**
   * Field _dc
   */
  private String _dc = new String();

  /**
   * Field _rel
   */
  private String _rel = new String();

  /**
   * Constructor DtrType
   */
  public DtrType() {
    super();
    _sc = new String();
  }

  public String getDc() {
    return this._dc;
  }

  public String getRel() {
    return this._rel;
  }


  public String getSc() {
    return this._sc;
  }


  public void setDc(String dc) {
    this._dc = dc;
  }

  public void setRel(String rel) {
    this._rel = rel;
  }

  public void setSc(String sc) {
    this._sc = sc;
  }

}

/*
 * Holds the crc, href and uid strings for ExternalFile. All three start as empty strings, which
 * ExternalFile.marshal reads as "absent" when it decides what to write.
 */
package com.sap.s2x.core;

import java.io.Serializable;

public abstract class ExternalFileType implements Serializable {
  /**
   * Field _crc
   */
  private String _crc = new String();

  /**
   * Field _href
   */
  private String _href;

  /**
   * Field _uid
   */
  private String _uid;

  /**
   * Constructor ExternalFileType
   */
  public ExternalFileType() {
    super();
    _href = new String();
    _uid = new String();
  }

  public String getCrc() {
    return this._crc;
  }

  public String getHref() {
    return this._href;
  }

  public String getUid() {
    return this._uid;
  }

  public void setCrc(String crc) {
    this._crc = crc;
  }

  public void setHref(String href) {
    this._href = href;
  }

  public void setUid(String uid) {
    this._uid = uid;
  }


}

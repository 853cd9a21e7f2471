/*
 * Base type that pairs an internal file with an external file. The constructor creates an empty
 * instance of each, so both getters return non-null objects until a setter replaces them.
 */
package com.sap.s2x.core;

import java.io.Serializable;

public abstract class ExternalReferenceType implements Serializable {
  /**
   * Field _internalFile
   */
  private InternalFile _internalFile;

  /**
   * Field _externalFile
   */
  private ExternalFile _externalFile;

  /**
   * Constructor ExternalReferenceType
   */
  public ExternalReferenceType() {
    super();
    _internalFile = new InternalFile();

    // A freshly created ExternalFile has an empty href, so marshalling it writes nothing.
    _externalFile = new ExternalFile();
  }

  public ExternalFile getExternalFile() {
    return this._externalFile;
  }

  public InternalFile getInternalFile() {
    return this._internalFile;
  }

  public void setExternalFile(ExternalFile externalFile) {
    this._externalFile = externalFile;
  }

  public void setInternalFile(InternalFile internalFile) {
    this._internalFile = internalFile;
  }

}

package com.sap.s2x.core.types;

import java.io.Serializable;

/**
 * A type value known under two names: its XLIFF value and its SAP internal value.
 */
public interface S2XTypeInterface extends Serializable {

	public String getXLIFFValue();

	/**
	 * The counterpart of getXLIFFValue for the same value.
	 */
	public String getSAPInternalValue();

}

package com.sap.s2x.core.types;

/**
 * A data type of the file element (XLIFF datatype).
 */
public class DatatypeValue extends TypeValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Both values start empty, not null.
	 */
	public DatatypeValue() {
		this("", "");
	}

	public DatatypeValue(String xliffValue, String sapInternalValue) {
		super(xliffValue, sapInternalValue);
	}

}

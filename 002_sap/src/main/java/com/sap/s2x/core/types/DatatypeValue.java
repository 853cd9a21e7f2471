package com.sap.s2x.core.types;

/**
 * A data type of the file element (XLIFF datatype).
 */
public class DatatypeValue implements S2XTypeInterface {

	private static final long serialVersionUID = 1L;

	private String _xliffValue;
	private String _sapInternalValue;

	/**
	 * Both values start empty, not null.
	 */
	public DatatypeValue() {
		this("", "");
	}

	public DatatypeValue(String xliffValue, String sapInternalValue) {
		_xliffValue = xliffValue;
		_sapInternalValue = sapInternalValue;
	}

	public String getXLIFFValue() {
		return _xliffValue;
	}

	public String getSAPInternalValue() {
		return _sapInternalValue;
	}

	public void setXLIFFValue(String xliffValue) {
		_xliffValue = xliffValue;
	}

}

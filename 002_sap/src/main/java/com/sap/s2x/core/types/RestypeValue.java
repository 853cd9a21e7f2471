package com.sap.s2x.core.types;

/**
 * A text type (XLIFF restype). The first letter of the SAP internal value selects the text class:
 * X short texts, Y long texts, Z texts without a length check that are written as CDATA.
 */
public class RestypeValue implements S2XTypeInterface {

	private static final long serialVersionUID = 1L;

	private String _xliffValue;
	private String _sapInternalValue;

	/**
	 * Both values start empty, not null.
	 */
	public RestypeValue() {
		this("", "");
	}

	public RestypeValue(String xliffValue, String sapInternalValue) {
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

package com.sap.s2x.core.types;

/**
 * A text type (XLIFF restype). The first letter of the SAP internal value selects the text class:
 * X short texts, Y long texts, Z texts without a length check that are written as CDATA.
 */
public class RestypeValue extends TypeValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Both values are empty, so no text class is selected.
	 */
	public RestypeValue() {
		this("", "");
	}

	public RestypeValue(String xliffValue, String sapInternalValue) {
		super(xliffValue, sapInternalValue);
	}

}

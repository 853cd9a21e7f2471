package com.sap.s2x.core.types;

/**
 * A domain of the giltDirectives element.
 */
public class DomainType implements S2XTypeInterface {

	private static final long serialVersionUID = 1L;

	private String _xliffValue;
	private String _sapInternalValue;

	/**
	 * Both values start empty, not null.
	 */
	public DomainType() {
		this("", "");
	}

	public DomainType(String xliffValue, String sapInternalValue) {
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

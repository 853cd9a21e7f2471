package com.sap.s2x.core.types;

/**
 * The two names of a type value: its XLIFF value and its SAP internal value, both empty, not null,
 * unless given.
 */
public abstract class TypeValue implements S2XTypeInterface {

	private static final long serialVersionUID = 1L;

	private String _xliffValue;
	private String _sapInternalValue;

	/**
	 * Values are kept as given, null included. The no-argument subclass constructors pass empty
	 * strings.
	 */
	protected TypeValue(String xliffValue, String sapInternalValue) {
		_xliffValue = xliffValue;
		_sapInternalValue = sapInternalValue;
	}

	public String getXLIFFValue() {
		return _xliffValue;
	}

	public String getSAPInternalValue() {
		return _sapInternalValue;
	}

	/**
	 * Only the XLIFF value can change after construction; the SAP internal value has no setter.
	 */
	public void setXLIFFValue(String xliffValue) {
		_xliffValue = xliffValue;
	}

}

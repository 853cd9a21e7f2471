package com.sap.s2x.core.types;

/**
 * A domain of the giltDirectives element.
 */
public class DomainType extends TypeValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Both values start empty, not null.
	 */
	public DomainType() {
		this("", "");
	}

	public DomainType(String xliffValue, String sapInternalValue) {
		super(xliffValue, sapInternalValue);
	}

}

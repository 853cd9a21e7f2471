package com.sap.s2x.core.types;

/**
 * A language: its XLIFF value (ISO code), its SAP internal value (language key) and a description.
 */
public class LangType implements S2XTypeInterface {

	private static final long serialVersionUID = 1L;

	private String _xliffValue;
	private String _sapInternalValue;
	private String _description;
	private String _documentation;

	/**
	 * All values start empty, not null.
	 */
	public LangType() {
		this("", "", "", "");
	}

	public LangType(String xliffValue, String sapInternalValue, String description, String documentation) {
		_xliffValue = xliffValue;
		_sapInternalValue = sapInternalValue;
		_description = description;
		_documentation = documentation;
	}

	public String getXLIFFValue() {
		return _xliffValue;
	}

	public String getSAPInternalValue() {
		return _sapInternalValue;
	}

	public String getDescription() {
		return _description;
	}

	public String getDocumentation() {
		return _documentation;
	}

	public void setXLIFFValue(String xliffValue) {
		_xliffValue = xliffValue;
	}

}

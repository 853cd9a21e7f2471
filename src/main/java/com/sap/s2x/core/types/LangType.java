package com.sap.s2x.core.types;

/**
 * A language: its XLIFF value (ISO code), its SAP internal value (language key) and a description.
 */
public class LangType extends TypeValue {

	private static final long serialVersionUID = 1L;

	private String _description;
	private String _documentation;

	/**
	 * All values start empty, not null.
	 */
	public LangType() {
		this("", "", "", "");
	}

	/**
	 * Stored as given. SchemaParser passes the same text for description and documentation.
	 */
	public LangType(String xliffValue, String sapInternalValue, String description, String documentation) {
		super(xliffValue, sapInternalValue);
		_description = description;
		_documentation = documentation;
	}

	public String getDescription() {
		return _description;
	}

	public String getDocumentation() {
		return _documentation;
	}

}

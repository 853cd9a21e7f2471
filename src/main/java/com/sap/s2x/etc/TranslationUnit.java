package com.sap.s2x.etc;

/**
 * All information about one text, as handed to and returned by S2XDocument. Every value is a
 * String; translate starts as "yes", the others as null.
 */
public class TranslationUnit {

	private String source;
	private String id;
	private String resname;
	private String translate = "yes";
	private String maxwidth;
	private String restype;
	private String defaultlength;
	private String status;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getResname() {
		return resname;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	public String getTranslate() {
		return translate;
	}

	/**
	 * Any string is kept. The default "yes" is not restored when null is set.
	 */
	public void setTranslate(String translate) {
		this.translate = translate;
	}

	public String getMaxwidth() {
		return maxwidth;
	}

	/**
	 * Setters store any string unchecked. maxwidth and defaultlength are not parsed here, so
	 * non-numeric text is kept.
	 */
	public void setMaxwidth(String maxwidth) {
		this.maxwidth = maxwidth;
	}

	/**
	 * The XLIFF restype value.
	 */
	public String getRestype() {
		return restype;
	}

	public void setRestype(String restype) {
		this.restype = restype;
	}

	/**
	 * null when the text has no default length.
	 */
	public String getDefaultlength() {
		return defaultlength;
	}

	public void setDefaultlength(String defaultlength) {
		this.defaultlength = defaultlength;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

package com.sap.s2x.core;

import java.io.Serializable;
import java.util.Locale;

/**
 * The trans-units (= strings) have 4 attributes which are supported:
 *		"id"				a text identifier
 *		"resName"		the text type
 *		"maxwidth"	max. number of chars available for this string.
 *		"translate" yes/no in case the string must not be translated
 * 
 * @see XLIFF 1.1 specification: Attribute id
 * @see XLIFF 1.1 specification: Attribute resname
 */
public abstract class TransUnitType implements Serializable {
	/**
	 * A width of 0 means "no individual limit" in TransUnit.validate, not a width of zero
	 * characters.
	 */
	private static final int DEFAULT_MAXWIDTH = 0;

	/**
	 * constant representing the "translate" set to "yes"
	 */
	public static final String TRANSLATE_YES = "yes";

	/**
	 * constant representing the "translate" set to "no"
	 */
	public static final String TRANSLATE_NO = "no";

	/**
	 * constant representing the new translation status
	 */
	public static final String NEW_STATUS = "new";

	/**
	 * constant representing the released translation status
	 */
	public static final String RELEASED_STATUS = "released";

	/**
	 * constant representing the modified translation status
	 */
	public static final String MODIFIED_STATUS = "modified";

	/**
	 * Field _id
	 */
	private String _id;

	/**
	 * Field _maxwidth
	 */
	private int _maxwidth;

	/**
	 * keeps track of state for field: _maxwidth
	 */
	private boolean _has_maxwidth;

	/**
	 * Field _defaultlength
	 */
	private int _defaultlength;

	/**
	 * keeps track of state for field: _defaultlength
	 */
	private boolean _has_defaultlength;

	/**
	 * Field _status
	 */
	private String _status;

	/**
	 * Field _translate
	 */
	private String _translate = TRANSLATE_YES;

	/**
	 * keeps track of state for field: _translate
	 */
	private boolean _has_translate;

	/**
	 * Field _resname
	 */
	private String _resname;

	/**
	 * Field _source
	 */
	private String _source;

	/**
	 * Constructor
	 */
	public TransUnitType() {
		super();
		// Strings start empty, not null, so the marshal and validate code can call methods on them
		// without null checks.
		this._id = new String();
		this._resname = new String();
		this._source = new String();
		this._maxwidth = DEFAULT_MAXWIDTH;
	}

	/**
	 * Method deleteMaxwidth
	 */
	public void deleteMaxwidth() {
		// Only the flag is cleared; getMaxwidth still returns the old value, and validation uses
		// the value, not the flag.
		this._has_maxwidth = false;
	}

	/**
	 * Returns the value of field 'id'.
	 *
	 * @return the value of field 'id'.
	 */
	public String getId() {
		return this._id;
	}

	/**
	 * Returns the value of field 'maxwidth'.
	 *
	 * @return the value of field 'maxwidth'.
	 */
	public int getMaxwidth() {
		return this._maxwidth;
	}

	/**
	 * Returns the value of field 'resname'.
	 *
	 * @return the value of field 'resname'.
	 */
	public String getResname() {
		return this._resname;
	}

	/**
	 * Returns the value of field 'source'.
	 *
	 * @return the value of field 'source'.
	 */
	public String getSource() {
		return this._source;
	}

	/**
	 * Returns the value of field 'translate'.
	 *
	 * @return the value of field 'translate'.
	 */
	public String getTranslate() {
		return this._translate;
	}

	/**
	 * Method hasMaxwidth
	 *
	 * @return boolean has maxwidth
	 */
	public boolean hasMaxwidth() {
		return this._has_maxwidth;
	}

	/**
	 * Returns a bool indicating if this entry has a default length.
	 * 
	 * @return boolean has default length
	 */
	public boolean hasDefaultlength() {
		return this._has_defaultlength;
	}

	/**
	 * Method hasTranslate
	 *
	 * @return boolean has translate
	 */
	public boolean hasTranslate() {
		return this._has_translate;
	}

	/**
	 * Sets the value of field 'id'.
	 *
	 * @param id the value of field 'id'.
	 */
	public void setId(String id) {
		this._id = id;
	}

	/**
	 * Sets the value of field 'maxwidth'.
	 *
	 * @param maxwidth the value of field 'maxwidth'.
	 */
	public void setMaxwidth(int maxwidth) {
		this._maxwidth = maxwidth;
		// A call with 0 still marks the width as set, although validation treats 0 as "no limit".
		this._has_maxwidth = true;
	}

	/**
	 * Sets the value of field 'translate'.
	 *
	 * @param translate the value of field 'translate'.
	 */
	public void setTranslate(String translate) {
		// Any value other than "no" in any letter case becomes "yes"; for "no" the caller's own
		// casing, such as "NO", is kept. A null argument throws.
		if (translate.toLowerCase(Locale.ENGLISH).equals(TRANSLATE_NO))
		{
			this._translate = translate;
		}
		else
		{
			this._translate = TRANSLATE_YES;
		}
		
		this._has_translate = true;
	}

	/**
	 * Sets the value of field 'resname'.
	 *
	 * @param resname field
	 */
	public void setResname(String resname) {
		this._resname = resname;
	}

	/**
	 * Sets the value of field 'source'.
	 *
	 * @param source field
	 */
	public void setSource(String source) {
		this._source = source;
	}

	/**
	 * Returns a string describing the text status. 
	 * 
	 * @return string containing the text status
	 */
	public String getStatus() {
		return this._status;
	}

	/**
	 * Sets the status of a text.
	 * 
	 * @param pTextStatus the status of the text
	 */
	public void setStatus(String pTextStatus) {
		// Unknown statuses, and also "new", map to NEW_STATUS, so only the three constants can be
		// stored; a null argument throws.
		if (pTextStatus.toLowerCase(Locale.ENGLISH).equals(MODIFIED_STATUS))
		{
			this._status = MODIFIED_STATUS;
		}
		else if (pTextStatus.toLowerCase(Locale.ENGLISH).equals(RELEASED_STATUS))
		{
			this._status = RELEASED_STATUS;
		}
		else
		{
			this._status = NEW_STATUS;	
		}
	}

	/**
	 * Returns the value of field 'defaultlength'.
	 * 
	 * @return the value of field 'defaultlength'.
	 */
	public int getDefaultlength() {
		return this._defaultlength;
	}

	/**
	 * Sets the value of field 'defaultlength'.
	 * 
	 * @param pDefaultlength the value of field 'defaultlength'.
	 */
	public void setDefaultlength(int pDefaultlength) {
		this._defaultlength = pDefaultlength;
		this._has_defaultlength = true;
	}
}

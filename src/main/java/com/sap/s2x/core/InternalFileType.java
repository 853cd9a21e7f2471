/*
 * Holds three string properties of an internal file entry: content, crc and form. Each is replaced
 * wholesale by its setter.
 */
package com.sap.s2x.core;

import java.io.Serializable;

public abstract class InternalFileType implements Serializable {

	private String _content;
	private String _crc;
	private String _form;


	/**
	 * Each field starts as an empty string rather than null, so every getter returns a non-null
	 * value until a setter stores something else.
	 */
	public InternalFileType() {
		_content = new String();
		_crc = new String();
		_form = new String();
	}

	public String getContent() {
		return _content;
	}

	public String getCrc() {
		return _crc;
	}

	public String getForm() {
		return _form;
	}

	public void setContent(String content) {
		_content = content;
	}

	public void setCrc(String crc) {
		_crc = crc;
	}

	public void setForm(String form) {
		_form = form;
	}

} // cInternalFileType

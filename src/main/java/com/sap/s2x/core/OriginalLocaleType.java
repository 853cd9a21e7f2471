/*
 * Serializable holder for one LangType, which is created fresh for each instance and can be
 * replaced through the setter.
 */
package com.sap.s2x.core;

import com.sap.s2x.core.types.LangType;

import java.io.Serializable;

public class OriginalLocaleType implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private LangType _lang;

	public OriginalLocaleType() {
		_lang = new LangType();
	}

	public LangType getLang() {
		return _lang;
	}

	public void setLang(LangType lang) {
		_lang = lang;
	}

} // cOriginalLocaleType

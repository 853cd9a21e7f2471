package com.sap.s2x.core;

import java.io.Serializable;

/**
 * Class to handle the xliff element
 */
public abstract class XliffType implements Serializable {
	/**
	 * currently supported Xliff version
	 */
	public static final String VERSION = "1.1";
	
	/**
	 * Field _version
	 */
	private String _version;

	/**
	 * Field _file
	 */
	private File _file;

	/**
	 * Constructor
	 */
	public XliffType() {
		super();
		// A new object always starts at the supported version with an empty File, so getFile never
		// returns null unless setFile(null) is called.
		this.setVersion(VERSION);
		this._file = new File();
	}

	/**
	 * Returns the value of field 'file'.
	 *
	 * @return the value of field 'file'.
	 */
	public File getFile() {
		return this._file;
	}

	/**
	 * Returns the value of field 'version'.
	 *
	 * @return the value of field 'version'.
	 */
	public String getVersion() {
		return this._version;
	}

	/**
	 * Sets the value of field 'file'.
	 *
	 * @param file the value of field 'file'.
	 */
	public void setFile(File file) {
		this._file = file;
	}

	/**
	 * Sets the value of field 'version'.
	 *
	 * @param version the value of field 'version'.
	 */
	public void setVersion(String version) {
		this._version = version;
	}
}

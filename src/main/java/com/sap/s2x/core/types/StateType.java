package com.sap.s2x.core.types;

import java.io.Serializable;

/**
 * A document state with the phase and process it belongs to. All three start empty, not null.
 */
public class StateType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _state = "";
	private String _phaseName = "";
	private String _processName = "";

	public String getState() {
		return _state;
	}

	/**
	 * No null check, so a setter can replace the empty default with null.
	 */
	public void setState(String state) {
		_state = state;
	}

	public String getPhaseName() {
		return _phaseName;
	}

	public void setPhaseName(String phaseName) {
		_phaseName = phaseName;
	}

	public String getProcessName() {
		return _processName;
	}

	public void setProcessName(String processName) {
		_processName = processName;
	}

}

/*
 * Holds the three parts of an s2x document: Dtr, GiltDirectives and State. Each is created in the
 * constructor, so the getters return an object until a setter replaces it. S2x reads all three
 * through these getters for validation and output.
 */
package com.sap.s2x.core;

import java.io.Serializable;

public abstract class S2xType implements Serializable {

	private Dtr _dtr;
	private GiltDirectives _giltDirectives;
	private State _state;

	public S2xType() {
		_dtr = new Dtr();
		_giltDirectives = new GiltDirectives();
		_state = new State();
	}

	public Dtr getDtr() {
		return _dtr;
	}

	public GiltDirectives getGiltDirectives() {
		return _giltDirectives;
	}

	public State getState() {
		return _state;
	}

	public void setDtr(Dtr dtr) {
		_dtr = dtr;
	}

	public void setGiltDirectives(GiltDirectives giltDirectives) {
		_giltDirectives = giltDirectives;
	}

	public void setState(State state) {
		_state = state;
	}

} // cS2xType

/*
 * Holds an ordered list of note strings and writes them as note elements. marshal builds the whole
 * output in memory, skipping null and empty notes, then sends it in a single UTF-8 write. With no
 * usable notes that write has zero bytes, so an empty item adds nothing to the enclosing phase.
 */
package com.sap.s2x.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PhaseTypeItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList _noteList;

	public PhaseTypeItem() {
		_noteList = new ArrayList();
	}

	public void addNote(String vNote) throws IndexOutOfBoundsException {
		_noteList.add(vNote);
	}

	public void addNote(int index, String vNote)
		throws IndexOutOfBoundsException {
		_noteList.add(index, vNote);
	}

	public void clearNote() {
		_noteList.clear();
	}

	public String getNote(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _noteList.size()))
			throw new IndexOutOfBoundsException();
		return (String) _noteList.get(index);
	}

	/**
	 * Returns a new array copy of the notes. Later changes to the list do not show in it.
	 */
	public String[] getNote() {
		int size = _noteList.size();
		String[] mArray = new String[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (String) _noteList.get(index);
		} // for index
		return mArray;
	}

	public void marshal(OutputStream out) throws IOException, MarshalException {

		String xml = new String("");

		// For example, the notes ["a", "", null, "b"] yield two lines, one note element holding a
		// and one holding b, each ending with the platform line separator.
		for (int i = 0; i < this.getNoteCount(); i++) {
			if (this.getNote(i) != null && !this.getNote(i).equals("")) {
				xml += "<note>";
				xml += this.getNote(i);
				xml += "</note>";
				xml += System.getProperty("line.separator");
			}
		}

		// The write runs once even when the built string is empty.
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

	} // marshal

	public int getNoteCount() {
		return _noteList.size();
	}

	/**
	 * Matches by equals and removes only the first equal note. Returns false when no note matched.
	 */
	public boolean removeNote(String vNote) {
		return _noteList.remove(vNote);
	}

	public void setNote(int index, String vNote)
		throws IndexOutOfBoundsException {

		if ((index < 0) || (index > _noteList.size()))
			throw new IndexOutOfBoundsException();
		_noteList.set(index, vNote);

	} // setNote

	/**
	 * The list is cleared before the array is read. A null array therefore throws
	 * NullPointerException and leaves no notes.
	 */
	public void setNote(String[] noteArray) {

		_noteList.clear();

		for (int i = 0; i < noteArray.length; i++) {
			_noteList.add(noteArray[i]);
		} // for i

	} // setNote

} // cPhaseTypeItem

/*
 * Supplies a fixed T002V language table in place of backend data. executeGetData turns each static
 * row into a list with getRow and stores those lists in a new SAPLanguageDO under "T002V", which
 * is the table name that SAPLanguageInfo.init reads. Passing the result to init fills that class's
 * locale and language-key maps.
 */
package com.sap.i18n.cpbase;

import java.util.ArrayList;

/**
 * Dummy replacement for the R3 bridge. It does not read R3 data but
 * delivers a fixed T002V language table.
 * 
 */
class SAPLanguageR3BridgeDummy {

	
	private SAPLanguageR3BridgeDummy() {
	}

	/**
	 * Created lazily by the first getInstance call and reused after that.
	 */
	private static SAPLanguageR3BridgeDummy r3bridgeDummy = null;

	public static SAPLanguageR3BridgeDummy getInstance() {
		if (r3bridgeDummy == null) {
			r3bridgeDummy = new SAPLanguageR3BridgeDummy();
		}

		return r3bridgeDummy;
	}

	/* public interface */

	/**
	 * Get language dummy data
	 * 
	 * @return Filled SAPLanguageDo
	 */
	public synchronized SAPLanguageDO executeGetData() {
		// Each call builds a new object with freshly built row lists, so changes one caller makes
		// do not reach another.
		SAPLanguageDO oInfo = new SAPLanguageDO();
		putInfo("T002V", oInfo, aSAPLanguageT002V);
		return oInfo;
	}

	/** put dummy data into info DO */
	private static void putInfo(String sTableName, SAPLanguageDO oInfo,
			SAPLanguageInfoRow[] aInfoT) {
		// Rows keep the array order. That order matters in SAPLanguageInfo, where a later row with
		// the same locale or language key replaces an earlier one. With the two "ES" rows, "ES"
		// maps back to a locale of "es" with no country.
		ArrayList recList = new ArrayList();
		for (int i = 0; i < aInfoT.length; i++) {
			recList.add(aInfoT[i].getRow());
		}
		oInfo.addTable(sTableName, recList);
	}

	/**
	 * A DL value of "X" makes a row the default key for its ISO2 language. For example, a locale
	 * of "zh" alone falls back to "ZH" through the CN row. "ZF" is reached only by an exact zh_TW
	 * match.
	 */
	static SAPLanguageT002VRow[] aSAPLanguageT002V = {
		//                                     SAPL, ISO,COU,ISO2,DL,  LANGTXT 
		new SAPLanguageT002VRow("U+B89A", "AZ", "", "az", "X",
				""), // Azerbaijani
	           new SAPLanguageT002VRow("A", "AR", "SA", "ar", "X", ""),
		   new SAPLanguageT002VRow("W", "BG", "", "bg", " ", ""),
		   new SAPLanguageT002VRow("C", "CS", "", "cs", " ", ""),
		   new SAPLanguageT002VRow("K", "DA", "", "da", " ", ""),
		   new SAPLanguageT002VRow("D", "DE", "DE", "de", "X", ""),
		   new SAPLanguageT002VRow("G", "EL", "", "el", " ", ""),
		   new SAPLanguageT002VRow("E", "EN", "US", "en", "X", ""),
		   new SAPLanguageT002VRow("S", "ES", "ES", "es", "X", ""),
		   new SAPLanguageT002VRow("S", "ES", "", "es", " ", ""),
		   new SAPLanguageT002VRow("U", "FI", "", "fi", " ", ""),
		   new SAPLanguageT002VRow("F", "FR", "FR", "fr", "X", ""),
		   new SAPLanguageT002VRow("6", "HR", "", "hr", " ", ""),
		   new SAPLanguageT002VRow("H", "HU", "", "hu", " ", ""),
		   new SAPLanguageT002VRow("I", "IT", "IT", "it", "X", ""),
		   new SAPLanguageT002VRow("B", "HE", "", "he", " ", ""),
		   new SAPLanguageT002VRow("J", "JA", "", "ja", " ", ""),
		   new SAPLanguageT002VRow("3", "KO", "KR", "ko", "X", ""),
		   new SAPLanguageT002VRow("7", "MS", "MY", "ms", "X", ""),
		   new SAPLanguageT002VRow("N", "NL", "NL", "nl", "X", ""),
		   new SAPLanguageT002VRow("O", "NO", "", "no", " ", ""),
		   new SAPLanguageT002VRow("L", "PL", "", "pl", " ", ""),
		   new SAPLanguageT002VRow("P", "PT", "BR", "pt", "X", ""),
		   new SAPLanguageT002VRow("4", "RO", "RO", "ro", "X", ""),
		   new SAPLanguageT002VRow("R", "RU", "RU", "ru", "X", ""),
		   new SAPLanguageT002VRow("Q", "SK", "", "sk", " ", ""),
		   new SAPLanguageT002VRow("5", "SL", "", "sl", " ", ""),
		   new SAPLanguageT002VRow("V", "SV", "", "sv", " ", ""),
		   new SAPLanguageT002VRow("2", "TH", "", "th", " ", ""),
		   new SAPLanguageT002VRow("T", "TR", "", "tr", " ", ""),
		   new SAPLanguageT002VRow("8", "UK", "", "uk", " ", ""),
		   new SAPLanguageT002VRow("1", "ZH", "CN", "zh", "X", ""),
		   new SAPLanguageT002VRow("M", "ZF", "TW", "zh", " ", ""),
		   new SAPLanguageT002VRow("", "4G", "CH", "de", " ", ""), // Swiss Dialect
	    };
}

package com.sap.i18n.cpbase;

import com.sap.i18n.calendar.SAPCalendar;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class encapsulates/combines the User-specific format information.
 * This format information consists of
 * <DL>
 * <DT>1. date   format:</DT> <DD> {@link #isLegalDateFormatKey isLegalDateFormatKey} tells which strings are allowed, and {@link #setDateFormatKey setDateFormatKey} checks the same.</DD>
 * <DT>2. time   format:</DT> <DD> {@link #isLegalTimeFormatKey isLegalTimeFormatKey} for strings allowed, and {@link #setTimeFormatKey setTimeFormatKey} checking.</DD>
 * <DT>3. number format:</DT> <DD> {@link #isLegalNumberFormatKey isLegalNumberFormatKey} for strings allowed, and {@link #setNumberFormatKey setNumberFormatKey} checking.</DD>
 * </DL>
 * The Locale belonging to the User is not part of the format information (at least not semantically).
 */
public class I18nUserFormatInfo implements Serializable {
	private static final Location m_oLoc = Location.getLocation("com.sap.i18n.cpbase.I18nUserFormatInfo");
	protected static final Category m_oLog = Category.SYS_SERVER;

	private static final long serialVersionUID = 33L;

	static final String[] DATFMkeys = { "1","2","3","4","5","6","7","8","9","A","B","C" };
	static final String[] TIMEFMkeys = { "0","1","2","3","4" };
	static final String[] DCPFMkeys = { " ","X","Y" };
	
	static final String DATFMdefault = "6"; //DIN/ISO
	static final String TIMEFMdefault = "0"; //24h format
	static final String DCPFMdefault = " "; //comma decimal separator
	
	//Describe in Java the concrete formats "keyed" by one of the legal strings above.
	
	static final String DATFMdefaultPattern = "yyyy-MM-dd";
	static final SAPCalendar.CalendarType DATFMdefaultCalendar = SAPCalendar.CalendarType.GREGORIAN;
	static final String TIMEFMdefaultPattern = "HH:mm:ss";
	static final String DCPFMdefaultPattern = "#,##0.###";
	
	//Describe in human-readible form the concrete formats, short description and sample (the latter is already localized)
	
	static final String DATFMdefaultDesc       = "yyyy-MM-dd";
	static final String TIMEFMdefaultDesc      = "HH:mm:ss";
	static final String DCPFMdefaultDesc       = "1.234.567,89";
	
	static final String DATFMdefaultDescComment       = "ISO standard date format";
	static final String TIMEFMdefaultDescComment      = "24hour format";
	static final String DCPFMdefaultDescComment       = "comma as decimal delimiter";

	private static Set<String> ourLegalDateKeys   = new HashSet<String>(); 
	private static Set<String> ourLegalTimeKeys   = new HashSet<String>();  
	private static Set<String> ourLegalNumberKeys = new HashSet<String>(); 

	static {
		for (int i=0;i<DATFMkeys.length;i++)
			ourLegalDateKeys.add(DATFMkeys[i]);
		for (int i=0;i<TIMEFMkeys.length;i++)
			ourLegalTimeKeys.add(TIMEFMkeys[i]);
		for (int i=0;i<DCPFMkeys.length;i++)
			ourLegalNumberKeys.add(DCPFMkeys[i]);
	}

	/** The presentation formats. */
	private static final String[] DATFMPatterns = {
		"dd.MM.yyyy",  // Gregorian
		"MM/dd/yyyy",  // Gregorian
        "MM-dd-yyyy",  // Gregorian
            
        "yyyy.MM.dd",  // Gregorian
		"yyyy/MM/dd",  // Gregorian
        "yyyy-MM-dd",  // Gregorian
      
        "Gyy.MM.dd",  // Japanese
        "Gyy/MM/dd",  // Japanese
        "Gyy-MM-dd",  // Japanese
			
        "yyyy/MM/dd", //IslamicA
		"yyyy/MM/dd", //IslamicB
        "yyyy/MM/dd", //Iranian
	};
	private static final SAPCalendar.CalendarType[] DATFMCalTypes = {
		SAPCalendar.CalendarType.GREGORIAN,  // dd.MM.yyyy  GREGORIAN      
		SAPCalendar.CalendarType.GREGORIAN,  // MM/dd/yyyy  GREGORIAN 
        SAPCalendar.CalendarType.GREGORIAN,  // MM-dd-yyyy  GREGORIAN 
            
        SAPCalendar.CalendarType.GREGORIAN,  // yyyy.MM.dd  GREGORIAN 
		SAPCalendar.CalendarType.GREGORIAN,  // yyyy/MM/dd  GREGORIAN 
        SAPCalendar.CalendarType.GREGORIAN,  // yyyy-MM-dd  GREGORIAN 
      
        SAPCalendar.CalendarType.JAPANESE,   // Gyy.MM.dd   JAPANESE        
        SAPCalendar.CalendarType.JAPANESE,   // Gyy/MM/dd   JAPANESE
        SAPCalendar.CalendarType.JAPANESE,   // Gyy-MM-dd   JAPANESE
			
        SAPCalendar.CalendarType.ISLAMIC_A, // IslamicA
		SAPCalendar.CalendarType.ISLAMIC_B, // IslamicB
        SAPCalendar.CalendarType.IRANIAN, // Iranian
	};
	// two patterns per time key: without seconds, with seconds
	private static final String[] TIMEFMPatterns = {
		"HH:mm",//24hours without seconds
		"HH:mm:ss",//24hours with seconds
		"hh:mm a",//12hours AM-PM without seconds
		"hh:mm:ss a",//12hours AM-PM with seconds
		"hh:mm a",//12hours am-pm without seconds
		"hh:mm:ss a",//12hours am-pm with seconds
		"KK:mm a",//0-11 hours AM-PM without seconds
		"KK:mm:ss a",//0-11 hours AM-PM with seconds
		"KK:mm a",//0-11 hours am-pm without seconds
		"KK:mm:ss a",//0-11 hours am-pm with seconds
	};
	private static final String[] TIMEFMmarkers = {
		"","","AM","PM","am","pm","AM","PM","am","pm",
	};
	private static final String[] DCPFMdelimiters = {
       // group     decimal
           ".",     ",", // comma as decimal delimiter
           ",",     ".", // dot as decimal delimiter
           " ",     ",",
	};
	static Map<String, String> ourDateKeyToPattern = new HashMap<String, String>();
	static Map<String, SAPCalendar.CalendarType> ourDateKeyToCalType = new HashMap<String, SAPCalendar.CalendarType>();
	static {
		// DATFMkeys, DATFMPatterns and DATFMCalTypes are matched by index, so all three arrays
		// must keep the same length and order.
		for (int i=0;i<DATFMkeys.length;i++) {
			ourDateKeyToPattern.put(DATFMkeys[i], DATFMPatterns[i]);
			ourDateKeyToCalType.put(DATFMkeys[i], DATFMCalTypes[i]);
		}
	}
	static Map<String,String> ourTimeKeyToPattern = new HashMap<String, String>();
	static Map<String,String> ourTimeKeyToMarker  = new HashMap<String, String>();
	static {
		// TIMEFMPatterns and TIMEFMmarkers hold two entries per time key, so each needs exactly
		// twice as many entries as TIMEFMkeys.
		for (int i=0;i<TIMEFMkeys.length;i++) {
			// Time pattern keys use suffix "3" for the pattern without seconds and "2" for the one
			// with seconds, e.g. key "1" maps "13" to "hh:mm a" and "12" to "hh:mm:ss a".
			ourTimeKeyToPattern.put(TIMEFMkeys[i]+"3", TIMEFMPatterns[2*i]);
			ourTimeKeyToPattern.put(TIMEFMkeys[i]+"2", TIMEFMPatterns[2*i+1]);
			// Markers are keyed by time key plus "am" or "pm"; for the 24h key "0" both markers
			// are empty.
			ourTimeKeyToMarker.put(TIMEFMkeys[i]+"am", TIMEFMmarkers[2*i]);
			ourTimeKeyToMarker.put(TIMEFMkeys[i]+"pm", TIMEFMmarkers[2*i+1]);
		}
	}
	static Map<String,String> ourNumberKeyToDelimiter  = new HashMap<String, String>();
	static {
		for (int i=0;i<DCPFMkeys.length;i++) {
			// Delimiters are keyed by number key plus "group" or "decimal", e.g. "X" maps "Xgroup"
			// to "," and "Xdecimal" to ".".
			ourNumberKeyToDelimiter.put(DCPFMkeys[i]+"group",   DCPFMdelimiters[2*i]);
			ourNumberKeyToDelimiter.put(DCPFMkeys[i]+"decimal", DCPFMdelimiters[2*i+1]);
		}
	}


    /**
     * Decides cheaply whether {@link #setDateFormatKey setDateFormatKey(key)} will go through with "key".
     * Essentially, this amounts to the normalized key being one of DATFMkeys.
	 *@param key	A date format key.
	 */
    public static boolean isLegalDateFormatKey(String key) {
		return ourLegalDateKeys.contains(trimKey(key));
    }
    /**
     * Decides cheaply whether {@link #setTimeFormatKey setTimeFormatKey(key)} will go through with "key".
     * Essentially, this amounts to the normalized key being one of TIMEFMkeys.
	 *@param key	A time format key.
	 */
	public static boolean isLegalTimeFormatKey(String key) {
		return ourLegalTimeKeys.contains(trimKey(key));
	}
    /**
     * Decides cheaply whether {@link #setNumberFormatKey setNumberFormatKey(key)} will go through with "key".
     * Essentially, this amounts to the normalized key being one of DCPFMkeys.
	 *@param key	A number format key.
	 */
	public static boolean isLegalNumberFormatKey(String key) {
		return ourLegalNumberKeys.contains(trimKey(key));
	}
	
	/**
	 * Normalizes a key: trims it, maps "" and "%20" to " " (the default number key), and
	 * upper-cases "x" and "y". Null is returned unchanged, so the legality checks return false for
	 * it.
	 */
	private static String trimKey(String key){
		if (key != null) {
			String trimmedKey = key.trim();
			// Any blank input becomes " ", which is a legal number key only; as a date or time key
			// it is rejected and the default is used.
			if (trimmedKey.equals("")) trimmedKey = " ";
			else if (trimmedKey.equals("%20")) trimmedKey = " ";
			else if (trimmedKey.equals("x")) trimmedKey ="X";
			else if (trimmedKey.equals("y")) trimmedKey ="Y";
			return trimmedKey;
		}
		else 
			return key;
	}
	

	/**
	 * Construct from the three format keys; unknown keys fall back to the defaults.
	 * @param dateFormatKey   One of DATFMkeys.
	 * @param timeFormatKey   One of TIMEFMkeys.
	 * @param numberFormatKey One of DCPFMkeys.
	 */
	public I18nUserFormatInfo(String dateFormatKey, String timeFormatKey, String numberFormatKey) {
		// Each setter replaces an illegal or null key with its default, so all three fields are
		// non-null after construction; equals and hashCode rely on this.
		setDateFormatKey(dateFormatKey);
		setTimeFormatKey(timeFormatKey);
		setNumberFormatKey(numberFormatKey);
	}
	String getDateFormatKey()   { return myDateFormatKey; }
	String getTimeFormatKey()   { return myTimeFormatKey; }
	String getNumberFormatKey() { return myNumberFormatKey; }
	
	void setDateFormatKey(String dateFormatKey) {
		// The key is trimmed before the check so the normalized form is stored; isLegal trims
		// again, which does not change an already trimmed key.
		dateFormatKey = trimKey(dateFormatKey);
		if (isLegalDateFormatKey(dateFormatKey)) {
			myDateFormatKey = dateFormatKey;
		} else { // set to default
			myDateFormatKey = DATFMdefault;
			// An unknown key is not an error; it is logged at info level and replaced with the
			// default.
			m_oLog.infoT(m_oLoc, "I18nUserFormatInfo: unknown date format information", "unknown date format information, default format " + DATFMdefaultDesc + "(" + DATFMdefaultDescComment + ") was set");
		}
	}
	
	void setTimeFormatKey(String timeFormatKey) {
		timeFormatKey = trimKey(timeFormatKey);
		if (isLegalTimeFormatKey(timeFormatKey)) {
			myTimeFormatKey = timeFormatKey;
		} else { // set to default
			myTimeFormatKey = TIMEFMdefault; 
			m_oLog.infoT(m_oLoc, "I18nUserFormatInfo: unknown time format information", "unknown time format information, default format" + TIMEFMdefaultDesc + "(" + TIMEFMdefaultDescComment + ") was set");
		}
	}
	
	void setNumberFormatKey(String numberFormatKey) {
		numberFormatKey = trimKey(numberFormatKey);
		if (isLegalNumberFormatKey(numberFormatKey)) {
			myNumberFormatKey = numberFormatKey;
		} else { // set to default
			myNumberFormatKey = DCPFMdefault;
			m_oLog.infoT(m_oLoc, "I18nUserFormatInfo: unknown number format information", "unknown number format information, default format " + DCPFMdefaultDesc + "(" + DCPFMdefaultDescComment + ") was set");
		}
	}
	
	
	public boolean equals(Object oObject) {
		boolean isEqual = false;
		if (!(oObject instanceof I18nUserFormatInfo)) {
			isEqual = false;		  
		} else {
			I18nUserFormatInfo oI18nUserFormatInfo = 
				(I18nUserFormatInfo)oObject;
			if (myDateFormatKey.equals(oI18nUserFormatInfo.myDateFormatKey)
				&& myTimeFormatKey.equals(oI18nUserFormatInfo.myTimeFormatKey)
				&& myNumberFormatKey.equals(oI18nUserFormatInfo.myNumberFormatKey)) {
				isEqual = true;
			}
		}
		return isEqual;
	}
	
	public int hashCode() {
		// The three key hash codes are summed, which is consistent with equals comparing the same
		// three keys.
		int iHashCode = 0;
		iHashCode += myDateFormatKey.hashCode();
		iHashCode += myTimeFormatKey.hashCode();
		iHashCode += myNumberFormatKey.hashCode();
		return iHashCode;
	}
	
	public String toString() {
		String oString = "[";
		
		oString += "DateFormatKey=" + myDateFormatKey;
		oString += ",TimeFormatKey=" + myTimeFormatKey;
		oString += ",NumberFormatKey=";
		// The default number key is a single space, shown as "<blank>" so it stays visible in the
		// output.
		if (myNumberFormatKey.equals(" ")) {
			oString += "<blank>";
		} else {
			oString += myNumberFormatKey;
		}
		oString += "]";
		
		return oString;
	}
	
	private String myDateFormatKey;
	private String myTimeFormatKey;
	private String myNumberFormatKey;
}

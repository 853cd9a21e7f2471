package com.sap.s2x.validation;

import com.sap.i18n.cp.ConverterException;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Hashtable;

/**
 * Checks whether a text fits the code page of a language, using the JDK's charset encoders.
 * This is implemented as a singleton that is obtained through the factory method getInstance().
 */
public class CodepageValidator {
    private static CodepageValidator instance = null;

    /**
     * SAP language key -> name of the charset of its code page.
     */
    private Hashtable codepages = new Hashtable();

    private CodepageValidator() {
        // A language key listed for two charsets keeps the one added last.
        addCodepage("ISO-8859-1", "DA DE EN ES FI FR IT MS NL NO PT SV");
        addCodepage("ISO-8859-2", "CS HR HU PL RO SK SL");
        addCodepage("ISO-8859-5", "BG RU UK");
        addCodepage("ISO-8859-7", "EL");
        addCodepage("ISO-8859-9", "TR");
        addCodepage("ISO-8859-8", "HE");
        addCodepage("ISO-8859-6", "AR");
        addCodepage("TIS-620", "TH");
        addCodepage("Shift_JIS", "JA");
        addCodepage("GB2312", "ZH");
        addCodepage("Big5", "ZF");
        addCodepage("EUC-KR", "KO");
    }

    private void addCodepage(String charset, String languages) {
        String[] keys = languages.split(" ");
        for (int i = 0; i < keys.length; i++) {
            codepages.put(keys[i], charset);
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized CodepageValidator getInstance() {
        if (instance == null) {
            instance = new CodepageValidator();
        }
        return instance;
    }

    /**
     * @param text the text to check
     * @param sapLanguage SAP language key, such as "DE"
     * @return "" when the text fits the code page of the language, otherwise the code page and
     *         the characters outside it
     * @throws ConverterException when no code page is known for the language
     */
    public String isValidC(String text, String sapLanguage) throws ConverterException {
        // Keys are upper case and matched case-sensitively, so "de" finds no code page.
        String charset = (String) codepages.get(sapLanguage);
        if (charset == null) {
            throw new ConverterException("No code page known for language " + sapLanguage);
        }
        // A new encoder per call, since a CharsetEncoder must not be shared between threads.
        // Charset.forName throws if the runtime lacks the charset.
        CharsetEncoder encoder = Charset.forName(charset).newEncoder();
        StringBuffer invalid = new StringBuffer();
        // Steps by code point, so a surrogate pair is tested and reported as one character.
        // Example: "Straße" for "DE" returns "", while "Ω" returns "ISO-8859-1: Ω".
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            String c = new String(Character.toChars(text.codePointAt(i)));
            if (!encoder.canEncode(c)) {
                invalid.append(c);
            }
        }
        if (invalid.length() == 0) {
            return "";
        }
        return charset + ": " + invalid.toString();
    }
}

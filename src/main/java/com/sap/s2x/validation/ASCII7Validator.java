package com.sap.s2x.validation;

/**
 * Checks that a text holds only 7-bit US-ASCII characters.
 */
public class ASCII7Validator {

    /**
     * @return "" when every character is 7-bit ASCII, otherwise the other characters in the order
     *         they occur
     */
    public static String isValidC(String text) {
        StringBuffer invalid = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            // Control characters up to 0x7F pass. Example: "Grüße" returns "üß". text must not be
            // null.
            if (text.charAt(i) > 0x7F) {
                invalid.append(text.charAt(i));
            }
        }
        return invalid.toString();
    }
}

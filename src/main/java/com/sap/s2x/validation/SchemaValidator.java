package com.sap.s2x.validation;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * SchemaValidator checks whether field values correspond to the restrictions specified in the XML schema.
 * <p>
 * The validation process contains a check of the data type, the allowed values, the length and the facet restrictions.
 * </p>
 * <p>
 * On creation, the restrictions of each field are read by a SchemaParser.
 * It is possible to create only one object of schema validator.
 * This is implemented as a singleton that is obtained through the factory method getInstance().
 * </p>
 * <p>
 * The SchemaValidator contains a method called checkValidity. This method receives a name of the field to be verified, which will be called the key, and the value of that field, which will be called the text.
 * The SchemaValidator will look for that key in its restrictions, and will perform a series of tests to assure the text is correctly written.
 * If the key has no restrictions, a corresponding message is returned.
 * </p>
 *
 */

public class SchemaValidator {
    /**
     * Messages are always loaded in English, whatever the default locale.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.validation.SchemaValidatorRes", Locale.ENGLISH);
    /**
     * Maps a field identifier to its Constraint; checkValidity casts every non-null value to
     * Constraint.
     */
    private Map constraints;
    private static SchemaValidator instance = null;
    /**
     * Per-call state kept on the shared instance: checkValidity, which holds the instance's lock,
     * resets it on entry and returns its contents.
     */
    StringBuffer errorMessage;
    /**
     * Set only by correctDataType for the usAsciiType type and read right after that call, so a
     * value left from an earlier call is never reported.
     */
    String invalidChars = new String();

    // The constructor method creates the SchemaValidator object. It reads the
    // constraints via a SchemaParser and saves them in a Map.

    private SchemaValidator() throws IOException, ParserConfigurationException, SAXException, ValidationException {
        // All constraints are read once here; a parser failure propagates and no instance is kept.
        SchemaParser parser = new SchemaParser();
        this.constraints = parser.getConstraints();
    }

    /*
     * Factory method
     */

    public static synchronized SchemaValidator getInstance() throws IOException, ParserConfigurationException, SAXException, ValidationException {
        // If the constructor throws, instance stays null and the next call tries to parse again.
        if (instance == null) {
            instance = new SchemaValidator();
        }
        return instance;
    }

    /**
     * checkValidity performs the validation for the value of this restricted field called fieldIdentifier.
     * <p>
     * First it checks whether the specified key/identifier has restrictions, by looking it up in the restrictions. It is used because a key/identifier might not have any restrictions.
     * If the key doesn't have any restrictions, a message stating this is returned. If it has restrictions and the value passes all of them, an empty string is returned, but if
     * it doesn't pass the restrictions, the corresponding error messages are returned.
     * The error message can contain errors regarding the data type, the allowed values, the length, the value range and/or the e-mail format of the value.
     * </p>
     *
     * @param fieldIdentifier The key which is the name of the restricted field. This field might or might not have restrictions.
     * @param text The specified text that must be tested before inserting the content into the database.
     * @return a String with the error message
     */
    public synchronized String checkValidity(String fieldIdentifier, String text) {
        this.errorMessage = new StringBuffer();
        Object probablyConstraint = this.constraints.get(fieldIdentifier);
        // A field without a Constraint gets the xmsg_NoConstraints text, which is not empty, so it
        // does not read as valid.
        if (probablyConstraint == null) {
            // no restrictions
            return res.getString("xmsg_NoConstraints");
        }
        Constraint constraint = (Constraint) probablyConstraint;
        // The data type check must run before invalidChars is read below, because correctDataType
        // fills it for usAsciiType.
        if (!correctDataType(text, constraint.getDataType())) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_Convert"));
            Object[] obj = new Object[2];
            obj[0] = text;
            obj[1] = constraint.getDataType();
            this.errorMessage.append(mf.format(obj));
            if (constraint.getDataType().equals("usAsciiType")) {
                mf = new MessageFormat(res.getString("xmsg_IllegalChars"));
                obj = new Object[1];
                obj[0] = this.invalidChars;
                this.errorMessage.append(" " + mf.format(obj));
            }
            this.errorMessage.append("\n");
        }
        if (constraint.hasAllowedValues()) {
            List allowedValues = constraint.getAllowedValues();
            // Exact, case-sensitive match through equals.
            if (!allowedValues.contains(text)) {
                // not one of the allowed values

                Object[] obj = new Object[1];
                obj[0] = text;
                MessageFormat mf = new MessageFormat(res.getString("xmsg_ValueNotAllowed"));
                this.errorMessage.append(mf.format(obj)).append("\n");

            }
        }
        // text must not be null from here on, since its length is read without a check. All checks
        // run, so one call can report several errors, one per line.
        try {
            // NumberFormatExceptions are caught separately

            int textLength = text.length();
            // Lengths count UTF-16 chars. Example: "abc" with minLength 5 reports length 3 against
            // 5.
            if (!constraint.hasMinLength() || (textLength >= constraint.getMinLength())) {
                // doesn't hurt
            } else {
                MessageFormat mf = new MessageFormat(res.getString("xmsg_ValShorterTMin"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(text.length());
                obj[2] = new Integer(constraint.getMinLength());
                this.errorMessage.append(mf.format(obj)).append("\n");
            }
            if (!constraint.hasMaxLength() || (textLength <= constraint.getMaxLength())) {
                // doesn't hurt
            } else {
                MessageFormat mf = new MessageFormat(res.getString("xmsg_ValLongerTMax"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(text.length());
                obj[2] = new Integer(constraint.getMaxLength());
                this.errorMessage.append(mf.format(obj)).append("\n");
            }
        } catch (NumberFormatException e) {
            // won't happen here
        }
        // Range bounds apply only when text parses as a double; otherwise the catch skips all
        // four, leaving the type error as the report. "NaN" parses but fails every comparison, so
        // each bound that is set is reported.
        try {
            // NumberFormatExceptions are caught separately

            double value = new Double(text).doubleValue();
            // Bounds are independent: with minInclusive 1 and maxExclusive 10, "10" reports only
            // the max exclusive error and "1" passes.
            if (!constraint.hasMinExclusive() || (value > constraint.getMinExclusive())) {
                // doesn't hurt
            } else {
                MessageFormat mf = new MessageFormat(res.getString("xmsg_ValLtMinVal1"));
                Object[] obj = new Object[2];
                obj[0] = text;
                obj[1] = new Double(constraint.getMinExclusive());
                this.errorMessage.append(mf.format(obj)).append("\n");
            }
            if (!constraint.hasMinInclusive() || (value >= constraint.getMinInclusive())) {
                // doesn't hurt
            } else {
                MessageFormat mf = new MessageFormat(res.getString("xmsg_ValLtMinVal2"));
                Object[] obj = new Object[2];
                obj[0] = text;
                obj[1] = new Double(constraint.getMinInclusive());
                this.errorMessage.append(mf.format(obj)).append("\n");
            }
            if (!constraint.hasMaxExclusive() || (value < constraint.getMaxExclusive())) {
                // doesn't hurt
            } else {
                MessageFormat mf = new MessageFormat(res.getString("xmsg_ValGtMaxVal1"));
                Object[] obj = new Object[2];
                obj[0] = text;
                obj[1] = new Double(constraint.getMaxExclusive());
                this.errorMessage.append(mf.format(obj)).append("\n");
            }
            if (!constraint.hasMaxInclusive() || (value <= constraint.getMaxInclusive())) {
                // doesn't hurt
            } else {
                MessageFormat mf = new MessageFormat(res.getString("xmsg_ValGtMaxVal2"));
                Object[] obj = new Object[2];
                obj[0] = text;
                obj[1] = new Double(constraint.getMaxInclusive());
                this.errorMessage.append(mf.format(obj)).append("\n");
            }
        } catch (NumberFormatException e) {
        }
        // Of the patterned fields, only develContact gets a check here, a simple e-mail shape test
        // rather than a match of the pattern.
        if (constraint.hasPattern()) {
            boolean isConstraintSatisfied = true;
            if (constraint.getIdentifier().equals("develContact")) {
                int posAt = text.indexOf("@");
                // The first "@" must exist and be neither the first nor the last character.
                if (posAt >= 0 && posAt != 0 && posAt != text.length() - 1) {
                    // OK so far

                    int posPeriod = text.indexOf(".", posAt);
                    // The first "." after the "@" must not follow it directly and must not be
                    // last: "a@.c" and "a@b." fail.
                    if (posPeriod >= 0 && posPeriod != posAt + 1 && posPeriod != text.length() - 1) {
                        // OK so far

                        if (text.lastIndexOf(".") == text.length() - 1) {
                            isConstraintSatisfied = false;
                        }
                    } else {
                        isConstraintSatisfied = false;
                    }
                } else {
                    isConstraintSatisfied = false;
                }
                if (!isConstraintSatisfied) {
                    MessageFormat mf = new MessageFormat(res.getString("xmsg_Email"));
                    Object[] obj = new Object[1];
                    obj[0] = text;
                    this.errorMessage.append(mf.format(obj)).append("\n");
                }
            }
        }
        // An empty string means every check passed.
        return this.errorMessage.toString();
    }

    // This method checks whether the content of the path/restriction key is of
    // the data type that the constraint specifies.

    private boolean correctDataType(String text, String dataType) {
        if (dataType.equals("String") || dataType.equals("java.lang.String")) {
        } else if (dataType.equals("int") || dataType.equals("java.lang.Integer")) {
            try {
                Integer number = new Integer(text);
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (dataType.equals("positiveInteger")) {
            try {
                Integer number = new Integer(text);
                if (number.intValue() < 1) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (dataType.equals("nonNegativeInteger")) {
            try {
                Integer number = new Integer(text);
                if (number.intValue() < 0) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (dataType.equals("long") || dataType.equals("java.lang.Long")) {
            try {
                Long number = new Long(text);
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (dataType.equals("float") || dataType.equals("java.lang.Float")) {
            try {
                // Float and Double parsing also accept forms like "NaN", "Infinity", "1e3" and
                // surrounding whitespace.
                Float number = new Float(text);
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (dataType.equals("double") || dataType.equals("java.lang.Double")) {
            try {
                Double number = new Double(text);
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (dataType.equals("java.lang.Boolean")) {
            // Case-insensitive; "yes" and "no" count as booleans too.
            if (!(text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false") || text.equalsIgnoreCase("yes") || text.equalsIgnoreCase("no"))) {
                return false;
            }
        } else if (dataType.equals("usAsciiType")) {
            // The returned string is kept for the error message; only an empty result passes.
            this.invalidChars = ASCII7Validator.isValidC(text);
            if (this.invalidChars.equals("")) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}

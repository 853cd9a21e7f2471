/*
 * Holds one schema field's restrictions in boxed fields that stay null until SchemaParser hands
 * over the matching facet through setFacet, so a null field is what makes each has... method
 * answer false. Each numeric getter unboxes its field and therefore throws NullPointerException
 * when called without first checking the matching has... method. Enumerations accumulate in a
 * list, while every other facet keeps only the last value it was given.
 */
package com.sap.s2x.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The restrictions of one field as read from the schema by SchemaParser: data type, allowed
 * values, length, bounds and pattern. A restriction the schema does not give is absent (has...
 * returns false).
 */
public class Constraint {
    private String identifier;
    private String dataType;
    /**
     * Starts empty so hasAllowedValues is false until an enumeration facet arrives; each
     * enumeration is appended, duplicates included.
     */
    private List allowedValues = new ArrayList();
    private Integer minLength;
    private Integer maxLength;
    private Double minExclusive;
    private Double minInclusive;
    private Double maxExclusive;
    private Double maxInclusive;
    private String pattern;

    /**
     * Package-private, so only code in this package, such as SchemaParser, can create a
     * constraint.
     */
    Constraint(String identifier, String dataType) {
        this.identifier = identifier;
        this.dataType = dataType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDataType() {
        return dataType;
    }

    public boolean hasAllowedValues() {
        return !allowedValues.isEmpty();
    }

    /**
     * @return List of String
     */
    public List getAllowedValues() {
        // Returns the field's own list, so a change made by the caller changes this constraint
        // too.
        return allowedValues;
    }

    public boolean hasMinLength() {
        return minLength != null;
    }

    /**
     * Throws NullPointerException when hasMinLength is false; the same holds for every numeric
     * getter below and its has... method.
     */
    public int getMinLength() {
        return minLength.intValue();
    }

    public boolean hasMaxLength() {
        return maxLength != null;
    }

    public int getMaxLength() {
        return maxLength.intValue();
    }

    public boolean hasMinExclusive() {
        return minExclusive != null;
    }

    public double getMinExclusive() {
        return minExclusive.doubleValue();
    }

    public boolean hasMinInclusive() {
        return minInclusive != null;
    }

    public double getMinInclusive() {
        return minInclusive.doubleValue();
    }

    public boolean hasMaxExclusive() {
        return maxExclusive != null;
    }

    public double getMaxExclusive() {
        return maxExclusive.doubleValue();
    }

    public boolean hasMaxInclusive() {
        return maxInclusive != null;
    }

    public double getMaxInclusive() {
        return maxInclusive.doubleValue();
    }

    public boolean hasPattern() {
        return pattern != null;
    }

    /**
     * Takes over one facet of the schema restriction, named by its local name.
     */
    void setFacet(String facet, String value) {
        // Facet names are compared exactly, so a local name outside these eight, such as
        // whiteSpace or totalDigits, is ignored. A repeated facet other than enumeration
        // overwrites the earlier one, e.g. maxLength 10 then 20 leaves 20.
        if (facet.equals("enumeration")) {
            allowedValues.add(value);
        } else if (facet.equals("minLength")) {
            // new Integer throws NumberFormatException for a non-integer value such as "10.5", and
            // nothing here catches it.
            minLength = new Integer(value);
        } else if (facet.equals("maxLength")) {
            maxLength = new Integer(value);
        } else if (facet.equals("minExclusive")) {
            // Bounds are parsed as Double whatever the field's data type, so "0" becomes 0.0.
            minExclusive = new Double(value);
        } else if (facet.equals("minInclusive")) {
            minInclusive = new Double(value);
        } else if (facet.equals("maxExclusive")) {
            maxExclusive = new Double(value);
        } else if (facet.equals("maxInclusive")) {
            maxInclusive = new Double(value);
        } else if (facet.equals("pattern")) {
            pattern = value;
        }
    }
}

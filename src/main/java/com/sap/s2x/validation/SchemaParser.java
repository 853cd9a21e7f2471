package com.sap.s2x.validation;

import com.sap.s2x.S2XErrorHandler;
import com.sap.s2x.S2XTypes;
import com.sap.s2x.core.types.DatatypeValue;
import com.sap.s2x.core.types.DomainType;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;
import com.sap.s2x.core.types.StateType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the XML schema s2x.xsd that lies beside this class. Each named simple type of the schema
 * gives the Constraint of the field of that name: the base type of its restriction is the data
 * type, its facets are the restrictions.
 * <p>
 * The enumerations of restype, datatype, domain, source-language and state also fill the type
 * registry S2XTypes. An enumeration carries the SAP internal value in xs:annotation/xs:appinfo
 * and, for languages, a description in xs:annotation/xs:documentation.
 * </p>
 */
public class SchemaParser {
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * Field identifier -> Constraint.
     */
    private Map constraints = new Hashtable();

    public SchemaParser() throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Required by getElementsByTagNameNS and getLocalName below. Without it, the lookups find
        // nothing and getLocalName returns null.
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new S2XErrorHandler(this));
        Document schema;
        // Resolved relative to this class's package.
        InputStream in = getClass().getResourceAsStream("s2x.xsd");
        try {
            schema = builder.parse(in);
        } finally {
            in.close();
        }

        // Searches the whole document in document order, including simple types nested inside
        // elements.
        NodeList types = schema.getElementsByTagNameNS(XSD, "simpleType");
        for (int i = 0; i < types.getLength(); i++) {
            Element type = (Element) types.item(i);
            String identifier = type.getAttribute("name");
            // Only the first restriction element under the type is read.
            Element restriction = (Element) type.getElementsByTagNameNS(XSD, "restriction").item(0);
            Constraint constraint = new Constraint(identifier, dataType(restriction.getAttribute("base")));
            NodeList facets = restriction.getChildNodes();
            for (int j = 0; j < facets.getLength(); j++) {
                // Skips text and comment nodes between the facets.
                if (facets.item(j) instanceof Element) {
                    Element facet = (Element) facets.item(j);
                    constraint.setFacet(facet.getLocalName(), facet.getAttribute("value"));
                    if (facet.getLocalName().equals("enumeration")) {
                        // Runs for every enumeration on each construction, so building a second
                        // parser registers the values in S2XTypes again.
                        register(identifier, facet);
                    }
                }
            }
            // A later simple type with the same name replaces the earlier Constraint.
            constraints.put(identifier, constraint);
        }
    }

    /**
     * @return Map of field identifier -> Constraint
     */
    public Map getConstraints() {
        return constraints;
    }

    /**
     * The data type names SchemaValidator knows: xs:string is "String", xs:boolean is
     * "java.lang.Boolean", any other base keeps its local name (int, nonNegativeInteger,
     * usAsciiType, ...).
     */
    private String dataType(String base) {
        // Drops the namespace prefix: "xs:nonNegativeInteger" gives "nonNegativeInteger". A base
        // without a colon is kept whole, because indexOf returns -1.
        String name = base.substring(base.indexOf(':') + 1);
        if (name.equals("string")) {
            return "String";
        } else if (name.equals("boolean")) {
            return "java.lang.Boolean";
        }
        return name;
    }

    private void register(String identifier, Element enumeration) {
        S2XTypes types = S2XTypes.getInstance();
        String value = enumeration.getAttribute("value");
        // Empty when the enumeration has no appinfo.
        String sapValue = annotation(enumeration, "appinfo");
        if (identifier.equals("restype")) {
            types.getRestypes().add(new RestypeValue(value, sapValue));
        } else if (identifier.equals("datatype")) {
            types.getDatatypeValueList().add(new DatatypeValue(value, sapValue));
        } else if (identifier.equals("domain")) {
            types.getDomainTypes().add(new DomainType(value, sapValue));
        } else if (identifier.equals("source-language")) {
            String description = annotation(enumeration, "documentation");
            // The documentation text serves as both description and documentation.
            types.getLangTypes().add(new LangType(value, sapValue, description, description));
        } else if (identifier.equals("state")) {
            // Phase and process names stay empty, and no SAP internal value is kept for states.
            StateType state = new StateType();
            state.setState(value);
            types.getStatetypes().add(state);
        }
    }

    /**
     * Text of the xs:annotation child element of that local name, "" when there is none.
     */
    private String annotation(Element enumeration, String name) {
        // Searches all descendants, so the first match in document order wins. The text is
        // trimmed.
        NodeList list = enumeration.getElementsByTagNameNS(XSD, name);
        if (list.getLength() == 0) {
            return "";
        }
        return list.item(0).getTextContent().trim();
    }
}

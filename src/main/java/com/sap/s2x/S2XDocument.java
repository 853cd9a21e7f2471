package com.sap.s2x;

import com.sap.s2x.core.Body;
import com.sap.s2x.core.Group;
import com.sap.s2x.core.MarshalException;
import com.sap.s2x.core.OriginalLocaleType;
import com.sap.s2x.core.Phase;
import com.sap.s2x.core.PhaseTypeItem;
import com.sap.s2x.core.TransUnit;
import com.sap.s2x.core.Xliff;
import com.sap.s2x.core.types.DatatypeValue;
import com.sap.s2x.core.types.DomainType;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;
import com.sap.s2x.core.types.S2XTypeInterface;
import com.sap.s2x.etc.TranslationUnit;
import com.sap.s2x.tools.EscapeHandler;
import com.sap.s2x.tools.GUIDVersionException;
import com.sap.s2x.tools.S2XGUID;
import com.sap.s2x.validation.SourceValidator;
import com.sap.s2x.validation.ValidationException;
import com.sap.s2x.validation.Validator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The class <b>com.sap.s2x.S2XDocument
 * </b> represents a S2X document and provides methods for loading/storing, text manipulation and
 * validation. S2X documents are extensions of XLIFF documents.
 * <p>
 * S2X documents consist of a header block and a body block (&lt;header&gt;...&lt;/header&gt; and
 * &lt;body&gt;...&lt;/body&gt;). The header block contains all information specific to S2X. The
 * body block stores the translatable texts.
 * <p>
 * A <b>S2X document instance</b> can be created starting from a file, an InputStream, an
 * InputSource and an URI structured as a String.
 */

public class S2XDocument {
	/**
	 * Messages always come from the English bundle, whatever the default locale is.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.S2XDocumentRes", Locale.ENGLISH);

	/**
	 * Alias for true, passed to the constructors and to setCodepageValidation.
	 */
	public static final boolean CODEPAGE_VALIDATION_ON = true;

	public static final boolean CODEPAGE_VALIDATION_OFF = false;

	/**
	 * Flavour codes accepted by the File and InputStream constructors. Any other value loads
	 * nothing and leaves an empty document.
	 */
	public static final int S2X_FLAVOUR = 0;

	public static final int MSX_FLAVOUR = 1;

	public static final int RSX_FLAVOUR = 2;

	public static final int ISX_FLAVOUR = 3;

	/**
	 * The model that all reads and writes of this class go through; it is replaced on load only
	 * through its setters, never reassigned after construction.
	 */
	private Xliff xliff;

	private SourceValidator sourcevalidator;

	private Validator validator;

	private boolean codepageValidation;

	S2XTypes s2xTypes;

	/**
	 * Messages from the last isValid, isValidRSX or isValidISX; getErrorMessages fills this list
	 * with the model's messages.
	 */
	private ArrayList errorMessages = new ArrayList();

	/**
	 * Non-fatal problems found by load, loadRSX and loadISX. loadMSX throws instead of filling
	 * this list.
	 */
	private ArrayList errorMessagesLoadRSX = new ArrayList();

	/**
	 * Target of storeRSX() and storeISX() without an argument. It is empty unless the document was
	 * loaded from a File.
	 */
	private String fileName;

	private static DocumentBuilderFactory _docBuildFactory;

	/**
	 * Replaced by every load; it is not reused between loads.
	 */
	private DocumentBuilder _docBuilder;

	// Lazily creates the shared factory
	private static synchronized DocumentBuilderFactory getSingletonDocumentFactory() throws ParserConfigurationException {
		// The factory is created and configured once per JVM and shared by all documents. The
		// method is synchronized so that two threads cannot both see null and configure separate
		// factories. Each load still asks it for a fresh DocumentBuilder.
		if (_docBuildFactory == null) {
			_docBuildFactory = DocumentBuilderFactory.newInstance();
			// Entity references are expanded in place, so element content arrives as Text nodes.
			// An unexpanded reference would be an EntityReference child whose node value is null,
			// and the getFirstChild().getNodeValue() reads would then see nothing.
			_docBuildFactory.setExpandEntityReferences(true);
			// The parser validates against the DTD that the document declares. Violations are not
			// thrown here; they go to the error handler installed on each builder in the load
			// methods.
			_docBuildFactory.setValidating(true);
			// Coalescing merges CDATA sections into the neighbouring text node. The loaders read
			// only getFirstChild().getNodeValue(), so without it a source such as
			// "a<![CDATA[<b>]]>c" would be read as just "a" instead of "a<b>c".
			_docBuildFactory.setCoalescing(true);
			// do not resolve external general or parameter entities
			_docBuildFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			_docBuildFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// XInclude processing is off, so xi:include elements stay ordinary elements and no
			// other document is pulled into the tree.
			_docBuildFactory.setXIncludeAware(false);
		}
		return _docBuildFactory;
	}

	/**
	 * Creates a new empty S2XDocument instance with codepage validation turned on.
	 * It can be turned off with the method setCodepageValidation(boolean).
	 *
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		this(CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new empty S2XDocument instance.
	 * 
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(boolean pUseCodepageChecker) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		this.validator = Validator.getInstance(pUseCodepageChecker);
		this.sourcevalidator = SourceValidator.getInstance();
		// The flag is kept on the instance so that it can later be switched with
		// setCodepageValidation. The validator instance stays the one chosen here.
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		// An empty file name makes storeRSX() and storeISX() without an argument throw until the
		// document has been loaded from a File.
		this.fileName = new String();
	}

	/**
	 * Creates a new S2X Document from the passed File instance with codepage
	 * validation turned on. It can be turned off with the method
	 * setCodepageValidation(boolean).
	 *
	 * @param f  File to be loaded
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		this(f, CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new S2X Document from the passed File instance.
	 * 
	 * @param f          File to be loaded
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(File f, boolean pUseCodepageChecker) throws IOException, ParserConfigurationException,
			SAXException, ValidationException {
		// The absolute path is kept so that storeRSX() and storeISX() can later write back without
		// being given a target.
		fileName = f.getAbsolutePath();
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.sourcevalidator = SourceValidator.getInstance();
		this.validator = Validator.getInstance(pUseCodepageChecker);

		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		// load runs last because it fills xliff and uses the validator and type tables assigned
		// above.
		load(f);
	}

	/**
	 * Creates a new S2X Document from the passed File instance.
	 * 
	 * @param f      File to be loaded
	 * @param flavour file source
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(File f, int flavour) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		this(f, flavour, CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new S2X Document from the passed File instance.
	 * 
	 * @param f          File to be loaded
	 * @param flavour    file source
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(File f, int flavour, boolean pUseCodepageChecker) throws IOException,
			ParserConfigurationException, SAXException, ValidationException {
		fileName = f.getAbsolutePath();
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.sourcevalidator = SourceValidator.getInstance();
		this.validator = Validator.getInstance(pUseCodepageChecker);

		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		// A flavour other than the four constants loads nothing and leaves an empty document.
		if (flavour == MSX_FLAVOUR) {
			loadMSX(f);
		} else if (flavour == S2X_FLAVOUR) {
			load(f);
		} else if (flavour == RSX_FLAVOUR) {
			loadRSX(f);
		} else if (flavour == ISX_FLAVOUR) {
			loadISX(f);
		}
	}

	/**
	 * Creates a new S2X Document from the passed URI.
	 * 
	 * @param uri URI of a S2X Document which should be loaded
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(String uri) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		this(uri, CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new S2X Document from the passed URI.
	 * 
	 * @param uri      URI of a S2X Document which should be loaded
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(String uri, boolean pUseCodepageChecker) throws IOException, ParserConfigurationException,
			SAXException, ValidationException {
		// Without a file, storeRSX() and storeISX() without an argument are rejected later.
		fileName = new String();
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.sourcevalidator = SourceValidator.getInstance();
		this.validator = Validator.getInstance(pUseCodepageChecker);

		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		load(uri);
	}

	/**
	 * Creates a new S2X Document from the passed InputSource.
	 * 
	 * @param in InputSource for that will be loaded
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputSource in) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		this(in, CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new S2X Document from the passed InputSource.
	 * 
	 * @param in InputSource for that will be loaded
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputSource in, boolean pUseCodepageChecker) throws IOException, ParserConfigurationException,
			SAXException, ValidationException {
		fileName = new String();
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.sourcevalidator = SourceValidator.getInstance();
		this.validator = Validator.getInstance(pUseCodepageChecker);

		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		load(in);
	}

	/**
	 * Creates a new S2X Document from the passed InputStream.
	 * 
	 * @param is InputStream for that will be loaded
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputStream is) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		this(is, CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new S2X Document from the passed InputStream.
	 * 
	 * @param is InputStream for that will be loaded
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputStream is, boolean pUseCodepageChecker) throws IOException, ParserConfigurationException,
			SAXException, ValidationException {
		fileName = new String();
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.sourcevalidator = SourceValidator.getInstance();
		this.validator = Validator.getInstance(pUseCodepageChecker);

		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		load(is);
	}

	/**
	 * Creates a new S2X Document from the passed InputStream.
	 * 
	 * @param is InputStream for that will be loaded
	 * @param flavour file type of InputStream
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputStream is, int flavour) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		this(is, flavour, CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new S2X Document from the passed InputStream.
	 * 
	 * @param is         InputStream for that will be loaded
	 * @param flavour    file type of InputStream
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputStream is, int flavour, boolean pUseCodepageChecker) throws IOException,
			ParserConfigurationException, SAXException, ValidationException {
		fileName = new String();
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.sourcevalidator = SourceValidator.getInstance();
		this.validator = Validator.getInstance(pUseCodepageChecker);

		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		// A flavour other than the four constants loads nothing and leaves an empty document.
		if (flavour == MSX_FLAVOUR) {
			loadMSX(is);
		} else if (flavour == S2X_FLAVOUR) {
			load(is);
		} else if (flavour == RSX_FLAVOUR) {
			loadRSX(is);
		} else if (flavour == ISX_FLAVOUR) {
			loadISX(is);
		}
	}

	/**
	 * Creates a new S2X Document from the passed InputStream and System ID.
	 * 
	 * @param is       InputStream for that will be loaded
	 * @param systemId system ID set on the input source
	 * 
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputStream is, String systemId) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		this(is, systemId, CODEPAGE_VALIDATION_ON);
	}

	/**
	 * Creates a new S2X Document from the passed InputStream and System ID.
	 * 
	 * @param is         InputStream for that will be loaded
	 * @param systemId   system ID set on the input source
	 * @param pUseCodepageChecker boolean for value of codepage checker
	 * 
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws ValidationException
	 */
	public S2XDocument(InputStream is, String systemId, boolean pUseCodepageChecker) throws IOException,
			ParserConfigurationException, SAXException, ValidationException {
		fileName = new String();
		if (pUseCodepageChecker) {
			this.codepageValidation = CODEPAGE_VALIDATION_ON;
		} else {
			this.codepageValidation = CODEPAGE_VALIDATION_OFF;
		}
		this.sourcevalidator = SourceValidator.getInstance();
		this.validator = Validator.getInstance(pUseCodepageChecker);

		this.xliff = new Xliff();
		this.s2xTypes = S2XTypes.getInstance();
		load(is, systemId);
	}

	/**
	 * A method for internal use only!
	 * 
	 * @param text
	 * @param id
	 * @param resname
	 * @param restype
	 * @param maxwidth
	 * @param xliffRestype
	 * @throws DuplicateResnameException
	 * @throws ValidationException
	 */
	private void addText(String text, String id, String resname, String restype, String maxwidth, boolean xliffRestype) throws DuplicateResnameException, ValidationException {
		// Internal variant used by loadMSX. The restype is either an XLIFF name or an internal
		// code, chosen by xliffRestype. The id is not checked for duplicates here; only the
		// resname is checked, and only within its restype group. text must be non-null, because it
		// is trimmed before any check.
		StringBuffer errorMsg = new StringBuffer();
		Group group = null;
		// The stored text is the trimmed one, so leading and trailing whitespace is lost. "  x "
		// is stored as "x".
		text = text.trim();
		RestypeValue restypeValue;
		MessageFormat mf;
		Object[] obj;
		boolean validRestype = true;
		if (text.equals("")) {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		// get restype value
		if (xliffRestype) {
			restypeValue = s2xTypes.getRestype(restype, "XLIFF");
			if (restypeValue == null) {
				mf = new MessageFormat(res.getString("xmsg_XLIFFTexttype"));
				obj = new Object[1];
				obj[0] = restype;
				errorMsg.append(mf.format(obj));
				validRestype = false;
			}
		} else {
			restypeValue = s2xTypes.getRestype(restype, "SAP");
			if (restypeValue == null) {
				mf = new MessageFormat(res.getString("xmsg_SAPinternalTyp"));
				obj = new Object[1];
				obj[0] = restype;
				errorMsg.append(mf.format(obj));
				validRestype = false;
			}
		}
		String error;
		// check id
		errorMsg.append(validator.checkAgainstSchema("id", id));
		// check maxwidth
		error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
		if (!error.equals("")) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}

		// An unknown restype has already put a message into errorMsg, so the method ends here
		// before restypeValue is used.
		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		// Resnames are unique within one restype group only; the same resname may exist under a
		// different restype.
		if ((group = getGroup(restypeValue.getXLIFFValue())) != null) {
			// check resname duplicates
			for (int i = 0; i < group.getTransUnitCount(); i++) {
				if ((group.getTransUnit(i).getResname()).equals(resname)) {
					mf = new MessageFormat(res.getString("xmsg_DuplicateKey"));
					obj = new Object[1];
					obj[0] = resname;
					throw new DuplicateResnameException(mf.format(obj));
				}
			}
		}
		// check codepage
		String err;
		// Texts are checked against the codepage of the document's current source language, so the
		// source language has to be set before texts are added.
		if (isCodepageValidationON()) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}

		// check text length
		errorMsg.append(validator.checkTextLength(text, restypeValue, (new Integer(maxwidth)).intValue(),
				(new Integer(getMaxLength()).intValue())));

		// check formatted text
		if (validRestype && "ZFTX".equals(restypeValue.getSAPInternalValue())) {
			// Only the restype whose internal value is "ZFTX" has its markup validated.
			// validateFormattedText throws its own ValidationException.
			validator.validateFormattedText(text, id);
		}

		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			// The group is created only after every check has passed, so a rejected text never
			// leaves an empty group behind.
			if (group == null) {
				group = new Group();
				group.setRestype(restypeValue);
				xliff.getFile().getBody().addGroup(group);
			}
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setResname(resname);
			transunit.setSource(text);

			group.addTransUnit(transunit);
		}
	}

	/**
	 * Adds a new text to the S2X document.
	 *
	 * @param text	        text to be added (source)
	 * @param id		id of the text to be added
	 * @param resname	resource name of the text to be added
	 * @param xliffRestype  xliff resource type of the text to be added
	 * @param maxwidth	    maximum width of the text to be added (in characters)
	 * @throws DuplicateIDException If the id of the new text already exists in the S2X document.
	 * @throws ValidationException  If the id or the maxwidth does'nt correspond with the schema
	 *                              rules.
	 */
	public void addText(String text, String id, String resname, String xliffRestype, String maxwidth) throws DuplicateIDException, ValidationException {
		// In this variant ids must be unique in the whole document, while the resname is not
		// checked for duplicates at all. The text is stored trimmed.
		StringBuffer errorMsg = new StringBuffer();
		Group group = null;
		RestypeValue restype = null;

		boolean validRestype = true;

		// check text for empty
		if (text != null) {
			text = text.trim();
			if (text.equals(""))
				throw new ValidationException(res.getString("xmsg_EmptyText"));
		} else {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}

		// A null or empty resname falls back to the id; for example, id "T1" gets resname "T1".
		if (resname == null) {
			resname = new String(id);
		} else if (resname.equals("")) {
			resname = id;
		}

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		// A restype that fails the schema check is collected as a message and thrown together with
		// the id and maxwidth errors below.
		if (errorMsg.length() > 0) {
			validRestype = false;
		} else {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}
		String error;
		// check id
		if ((error = validator.checkAgainstSchema("id", id)).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}
		// check maxwidth
		error = "";
		if ((error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString())).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}
		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// getText(id) throws TextNotFoundException when the id is still free. Ignoring that
		// exception is the normal path; a returned unit means the id is taken.
		try {
			if (getText(id) != null) {
				MessageFormat mf = new MessageFormat(res.getString("xmsg_DuplicateID3"));
				Object[] obj = new Object[2];
				obj[0] = id;
				obj[1] = text;
				throw new DuplicateIDException(mf.format(obj));
			}
		} catch (TextNotFoundException tnfe) {

		}

		// check codepage
		String err;
		if (isCodepageValidationON()) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}
		// check text length
		errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(),
				(new Integer(getMaxLength()).intValue())));

		// check formatted text
		if (validRestype && "ZFTX".equals(restype.getSAPInternalValue())) {
			validator.validateFormattedText(text, id);
		}

		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			// A group is looked up only now, after all checks have passed, and is created on first
			// use for this restype.
			group = getGroup(restype.getXLIFFValue());

			if (group == null) {
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setResname(resname);
			transunit.setSource(text);

			group.addTransUnit(transunit);
		}
	}

	/**
	 * Adds a new text to the S2X document.
	 * 
	 * @param text	       text to be added (source)
	 * @param id		     id of the text to be added
	 * @param resname	    resource name of the text to be added
	 * @param xliffRestype xliff resource type of the text to be added
	 * @param maxwidth	   maximum width of the text to be added (in characters)
	 * @param translate	true sets the attribute "translate" to "yes", false to "no"
	 * 
	 * @throws DuplicateIDException
	 * @throws ValidationException
	 */
	public void addText(String text, String id, String resname, String xliffRestype, String maxwidth, Boolean translate)
			throws DuplicateIDException, ValidationException {
		// Same rules as the five-argument variant. In addition, the translate flag is stored on
		// the unit, and "no" relaxes the codepage and formatted-text checks.
		StringBuffer errorMsg = new StringBuffer();
		Group group = null;
		RestypeValue restype = null;
		String translate_s;
		boolean validRestype = true;

		// The Boolean is unboxed into the "yes"/"no" attribute value that is stored on the unit.
		if (translate)
			translate_s = "yes";
		else
			translate_s = "no";

		// check text for empty
		if (text != null) {
			text = text.trim();
			if (text.equals(""))
				throw new ValidationException(res.getString("xmsg_EmptyText"));
		} else {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}

		if (resname == null) {
			resname = new String(id);
		} else if (resname.equals("")) {
			resname = id;
		}

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if (errorMsg.length() > 0) {
			validRestype = false;
		} else {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}
		String error;
		// check id
		if ((error = validator.checkAgainstSchema("id", id)).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}
		// check maxwidth
		error = "";
		if ((error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString())).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}
		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		try {
			if (getText(id) != null) {
				MessageFormat mf = new MessageFormat(res.getString("xmsg_DuplicateID3"));
				Object[] obj = new Object[2];
				obj[0] = id;
				obj[1] = text;
				throw new DuplicateIDException(mf.format(obj));
			}
		} catch (TextNotFoundException tnfe) {

		}

		// check codepage
		String err;
		// Texts with translate="no" skip the codepage check, and further down they also skip
		// formatted-text validation.
		if (isCodepageValidationON() && !translate_s.equals("no")) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}
		// check text length
		errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(),
				(new Integer(getMaxLength()).intValue())));

		// check formatted text
		if (validRestype && "ZFTX".equals(restype.getSAPInternalValue()) && (translate == null || translate)) {
			validator.validateFormattedText(text, id);
		}
		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			group = getGroup(restype.getXLIFFValue());

			if (group == null) {
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setResname(resname);
			transunit.setSource(text);
			transunit.setTranslate(translate_s);

			group.addTransUnit(transunit);
		}
	}

	/**
	 * Adds a new text to the S2X document.
	 * 
	 * The id will be generated (<b>GUID</b>).
	 * 
	 * @param text	       text to be added (source)
	 * @param resname	    resource name of the text to be added
	 * @param xliffRestype xliff resource type of the text to be added
	 * @param maxwidth	   maximum width of the text to be added (in characters)
	 * 
	 * @throws DuplicateResnameException
	 * @throws ValidationException	    If the given restype or the
	 *                                  maxwidth does'nt correspond with the
	 *                                  schema rules.
	 * 
	 * @return id
	 */
	public String addText(String text, String resname, String xliffRestype, String maxwidth)
			throws DuplicateResnameException, ValidationException {
		// The resname given here must be unique within its restype group. The id is always a newly
		// generated GUID.
		StringBuffer errorMsg = new StringBuffer();
		String id = new String();
		Group group = null;
		RestypeValue restype = null;

		boolean validRestype = true;

		// no resname given, automatically set resname to id
		if (resname == null || resname.equals("")) {
			// Without a resname, the variant that uses one GUID as both id and resname takes over.
			return addText(text, xliffRestype, maxwidth);
		}

		// check text for empty
		if (text != null) {
			text = text.trim();
			if (text.equals(""))
				throw new ValidationException(res.getString("xmsg_EmptyText"));
		} else {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if (errorMsg.length() > 0) {
			validRestype = false;
		} else {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		String error;
		// check maxwidth
		if ((error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString())).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// check resname duplicates
		if (restype != null) {
			// Resnames are unique per restype group; a text with the same resname under another
			// restype is accepted.
			group = getGroup(restype.getXLIFFValue());
			if (group != null) {
				for (int i = 0; i < group.getTransUnitCount(); i++) {
					if ((group.getTransUnit(i).getResname()).equals(resname)) {
						MessageFormat mf = new MessageFormat(res.getString("xmsg_DuplicateKey"));
						Object[] obj = new Object[1];
						obj[0] = resname;
						throw new DuplicateResnameException(mf.format(obj));
					}
				}
			}
		}

		// check codepage
		String err;
		if (isCodepageValidationON()) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}

		// check text length
		errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(),
				(new Integer(getMaxLength()).intValue())));

		// check formatted text
		if (validRestype && "ZFTX".equals(restype.getSAPInternalValue())) {
			validator.validateFormattedText(text, id);
		}

		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			if (group == null) {
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			// generate id
			if (!id.equals(resname)) {
				try {
					id = S2XGUID.getGUID();
				} catch (GUIDVersionException gve) {
					// A GUID generation failure is reported as a ValidationException. By this
					// point the group may already have been created.
					throw new ValidationException(res.getString("xmsg_GUID"));
				}
			}
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setResname(resname);
			transunit.setSource(text);

			group.addTransUnit(transunit);
			return id;
		}
	}

	/**
	 * Adds a new text to the S2X document.
	 * 
	 * The id will be generated (<b>GUID</b>).
	 * 
	 * @param text	       text to be added (source)
	 * @param resname	    resource name of the text to be added
	 * @param xliffRestype xliff resource type of the text to be added
	 * @param maxwidth	   maximum width of the text to be added (in characters)
	 * @param translate	true sets the attribute "translate" to "yes", false to "no"
	 * 
	 * @throws DuplicateResnameException
	 * @throws ValidationException	    If the given restype or the
	 *                                  maxwidth does'nt correspond with the
	 *                                  schema rules.
	 * 
	 * @return id
	 */
	public String addText(String text, String resname, String xliffRestype, String maxwidth, Boolean translate)
			throws DuplicateResnameException, ValidationException {
		// Same as the four-argument resname variant, plus the translate flag. translate=false
		// skips the codepage and formatted-text checks and is stored as "no".
		StringBuffer errorMsg = new StringBuffer();
		String id = new String();
		Group group = null;
		RestypeValue restype = null;
		String translate_s;
		boolean validRestype = true;

		if (translate)
			translate_s = "yes";
		else
			translate_s = "no";

		// no resname given, automatically set resname to id
		if (resname == null || resname.equals("")) {
			return addText(text, xliffRestype, maxwidth, translate);
		}

		// check text for empty
		if (text != null) {
			text = text.trim();
			if (text.equals(""))
				throw new ValidationException(res.getString("xmsg_EmptyText"));
		} else {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if (errorMsg.length() > 0) {
			validRestype = false;
		} else {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		String error;
		// check maxwidth
		if ((error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString())).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// check resname duplicates
		if (restype != null) {
			group = getGroup(restype.getXLIFFValue());
			if (group != null) {
				for (int i = 0; i < group.getTransUnitCount(); i++) {
					if ((group.getTransUnit(i).getResname()).equals(resname)) {
						MessageFormat mf = new MessageFormat(res.getString("xmsg_DuplicateKey"));
						Object[] obj = new Object[1];
						obj[0] = resname;
						throw new DuplicateResnameException(mf.format(obj));
					}
				}
			}
		}

		// check codepage
		String err;
		if (isCodepageValidationON() && !translate_s.equals("no")) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}

		// check text length
		errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(),
				(new Integer(getMaxLength()).intValue())));

		// check formatted text
		if (validRestype && "ZFTX".equals(restype.getSAPInternalValue()) && (translate == null || translate)) {
			validator.validateFormattedText(text, id);
		}

		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			if (group == null) {
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			// generate id
			if (!id.equals(resname)) {
				try {
					id = S2XGUID.getGUID();
				} catch (GUIDVersionException gve) {
					throw new ValidationException(res.getString("xmsg_GUID"));
				}
			}
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setResname(resname);
			transunit.setSource(text);
			transunit.setTranslate(translate_s);
			group.addTransUnit(transunit);
			return id;
		}
	}

	/**
	 * Adds a new text to the S2X document.
	 * 
	 * The id and the resname will be generated (<b>GUID</b>).
	 * 
	 * @param text	       text to be added (source)
	 * @param xliffRestype xliff resource type of the text to be added
	 * @param maxwidth	   maximum width of the text to be added (in characters)
	 * 
	 * @throws ValidationException If the restype or the maxwidth does'nt correspond
	 *                             with the schema rules.
	 * 
	 * @return id
	 */
	public String addText(String text, String xliffRestype, String maxwidth) throws ValidationException {
		// Both id and resname are set to one newly generated GUID, so no duplicate check is made.
		StringBuffer errorMsg = new StringBuffer();
		String id = new String();
		Group group = null;
		RestypeValue restype = null;

		boolean validRestype = true;

		// check text for empty
		if (text != null) {
			text = text.trim();
			if (text.equals(""))
				throw new ValidationException(res.getString("xmsg_EmptyText"));
		} else {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if (errorMsg.length() > 0) {
			validRestype = false;
		} else {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		String error;
		// check maxwidth
		if ((error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString())).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// check codepage
		String err;
		if (isCodepageValidationON()) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}

		// check text length
		if (restype != null) {
			errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(),
					(new Integer(getMaxLength()).intValue())));
		}
		// check formatted text
		if (validRestype && "ZFTX".equals(restype.getSAPInternalValue())) {
			// The id does not exist yet at this point, so the form of validateFormattedText
			// without an id is used.
			validator.validateFormattedText(text);
		}
		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			group = getGroup(restype.getXLIFFValue());

			if (group == null) {
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			// generate id
			try {
				id = S2XGUID.getGUID();
			} catch (GUIDVersionException gve) {
				throw new ValidationException(res.getString("xmsg_GUID"));
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			// The GUID serves as the resname as well; for example, id G gets resname G.
			transunit.setResname(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setSource(text);

			group.addTransUnit(transunit);
			return id;
		}
	}

	/**
	 * Adds a new text to the S2X document.
	 * 
	 * The id and the resname will be generated (<b>GUID</b>).
	 * 
	 * @param text	       text to be added (source)
	 * @param xliffRestype xliff resource type of the text to be added
	 * @param maxwidth	   maximum width of the text to be added (in characters)
	 * @param translate	true sets the attribute "translate" to "yes", false to "no"
	 * 
	 * @throws ValidationException If the restype or the maxwidth does'nt correspond
	 *                             with the schema rules.
	 * 
	 * @return id
	 */
	public String addText(String text, String xliffRestype, String maxwidth, Boolean translate) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		String id = new String();
		Group group = null;
		RestypeValue restype = null;
		String translate_s;
		boolean validRestype = true;

		if (translate)
			translate_s = "yes";
		else
			translate_s = "no";

		// check text for empty
		if (text != null) {
			text = text.trim();
			if (text.equals(""))
				throw new ValidationException(res.getString("xmsg_EmptyText"));
		} else {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		if (errorMsg.length() > 0) {
			validRestype = false;
		} else {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		String error;
		// check maxwidth
		if ((error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString())).equals("") == false) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// check codepage
		String err;
		if (isCodepageValidationON() && !translate_s.equals("no")) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}

		// check text length
		if (restype != null) {
			errorMsg.append(validator.checkTextLength(text, restype, (new Integer(maxwidth)).intValue(),
					(new Integer(getMaxLength()).intValue())));
		}
		// check formatted text
		if (validRestype && "ZFTX".equals(restype.getSAPInternalValue()) && (translate == null || translate)) {
			// The id does not exist yet at this point, so the form of validateFormattedText
			// without an id is used.
			validator.validateFormattedText(text);
		}
		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			group = getGroup(restype.getXLIFFValue());

			if (group == null) {
				group = new Group();
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}

			// generate id
			try {
				id = S2XGUID.getGUID();
			} catch (GUIDVersionException gve) {
				throw new ValidationException(res.getString("xmsg_GUID"));
			}

			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setResname(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setSource(text);
			transunit.setTranslate(translate_s);
			group.addTransUnit(transunit);
			return id;
		}
	}

	/**
	 * Adds a new translationunit to the S2X document.
	 * 
	 * The translationunit contains the source language text, the xliff restype,
	 * the attribute translate (yes, no), the status (default: new) and the
	 * default length. If no id or resname is given, they will be generated;
	 * if no maxwidth is given, 0 is used.
	 * 
	 * @param pTranslationunit  translationunit to be added
	 * @return id
	 * 
	 * @throws ValidationException
	 */
	public String addText(TranslationUnit pTranslationunit) throws ValidationException {
		// Defaults: status "new", translate "yes" unless the value is "no" in any case, maxwidth
		// 0, id a new GUID, resname the id. A given id is used as is, without a check against the
		// ids already in the document.
		StringBuffer errorMsg = new StringBuffer();
		Group group = null;
		String resname = new String();
		String id = new String();
		RestypeValue restype = null;
		boolean validRestype = true;
		String status = new String();
		String translate = new String();
		int defaultlength = 0;
		boolean has_defaultlength = false;
		// check text for empty

		if (pTranslationunit.getSource() != null && !pTranslationunit.getSource().trim().equals("")) {
			// Only the emptiness check trims. The source is stored untrimmed, unlike in the other
			// addText variants.
			String text = pTranslationunit.getSource();

			if (pTranslationunit.getStatus() != null && !pTranslationunit.getStatus().trim().equals("")) {
				status = pTranslationunit.getStatus();
			} else {
				status = "new";
			}

			// The comparison ignores case, so "No" and "NO" become "no". Any other value,
			// including "", becomes "yes".
			if (!pTranslationunit.getTranslate().toLowerCase(Locale.ENGLISH).equals("no"))
				translate = "yes";
			else
				translate = "no";

			if (pTranslationunit.getDefaultlength() != null && !pTranslationunit.getDefaultlength().equals("")) {
				// defaultlength is set on the unit only when given. A non-numeric value throws
				// NumberFormatException.
				defaultlength = new Integer(pTranslationunit.getDefaultlength()).intValue();
				has_defaultlength = true;
			}

			if (pTranslationunit.getRestype() != null && !pTranslationunit.getRestype().trim().equals("")) {

				// check restype
				errorMsg.append(validator.checkAgainstSchema("restype", pTranslationunit.getRestype()));
				if (errorMsg.length() > 0) {
					validRestype = false;
				} else {
					restype = s2xTypes.getRestype(pTranslationunit.getRestype(), "XLIFF");
				}

				int maxwidth;
				if (pTranslationunit.getMaxwidth() != null && !pTranslationunit.getMaxwidth().trim().equals("")) {
					// A blank maxwidth means 0. A non-numeric value throws NumberFormatException
					// rather than ValidationException.
					maxwidth = (new Integer(pTranslationunit.getMaxwidth())).intValue();
				} else
					maxwidth = 0;

				String error;
				// check maxwidth
				if ((error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString())).equals("") == false) {
					if (errorMsg.length() > 0) {
						errorMsg.append("\n");
					}
					errorMsg.append(error);
				}
				if (errorMsg.length() > 0) {
					throw new ValidationException(errorMsg.toString());
				}

				// check codepage
				String err;
				if (isCodepageValidationON()) {
					err = validator.checkAgainstCodepage(text,
							S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
					if (!err.equals("")) {
						throw new ValidationException(err);
					}
				}

				// check text length
				if (restype != null && !restype.getSAPInternalValue().startsWith("Z")) {
					// Restypes whose internal value starts with "Z", such as "ZFTX", skip the
					// length check entirely; only the others are measured against maxwidth and
					// maxLength.
					errorMsg.append(validator.checkTextLength(text, restype, maxwidth, (new Integer(getMaxLength()))
							.intValue()));
				}

				// check formatted text
				if (validRestype && "ZFTX".equals(restype.getSAPInternalValue()) && translate.equals("yes")) {
					// Formatted text is validated only when translate is "yes". The form of
					// validateFormattedText taking an id is used only when the unit brings its own
					// id.
					String tuid = pTranslationunit.getID();
					if (tuid == null || tuid.length() == 0) {
						validator.validateFormattedText(pTranslationunit.getSource());
					} else {
						validator.validateFormattedText(pTranslationunit.getSource(), tuid);
					}
				}
				if (errorMsg.length() > 0 || !validRestype) {
					throw new ValidationException(errorMsg.toString());
				} else {
					group = getGroup(restype.getXLIFFValue());

					if (group == null) {
						group = new Group();
						group.setRestype(restype);
						xliff.getFile().getBody().addGroup(group);
					}

					// generate resname and id
					try {
						if (pTranslationunit.getID() == null || pTranslationunit.getID().equals("")) {
							id = S2XGUID.getGUID();
						} else {
							id = pTranslationunit.getID();
						}
						if (pTranslationunit.getResname() == null || pTranslationunit.getResname().trim().equals("")) {
							// A blank resname takes the id, which may be the GUID generated just
							// above.
							resname = id;
						} else {
							resname = pTranslationunit.getResname();
						}
					} catch (GUIDVersionException gve) {
						throw new ValidationException(res.getString("xmsg_GUID"));
					}

					TransUnit transunit = new TransUnit();
					transunit.setId(id);
					transunit.setResname(resname);
					transunit.setMaxwidth((new Integer(maxwidth)));
					transunit.setSource(text);
					transunit.setStatus(status);
					transunit.setTranslate(translate);
					if (has_defaultlength) {
						transunit.setDefaultlength(defaultlength);
					}
					group.addTransUnit(transunit);
					return id;
				}
			} else {
				throw new ValidationException(res.getString("xmsg_noRestype"));
			}
		} else {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
	}

	/**
	 * A method for internal use only!
	 * 
	 * @param text
	 * @param id
	 * @param resname
	 * @param restype
	 * @param maxwidth
	 * @param xliffRestype
	 * @param translate
	 * @throws DuplicateResnameException
	 * @throws ValidationException
	 */
	private void addText(String text, String id, String resname, String restype, String maxwidth, boolean xliffRestype, Boolean translate) throws DuplicateResnameException, ValidationException {
		// Same as the six-argument internal variant, plus the translate flag. false skips the
		// codepage and formatted-text checks and is stored as "no".
		StringBuffer errorMsg = new StringBuffer();
		Group group = null;
		String translate_s;
		boolean validRestype = true;

		if (translate)
			translate_s = "yes";
		else
			translate_s = "no";

		text = text.trim();
		RestypeValue restypeValue;
		MessageFormat mf;
		Object[] obj;
		if (text.equals("")) {
			throw new ValidationException(res.getString("xmsg_EmptyText"));
		}
		// get restype value
		if (xliffRestype) {
			restypeValue = s2xTypes.getRestype(restype, "XLIFF");
			if (restypeValue == null) {
				mf = new MessageFormat(res.getString("xmsg_XLIFFTexttype"));
				obj = new Object[1];
				obj[0] = restype;
				errorMsg.append(mf.format(obj));
				validRestype = false;
			}
		} else {
			restypeValue = s2xTypes.getRestype(restype, "SAP");
			if (restypeValue == null) {
				mf = new MessageFormat(res.getString("xmsg_SAPinternalTyp"));
				obj = new Object[1];
				obj[0] = restype;
				errorMsg.append(mf.format(obj));
				validRestype = false;
			}
		}
		String error;
		// check id
		errorMsg.append(validator.checkAgainstSchema("id", id));
		// check maxwidth
		error = validator.checkAgainstSchema("maxwidth", (new Integer(maxwidth)).toString());
		if (!error.equals("")) {
			if (errorMsg.length() > 0) {
				errorMsg.append("\n");
			}
			errorMsg.append(error);
		}

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		if ((group = getGroup(restypeValue.getXLIFFValue())) != null) {
			// check resname duplicates
			for (int i = 0; i < group.getTransUnitCount(); i++) {
				if ((group.getTransUnit(i).getResname()).equals(resname)) {
					mf = new MessageFormat(res.getString("xmsg_DuplicateKey"));
					obj = new Object[1];
					obj[0] = resname;
					throw new DuplicateResnameException(mf.format(obj));
				}
			}
		}

		// check codepage
		String err;
		if (isCodepageValidationON() && !translate_s.equals("no")) {
			err = validator.checkAgainstCodepage(text, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
			if (!err.equals("")) {
				throw new ValidationException(err);
			}
		}

		// check text length
		errorMsg.append(validator.checkTextLength(text, restypeValue, (new Integer(maxwidth)).intValue(),
				(new Integer(getMaxLength()).intValue())));

		// check formatted text
		if (validRestype && "ZFTX".equals(restypeValue.getSAPInternalValue()) && (translate == null || translate)) {
			validator.validateFormattedText(text, id);
		}
		if (errorMsg.length() > 0 || !validRestype) {
			throw new ValidationException(errorMsg.toString());
		} else {
			if (group == null) {
				group = new Group();
				group.setRestype(restypeValue);
				xliff.getFile().getBody().addGroup(group);
			}
			TransUnit transunit = new TransUnit();
			transunit.setId(id);
			transunit.setMaxwidth((new Integer(maxwidth)));
			transunit.setResname(resname);
			transunit.setSource(text);
			transunit.setTranslate(translate_s);
			group.addTransUnit(transunit);
		}
	}

	/**
	 * Adds a new phase to the header of the S2X document.
	 * 
	 * @param phasename   phase-name of the new phase
	 * @param processname process-name of the new phase
	 * @param tool	    tool of the new phase
	 * @param notes	    notes of the new phase; empty notes are skipped
	 * 
	 * @throws DuplicatePhaseException
	 * @throws ValidationException If mandatory attributes have no value
	 */
	public void addPhase(String phasename, String processname, String tool, String[] notes) throws DuplicatePhaseException, ValidationException {
		// Messages for all three missing attributes are collected and thrown together, one per
		// line.
		StringBuffer buffer = new StringBuffer();
		Object[] obj = new Object[2];
		MessageFormat mf = new MessageFormat(res.getString("xmsg_EmptyAttribute"));
		obj[0] = "phase";
		if (phasename == null || phasename.equals("")) {
			obj[1] = "phase-name";
			buffer.append(mf.format(obj));
		}
		if (processname == null || processname.equals("")) {
			if (buffer.length() > 0) {
				buffer.append("\n");
			}
			obj[1] = "process-name";
			buffer.append(mf.format(obj));
		}
		if (tool == null || tool.equals("")) {
			if (buffer.length() > 0) {
				buffer.append("\n");
			}
			obj[1] = "tool";
			buffer.append(mf.format(obj));
		}
		if (buffer.length() != 0) {
			throw new ValidationException(buffer.toString());
		}

		Phase phase;
		// Phase names are unique in the document; a second phase with the same phase-name is
		// rejected before anything is changed.
		for (int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			// check phasename
			if (xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName().equals(phasename)) {
				mf = new MessageFormat(res.getString("xmsg_DuplicatePhase"));
				obj = new Object[3];
				obj[0] = "phase";
				obj[1] = phasename;
				obj[2] = "phase-name";
				throw new DuplicatePhaseException(mf.format(obj));
			}
		}
		phase = new Phase();
		phase.setPhaseName(phasename);
		phase.setProcessName(processname);
		phase.setTool(tool);
		// Notes go to the first phase type item. Empty strings are skipped. notes and each of its
		// entries must be non-null, since equals is called on every entry.
		PhaseTypeItem item = phase.getPhaseTypeItem(0);
		for (int i = 0; i < notes.length; i++) {
			if (!notes[i].equals("")) {
				item.addNote(notes[i]);
			}
		}
		xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
	}

	/**
	 * Changes the resname of the text specified with the id and restype.
	 *
	 * @param id	   the id of the text which stays unambiguous in the S2X document
	 * @param newResname	the new resname value
	 * @param restype	the restype of the text which resname must be changed.
	 * @param oldResname the expected current resname of the text; an empty string
	 *                    skips this check
	 *
	 * @throws TextNotFoundException If there is no text with the given id and
	 *                               restype in the document or the given resname is
	 *                               different than the one in the document.
	 * @throws ValidationException  If the restype does'nt correspond with
	 *                               the schema rules or id is empty.
	 */
	public void changeResname(String id, String newResname, String restype, String oldResname) throws TextNotFoundException, ValidationException {
		StringBuffer errorMsg = new StringBuffer();

		errorMsg.append(validator.checkAgainstSchema("restype", restype));
		errorMsg.append(validator.checkAgainstSchema("id", id));

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		TransUnit transUnit = getTransUnit(restype, id);
		MessageFormat mf;
		Object[] obj;
		if (transUnit == null) {
			mf = new MessageFormat(res.getString("xmsg_TextDoesNotExist"));
			obj = new Object[2];
			obj[0] = id;
			obj[1] = restype;
			throw new TextNotFoundException(mf.format(obj));
		} else {
			// check oldResname
			if (!oldResname.equals("") && !transUnit.getResname().equals(oldResname)) {
				mf = new MessageFormat(res.getString("xmsg_TextResnameNotExists"));
				obj = new Object[2];
				obj[0] = id;
				obj[1] = oldResname;
				throw new TextNotFoundException(mf.format(obj));
			}
			// The new resname is stored as given, without a schema check and without the per-group
			// duplicate check that addText performs.
			transUnit.setResname(newResname);
		}
	}

	/**
	 * Toggles the value of the translate attribute of the text specified with the
	 * id and restype.
	 * 
	 * @param id	  the id of the text which stays unambiguous in the S2X document
	 * @param restype the restype of the text which translate attribute must be
	 *                changed.
	 * 
	 * @throws TextNotFoundException If there is no text with the given id and
	 *                               restype in the document.
	 * @throws ValidationException   If the restype does'nt correspond with the
	 *                               schema rules or id is empty.
	 * @throws Exception             If the translate value is neither "yes" nor "no".
	 */
	public void changeTranslate(String id, String restype) throws Exception, ValidationException {
		StringBuffer errorMsg = new StringBuffer();

		errorMsg.append(validator.checkAgainstSchema("restype", restype));
		errorMsg.append(validator.checkAgainstSchema("id", id));

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		TransUnit transUnit = getTransUnit(restype, id);
		MessageFormat mf;
		Object[] obj;
		if (transUnit == null) {
			mf = new MessageFormat(res.getString("xmsg_TextDoesNotExist"));
			obj = new Object[2];
			obj[0] = id;
			obj[1] = restype;
			throw new TextNotFoundException(mf.format(obj));
		} else {
			// "yes" and "no" are accepted in any case and always written back in lowercase.
			if (transUnit.getTranslate().toLowerCase(Locale.ENGLISH).equals("yes")) {
				transUnit.setTranslate("no");
			} else {
				if (transUnit.getTranslate().toLowerCase(Locale.ENGLISH).equals("no")) {
					if ("formattedtext".equals(restype)) {
						// A formattedtext unit is validated before it is made translatable,
						// keeping the rule that every translatable formatted text has passed
						// validateFormattedText.
						validator.validateFormattedText(transUnit.getSource(), id);
					}
					transUnit.setTranslate("yes");
				} else {
					// Any other stored value, such as "" or "maybe", is left unchanged and
					// reported with a plain Exception.
					mf = new MessageFormat(res.getString("xmsg_TranslateNotChanged"));
					obj = new Object[2];
					obj[0] = id;
					obj[1] = transUnit.getTranslate().toLowerCase(Locale.ENGLISH);
					throw new Exception(mf.format(obj));
				}
			}
		}
	}

	/**
	 * Changes the restype of the text specified with the id.
	 *
	 * @param id	        the id of the text which stays unambiguous in the S2X document
	 * @param oldXLIFFRestype	the current xliff restype of the text which must be
	 *                     changed
	 * @param newXLIFFRestype	the new xliff restype value to be set
	 *
	 * @throws TextNotFoundException If there is no text with the given id in the
	 *                               document or this text has not the given restype.
	 * @throws ValidationException  If the restype does'nt correspond with the
	 *                               schema rules or id is empty.
	 */
	public void changeRestype(String id, String oldXLIFFRestype, String newXLIFFRestype) throws TextNotFoundException, ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("restype", oldXLIFFRestype));
		errorMsg.append(validator.checkAgainstSchema("restype", newXLIFFRestype));
		errorMsg.append(validator.checkAgainstSchema("id", id));

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		TransUnit transUnit = getTransUnit(oldXLIFFRestype, id);
		if (transUnit == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_TextDoesNotExist"));
			Object[] obj = new Object[2];
			obj[0] = id;
			obj[1] = oldXLIFFRestype;
			throw new TextNotFoundException(mf.format(obj));
		} else {
			RestypeValue restype;
			// The unit is moved to the end of the target group, and the old group stays even when
			// it becomes empty. The text is not checked again against the length or markup rules
			// of the new restype.
			Group group = getGroup(oldXLIFFRestype);
			group.removeTransUnit(transUnit);
			group = getGroup(newXLIFFRestype);
			if (group == null) {
				group = new Group();
				restype = s2xTypes.getRestype(newXLIFFRestype, "XLIFF");
				group.setRestype(restype);
				xliff.getFile().getBody().addGroup(group);
			}
			group.addTransUnit(transUnit);
		}
	}

	/**
	 * Internal use only!! Returns the data type of the S2X document as a String.
	 * 
	 * @return datatype
	 */
	public String getDatatype() {
		return xliff.getFile().getDatatype().getXLIFFValue();
	}

	/**
	 * Returns the first group whose XLIFF restype equals the given one, or null. It relies on
	 * there being at most one group per restype.
	 */
	private Group getGroup(String restype) {
		Group group = null;
		for (int i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
			if (xliff.getFile().getBody().getGroup(i).getRestype().getXLIFFValue().equals(restype)) {
				group = xliff.getFile().getBody().getGroup(i);
				break;
			}
		}

		return group;
	}

	/**
	 * Returns the original (filename) of the S2X document as a String.
	 * 
	 * @return original
	 */
	public String getOriginal() {
		return xliff.getFile().getOriginal();
	}

	/**
	 * Returns the source-language of the S2X document as a String.
	 * 
	 * @return source-language
	 */
	public String getSourceLanguage() {
		return xliff.getFile().getSourceLanguage().getXLIFFValue();
	}

	/**
	 * Returns the product-name of the S2X document as a String.
	 * 
	 * @return productname
	 */
	public String getProductname() {
		return xliff.getFile().getProductname();
	}

	/**
	 * Returns a TranslationUnit object containing all information about a text.
	 * 
	 * @param id	  id of the text
	 * @param restype xliff restype of the text
	 * 
	 * @throws TextNotFoundException If there is no text with the given
	 *                               restype and id in the document.
	 * @throws ValidationException   If the given restype does'nt
	 *                               correspond to the schema type rules.
	 * 
	 * @return TranslationUnit
	 */
	public TranslationUnit getText(String id, String restype) throws TextNotFoundException, ValidationException {
		Group group;
		TransUnit transUnit;
		TranslationUnit tu = null;
		String validationError;
		// A schema-invalid restype throws ValidationException. An unknown restype and a missing id
		// in a known restype raise TextNotFoundException with different messages.
		validationError = validator.checkAgainstSchema("restype", restype);
		if (validationError.length() > 0) {
			throw new ValidationException(validationError);
		}
		if ((group = getGroup(restype)) != null) {
			if ((transUnit = getTransUnit(group, id)) != null) {
				tu = new TranslationUnit();
				tu.setSource(transUnit.getSource());
				tu.setID(transUnit.getId());
				tu.setResname(transUnit.getResname());
				tu.setTranslate(transUnit.getTranslate());
				// maxwidth is returned as a string, "0" when the unit has no individual width.
				tu.setMaxwidth((new Integer(transUnit.getMaxwidth())).toString());
				tu.setRestype(group.getRestype().getXLIFFValue());
				// A unit without defaultlength reports null, not "0".
				if (transUnit.hasDefaultlength() == false) {
					tu.setDefaultlength(null);
				} else {
					tu.setDefaultlength((new Integer(transUnit.getDefaultlength())).toString());
				}
				tu.setStatus(transUnit.getStatus());
			} else {
				MessageFormat mf = new MessageFormat(res.getString("xmsg_TextDoesNotExist"));
				Object[] obj = new Object[2];
				obj[0] = id;
				obj[1] = restype;
				throw new TextNotFoundException(mf.format(obj));
			}
		} else {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_NoTextsForRestype"));
			Object[] obj = new Object[1];
			obj[0] = restype;
			throw new TextNotFoundException(mf.format(obj));
		}
		return tu;
	}

	/**
	 * Returns a TranslationUnit object containing all information about a text.
	 * 
	 * @param id id of the text
	 * 
	 * @throws TextNotFoundException If there is no text with the
	 *                               give id in the document.
	 * @throws ValidationException
	 * 
	 * @return TranslationUnit
	 */
	public TranslationUnit getText(String id) throws TextNotFoundException, ValidationException {
		Group group;
		TransUnit transUnit;
		TranslationUnit tu = null;
		int i;

		// The first match in group order wins. The result is a newly filled TranslationUnit, so
		// changing it does not change the document; use the modify and change methods for that.
		for (i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
			group = xliff.getFile().getBody().getGroup(i);
			if ((transUnit = getTransUnit(group, id)) != null) { // id found in this group
				tu = new TranslationUnit();
				tu.setSource(transUnit.getSource());
				tu.setID(transUnit.getId());
				tu.setResname(transUnit.getResname());
				tu.setTranslate(transUnit.getTranslate());
				tu.setMaxwidth((new Integer(transUnit.getMaxwidth())).toString());
				tu.setRestype(group.getRestype().getXLIFFValue());
				if (transUnit.hasDefaultlength() == false) {
					tu.setDefaultlength(null);
				} else {
					tu.setDefaultlength((new Integer(transUnit.getDefaultlength())).toString());
				}
				tu.setStatus(transUnit.getStatus());
				break;
			}
		}

		if (tu == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_TextIDDoesNotExist"));
			Object[] obj = new Object[1];
			obj[0] = id;
			throw new TextNotFoundException(mf.format(obj));
		}
		return tu;
	}

	/**
	 * Returns a Vector of TranslationUnit objects containing all information about
	 * all texts.
	 * 
	 * @return Vector of TranslationUnit objects
	 */
	public Vector getTexts() {
		Group group;
		TransUnit transUnit;
		TranslationUnit tu;
		int i, j;
		Vector texts = new Vector();
		// Units are listed group by group, in insertion order within each group, each as a newly
		// filled TranslationUnit.
		for (i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
			group = xliff.getFile().getBody().getGroup(i);
			for (j = 0; j < group.getTransUnitCount(); j++) {
				transUnit = group.getTransUnit(j);
				tu = new TranslationUnit();
				tu.setSource(transUnit.getSource());
				tu.setID(transUnit.getId());
				tu.setResname(transUnit.getResname());
				tu.setTranslate(transUnit.getTranslate());
				tu.setMaxwidth((new Integer(transUnit.getMaxwidth())).toString());
				tu.setRestype(group.getRestype().getXLIFFValue());
				if (transUnit.hasDefaultlength() == false) {
					tu.setDefaultlength(null);
				} else {
					tu.setDefaultlength((new Integer(transUnit.getDefaultlength())).toString());
				}
				tu.setStatus(transUnit.getStatus());
				texts.add(tu);
			}
		}
		return texts;
	}

	/**
	 * Set translate value for all texts.
	 * 
	 * @param translate translate value for all texts
	 */
	public void set_Translate_allTexts(Boolean translate) {
		Group group;
		String translate_s;
		int i;
		int j;

		// Every unit is overwritten. Unlike changeTranslate, switching to "yes" here runs no
		// formatted-text validation.
		if (translate)
			translate_s = "yes";
		else
			translate_s = "no";

		for (i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
			group = xliff.getFile().getBody().getGroup(i);
			for (j = 0; j < group.getTransUnitCount(); j++) {
				group.getTransUnit(j).setTranslate(translate_s);
			}
		}
	}

	/*
	 * Checks if there is a text unit with the right id and returns the text unit.
	 * If there is no text unit return null
	 */
	private TransUnit getTransUnit(Group group, String id) {
		TransUnit transUnit = null;

		for (int i = 0; i < group.getTransUnitCount(); i++) {
			if ((group.getTransUnit(i).getId()).equals(id)) {
				transUnit = group.getTransUnit(i);
				break;
			}
		}
		return transUnit;
	}

	private TransUnit getTransUnit(String restype, String id) {
		Group group;
		TransUnit transUnit = null;
		if ((group = getGroup(restype)) != null) {
			for (int i = 0; i < group.getTransUnitCount(); i++) {
				if ((group.getTransUnit(i).getId()).equals(id)) {
					transUnit = group.getTransUnit(i);
					break;
				}
			}
		}
		return transUnit;
	}

	/**
	 * Internal use only!! Returns the tool of the S2X document as a String.
	 * 
	 * @return tool
	 */
	public String getTool() {
		return xliff.getFile().getTool();
	}

	/**
	 * Internal use only ! Returns the version of the S2X document as a String.
	 * 
	 * @return version
	 */
	public String getVersion() {
		return xliff.getVersion();
	}

	/**
	 * Returns the develcontact of the S2X document as a String.
	 * 
	 * @return develcontact
	 */
	public String getDevelContact() {
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getDevelContact();
	}

	/**
	 * Returns the domain of the S2X document.
	 * 
	 * @return domain
	 */
	public DomainType getDomain() {
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain();
	}

	/**
	 * Returns the collection of the S2X document as a String.
	 * 
	 * @return collection
	 */
	public String getCollection() {
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getCollection();
	}

	// Returns a list of error messages after using the methods isValid(),
	// isValidRSX() or isValidISX()
	public ArrayList getErrorMessages() {
		// The list is filled anew from the model on each call, so two calls in a row return the
		// same messages.
		errorMessages.clear();
		errorMessages.addAll(xliff.getErrorMessages());
		return errorMessages;
	}

	// Returns a list of error messages collected while loading a document
	public ArrayList getErrorMessagesLoadRSX() {
		// Holds the non-fatal problems collected by load, loadRSX and loadISX, not only by
		// loadRSX.
		return errorMessagesLoadRSX;
	}

	/**
	 * Returns an array, which contains the crc, href and uid of the
	 * external file element from S2X document.
	 * 
	 * @return externalfile
	 */
	public String[] getExternalFile() {
		// Fixed order: [0] crc, [1] href, [2] uid.
		String[] externalFile = new String[3];

		externalFile[0] = xliff.getFile().getHeader().getSkl().getExternalFile().getCrc();
		externalFile[1] = xliff.getFile().getHeader().getSkl().getExternalFile().getHref();
		externalFile[2] = xliff.getFile().getHeader().getSkl().getExternalFile().getUid();
		return externalFile;
	}

	/**
	 * Returns an array, which contains the crc, form and content of the
	 * internal file element from S2X document.
	 * 
	 * @return internalfile
	 */
	public String[] getInternalFile() {
		// Fixed order: [0] crc, [1] form, [2] content.
		String[] internalFile = new String[3];

		internalFile[0] = xliff.getFile().getHeader().getSkl().getInternalFile().getCrc();
		internalFile[1] = xliff.getFile().getHeader().getSkl().getInternalFile().getForm();
		internalFile[2] = xliff.getFile().getHeader().getSkl().getInternalFile().getContent();
		return internalFile;
	}

	/**
	 * Returns the max length of the S2X document as a String.
	 * 
	 * @return maxLength
	 */
	public String getMaxLength() {
		// Returned as a string. The add and modify methods parse it with Integer, so it must hold
		// a number by the time texts are added.
		return xliff.getFile().getHeader().getS2x().getGiltDirectives().getMaxLength();
	}

	/**
	 * Returns the originallocale of the S2X document as a String.
	 * 
	 * @return originallocale
	 */
	public String getOriginalLocale() {
		OriginalLocaleType originalLocale = xliff.getFile().getHeader().getS2x().getGiltDirectives()
				.getOriginalLocale();
		if (originalLocale == null) {
			return null;
		}
		LangType lang = originalLocale.getLang();
		if (lang == null) {
			return null;
		}
		return lang.getXLIFFValue();
	}

	/**
	 * Returns the phase indicated with the phase-name as a String[] including the
	 * values of phase-name, process-name, tool and all notes. return phase array
	 * =null if this phase does not exist in the document.
	 * 
	 * @param phaseName name of the phase
	 * @return phase
	 */
	public String[] getPhase(String phaseName) {
		String[] phase = null;
		for (int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			if (xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName().equals(phaseName)) {
				// Layout is [phase-name, process-name, tool, note1, note2, ...]; a phase with 2
				// notes gives an array of length 5.
				phase = new String[xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0)
						.getNoteCount() + 3];
				phase[0] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName();
				phase[1] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getProcessName();
				phase[2] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getTool();
				for (int j = 0; j < xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0)
						.getNoteCount(); j++) {
					phase[j + 3] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0)
							.getNote(j);
				}
				return phase;
			}
		}
		// Reached only when no phase matched, so the method returns null in that case.
		return phase;
	}

	/**
	 * Returns all phases of the S2X document as a Vector. Every Element in the
	 * Vector is a String[]. The values of every single phase will be saved in the
	 * String[].
	 * 
	 * @return phases
	 */
	public Vector getPhases() {
		Vector phases = new Vector();
		for (int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			// Each entry has the same layout as getPhase: name, process-name, tool, then the
			// notes.
			String[] phase = new String[xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0)
					.getNoteCount() + 3];
			phase[0] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseName();
			phase[1] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getProcessName();
			phase[2] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getTool();
			for (int j = 0; j < xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0)
					.getNoteCount(); j++) {
				phase[j + 3] = xliff.getFile().getHeader().getPhaseGroup().getPhase(i).getPhaseTypeItem(0).getNote(j);
			}
			phases.add(phase);
		}
		return phases;
	}

	/**
	 * Returns the DC of the S2X document as a String.
	 * 
	 * @return DC
	 */
	public String getDc() {
		return xliff.getFile().getHeader().getS2x().getDtr().getDc();
	}

	/**
	 * Returns the REL of the S2X document as a String.
	 * 
	 * @return REL
	 */
	public String getRel() {
		return xliff.getFile().getHeader().getS2x().getDtr().getRel();
	}

	// The S2X Types will be returned
	public S2XTypes getS2XTypes() {
		return S2XTypes.getInstance();
	}

	/**
	 * Internal use only !! Returns the State of the S2X document as a String.
	 * 
	 * @return state
	 */
	public String getState() {
		return xliff.getFile().getHeader().getS2x().getState().getState();
	}

	/**
	 * Returns the SC of the S2X document as a String.
	 * 
	 * @return SC
	 */
	public String getSc() {
		return xliff.getFile().getHeader().getS2x().getDtr().getSc();
	}

	/**
	 * Deletes the complete Phase indicated with the phase-name from the S2X
	 * document.
	 * 
	 * @param phaseName phase-name of the phase that have to be deleted
	 */
	public void removePhase(String phaseName) {
		for (int i = 0; i < xliff.getFile().getHeader().getPhaseGroup().getPhaseCount(); i++) {
			Phase phase = xliff.getFile().getHeader().getPhaseGroup().getPhase(i);
			if (phase.getPhaseName().equals(phaseName)) {
				// Only the first phase with this name is removed. The loop stops because removal
				// shifts the later phases down one index.
				xliff.getFile().getHeader().getPhaseGroup().removePhase(phase);
				break;
			}
		}
	}

	/**
	 * Removes a specified text from the S2X file.
	 * 
	 * @param id	  the id of the text to be removed
	 * @param restype the restype of the text to be removed
	 * 
	 * @throws TextNotFoundException If there is no text with the given id in this
	 *                               group or there is no group with this restype in
	 *                               the file.
	 * 
	 */
	public void removeText(String id, String restype) throws TextNotFoundException {
		Group group;
		TransUnit transUnit;
		MessageFormat mf;
		Object[] obj;
		if ((group = getGroup(restype)) != null) {
			if ((transUnit = getTransUnit(group, id)) != null) {
				group.removeTransUnit(transUnit);
			} else {
				mf = new MessageFormat(res.getString("xmsg_TextDoesNotExist"));
				obj = new Object[2];
				obj[0] = id;
				obj[1] = restype;
				throw new TextNotFoundException(mf.format(obj));
			}
		} else {
			mf = new MessageFormat(res.getString("xmsg_NoTextsForRestype"));
			obj = new Object[1];
			obj[0] = restype;
			throw new TextNotFoundException(mf.format(obj));
		}
	}

	/**
	 * Returns true if codepage validation is activated, otherwise false.
	 * 
	 * @return boolean true if codepage validation is on, otherwise false
	 */
	public boolean isCodepageValidationON() {
		return codepageValidation;
	}

	/**
	 * Source character validator.
	 * 
	 * @return SourceValidator object
	 */
	public SourceValidator getSourceTextValidator() {
		return sourcevalidator;
	}

	/**
	 * Validates this S2X document. Error messages of an earlier validation are
	 * discarded; new ones can be retrieved with getErrorMessages().
	 * 
	 * @return true if the document is valid, otherwise false
	 */
	public boolean isValid() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		errorMessages.clear(); // Just to be sure that no messages from an
								// earlier isValid() remain.
		return xliff.isValid();
	}

	/**
	 * Validates this S2X document as RSX. Error messages of an earlier validation
	 * are discarded; new ones can be retrieved with getErrorMessages().
	 * 
	 * @return true if the document is valid, otherwise false
	 */
	public boolean isValidRSX() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		errorMessages.clear(); // Just to be sure that no messages from an
								// earlier isValid() or isValidRSX() remain
		return xliff.isValidRSX();
	}

	/**
	 * Validates this S2X document as ISX. Error messages of an earlier validation
	 * are discarded; new ones can be retrieved with getErrorMessages().
	 * 
	 * @return true if the document is valid, otherwise false
	 */
	public boolean isValidISX() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		errorMessages.clear(); // Just to be sure that no messages from an
								// earlier isValid() or isValidRSX() remain
		return xliff.isValidISX();
	}

	/**
	 * Modifies the maxwidth of the text specified with the id and restype in the S2X document.
	 *
	 * @param id		   text with this id is selected
	 * @param xliffRestype restype value of the text to modify maxwidth
	 * @param newMaxwidth	new maximum width
	 *
	 * @throws TextNotFoundException
	 * @throws ValidationException  If the restype doesn't correspond to the schema type
	 *                               rules or the given text exceeds new length.
	 */
	public void modifyMaxwidth(String id, String xliffRestype, String newMaxwidth) throws TextNotFoundException,
			ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		RestypeValue restype = null;

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));
		// The restype is resolved only if its schema check passed. Errors from both checks are
		// collected and thrown together.
		if (errorMsg.length() == 0) {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		// check maxwidth
		errorMsg.append(validator.checkAgainstSchema("maxwidth", newMaxwidth));

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		TransUnit transUnit = getTransUnit(xliffRestype, id);

		// check text length
		if (restype != null) {
			// The text is measured against the new width before the width is stored, so nothing
			// changes when it does not fit.
			errorMsg.append(validator.checkTextLength(transUnit.getSource(), restype, (new Integer(newMaxwidth))
					.intValue(), (new Integer(getMaxLength()).intValue())));
		}

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
		transUnit.setMaxwidth((new Integer(newMaxwidth)));
	}

	/**
	 * Modifies the status of the text specified with the id and restype in the S2X document.
	 *
	 * @param id		   text with this id is selected
	 * @param xliffRestype restype value of the text to modify status
	 * @param newStatus	 new status
	 *
	 * @throws TextNotFoundException If no restype value is found.
	 * @throws ValidationException  If the restype doesn't correspond to the schema type
	 *                               rules.
	 */
	public void modifyStatus(String id, String xliffRestype, String newStatus) throws TextNotFoundException,
			ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		RestypeValue restype = null;
		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// errorMsg is always empty here, so an unknown restype yields a TextNotFoundException with
		// an empty message. The new status is not validated.
		if (errorMsg.length() == 0) {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		TransUnit transUnit = getTransUnit(xliffRestype, id);

		if (restype != null) {
			transUnit.setStatus(newStatus);
		} else {
			throw new TextNotFoundException(errorMsg.toString());
		}
	}

	/**
	 * Modifies the defaultlength of the text specified with the id and restype in the S2X document.
	 *
	 * @param id		   text with this id is selected
	 * @param xliffRestype restype value of the text to modify defaultlength
	 * @param newDefaultlength	new default length
	 *
	 * @throws TextNotFoundException If no restype value is found.
	 * @throws ValidationException  If the restype doesn't correspond to the schema type
	 *                               rules.
	 */
	public void modifyDefaultlength(String id, String xliffRestype, String newDefaultlength)
			throws TextNotFoundException, ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		RestypeValue restype = null;

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));

		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}

		// errorMsg is always empty here, so an unknown restype yields a TextNotFoundException with
		// an empty message. A non-numeric defaultlength throws NumberFormatException.
		if (errorMsg.length() == 0) {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		TransUnit transUnit = getTransUnit(xliffRestype, id);

		if (restype != null) {

			transUnit.setDefaultlength((new Integer(newDefaultlength)));
		} else {
			throw new TextNotFoundException(errorMsg.toString());
		}
	}

	/**
	 * Modifies the text specified with the id and restype in the S2X document.
	 *
	 * @param newText	   new text which will replace the old one
	 * @param id		   text with this id is selected
	 * @param xliffRestype restype value of the text to modify
	 *
	 * @throws TextNotFoundException If there is no text with the given restype and id in
	 *                               the file.
	 * @throws ValidationException  If the given text exceeds maxwidth or maxlength or does
	 *                               not fit the codepage.
	 */
	public void modifyText(String newText, String id, String xliffRestype) throws TextNotFoundException,
			ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		RestypeValue restype = null;

		// check restype
		errorMsg.append(validator.checkAgainstSchema("restype", xliffRestype));

		if (errorMsg.length() == 0) {
			restype = s2xTypes.getRestype(xliffRestype, "XLIFF");
		}

		TransUnit transUnit = getTransUnit(xliffRestype, id);
		MessageFormat mf;
		Object[] obj;
		if (transUnit == null) {
			mf = new MessageFormat(res.getString("xmsg_TextDoesNotExist"));
			obj = new Object[2];
			obj[0] = id;
			obj[1] = xliffRestype;
			throw new TextNotFoundException(mf.format(obj));
		} else {
			// Restypes whose internal value starts with "Z" skip the length check. Other restypes
			// are measured against the unit's stored maxwidth and the document maxLength.
			if (restype != null && !restype.getSAPInternalValue().startsWith("Z")) {
				errorMsg.append(validator.checkTextLength(newText, restype, (new Integer(transUnit.getMaxwidth())).intValue(), (new Integer(getMaxLength()).intValue())));
			}

			if (errorMsg.length() > 0) {
				throw new ValidationException(errorMsg.toString());
			}

			// check codepage
			String err;
			if (isCodepageValidationON()) {
				err = validator.checkAgainstCodepage(newText, S2XTypes.getInstance().getLangtype(getSourceLanguage(), "XLIFF"));
				if (!err.equals("")) {
					throw new ValidationException(err);
				}
			}
			boolean translate = !"no".equals(transUnit.getTranslate()); // anything but "no" counts as "yes"
			// Here the formatted-text rule is keyed by the XLIFF restype name "formattedtext",
			// while addText keys it by the internal value "ZFTX".
			if ("formattedtext".equals(xliffRestype) && translate) {
				validator.validateFormattedText(newText, id);
			}
			// newText is stored untrimmed and is not checked for emptiness, unlike in addText.
			transUnit.setSource(newText);
		}

	}

	// Load S2X
	private void load(String uri) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		// A null URI is rejected before an InputSource is built.
		if (uri == null) {
			throw new IllegalArgumentException(res.getString("xmsg_URINull"));
		}

		InputSource in = new InputSource(uri);
		load(in);
	}

	private void load(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		if (f == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		// The file is handed to the parser as a system id rather than as an opened stream. The
		// parser opens and closes the file itself and can resolve a relative DTD reference against
		// the file's location.
		String uri = new StringBuffer().append("file:").append(f.getAbsolutePath()).toString();
		// A Windows path has its backslashes turned into slashes to form a usable URI, e.g.
		// C:\data\a.xlf becomes file:C:/data/a.xlf.
		if (File.separatorChar == '\\') { // Windows File System
			uri = uri.replace('\\', '/');
		}
		InputSource in = new InputSource(uri);
		load(in);
	}

	private void load(InputStream is) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		if (is == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_InputStreamNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		InputSource in = new InputSource(is);
		load(in);
	}

	private void load(InputStream is, String systemId) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		if (is == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_InputStreamNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		InputSource in = new InputSource(is);
		// With a system id set, relative references such as the DTD are resolved against it; a
		// bare stream gives the parser no base location.
		in.setSystemId(systemId);
		load(in);
	}

	private void load(InputSource in) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		Element root;
		Element header;
		Element body;
		Element current;
		NodeList phases;
		NodeList notes;
		NodeList groups;
		NodeList transunits;
		Document document;
		Group group;
		TransUnit tu;
		String source;
		String id;
		EscapeHandler esc = new EscapeHandler();
		MessageFormat mf;
		Object[] obj;
		// Both message lists are emptied first, so messages from an earlier load on the same
		// instance do not carry over into this one.
		errorMessages.clear();
		errorMessagesLoadRSX.clear();

		// A new builder is made for every load because its error handler is bound to this document
		// instance. The builder kept in _docBuilder is replaced on each load.
		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		// use parser with 'setExpandEntityReferences'
		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document = _docBuilder.parse(in);

		/* root element: <xliff> */
		root = document.getDocumentElement(); // always the root element

		// Only a missing xliff root, header or file element throws. Every other problem is
		// collected in errorMessagesLoadRSX while loading goes on, so callers have to read
		// getErrorMessagesLoadRSX() even after a load that returned normally.
		if (root == null || root.getNodeName().equals("xliff") == false) {
			mf = new MessageFormat(res.getString("xmsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "xliff";
			throw new ValidationException(mf.format(obj));
		}

		// The version attribute is taken over as read.
		if (root.getAttribute("version") != null) {
			xliff.setVersion(root.getAttribute("version"));
		}

		/* get main block: <header> */
		header = (Element) root.getElementsByTagName("header").item(0);

		if (header == null) {
			mf = new MessageFormat(res.getString("xmsg_FatalError"));
			obj = new Object[1];
			obj[0] = "header";
			throw new ValidationException(mf.format(obj));
		}

		/* get main block: <file> */
		current = (Element) root.getElementsByTagName("file").item(0);

		if (current != null) {

			// datatype
			if (current.getAttribute("datatype") != null) {
				DatatypeValue datatype = s2xTypes.getDatatype(current.getAttribute("datatype"),
						"XLIFF");
				if (datatype != null) {
					// A known datatype is stored as its typed value. An unknown one is kept as raw
					// text so that it can be written back, and no message is recorded for it.
					xliff.getFile().setDatatype(datatype);
				} else {
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
				}
			} else {
				xliff.getFile().getDatatype().setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// original
			if (current.getAttribute("original") != null) {
				xliff.getFile().setOriginal(current.getAttribute("original"));
			} else {
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "original";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// product-name
			if (current.getAttribute("product-name") != null) {
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			} else {
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// source-language
			if (current.getAttribute("source-language") != null) {
				LangType langType = s2xTypes.getLangtype(current.getAttribute("source-language"),
						"XLIFF");
				if (langType != null) {
					// An unknown source language is kept as raw text and reported. Later codepage
					// checks look up getSourceLanguage() again with this raw value.
					xliff.getFile().setSourceLanguage(langType);
				} else {
					xliff.getFile().getSourceLanguage()
							.setXLIFFValue(current.getAttribute("source-language"));
					mf = new MessageFormat(res.getString("xmsg_wrongSourceLangu"));
					obj = new Object[1];
					obj[0] = current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue3"));
				obj = new Object[1];
				obj[0] = "source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// tool
			if (current.getAttribute("tool") != null) {
				this.setTool(current.getAttribute("tool"));
			}

			/* get <external-file> && <internal-file> block */

			// external file
			current = (Element) header.getElementsByTagName("external-file").item(0);

			if (current != null) {
				// external-file attribute crc
				String crc = new String("");
				String href = new String("");
				String uid = new String("");
				if (current.getAttribute("crc") != null) {
					crc = current.getAttribute("crc");
				}

				// external-file attribute href
				if (current.getAttribute("href") != null) {
					href = current.getAttribute("href");
				}

				// external-file attribute uid
				if (current.getAttribute("uid") != null) {
					uid = current.getAttribute("uid");
				}

				xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
				xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
				xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
			}

			// internal file
			current = (Element) header.getElementsByTagName("internal-file").item(0);

			if (current != null) {
				// internal-file attribute crc
				String crc = new String("");
				String content = new String("");
				String form = new String("");
				if (current.getAttribute("crc") != null) {
					crc = current.getAttribute("crc");
				}

				// internal-file content
				if (current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
					content = current.getFirstChild().getNodeValue();
				}

				// internal-file form
				if (current.getAttribute("form") != null) {
					form = current.getAttribute("form");
				}

				setInternalFile(crc, form, content);
			}

			/* get <phase-group> block: phases and notes */
			current = (Element) header.getElementsByTagName("phase-group").item(0);

			if (current != null) {
				phases = current.getElementsByTagName("phase");

				for (int i = 0; i < phases.getLength(); i++) {
					// phase attributes
					String phaseName = new String("");
					String processName = new String("");
					String tool = new String("");
					String[] notesContent = new String[0];

					current = (Element) phases.item(i);

					// phase-name attribute
					if (current.getAttribute("phase-name") != null) {
						phaseName = current.getAttribute("phase-name");
					}

					// process-name attribute
					if (current.getAttribute("process-name") != null) {
						processName = current.getAttribute("process-name");
					}

					// tool attribute
					if (current.getAttribute("tool") != null) {
						tool = current.getAttribute("tool");
					}

					// notes
					if (current.hasChildNodes()) {
						// getElementsByTagName also finds notes nested deeper below the phase, not
						// only direct children.
						notes = current.getElementsByTagName("note");
						notesContent = new String[notes.getLength()];

						for (int j = 0; j < notes.getLength(); j++) {
							if (notes.item(j).getFirstChild() != null
									&& notes.item(j).getFirstChild().getNodeValue() != null) {
								notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
							}
						}
					}
					// Phases without a phase-name are dropped silently. A note element without
					// text leaves a null entry in notesContent.
					if (phaseName != null && phaseName.equals("") == false) {
						Phase phase = new Phase();
						phase.setPhaseName(phaseName);
						phase.setProcessName(processName);
						phase.setTool(tool);

						if (notesContent.length > 0) {
							phase.getPhaseTypeItem(0).setNote(notesContent);
						}
						xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
					}
				}
			}

			/* get <s2x> block */
			current = (Element) header.getElementsByTagName("s2x").item(0);

			if (current == null) {
				mf = new MessageFormat(res.getString("xmsg_ElementAutoCorrect"));
				obj = new Object[1];
				obj[0] = "s2x";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			/* get <dtr> block */
			current = (Element) header.getElementsByTagName("dtr").item(0);

			if (current == null) {
				mf = new MessageFormat(res.getString("xmsg_ElementAutoCorrect"));
				obj = new Object[1];
				obj[0] = "dtr";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// dc
			current = (Element) header.getElementsByTagName("dc").item(0);

			if (current != null && current.getFirstChild() != null) {
				if (current.getFirstChild().getNodeValue() != null
						&& current.getFirstChild().getNodeValue().equals("") == false) {
					// An empty dc element and a missing one both store "" but record different
					// messages. rel below follows the same pattern.
					xliff.getFile().getHeader().getS2x().getDtr().setDc(current.getFirstChild().getNodeValue());
				} else {
					xliff.getFile().getHeader().getS2x().getDtr().setDc("");
					mf = new MessageFormat(res.getString("xmsg_ElementNoValue"));
					obj = new Object[1];
					obj[0] = "dc";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				xliff.getFile().getHeader().getS2x().getDtr().setDc("");
				mf = new MessageFormat(res.getString("xmsg_ElementNotExists2"));
				obj = new Object[1];
				obj[0] = "dc";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// rel
			current = (Element) header.getElementsByTagName("rel").item(0);

			if (current != null && current.getFirstChild() != null) {
				if (current.getFirstChild().getNodeValue() != null
						&& current.getFirstChild().getNodeValue().equals("") == false) {

					xliff.getFile().getHeader().getS2x().getDtr().setRel(current.getFirstChild().getNodeValue());
				} else {
					xliff.getFile().getHeader().getS2x().getDtr().setRel("");
					mf = new MessageFormat(res.getString("xmsg_ElementNoValue"));
					obj = new Object[1];
					obj[0] = "rel";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				xliff.getFile().getHeader().getS2x().getDtr().setRel("");
				mf = new MessageFormat(res.getString("xmsg_ElementNotExists3"));
				obj = new Object[1];
				obj[0] = "rel";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// sc
			current = (Element) header.getElementsByTagName("sc").item(0);

			if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				setSc(current.getFirstChild().getNodeValue());
			}

			/* get <giltDirectives> block */
			current = (Element) header.getElementsByTagName("giltDirectives").item(0);

			if (current == null) {
				mf = new MessageFormat(res.getString("xmsg_ElementAutoCorrect"));
				obj = new Object[1];
				obj[0] = "giltDirectives";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// develContact
			current = (Element) header.getElementsByTagName("develContact").item(0);

			if (current != null && current.getFirstChild() != null) {
				if (current.getFirstChild().getNodeValue() != null) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives()
							.setDevelContact(current.getFirstChild().getNodeValue());
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
				}
			} else {
				// A missing develContact becomes "" without a message, unlike dc, rel and domain.
				xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
			}

			// domain
			current = (Element) header.getElementsByTagName("domain").item(0);

			if (current != null && current.getFirstChild() != null) {
				if (current.getFirstChild().getNodeValue() != null
						&& current.getFirstChild().getNodeValue().equals("") == false) {
					setLoadedDomain(current.getFirstChild().getNodeValue());
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
					mf = new MessageFormat(res.getString("xmsg_ElementNoValue1"));
					obj = new Object[1];
					obj[0] = "domain";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_ElementNotExists4"));
				obj = new Object[1];
				obj[0] = "domain";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// collection
			current = (Element) header.getElementsByTagName("collection").item(0);

			if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				xliff.getFile().getHeader().getS2x().getGiltDirectives()
						.setCollection(current.getFirstChild().getNodeValue());
			} else {
				// A missing collection only records a message; the stored collection is not
				// touched.
				mf = new MessageFormat(res.getString("xmsg_ElementNotExists4"));
				obj = new Object[1];
				obj[0] = "collection";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// originalLocale
			current = (Element) header.getElementsByTagName("originalLocale").item(0);

			if (current != null) {
				if (current.getAttribute("xml:lang") != null) {
					LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"),
							"XLIFF");
					if (lang != null) {
						// A known xml:lang replaces the language object; an unknown one is written
						// as raw text into the existing language object.
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
					} else {
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang()
								.setXLIFFValue(current.getAttribute("xml:lang"));
					}
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang()
							.setXLIFFValue("");
					mf = new MessageFormat(res.getString("xmsg_AttributeNoValue1"));
					obj = new Object[2];
					obj[0] = "xml:lang";
					obj[1] = "originalLocale";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang()
						.setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNotExits"));
				obj = new Object[2];
				obj[0] = "xml:lang";
				obj[1] = "originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// maxLength
			current = (Element) header.getElementsByTagName("maxLength").item(0);

			if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				xliff.getFile().getHeader().getS2x().getGiltDirectives()
						.setMaxLength(current.getFirstChild().getNodeValue());
			} else {
				// Only a message naming 255 is recorded. This branch stores no maxLength itself.
				mf = new MessageFormat(res.getString("xmsg_SetMLToDefault")); // + default value
				obj = new Object[2];
				obj[0] = "maxLength";
				obj[1] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// <state> is optional; it is only taken over if it is a known state
			current = (Element) header.getElementsByTagName("state").item(0);

			if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				// Besides the state itself, phase-name and process-name are also only taken over
				// when getStatetype knows the value; otherwise all three stay untouched.
				String statetype = s2xTypes.getStatetype(current.getFirstChild().getNodeValue());
				if (statetype != null) {
					xliff.getFile().getHeader().getS2x().getState().setState(statetype);
					if (current.getAttribute("phase-name") != null) {
						xliff.getFile().getHeader().getS2x().getState()
								.setPhaseName(current.getAttribute("phase-name"));
					}
					if (current.getAttribute("process-name") != null) {
						xliff.getFile().getHeader().getS2x().getState()
								.setProcessName(current.getAttribute("process-name"));
					}
				}
			}

			// get main block: <body>
			// ---------------------------------------------------------------------------
			body = (Element) root.getElementsByTagName("body").item(0);

			if (body != null) {
				// getElementsByTagName matches groups at any depth. In a pretty-printed body every
				// group is surrounded by whitespace text nodes, so n groups give 2n+1 children;
				// for example, 2 groups give 5. Any other child, such as a comment, stray text or
				// an element that is not a group, raises the count. That is reported as a message,
				// not thrown.
				groups = body.getElementsByTagName("group"); // get
															 // all
															 // groups

				if (body.getChildNodes().getLength() > (groups.getLength() * 2) + 1) {
					// more child nodes than the groups and the whitespace between them
					errorMessagesLoadRSX.add(res.getString("xmsg_missingGroup"));
				}

				for (int i = 0; i < groups.getLength(); i++) {
					current = (Element) groups.item(i);

					if (current.getAttribute("restype") == null
							|| current.getAttribute("restype").equals("")) {
						errorMessagesLoadRSX.add(res.getString("xmsg_noRestype"));
					} else {
						String restype = current.getAttribute("restype");
						RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
						if (restypeValue != null) {
							group = null;
							// One group per restype is kept: a second <group> with the same
							// restype is merged into the first, so getGroup can rely on finding at
							// most one match.
							if ((group = getGroup(restypeValue.getXLIFFValue())) == null) {
								// not found, add new group
								group = new Group();
								group.setRestype(restypeValue);
								xliff.getFile().getBody().addGroup(group);
							}
							/* get all the <trans-unit>s of this group */
							transunits = current.getElementsByTagName("trans-unit");

							int len = transunits.getLength();
							for (int j = 0; j < len; j++) {
								current = (Element) transunits.item(j);
								if (current != null) {
									tu = new TransUnit(); // create new
														  // trans-unit element
									Element transunitElement = current;
									// trans-unit attribute id
									id = current.getAttribute("id") != null
											? current.getAttribute("id")
											: "";
									tu.setId(id);

									// trans-unit attribute maxwidth
									String maxwidth = (current.getAttribute("maxwidth") != null)
											&& !current.getAttribute("maxwidth").equals("")
													? current.getAttribute("maxwidth")
													: "0";
									// A missing or empty maxwidth becomes 0, meaning the unit has
									// no individual width; setMaxLength then measures it against
									// the document maxLength. A non-numeric value makes the
									// Integer constructor throw NumberFormatException, which
									// aborts the whole load.
									tu.setMaxwidth(new Integer(maxwidth));

									// trans-unit attribute resname
									String resname = current.getAttribute("resname") != null
											? current.getAttribute("resname")
											: id;
									tu.setResname(resname);

									// trans-unit attribute translate
									String translate = current.getAttribute("translate") != null
											? current.getAttribute("translate")
											: "yes";
									// The translate value is stored as written, without case
									// normalisation. containTranslationUnits and changeTranslate
									// compare it case-insensitively.
									tu.setTranslate(translate);

									// source
									current = (Element) current.getElementsByTagName("source").item(0);
									// Source text is unescaped with EscapeHandler after parsing. A
									// missing source element, or one without text, yields "",
									// which is stored without the emptiness check that addText
									// applies.
									source = current != null && current.getFirstChild() != null
											&& current.getFirstChild().getNodeValue() != null
													? esc.unescape(current.getFirstChild().getNodeValue())
													: "";
									tu.setSource(source);

									// textState - Status (optional element)
									current = (Element) transunitElement
											.getElementsByTagName("textState").item(0);
									if (current != null && current.getFirstChild() != null
											&& current.getFirstChild().getNodeValue() != null) {
										// The status is taken verbatim; no check against a list of
										// allowed values is made.
										String status = current.getFirstChild().getNodeValue();
										tu.setStatus(status);
									}
									// defaultlength from the 'chars' attribute
									current = (Element) transunitElement
											.getElementsByTagName("recommendedLength").item(0);
									if (current != null && !current.getAttribute("chars").equals("")) {
										String defaultlength = current.getAttribute("chars");
										// As in loadRSX, a non-numeric value throws
										// NumberFormatException.
										tu.setDefaultlength(new Integer(defaultlength));
									}
									TranslationUnit tunit = null;
									try {
										// Ids must be unique across the whole document, not only
										// within a group, because getText(id) searches every
										// group. The first unit with a given id is kept; later
										// units with the same id are skipped and only reported.
										tunit = getText(id); // check whether the id already exists
									} catch (TextNotFoundException tnfe) {

									}
									if (tunit == null) {
										group.addTransUnit(tu);
									} else {
										// duplicate id: record a message and skip the unit
										if (resname.equals(id)) {
											// The message variant depends on whether the resname
											// equals the id: if it does, only id and source are
											// reported; otherwise the resname is reported as well.
											mf = new MessageFormat(res.getString("xmsg_DuplicateID1"));
											obj = new Object[2];
											obj[0] = id;
											obj[1] = source;
										} else {
											mf = new MessageFormat(res.getString("xmsg_DuplicateID2"));
											obj = new Object[3];
											obj[0] = id;
											obj[1] = source;
											obj[2] = resname;
										}
										errorMessagesLoadRSX.add(mf.format(obj));
									}
								}
							}
						} else {
							mf = new MessageFormat(res.getString("xmsg_wrongRestype"));
							obj = new Object[1];
							obj[0] = restype;
							errorMessagesLoadRSX.add(mf.format(obj));
						}
					}
				}
			} else {
				mf = new MessageFormat(res.getString("xmsg_ElementNotExists"));
				obj = new Object[1];
				obj[0] = "body";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

		} else {
			mf = new MessageFormat(res.getString("xmsg_FatalError"));
			obj = new Object[1];
			obj[0] = "file";
			throw new ValidationException(mf.format(obj));
		}
	}

	// Load MSX

	private void loadMSX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		if (f == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		// The stream is opened here and closed in finally. An exception from close is swallowed so
		// that it cannot hide an exception from the load itself.
		InputStream is = null;
		try {
			is = new FileInputStream(f);
			loadMSX(is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void loadMSX(InputStream is) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		if (is == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_InputStreamNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		InputSource in = new InputSource(is);
		loadMSX(in);
	}

	/**
	 * MSX is loaded through the public setters and addText, so every value goes through the same
	 * schema, codepage and duplicate checks as an API caller's input. Languages, domain and
	 * restypes come as codes looked up with the "SAP" key and are converted to their XLIFF values.
	 * Errors from every step are collected, and all of them are thrown together at the end.
	 */
	private void loadMSX(InputSource in) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		Element root;
		Element header;
		Element body;
		Element current;
		NodeList phases;
		NodeList notes;
		NodeList groups;
		NodeList transunits;
		Document document;
		String source;
		String id;
		EscapeHandler esc = new EscapeHandler();
		// Codepage validation is switched off for the rest of this instance's life, not only for
		// this load. Texts added or modified later are not codepage-checked unless
		// setCodepageValidation(true) is called again.
		StringBuffer errorMsg = new StringBuffer();

		// set codepage validation off
		setCodepageValidation(CODEPAGE_VALIDATION_OFF);

		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		// use parser with 'setExpandEntityReferences'

		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document = _docBuilder.parse(in);

		/* root element: <xliff> */
		root = document.getDocumentElement(); // always the root element
		xliff.setVersion(root.getAttribute("version"));

		/* get main block: <header> */
		header = (Element) root.getElementsByTagName("header").item(0);

		/* get main block: <file> */
		current = (Element) root.getElementsByTagName("file").item(0);

		if (current != null && current.getFirstChild().getNodeValue() != null) {
			// original
			try {
				setOriginal(current.getAttribute("original"));
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}

			// product-name
			try {
				setProductname(current.getAttribute("product-name"));
			} catch (Exception ve) {
				errorMsg.append(ve.getMessage());
			}

			// source-language
			try {
				// The MSX source-language is a code looked up with the "SAP" key; its XLIFF value
				// is what setSourceLanguage validates and stores.
				setSourceLanguage(s2xTypes.getLangtype(current.getAttribute("source-language"),
						"SAP").getXLIFFValue());
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		} else {
			errorMsg.append("File can't be null!");
		}

		/* get <external-file> && <internal-file> block */

		// external file
		current = (Element) header.getElementsByTagName("external-file").item(0);

		if (current != null) {
			// external-file attribute crc
			String crc = new String("");
			String href = new String("");
			String uid = new String("");
			if (current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}
			// external-file attribute href
			if (current.getAttribute("href") != null) {
				href = current.getAttribute("href");
			}

			// external-file attribute uid
			if (current.getAttribute("uid") != null) {
				uid = current.getAttribute("uid");
			}

			try {
				setExternalFile(crc, href, uid);
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		}

		// internal file
		current = (Element) header.getElementsByTagName("internal-file").item(0);

		if (current != null) {
			// internal-file attribute crc
			String crc = new String("");
			String content = new String("");
			String form = new String("");
			if (current.getAttribute("crc") != null) {
				crc = current.getAttribute("crc");
			}

			// internal-file content
			if (current.getFirstChild().getNodeValue() != null) {
				content = current.getFirstChild().getNodeValue();
			}

			// internal-file form
			if (current.getAttribute("form") != null) {
				form = current.getAttribute("form");
			}

			setInternalFile(crc, form, content);
		}

		/* get <phase-group> block: phases and notes */
		current = (Element) header.getElementsByTagName("phase-group").item(0);

		if (current != null) {
			phases = current.getElementsByTagName("phase");

			for (int i = 0; i < phases.getLength(); i++) {
				// phase attributes
				String phaseName = new String("");
				String processName = new String("");
				String tool = new String("");
				String[] notesContent = new String[0];

				current = (Element) phases.item(i);

				// phase-name attribute
				if (current.getAttribute("phase-name") != null) {
					phaseName = current.getAttribute("phase-name");
				}

				// process-name attribute
				if (current.getAttribute("process-name") != null) {
					processName = current.getAttribute("process-name");
				}

				// tool attribute
				if (current.getAttribute("tool") != null) {
					tool = current.getAttribute("tool");
				}

				// notes
				if (current.hasChildNodes()) {
					notes = current.getElementsByTagName("note");
					notesContent = new String[notes.getLength()];
					for (int j = 0; j < notes.getLength(); j++) {
						if (notes.item(j).getFirstChild().getNodeValue() != null) {
							notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
						}
					}
				}

				try {
					// addPhase rejects a phase with an empty name, process-name or tool, and a
					// duplicate phase-name. Here such phases are reported in the combined message
					// instead of being dropped silently as in the other loaders.
					addPhase(phaseName, processName, tool, notesContent);
				} catch (Exception ve) {
					errorMsg.append(ve.getMessage());
				}
			}
		}

		// dc
		current = (Element) header.getElementsByTagName("dc").item(0);

		if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
			try {
				setDc(current.getFirstChild().getNodeValue());
			} catch (Exception ve) {
				errorMsg.append(ve.getMessage());
			}
		}

		// rel
		current = (Element) header.getElementsByTagName("rel").item(0);

		if (current != null && current.getFirstChild().getNodeValue() != null) {
			try {
				setRel(current.getFirstChild().getNodeValue());
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		}

		// sc
		current = (Element) header.getElementsByTagName("sc").item(0);

		if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
			setSc(current.getFirstChild().getNodeValue());
		} else {
			errorMsg.append("sc can't be null!");
		}

		// develContact
		current = (Element) header.getElementsByTagName("develContact").item(0);

		if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
			try {
				setDevelContact(current.getFirstChild().getNodeValue());
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		} else {
			setDevelContact("");
		}

		// domain
		current = (Element) header.getElementsByTagName("domain").item(0);

		if (current != null && current.getFirstChild().getNodeValue() != null) {
			// The MSX domain is a code looked up with the "SAP" key and converted to its XLIFF
			// value before setDomain checks it.
			String domain = s2xTypes.getDomaintype(current.getFirstChild().getNodeValue(), "SAP")
					.getXLIFFValue();
			try {
				setDomain(domain);
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		} else {
			errorMsg.append("Domain can't be null.");
		}

		// collection
		current = (Element) header.getElementsByTagName("collection").item(0);

		if (current != null && current.getFirstChild().getNodeValue() != null) {
			try {
				setCollection(current.getFirstChild().getNodeValue());
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		} else {
			errorMsg.append("Collection can't be null.");
		}

		// originalLocale
		current = (Element) header.getElementsByTagName("originalLocale").item(0);

		if (current != null && current.getAttribute("xml:lang") != null) {
			try {
				// The MSX originalLocale is a code looked up with the "SAP" key and converted to
				// its XLIFF value before being stored.
				setOriginalLocale(s2xTypes.getLangtype(current.getAttribute("xml:lang"), "SAP")
						.getXLIFFValue());
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		} else {
			errorMsg.append("originalLocale can't be null.");
		}

		// maxLength
		current = (Element) header.getElementsByTagName("maxLength").item(0);

		if (current != null && current.getFirstChild().getNodeValue() != null) {
			try {
				setMaxLength(current.getFirstChild().getNodeValue());
			} catch (ValidationException ve) {
				errorMsg.append(ve.getMessage());
			}
		}

		// get main block: <body>
		// ---------------------------------------------------------------------------
		String sapRestype;
		body = (Element) root.getElementsByTagName("body").item(0);
		groups = body.getElementsByTagName("group"); // get all
													 // groups

		for (int i = 0; i < groups.getLength(); i++) {
			current = (Element) groups.item(i);
			// In MSX the group restype is an internal code, not an XLIFF name. addText with
			// xliffRestype=false maps it, so units are regrouped under their XLIFF restype.
			sapRestype = current.getAttribute("restype");
			transunits = current.getElementsByTagName("trans-unit");

			int len = transunits.getLength();
			for (int j = 0; j < len; j++) {
				current = (Element) transunits.item(j);
				// unique id attribute
				id = current.getAttribute("id") != null ? current.getAttribute("id") : "";

				// maxwidth attribute
				String maxwidth = (current.getAttribute("maxwidth") != null)
						&& !current.getAttribute("maxwidth").equals("")
								? current.getAttribute("maxwidth")
								: "0";

				// resname attribute
				String resname = id;
				Boolean translate;
				// translate attribute
				if (current.getAttribute("translate").toLowerCase(Locale.ENGLISH)
						.equals("no"))
					translate = new Boolean(false);
				else
					translate = new Boolean(true);

				// source
				current = (Element) current.getElementsByTagName("source").item(0);
				source = current.getFirstChild().getNodeValue() != null
						? esc.unescape(current.getFirstChild().getNodeValue())
						: "";

				try {
					if (current.getAttribute("translate") != null) {
						// In MSX the resname equals the id, so the per-group resname duplicate
						// check in the internal addText also rejects a repeated id within the same
						// restype.
						addText(source, id, resname, sapRestype, maxwidth, false, translate);
					} else {
						addText(source, id, resname, sapRestype, maxwidth, false);
					}
				} catch (Exception ve) {
					// Any failure of one unit is caught so that the remaining units are still
					// added. The messages are appended back to back, without a separator.
					errorMsg.append(ve.getMessage());
				}
			}
		}

		// A failure here is thrown only after every valid part has already been added to this
		// document; the instance is not rolled back.
		if (errorMsg.length() > 0) {
			throw new ValidationException(errorMsg.toString());
		}
	}

	// Load RSX

	private void loadRSX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		if (f == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}
		// The absolute path is remembered so that storeRSX() without an argument writes back to
		// the file that was loaded.
		this.fileName = f.getAbsolutePath();
		String uri = new StringBuffer().append("file:").append(f.getAbsolutePath()).toString();
		// Same URI construction as load(File), e.g. C:\data\a.xlf becomes file:C:/data/a.xlf.
		if (File.separatorChar == '\\') { // Windows File System
			uri = uri.replace('\\', '/');
		}
		InputSource in = new InputSource(uri);
		loadRSX(in);
	}

	private void loadRSX(InputStream is) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		if (is == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_InputStreamNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		InputSource in = new InputSource(is);
		loadRSX(in);
	}

	private void loadRSX(InputSource in) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		Element root;
		Element header;
		Element body;
		Element current;
		NodeList phases;
		NodeList notes;
		NodeList groups;
		NodeList transunits;
		Document document;
		Group group;
		TransUnit tu;
		String source;
		String id;
		EscapeHandler esc = new EscapeHandler();
		MessageFormat mf;
		Object[] obj;

		errorMessages.clear();
		errorMessagesLoadRSX.clear();

		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		// use parser with 'setExpandEntityReferences'

		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document = _docBuilder.parse(in);

		/* root element: <xliff> */
		root = document.getDocumentElement(); // always the root element

		if (root == null || root.getNodeName().equals("xliff") == false) {
			mf = new MessageFormat(res.getString("xmsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "xliff";
			throw new ValidationException(mf.format(obj));
		}

		if (root.getAttribute("version") != null) {
			xliff.setVersion(root.getAttribute("version"));
		}

		/* get main block: <header> */
		header = (Element) root.getElementsByTagName("header").item(0);

		if (header == null) {
			mf = new MessageFormat(res.getString("xmsg_FatalError"));
			obj = new Object[1];
			obj[0] = "header";
			throw new ValidationException(mf.format(obj));
		}

		/* get main block: <file> */
		current = (Element) root.getElementsByTagName("file").item(0);

		// Compared with load, the RSX loader reads neither the original attribute nor dtr, dc,
		// rel, sc or collection. A missing develContact or domain leaves the value untouched and
		// records no message.
		if (current != null) {

			// datatype
			if (current.getAttribute("datatype") != null) {
				DatatypeValue datatype = s2xTypes.getDatatype(current.getAttribute("datatype"),
						"XLIFF");
				if (datatype != null) {
					xliff.getFile().setDatatype(datatype);
				} else {
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
				}
			} else {
				xliff.getFile().getDatatype().setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// product-name
			if (current.getAttribute("product-name") != null) {
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			} else {
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// source-language
			if (current.getAttribute("source-language") != null) {
				LangType langType = s2xTypes.getLangtype(current.getAttribute("source-language"),
						"XLIFF");
				if (langType != null) {
					xliff.getFile().setSourceLanguage(langType);
				} else {
					xliff.getFile().getSourceLanguage()
							.setXLIFFValue(current.getAttribute("source-language"));
					mf = new MessageFormat(res.getString("xmsg_wrongSourceLangu"));
					obj = new Object[1];
					obj[0] = current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue3"));
				obj = new Object[1];
				obj[0] = "source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// tool
			if (current.getAttribute("tool") != null) {
				this.setTool(current.getAttribute("tool"));
			}

			/* get <external-file> && <internal-file> block */

			// external file
			current = (Element) header.getElementsByTagName("external-file").item(0);

			if (current != null) {
				// external-file attribute crc
				String crc = new String("");
				String href = new String("");
				String uid = new String("");
				if (current.getAttribute("crc") != null) {
					crc = current.getAttribute("crc");
				}

				// external-file attribute href
				if (current.getAttribute("href") != null) {
					href = current.getAttribute("href");
				}

				// external-file attribute uid
				if (current.getAttribute("uid") != null) {
					uid = current.getAttribute("uid");
				}

				xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
				xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
				xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
			}

			// internal file
			current = (Element) header.getElementsByTagName("internal-file").item(0);

			if (current != null) {
				// internal-file attribute crc

				String crc = new String("");
				String content = new String("");
				String form = new String("");
				if (current.getAttribute("crc") != null) {
					crc = current.getAttribute("crc");
				}

				// internal-file content
				if (current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
					content = current.getFirstChild().getNodeValue();
				}

				// internal-file form
				if (current.getAttribute("form") != null) {
					form = current.getAttribute("form");
				}

				setInternalFile(crc, form, content);
			}

			/* get <phase-group> block: phases and notes */
			current = (Element) header.getElementsByTagName("phase-group").item(0);

			if (current != null) {
				phases = current.getElementsByTagName("phase");

				for (int i = 0; i < phases.getLength(); i++) {
					// phase attributes
					String phaseName = new String("");
					String processName = new String("");
					String tool = new String("");
					String[] notesContent = new String[0];

					current = (Element) phases.item(i);

					// phase-name attribute
					if (current.getAttribute("phase-name") != null) {
						phaseName = current.getAttribute("phase-name");
					}

					// process-name attribute
					if (current.getAttribute("process-name") != null) {
						processName = current.getAttribute("process-name");
					}

					// tool attribute
					if (current.getAttribute("tool") != null) {
						tool = current.getAttribute("tool");
					}

					// notes
					if (current.hasChildNodes()) {
						notes = current.getElementsByTagName("note");
						notesContent = new String[notes.getLength()];

						for (int j = 0; j < notes.getLength(); j++) {
							if (notes.item(j).getFirstChild() != null
									&& notes.item(j).getFirstChild().getNodeValue() != null) {
								notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
							}
						}
					}
					if (phaseName != null && phaseName.equals("") == false) {
						Phase phase = new Phase();
						phase.setPhaseName(phaseName);
						phase.setProcessName(processName);
						phase.setTool(tool);

						if (notesContent.length > 0) {
							phase.getPhaseTypeItem(0).setNote(notesContent);
						}
						xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
					}
				}
			}

			/* get <s2x> block */
			current = (Element) header.getElementsByTagName("s2x").item(0);

			if (current == null) {
				mf = new MessageFormat(res.getString("xmsg_ElementAutoCorrect"));
				obj = new Object[1];
				obj[0] = "s2x";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			/* get <giltDirectives> block */
			current = (Element) header.getElementsByTagName("giltDirectives").item(0);

			if (current == null) {
				mf = new MessageFormat(res.getString("xmsg_ElementAutoCorrect"));
				obj = new Object[1];
				obj[0] = "giltDirectives";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// develContact
			current = (Element) header.getElementsByTagName("develContact").item(0);

			if (current != null && current.getFirstChild() != null) {
				if (current.getFirstChild().getNodeValue() != null) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives()
							.setDevelContact(current.getFirstChild().getNodeValue());
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
				}
			}

			// domain
			current = (Element) header.getElementsByTagName("domain").item(0);

			if (current != null && current.getFirstChild() != null) {

				if (current.getFirstChild().getNodeValue() != null
						&& current.getFirstChild().getNodeValue().equals("") == false) {
					setLoadedDomain(current.getFirstChild().getNodeValue());
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue("");
				}
			}

			// originalLocale
			current = (Element) header.getElementsByTagName("originalLocale").item(0);

			if (current != null) {
				if (current.getAttribute("xml:lang") != null) {
					LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"),
							"XLIFF");
					if (lang != null) {
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
					} else {
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang()
								.setXLIFFValue(current.getAttribute("xml:lang"));
					}
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang()
							.setXLIFFValue("");
					mf = new MessageFormat(res.getString("xmsg_AttributeNoValue1"));
					obj = new Object[1];
					obj[0] = "xml:lang";
					obj[1] = "originalLocale";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				mf = new MessageFormat(res.getString("xmsg_AttributeNotExits"));
				obj = new Object[2];
				obj[0] = "xml:lang";
				obj[1] = "originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// maxLength
			current = (Element) header.getElementsByTagName("maxLength").item(0);

			if (current != null && current.getFirstChild().getNodeValue() != null) {
				xliff.getFile().getHeader().getS2x().getGiltDirectives()
						.setMaxLength(current.getFirstChild().getNodeValue());
			} else {
				// Only a message naming 255 is recorded. This branch stores no maxLength itself.
				mf = new MessageFormat(res.getString("xmsg_SetMLToDefault")); // + default value
				obj = new Object[2];
				obj[0] = "maxLength";
				obj[1] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// <state> is optional; it is only taken over if it is a known state
			current = (Element) header.getElementsByTagName("state").item(0);

			if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				String statetype = s2xTypes.getStatetype(current.getFirstChild().getNodeValue());
				if (statetype != null) {
					xliff.getFile().getHeader().getS2x().getState().setState(statetype);
					if (current.getAttribute("phase-name") != null) {
						xliff.getFile().getHeader().getS2x().getState()
								.setPhaseName(current.getAttribute("phase-name"));
					}
					if (current.getAttribute("process-name") != null) {
						xliff.getFile().getHeader().getS2x().getState()
								.setProcessName(current.getAttribute("process-name"));
					}
				}
			}

			// get main block: <body>
			// ---------------------------------------------------------------------------
			body = (Element) root.getElementsByTagName("body").item(0);

			if (body != null) {
				// Same child-count rule as in load: n groups with whitespace around them give 2n+1
				// children. Anything beyond that only adds a message.
				groups = body.getElementsByTagName("group"); // get
															 // all
															 // groups

				if (body.getChildNodes().getLength() > (groups.getLength() * 2) + 1) {
					// more child nodes than the groups and the whitespace between them
					errorMessagesLoadRSX.add(res.getString("xmsg_missingGroup"));
				}

				for (int i = 0; i < groups.getLength(); i++) {
					current = (Element) groups.item(i);

					if (current.getAttribute("restype") == null
							|| current.getAttribute("restype").equals("")) {
						errorMessagesLoadRSX.add(res.getString("xmsg_noRestype"));
					} else {
						String restype = current.getAttribute("restype");
						RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
						if (restypeValue != null) {
							group = null;
							if ((group = getGroup(restypeValue.getXLIFFValue())) == null) {
								// not found, add new group
								group = new Group();
								group.setRestype(restypeValue);
								xliff.getFile().getBody().addGroup(group);
							}
							/* get all the <trans-unit>s of this group */
							transunits = current.getElementsByTagName("trans-unit");

							int len = transunits.getLength();
							for (int j = 0; j < len; j++) {
								current = (Element) transunits.item(j);
								if (current != null) {

									tu = new TransUnit(); // create new
														  // trans-unit element
									Element transunitElement = current;
									// trans-unit attribute id
									id = (current.getAttribute("id") != null)
											? current.getAttribute("id")
											: "";
									tu.setId(id);

									// trans-unit attribute maxwidth
									String maxwidth = (current.getAttribute("maxwidth") != null)
											&& (!current.getAttribute("maxwidth").equals(""))
													? current.getAttribute("maxwidth")
													: "0";
									tu.setMaxwidth(new Integer(maxwidth));

									// trans-unit attribute translate
									String translate = (current.getAttribute("translate") != null)
											&& (!current.getAttribute("translate").equals(""))
													? current.getAttribute("translate")
													: "yes";
									// A missing or empty translate attribute counts as "yes".
									// Other values are stored as written.
									tu.setTranslate(translate);

									// trans-unit attribute resname
									String resname = current.getAttribute("resname") != null
											? current.getAttribute("resname")
											: id;
									tu.setResname(resname);

									// source
									current = (Element) current.getElementsByTagName("source").item(0);
									source = current != null && current.getFirstChild() != null
											&& current.getFirstChild().getNodeValue() != null
													? esc.unescape(current.getFirstChild().getNodeValue())
													: "";
									tu.setSource(source);

									// textState - Status (optional element)
									current = (Element) transunitElement.getElementsByTagName("textState").item(0);
									if (current != null && current.getFirstChild() != null
											&& current.getFirstChild().getNodeValue() != null) {
										String status = current.getFirstChild().getNodeValue();
										tu.setStatus(status);
									}
									// defaultlength from the 'chars' attribute
									current = (Element) transunitElement.getElementsByTagName("recommendedLength")
											.item(0);
									// A non-numeric value throws NumberFormatException.
									if (current != null && current.getAttribute("chars") != null
											&& !current.getAttribute("chars").equals("")) {
										String defaultlength = current.getAttribute("chars");
										tu.setDefaultlength(new Integer(defaultlength));
									}
									TranslationUnit tunit = null;
									try {
										// As in load, the first unit with a given id wins across
										// all groups; later duplicates are skipped and reported in
										// errorMessagesLoadRSX.
										tunit = getText(id); // check whether the id already exists
									} catch (TextNotFoundException tnfe) {

									}
									if (tunit == null) {
										group.addTransUnit(tu);
									} else {
										// duplicate id: record a message and skip the unit
										if (resname.equals(id)) {
											mf = new MessageFormat(res.getString("xmsg_DuplicateID1"));
											obj = new Object[2];
											obj[0] = id;
											obj[1] = source;
										} else {
											mf = new MessageFormat(res.getString("xmsg_DuplicateID2"));
											obj = new Object[3];
											obj[0] = id;
											obj[1] = source;
											obj[2] = resname;
										}
										errorMessagesLoadRSX.add(mf.format(obj));
									}
								}
							}
						} else {
							mf = new MessageFormat(res.getString("xmsg_wrongRestype"));
							obj = new Object[1];
							obj[0] = restype;
							errorMessagesLoadRSX.add(mf.format(obj));
						}
					}
				}
			} else {
				mf = new MessageFormat(res.getString("xmsg_ElementNotExists"));
				obj = new Object[1];
				obj[0] = "body";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

		} else {
			mf = new MessageFormat(res.getString("xmsg_FatalError"));
			obj = new Object[1];
			obj[0] = "file";
			throw new ValidationException(mf.format(obj));
		}
	}

	// Load ISX

	private void loadISX(File f) throws IOException, ParserConfigurationException, SAXException, ValidationException {
		if (f == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}
		// The absolute path is remembered so that storeISX() without an argument writes back to
		// the file that was loaded.
		this.fileName = f.getAbsolutePath();
		String uri = new StringBuffer().append("file:").append(f.getAbsolutePath()).toString();
		// Same URI construction as load(File), e.g. C:\data\a.xlf becomes file:C:/data/a.xlf.
		if (File.separatorChar == '\\') { // Windows File System
			uri = uri.replace('\\', '/');
		}
		InputSource in = new InputSource(uri);
		loadISX(in);
	}

	private void loadISX(InputStream is) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		if (is == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_InputStreamNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.InputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}
		InputSource in = new InputSource(is);
		loadISX(in);
	}

	private void loadISX(InputSource in) throws IOException, ParserConfigurationException, SAXException,
			ValidationException {
		Element root;
		Element header;
		Element body;
		Element current;
		NodeList phases;
		NodeList notes;
		NodeList groups;
		NodeList transunits;
		Document document;
		Group group;
		TransUnit tu;
		String source;
		String id;
		EscapeHandler esc = new EscapeHandler();
		MessageFormat mf;
		Object[] obj;

		errorMessages.clear();
		errorMessagesLoadRSX.clear();

		_docBuilder = getSingletonDocumentFactory().newDocumentBuilder();
		// use parser with 'setExpandEntityReferences'
		_docBuilder.setErrorHandler(new S2XErrorHandler(this));
		document = _docBuilder.parse(in);

		/* root element: <xliff> */
		root = document.getDocumentElement();

		if (root == null || root.getNodeName().equals("xliff") == false) {
			mf = new MessageFormat(res.getString("xmsg_ElementNotExists"));
			obj = new Object[1];
			obj[0] = "xliff";
			throw new ValidationException(mf.format(obj));
		}

		if (root.getAttribute("version") != null) {
			xliff.setVersion(root.getAttribute("version"));
		}

		/* get main block: <header> */
		header = (Element) root.getElementsByTagName("header").item(0);

		if (header == null) {
			mf = new MessageFormat(res.getString("xmsg_FatalError"));
			obj = new Object[1];
			obj[0] = "header";
			throw new ValidationException(mf.format(obj));
		}

		/* get main block: <file> */
		current = (Element) root.getElementsByTagName("file").item(0);

		// Compared with load, the ISX loader reads no dtr, dc, rel, sc, collection or state, and
		// no textstate or recommendedLength per unit. A missing tool attribute is reported here,
		// unlike in the other loaders.
		if (current != null) {

			// datatype
			if (current.getAttribute("datatype") != null) {
				DatatypeValue datatype = s2xTypes.getDatatype(current.getAttribute("datatype"),
						"XLIFF");
				if (datatype != null) {
					xliff.getFile().setDatatype(datatype);
				} else {
					xliff.getFile().getDatatype().setXLIFFValue(current.getAttribute("datatype"));
				}
			} else {
				xliff.getFile().getDatatype().setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "datatype";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// original
			if (current.getAttribute("original") != null) {
				xliff.getFile().setOriginal(current.getAttribute("original"));
			} else {
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "original";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// product-name
			if (current.getAttribute("product-name") != null) {
				xliff.getFile().setProductname(current.getAttribute("product-name"));
			} else {
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue"));
				obj = new Object[1];
				obj[0] = "product-name";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// source-language
			if (current.getAttribute("source-language") != null) {
				LangType langType = s2xTypes.getLangtype(current.getAttribute("source-language"),
						"XLIFF");
				if (langType != null) {
					xliff.getFile().setSourceLanguage(langType);
				} else {
					xliff.getFile().getSourceLanguage()
							.setXLIFFValue(current.getAttribute("source-language"));
					mf = new MessageFormat(res.getString("xmsg_wrongSourceLangu"));
					obj = new Object[1];
					obj[0] = current.getAttribute("source-language");
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				xliff.getFile().getSourceLanguage().setXLIFFValue("");
				mf = new MessageFormat(res.getString("xmsg_AttributeNoValue3"));
				obj = new Object[1];
				obj[0] = "source-language";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// tool
			if (current.getAttribute("tool") != null) {
				xliff.getFile().setTool(current.getAttribute("tool"));
			} else {
				xliff.getFile().setOriginal("");
				mf = new MessageFormat(res.getString("xmsg_ToolNoValue"));
				obj = new Object[1];
				obj[0] = "tool";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			/* get <external-file> && <internal-file> block */

			// external file
			current = (Element) header.getElementsByTagName("external-file").item(0);

			if (current != null) {
				// external-file attribute crc
				String crc = new String("");
				String href = new String("");
				String uid = new String("");
				if (current.getAttribute("crc") != null) {
					crc = current.getAttribute("crc");
				}

				// external-file attribute href
				if (current.getAttribute("href") != null) {
					href = current.getAttribute("href");
				}

				// external-file attribute uid
				if (current.getAttribute("uid") != null) {
					uid = current.getAttribute("uid");
				}

				xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
				xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
				xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
			}

			// internal file
			current = (Element) header.getElementsByTagName("internal-file").item(0);

			if (current != null) {
				// internal-file attribute crc

				String crc = new String("");
				String content = new String("");
				String form = new String("");
				if (current.getAttribute("crc") != null) {
					crc = current.getAttribute("crc");
				}

				// internal-file content
				if (current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
					content = current.getFirstChild().getNodeValue();
				}

				// internal-file form
				if (current.getAttribute("form") != null) {
					form = current.getAttribute("form");
				}

				setInternalFile(crc, form, content);
			}

			/* get <phase-group> block: phases and notes */
			current = (Element) header.getElementsByTagName("phase-group").item(0);

			if (current != null) {
				phases = current.getElementsByTagName("phase");

				for (int i = 0; i < phases.getLength(); i++) {
					// phase attributes
					String phaseName = new String("");
					String processName = new String("");
					String tool = new String("");
					String[] notesContent = new String[0];

					current = (Element) phases.item(i);

					// phase-name attribute
					if (current.getAttribute("phase-name") != null) {
						phaseName = current.getAttribute("phase-name");
					}

					// process-name attribute
					if (current.getAttribute("process-name") != null) {
						processName = current.getAttribute("process-name");
					}

					// tool attribute
					if (current.getAttribute("tool") != null) {
						tool = current.getAttribute("tool");
					}

					// notes
					if (current.hasChildNodes()) {
						notes = current.getElementsByTagName("note");
						notesContent = new String[notes.getLength()];

						for (int j = 0; j < notes.getLength(); j++) {
							if (notes.item(j).getFirstChild() != null
									&& notes.item(j).getFirstChild().getNodeValue() != null) {
								notesContent[j] = notes.item(j).getFirstChild().getNodeValue();
							}
						}
					}
					if (phaseName != null && phaseName.equals("") == false) {
						Phase phase = new Phase();
						phase.setPhaseName(phaseName);
						phase.setProcessName(processName);
						phase.setTool(tool);

						if (notesContent.length > 0) {
							phase.getPhaseTypeItem(0).setNote(notesContent);
						}
						xliff.getFile().getHeader().getPhaseGroup().addPhase(phase);
					}
				}
			}

			/* get <s2x> block */
			current = (Element) header.getElementsByTagName("s2x").item(0);

			if (current == null) {
				mf = new MessageFormat(res.getString("xmsg_ElementAutoCorrect"));
				obj = new Object[1];
				obj[0] = "s2x";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			/* get <giltDirectives> block */
			current = (Element) header.getElementsByTagName("giltDirectives").item(0);

			if (current == null) {
				mf = new MessageFormat(res.getString("xmsg_ElementAutoCorrect"));
				obj = new Object[1];
				obj[0] = "giltDirectives";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// develContact
			current = (Element) header.getElementsByTagName("develContact").item(0);

			if (current != null && current.getFirstChild() != null) {
				if (current.getFirstChild().getNodeValue() != null) {
					xliff.getFile().getHeader().getS2x().getGiltDirectives()
							.setDevelContact(current.getFirstChild().getNodeValue());
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact("");
				}
			}

			// domain
			current = (Element) header.getElementsByTagName("domain").item(0);

			if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null
					&& !current.getFirstChild().getNodeValue().equals("")) {
				setLoadedDomain(current.getFirstChild().getNodeValue());
			}

			// originalLocale
			current = (Element) header.getElementsByTagName("originalLocale").item(0);

			if (current != null) {
				if (current.getAttribute("xml:lang") != null) {
					LangType lang = s2xTypes.getLangtype(current.getAttribute("xml:lang"),
							"XLIFF");
					if (lang != null) {
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().setLang(lang);
					} else {
						xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang()
								.setXLIFFValue(current.getAttribute("xml:lang"));
					}
				} else {
					xliff.getFile().getHeader().getS2x().getGiltDirectives().getOriginalLocale().getLang()
							.setXLIFFValue("");
					mf = new MessageFormat(res.getString("xmsg_AttributeNoValue1"));
					obj = new Object[1];
					obj[0] = "xml:lang";
					obj[1] = "originalLocale";
					errorMessagesLoadRSX.add(mf.format(obj));
				}
			} else {
				mf = new MessageFormat(res.getString("xmsg_AttributeNotExits"));
				obj = new Object[2];
				obj[0] = "xml:lang";
				obj[1] = "originalLocale";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// maxLength
			current = (Element) header.getElementsByTagName("maxLength").item(0);

			if (current != null && current.getFirstChild() != null && current.getFirstChild().getNodeValue() != null) {
				xliff.getFile().getHeader().getS2x().getGiltDirectives()
						.setMaxLength(current.getFirstChild().getNodeValue());
			} else {
				// Only a message naming 255 is recorded. This branch stores no maxLength itself.
				mf = new MessageFormat(res.getString("xmsg_SetMLToDefault")); // + default value
				obj = new Object[2];
				obj[0] = "maxLength";
				obj[1] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
				errorMessagesLoadRSX.add(mf.format(obj));
			}

			// get main block: <body>
			// ---------------------------------------------------------------------------
			body = (Element) root.getElementsByTagName("body").item(0);

			if (body != null) {
				// Same child-count rule as in load: n groups with whitespace around them give 2n+1
				// children. Anything beyond that only adds a message.
				groups = body.getElementsByTagName("group"); // get
															 // all
															 // groups

				if (body.getChildNodes().getLength() > (groups.getLength() * 2) + 1) {
					// more child nodes than the groups and the whitespace between them
					errorMessagesLoadRSX.add(res.getString("xmsg_missingGroup"));
				}

				for (int i = 0; i < groups.getLength(); i++) {
					current = (Element) groups.item(i);

					if (current.getAttribute("restype") == null
							|| current.getAttribute("restype").equals("")) {
						errorMessagesLoadRSX.add(res.getString("xmsg_noRestype"));
					} else {
						String restype = current.getAttribute("restype");
						RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");
						if (restypeValue != null) {
							group = null;
							if ((group = getGroup(restypeValue.getXLIFFValue())) == null) {
								// not found, add new group
								group = new Group();
								group.setRestype(restypeValue);
								xliff.getFile().getBody().addGroup(group);
							}
							/* get all the <trans-unit>s of this group */
							transunits = current.getElementsByTagName("trans-unit");

							int len = transunits.getLength();
							for (int j = 0; j < len; j++) {
								current = (Element) transunits.item(j);
								if (current != null) {
									tu = new TransUnit(); // create new
														  // trans-unit element

									// trans-unit attribute id
									id = (current.getAttribute("id") != null)
											? current.getAttribute("id")
											: "";
									tu.setId(id);

									// trans-unit attribute maxwidth
									String maxwidth = (current.getAttribute("maxwidth") != null)
											&& (!current.getAttribute("maxwidth").equals(""))
													? current.getAttribute("maxwidth")
													: "0";
									tu.setMaxwidth(new Integer(maxwidth));

									// trans-unit attribute translate
									String translate = (current.getAttribute("translate") != null)
											&& (!current.getAttribute("translate").equals(""))
													? current.getAttribute("translate")
													: "yes";
									// A missing or empty translate attribute counts as "yes".
									// Other values are stored as written.
									tu.setTranslate(translate);

									// trans-unit attribute resname
									String resname = current.getAttribute("resname") != null
											? current.getAttribute("resname")
											: id;
									tu.setResname(resname);

									// source
									current = (Element) current.getElementsByTagName("source").item(0);
									source = current != null && current.getFirstChild() != null
											&& current.getFirstChild().getNodeValue() != null
													? esc.unescape(current.getFirstChild().getNodeValue())
													: "";
									tu.setSource(source);
									TranslationUnit tunit = null;
									try {
										// As in load, the first unit with a given id wins across
										// all groups; later duplicates are skipped and reported in
										// errorMessagesLoadRSX.
										tunit = getText(id);
									} catch (TextNotFoundException tnfe) {

									}
									if (tunit == null) {
										group.addTransUnit(tu);
									} else {
										// duplicate id: record a message and skip the unit
										if (resname.equals(id)) {
											mf = new MessageFormat(res.getString("xmsg_DuplicateID1"));
											obj = new Object[2];
											obj[0] = id;
											obj[1] = source;
										} else {
											mf = new MessageFormat(res.getString("xmsg_DuplicateID2"));
											obj = new Object[3];
											obj[0] = id;
											obj[1] = source;
											obj[2] = resname;
										}
										errorMessagesLoadRSX.add(mf.format(obj));
									}
								}
							}
						} else {
							mf = new MessageFormat(res.getString("xmsg_wrongRestype"));
							obj = new Object[1];
							obj[0] = restype;
							errorMessagesLoadRSX.add(mf.format(obj));
						}
					}
				}
			} else {
				mf = new MessageFormat(res.getString("xmsg_ElementNotExists"));
				obj = new Object[1];
				obj[0] = "body";
				errorMessagesLoadRSX.add(mf.format(obj));
			}

		} else {
			mf = new MessageFormat(res.getString("xmsg_FatalError"));
			obj = new Object[1];
			obj[0] = "file";
			throw new ValidationException(mf.format(obj));
		}
	}

	/**
	 * Turns codepage validation on or off.
	 *
	 * @param codepageValidation false: Codepage validation is turned off true: Codepage
	 *                            validation is turned on
	 */
	public void setCodepageValidation(boolean codepageValidation) {
		// Only later add, modify, setSourceLanguage and setOriginalLocale calls are affected;
		// texts already in the document are not checked again.
		this.codepageValidation = codepageValidation;
	}

	/**
	 * Sets the data type of the S2X document.
	 * 
	 * @param xliffDatatype valid xliff datatype value
	 * 
	 * @throws ValidationException if datatype does not match the schema rules
	 */
	public void setDatatype(String xliffDatatype) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("datatype", xliffDatatype));
		if (errorMsg.length() == 0) {
			DatatypeValue datatype = s2xTypes.getDatatype(xliffDatatype, "XLIFF");
			xliff.getFile().setDatatype(datatype);
		} else {
			// The message is prefixed with a heading line, followed by the schema messages.
			errorMsg.insert(0, res.getString("xmsg_SetDatatype") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the original of the S2X document.
	 * 
	 * @param original file name of the xliff document
	 * 
	 * @throws ValidationException if original does not match the schema rules
	 */
	public void setOriginal(String original) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("original", original));
		if (errorMsg.length() == 0) {
			xliff.getFile().setOriginal(original);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetOriginal") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the Source Language of the S2X document.
	 * 
	 * @param sourceLanguage valid language value.
	 * 
	 * @throws ValidationException if sourceLanguage does not match the schema rule
	 *                             or some text could not be stored with the new
	 *                             language due to a codepage restriction.
	 */
	public void setSourceLanguage(String sourceLanguage) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		TranslationUnit tu;
		Vector texts;
		int len;
		String err;
		errorMsg.append(validator.checkAgainstSchema("source-language", sourceLanguage));
		if (errorMsg.length() == 0) {
			texts = this.getTexts();
			len = texts.size();

			if (len > 0) {
				if (isCodepageValidationON()) {
					// Every existing text is checked against the codepage of the new language. The
					// first failure stops the loop, and the language stays unchanged if any text
					// fails.
					for (int i = 0; i < len; i++) {
						tu = (TranslationUnit) texts.get(i);
						err = validator.checkAgainstCodepage(tu.getSource(),
								S2XTypes.getInstance().getLangtype(sourceLanguage, "XLIFF"));
						if (!err.equals("")) {
							if (errorMsg.length() > 0) {
								errorMsg.append("\n");
							}
							errorMsg.append(res.getString("xmsg_CannotSetOrigLang"));
							break;
						}
					}
				}
			}
		}
		if (errorMsg.length() == 0) {
			LangType l = s2xTypes.getLangtype(sourceLanguage, "XLIFF");
			xliff.getFile().setSourceLanguage(l);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetLanguage") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets a new Product Name of the S2X document.
	 * 
	 * @param productname valid product name.
	 * 
	 * @throws ValidationException if productname does not match the schema rules
	 */
	public void setProductname(String productname) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("product-name", productname));
		if (errorMsg.length() == 0) {
			xliff.getFile().setProductname(productname);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetProductname") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Internal use only!!
	 * 
	 * Sets a new Tool of the S2X document. No syntax check for Tool !
	 * 
	 * @param tool new tool value
	 */
	public void setTool(String tool) {
		xliff.getFile().setTool(tool);
	}

	/**
	 * Sets a new develcontact of the S2X document.
	 * 
	 * @param develContact develcontact value
	 * 
	 * @throws ValidationException if develcontact does not match the schema rules
	 */
	public void setDevelContact(String develContact) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("develContact", develContact));
		if (errorMsg.length() == 0) {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setDevelContact(develContact);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetEmail") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets a new domain of the S2X document.
	 * 
	 * @param domain valid xliff domain value.
	 * 
	 * @throws ValidationException if domain does not match the schema rules.
	 */
	public void setDomain(String domain) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("domain", domain));
		if (errorMsg.length() == 0) {
			// The schema-checked XLIFF value is mapped to its DomainType before it is stored.
			DomainType d = s2xTypes.getDomaintype(domain, "XLIFF");
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setDomain(d);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetDomain") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets the domain a loader read: the registered DomainType of that XLIFF value, so that its
	 * SAP internal value is known too, else just the XLIFF value.
	 */
	private void setLoadedDomain(String xliffValue) {
		DomainType domain = s2xTypes.getDomaintype(xliffValue, "XLIFF");
		if (domain != null) {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setDomain(domain);
		} else {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().getDomain().setXLIFFValue(xliffValue);
		}
	}

	/**
	 * Sets a new collection for the S2X document.
	 * 
	 * @param collection collection value
	 * 
	 * @throws ValidationException if collection does not match the schema rules.
	 */
	public void setCollection(String collection) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("collection", collection));
		if (errorMsg.length() == 0) {
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setCollection(collection);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetCollection") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets a new external-file element with attributes 'crc', 'href' and 'uid' in
	 * the S2X document.
	 * 
	 * @param crc  crc value of the file
	 * @param href path of the file
	 * @param uid  uid of the file
	 * 
	 * @throws ValidationException If the href has no value.
	 */
	public void setExternalFile(String crc, String href, String uid) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		MessageFormat mf = new MessageFormat(res.getString("xmsg_EmptyAttribute"));
		Object[] obj = new Object[2];
		obj[0] = "\"external-file\"";

		// href
		if (href == null || href.equals("")) {
			obj[1] = "\"href\"";
			errorMsg.append(mf.format(obj));
			throw new ValidationException(errorMsg.toString());
		} else {
			xliff.getFile().getHeader().getSkl().getExternalFile().setCrc(crc);
			xliff.getFile().getHeader().getSkl().getExternalFile().setHref(href);
			xliff.getFile().getHeader().getSkl().getExternalFile().setUid(uid);
		}
	}

	/**
	 * Sets a new internal-file element with attributes 'crc' and 'form' and its
	 * content in the S2X document.
	 * 
	 * @param crc     crc value of the file
	 * @param form    form of the content
	 * @param content content of the internal file
	 */
	public void setInternalFile(String crc, String form, String content) {
		// No checks are made here; the loaders also use this method to take over the values they
		// have read.
		xliff.getFile().getHeader().getSkl().getInternalFile().setCrc(crc);
		xliff.getFile().getHeader().getSkl().getInternalFile().setForm(form);
		xliff.getFile().getHeader().getSkl().getInternalFile().setContent(content);
	}

	/**
	 * Sets a new maxlength for the S2X document.
	 * 
	 * If the given maxlength is less than the length of any source text without
	 * an individual maxwidth, an exception is thrown.
	 * 
	 * @param maxLength new maxLength
	 * 
	 * @throws ValidationException if the given maxLength does not match the schema
	 *                             rules or is less than the length of some source text
	 */
	public void setMaxLength(String maxLength) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("maxLength", maxLength));
		if (errorMsg.length() > 0) {
			errorMsg.insert(0, res.getString("xmsg_SetMaxlength1") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
		// The value is parsed only after the schema check has passed, so non-numeric input is
		// reported as a ValidationException rather than a NumberFormatException.
		int maxLen = (new Integer(maxLength)).intValue();
		int len = s2xTypes.getRestypes().size();
		S2XTypeInterface type;
		for (int i = 0; i < len; i++) {
			type = (S2XTypeInterface) s2xTypes.getRestypes().get(i);
			// Only restypes whose internal value starts with "X" are measured against maxLength;
			// all other restypes, including those starting with "Z", are never checked here.
			if (type.getSAPInternalValue().startsWith("X")) {
				Group group = getGroup(type.getXLIFFValue());
				if (group != null) {
					for (int j = 0; j < group.getTransUnitCount(); j++) {
						TransUnit transUnit = group.getTransUnit(j);
						if (transUnit.getMaxwidth() == 0) { // No individual
															// maxwidth given ->
															// global maxlength
															// applies.
							if (transUnit.getSource().length() > maxLen) {
								if (errorMsg.length() == 0) { // First error
															  // found.
									MessageFormat mf = new MessageFormat(res.getString("xmsg_TextTooLong"));
									Object[] obj = new Object[1];
									obj[0] = "maxLength";
									errorMsg.append(mf.format(obj));
									errorMsg.append("\n");
									// Each offending unit adds a line of the form "<id> <source>".
									// For example, with maxLength "20", a unit T1 with maxwidth 0
									// and a 25-character source produces the line "T1 " followed
									// by that source.
									errorMsg.append(transUnit.getId() + " " + transUnit.getSource());
								} else {
									errorMsg.append("\n");
									errorMsg.append(transUnit.getId() + " " + transUnit.getSource());
								}
							}
						}
					}
				}
			}
		}
		if (errorMsg.length() > 0) {
			errorMsg.insert(0, res.getString("xmsg_SetMaxlength2") + "\n");
			throw new ValidationException(errorMsg.toString());
		} else {
			// The new maxLength is stored only if no text exceeded it; on failure the old value
			// stays.
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setMaxLength(maxLength);
		}
	}

	/**
	 * Sets a new originallocale of the S2X document.
	 * 
	 * @param originalLocale valid language value.
	 * 
	 * @throws ValidationException if some text could not be stored with the new
	 *                             language due to a codepage restriction.
	 */
	public void setOriginalLocale(String originalLocale) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		TranslationUnit tu;
		Vector texts;
		int len;
		String err;
		// errorMsg is always empty here, so the codepage loop always runs. The value itself gets
		// no schema check.
		if (errorMsg.length() == 0) {
			texts = this.getTexts();
			len = texts.size();

			if (len > 0) {
				if (isCodepageValidationON()) {
					for (int i = 0; i < len; i++) {
						tu = (TranslationUnit) texts.get(i);
						err = validator.checkAgainstCodepage(tu.getSource(),
								S2XTypes.getInstance().getLangtype(originalLocale, "XLIFF"));
						if (!err.equals("")) {
							if (errorMsg.length() > 0) {
								errorMsg.append("\n");
							}
							errorMsg.append(res.getString("xmsg_CannotSetOrigLang"));
							break;
						}
					}
				}
			}
		}
		if (errorMsg.length() == 0) {
			LangType l = s2xTypes.getLangtype(originalLocale, "XLIFF");
			OriginalLocaleType o = new OriginalLocaleType();
			o.setLang(l);
			// A new OriginalLocaleType replaces the old one, rather than the language being set on
			// the existing object.
			xliff.getFile().getHeader().getS2x().getGiltDirectives().setOriginalLocale(o);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetOrigLang") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets a new dc for the S2X document.
	 * 
	 * @param dc dc value
	 * 
	 * @throws ValidationException if dc does not match the schema rules
	 */
	public void setDc(String dc) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("dc", dc));
		if (errorMsg.length() == 0) {
			xliff.getFile().getHeader().getS2x().getDtr().setDc(dc);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetDC") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets a new rel for the S2X document.
	 * 
	 * @param rel the rels value
	 * 
	 * @throws ValidationException if rel does not match the schema rule
	 */
	public void setRel(String rel) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("rel", rel));
		if (errorMsg.length() == 0) {
			xliff.getFile().getHeader().getS2x().getDtr().setRel(rel);
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetRel") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Sets a new resname for a text in the S2X document specified with the id and
	 * restype.
	 * 
	 * @param id       text with this id is selected
	 * @param restype  text which resname should be changed must have this restype
	 * @param resname  new resname for this text, there is no syntax check
	 */
	public void setResname(String id, String restype, String resname) {
		TransUnit transUnit = getTransUnit(restype, id);
		transUnit.setResname(resname);
	}

	/**
	 * Internal use only!! Sets a new sc for the S2X document. No syntax check for
	 * SC!
	 * 
	 * @param sc new sc value
	 */
	public void setSc(String sc) {
		xliff.getFile().getHeader().getS2x().getDtr().setSc(sc);
	}

	/**
	 * Internal use only!! Sets a new state for the S2X document.
	 * 
	 * @param state valid state value
	 * 
	 * @throws ValidationException if state does not match to the schema rule
	 */
	public void setState(String state) throws ValidationException {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(validator.checkAgainstSchema("state", state));
		if (errorMsg.length() == 0) {
			// The state is stored in the form getStatetype returns for the schema-checked value.
			xliff.getFile().getHeader().getS2x().getState().setState(s2xTypes.getStatetype(state));
		} else {
			errorMsg.insert(0, res.getString("xmsg_SetState") + "\n");
			throw new ValidationException(errorMsg.toString());
		}
	}

	/**
	 * Stores the S2X document to a File.
	 * 
	 * Note that there is no validation at all for storing.
	 * 
	 * @param file target file
	 * 
	 * @throws IOException             if a problem occured during writing to the
	 *                                 stream.
	 * @throws FileNotFoundException   if given file is not found.
	 * @throws MarshalException
	 * @throws IllegalArgumentException if given file is null.
	 */
	public void store(File file) throws IOException, FileNotFoundException, MarshalException {
		if (file == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		// The FileOutputStream created here is closed by store(OutputStream) once marshalling
		// succeeds.
		store(new FileOutputStream(file));
	}

	/**
	 * Stores the S2X document to a stream. The stream is closed afterwards.
	 * 
	 * @param out target stream
	 * 
	 * @throws MarshalException
	 * @throws IOException              if a problem occurred during writing to the
	 *                                  stream.
	 * @throws IllegalArgumentException if given stream is null.
	 */
	public void store(OutputStream out) throws IOException, MarshalException {
		MessageFormat mf;
		Object[] obj;
		if (out == null) {
			mf = new MessageFormat(res.getString("xmsg_OutputStreamNull"));
			obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		// No validation is done before marshalling. The caller's stream is flushed and closed
		// afterwards, so it cannot be written to again.
		xliff.marshal(out);
		out.flush();
		out.close();
	}

	/**
	 * Stores the S2X document given the MSX flavour to a File, if it contains texts
	 * to be translated.
	 * 
	 * Note that there is no validation at all for storing.
	 * 
	 * @param file target file
	 * 
	 * @throws IOException             if a problem occured during writing to the
	 *                                 stream.
	 * @throws FileNotFoundException   if given file is not found.
	 * @throws MarshalException
	 * @throws IllegalArgumentException if given file is null.
	 */
	public void storeMSX(File file) throws IOException, FileNotFoundException, MarshalException {
		if (file == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}
		// When no unit has translate "yes", no file is created and an existing file is left
		// untouched.
		if (containTranslationUnits()) {
			storeMSX(new FileOutputStream(file));
		}
	}

	/**
	 * Stores the S2X document given the MSX flavour to a stream.
	 * 
	 * @param out target stream
	 * 
	 * @throws MarshalException
	 * @throws IOException              if a problem occured during writing to the
	 *                                  stream.
	 * @throws IllegalArgumentException if given stream is null.
	 */
	public void storeMSX(OutputStream out) throws IOException, MarshalException {
		MessageFormat mf;
		Object[] obj;
		if (out == null) {
			mf = new MessageFormat(res.getString("xmsg_OutputStreamNull"));
			obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		// As in store, the caller's stream is closed after marshalling.
		xliff.marshalMSX(out);
		out.flush();
		out.close();

	}

	/**
	 * Stores the S2X document given the RSX flavour to the file it was loaded from.
	 * 
	 * @throws IOException             if a problem occured during writing to the
	 *                                 stream.
	 * @throws FileNotFoundException   if the file is not found.
	 * @throws MarshalException
	 * @throws ValidationException
	 * @throws IllegalArgumentException if no file name is known.
	 */
	public void storeRSX()
			throws IOException, FileNotFoundException, MarshalException, ValidationException {
		if (this.fileName == null || this.fileName.equals("")) {
			throw new IllegalArgumentException(res.getString("xmsg_FileNameNull"));
		}

		// The stream is passed to storeRSX(OutputStream), which closes it after writing.
		storeRSX(new FileOutputStream(this.fileName));
	}

	/**
	 * Stores the S2X document given the RSX flavour to a File.
	 * 
	 * @param file target file
	 * 
	 * @throws IOException             if a problem occured during writing to the
	 *                                 stream.
	 * @throws FileNotFoundException   if given file is not found.
	 * @throws MarshalException
	 * @throws ValidationException
	 * @throws IllegalArgumentException if given file is null.
	 */
	public void storeRSX(File file)
			throws IOException, FileNotFoundException, MarshalException, ValidationException {
		if (file == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		OutputStream os = null;
		try {

			os = new FileOutputStream(file);
			storeRSX(os);

		} finally {
			// On success storeRSX(OutputStream) has already closed the stream. Closing a
			// FileOutputStream a second time does nothing.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Stores the S2X document given the RSX flavour to a stream, if it is a valid RSX
	 * document.
	 * 
	 * @param out target stream
	 * 
	 * @throws MarshalException
	 * @throws ValidationException      if the document is not valid or storing fails.
	 * @throws IOException
	 * @throws IllegalArgumentException if given stream is null.
	 */
	public void storeRSX(OutputStream out) throws IOException, MarshalException, ValidationException {
		MessageFormat mf;
		Object[] obj;
		if (out == null) {
			mf = new MessageFormat(res.getString("xmsg_OutputStreamNull"));
			obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		try {
			// Validation runs first, so an invalid document writes nothing to out. Every
			// exception, including IOException and MarshalException, reaches the caller as a
			// ValidationException carrying only the message.
			if (isValidRSX() != true) {
				throw new ValidationException(res.getString("xmsg_NoCompleteRSX"));
			}
			xliff.marshalRSX(out);
			out.flush();
			out.close();
			return;
		} catch (Exception ex) {
			throw new ValidationException(ex.getMessage());
		}

	}

	/**
	 * Stores the S2X document given the ISX flavour to the file it was loaded from.
	 * 
	 * @throws IOException             if a problem occured during writing to the
	 *                                 stream.
	 * @throws FileNotFoundException   if the file is not found.
	 * @throws MarshalException
	 * @throws ValidationException
	 * @throws IllegalArgumentException if no file name is known.
	 */
	public void storeISX()
			throws IOException, FileNotFoundException, MarshalException, ValidationException {
		if (this.fileName == null || this.fileName.equals("")) {
			throw new IllegalArgumentException(res.getString("xmsg_FileNameNull"));
		}

		storeISX(new FileOutputStream(this.fileName));
	}

	/**
	 * Stores the S2X document given the ISX flavour to a File.
	 * 
	 * @param file target file
	 * 
	 * @throws IOException             if a problem occured during writing to the
	 *                                 stream.
	 * @throws FileNotFoundException   if given file is not found.
	 * @throws MarshalException
	 * @throws ValidationException
	 * @throws IllegalArgumentException if given file is null.
	 */
	public void storeISX(File file)
			throws IOException, FileNotFoundException, MarshalException, ValidationException {
		if (file == null) {
			MessageFormat mf = new MessageFormat(res.getString("xmsg_FileNull"));
			Object[] obj = new Object[2];
			obj[0] = "java.io.File";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		// The stream is passed to storeISX(OutputStream), which closes it after writing.
		storeISX(new FileOutputStream(file));
	}

	/**
	 * Stores the S2X document given the ISX flavour to a stream, if it is a valid ISX
	 * document.
	 * 
	 * @param out target stream
	 * 
	 * @throws MarshalException
	 * @throws ValidationException      if the document is not valid or storing fails.
	 * @throws IOException
	 * @throws IllegalArgumentException if given stream is null.
	 */
	public void storeISX(OutputStream out) throws IOException, MarshalException, ValidationException {
		MessageFormat mf;
		Object[] obj;
		if (out == null) {
			mf = new MessageFormat(res.getString("xmsg_OutputStreamNull"));
			obj = new Object[2];
			obj[0] = "java.io.OutputStream";
			obj[1] = "null";
			throw new IllegalArgumentException(mf.format(obj));
		}

		try {
			// Validation runs first, so an invalid document writes nothing to out. Every
			// exception, including IOException and MarshalException, reaches the caller as a
			// ValidationException carrying only the message.
			if (isValidISX() != true) {
				throw new ValidationException(res.getString("xmsg_NoCompleteISX"));
			}
			xliff.marshalISX(out);
			out.flush();
			out.close();
			return;
		} catch (Exception ex) {
			throw new ValidationException(ex.getMessage());
		}
	}

	/**
	 * Gives true if the S2X document contain texts with the translate attribute
	 * yes.
	 * 
	 * @return containTranslationUnit
	 */
	public boolean containTranslationUnits() {
		Group group;

		boolean containsTranslationUnit = false;
		for (int i = 0; i < xliff.getFile().getBody().getGroupCount(); i++) {
			group = xliff.getFile().getBody().getGroup(i);

			for (int j = 0; j < group.getTransUnitCount(); j++) {
				// The comparison ignores case. Units with "no", "", or any other value do not
				// count, and the loop returns at the first translatable unit.
				if (group.getTransUnit(j).getTranslate().toLowerCase(Locale.ENGLISH).equals("yes")) {
					containsTranslationUnit = true;
					return containsTranslationUnit;
				}
			}
		}
		return containsTranslationUnit;
	}

	/**
	 * Retrieves a map with all s2x-key - resname value pairs as entries
	 * from this document.
	 *
	 * @return Map of values all of type <b>S2XKey, String</b>
	 */
	public Map getKey2ResnameMapping() {
		// One entry per unit, keyed by its restype and id. Hashtable rejects null values, so every
		// unit needs a non-null resname or put throws NullPointerException.
		Map mapping = new Hashtable();

		Body body = xliff.getFile().getBody();
		String restype;
		int groupCount = body.getGroupCount();
		int transUnitCount;
		S2XKey s2xKey;

		for (int i = 0; i < groupCount; i++) {
			Group group = body.getGroup(i);
			restype = group.getRestype().getXLIFFValue();
			transUnitCount = group.getTransUnitCount();
			for (int j = 0; j < transUnitCount; j++) {
				TransUnit tu = group.getTransUnit(j);
				s2xKey = new S2XKey(restype, tu.getId());
				mapping.put(s2xKey, tu.getResname());
			}
		}

		return mapping;
	}

	/**
	 * Sets the resname of every text whose s2x-key is found in the given mapping.
	 *
	 * @param masterKey2ResnameMapping	A map with s2x-key - resname value pairs
	 *                                  (Map<S2XKey, String>).
	 * @return A set with all keys (Set<S2XKey>), which are not included in the given mapping.
	 */
	public Set fixResnamesWithMasterMap(Map masterKey2ResnameMapping) {
		Set missingKeys = new HashSet();

		Body body = xliff.getFile().getBody();
		String restype;
		int groupCount = body.getGroupCount();
		int transUnitCount;
		S2XKey s2xKey;
		String masterResname;

		for (int i = 0; i < groupCount; i++) {
			Group group = body.getGroup(i);
			restype = group.getRestype().getXLIFFValue();
			transUnitCount = group.getTransUnitCount();
			for (int j = 0; j < transUnitCount; j++) {
				TransUnit tu = group.getTransUnit(j);
				s2xKey = new S2XKey(restype, tu.getId());
				// A key mapped to null is treated like a missing key. The unit keeps its resname,
				// and the key is added to the returned set.
				masterResname = (String)masterKey2ResnameMapping.get(s2xKey);
				if (masterResname != null) {
					tu.setResname(masterResname);
				} else {
					missingKeys.add(s2xKey);
				}
			}
		}

		return missingKeys;
	}

	public static void main(String[] args) throws Exception {
		// Round trip: add one formatted text, store it, load it again and print its source.
		S2XDocument doc = new S2XDocument();

		TranslationUnit tu = new TranslationUnit();

		tu.setID("01234567890123456789012345678901");
		tu.setResname("resname");
		tu.setRestype("formattedtext");
		tu.setSource("A <strong>strong</strong> word");
		doc.addText(tu);
		doc.store(new File("C:\\test.xlf"));

		// create new doc, read the entry and print the text
		doc = new S2XDocument(new File("C:\\test.xlf"));
		tu = doc.getText("01234567890123456789012345678901");

		System.out.println(tu.getSource());

	}

}

/*
 * Checks a free-text value and collects readable warnings about what is wrong with it. Five
 * checks, each switchable, run in isValid: whitespace at either end on the raw value, then on the
 * trimmed value entities, control characters, at least one ordinary character, and HTML tags. The
 * entity and tag checks, and the text cleaning in adjust, compare what they find with lists loaded
 * from three classpath resources when the object is built, plus a fixed list of allowed entities.
 * Warnings pile up in one list on the instance, which each isValid call clears first, so a caller
 * reads getWarnings before its next call.
 */
package com.sap.s2x.validation;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

public class SourceValidator {
    /* ResourceBundle res contains the messages. */

    static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.validation.SourceValidatorRes", Locale.ENGLISH);

    /**
     * Created on the first getInstance call; the constructor is public too, so separately built
     * instances each load their own lists and have their own flags.
     */
    private static SourceValidator _instance;
    /**
     * Scratch holders reused by checkForEntities and checkForTags to format one warning at a time.
     */
    private MessageFormat _mf;
    private Object[] obj;
    private String _source;
    /**
     * Cleared at the start of every isValid call and returned as is by getWarnings.
     */
    private ArrayList _warnings;
    /**
     * Each entry is one line of the entity resource and is compared with spans that include the
     * '&' and the ';'.
     */
    private ArrayList _htmlEntities;
    /**
     * Compared with the text after '<', cut at the first blank, so entries are bare tag names.
     */
    private ArrayList _htmlTags;
    private ArrayList _allowedEntities;
    private ArrayList _allowedHTMLTags;

    /**
     * Characters that do not count as content: digits, blank, punctuation and a few other symbols.
     * A value made only of these fails, so "12-34" is rejected and "a1" passes.
     */
    private final String _specialCharacters = "^°!\"²§³$%&/{([)]=}?\\´`+ ~#',;.:-_<>|@1234567890";
    private boolean _performEntityCheck;
    private boolean _performCRCheck;
    private boolean _performLeadingTrailingBlankCheck;
    private boolean _performSpecialCharacterCheck;
    private boolean _performHTMLTagCheck;

    /**
     * All five checks start enabled.
     */
    public SourceValidator() throws ValidationException {
        _warnings = new ArrayList();

        _performCRCheck = true;
        _performEntityCheck = true;
        _performHTMLTagCheck = true;
        _performLeadingTrailingBlankCheck = true;
        _performSpecialCharacterCheck = true;

        init();

    }

    /**
     * Synchronized so that concurrent first calls still build only one shared instance.
     */
    public static synchronized SourceValidator getInstance() throws ValidationException {

        if (_instance == null) {
            _instance = new SourceValidator();
        }

        return _instance;
    }

    private void init() throws ValidationException {
        BufferedReader br = null;
        // list of the allowed entities

        _allowedEntities = new ArrayList();
        _allowedEntities.add("&amp;");
        _allowedEntities.add("&gt;");
        _allowedEntities.add("&quot;");
        _allowedEntities.add("&lt;");

        // read list of the html entities

        _htmlEntities = new ArrayList();
        try {

            // The path is resolved relative to this class's package; each US-ASCII line becomes
            // one list entry, blank lines included.
            br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("exceptions/HTMLEntities.txt"), "US-ASCII"));

            String line;
            while ((line = br.readLine()) != null) {
                _htmlEntities.add(line);
            }
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("xmsg_fileEntNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("xmsg_readHTMLEntities"));
        } finally {
            // Closing happens in finally, and a failed close also surfaces as a
            // ValidationException.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(res.getString("xmsg_closeInputstream"));
                }
            }

        }

        // read list of the html tags

        _htmlTags = new ArrayList();

        try {

            String line;
            // The same reader variable is reused for the second resource after the first reader
            // was closed.
            br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("exceptions/HTMLTags.txt"), "US-ASCII"));

            while ((line = br.readLine()) != null) {
                _htmlTags.add(line);
            }
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("xmsg_fileTagNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("xmsg_readHTMLTags"));
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(res.getString("xmsg_closeInputstream"));
                }
            }

        }

        // read list of the allowed html tags

        _allowedHTMLTags = new ArrayList();


        try {

            String line;
            // Tags on this list are the only unlisted tags that checkForTags accepts without a
            // warning.
            br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("exceptions/allowedHTMLTags.txt"), "US-ASCII"));

            while ((line = br.readLine()) != null) {
                _allowedHTMLTags.add(line);
            }
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("xmsg_fileTagNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("xmsg_readHTMLTags"));
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(res.getString("xmsg_closeInputstream"));
                }
            }

        }


    }

    /**
     * Returns false if any enabled check fails, and runs every enabled check, so all problems are
     * reported together. Example: "  Hello" adds one leading-blank warning; the trimmed "Hello"
     * then passes the rest, so the result is false with one warning.
     */
    public boolean isValid(String source) {

        boolean ret = true;

        _warnings.clear();

        _source = source;

        // Null and empty values stop at once with a single warning and skip all other checks.
        if (_source == null) {
            _warnings.add(res.getString("xmsg_null"));
            return false;
        }

        if (_source.equals("")) {
            _warnings.add(res.getString("xmsg_empty"));
            return false;
        }

        // Leading and trailing blanks
        if (_performLeadingTrailingBlankCheck) {
            // This runs on the untrimmed value; the trim below removes these characters before the
            // later checks see the text.
            if (!checkForLeadingTrailingBlanks(_source)) {
                ret = false;
            }
        }

        // Trim the string
        _source = _source.trim();

        // Entities
        if (_performEntityCheck && !checkForEntities(_source)) {
            ret = false;
        }

        // Carriage Return
        if (_performCRCheck && !checkForCR(_source)) {
            ret = false;
        }

        // Special Characters
        if (_performSpecialCharacterCheck && !checkForSpecialCharacters(_source, true)) {
            ret = false;
        }

        // Tags
        if (_performHTMLTagCheck && !checkForTags(_source)) {
            ret = false;
        }

        // With every check disabled, any non-null, non-empty value returns true.
        return ret;
    }

    /**
     * Hands out the live list, so its contents change on the next isValid call.
     */
    public ArrayList getWarnings() {
        return _warnings;
    }


    /**
     * Each "&" up to the next ";" is a candidate. If another "&" lies in between, the later one is
     * tried instead: in "&x&amp;" only "&amp;" is examined. "&;" and spans containing a blank are
     * ignored.
     */
    private boolean checkForEntities(String pSource) {
        boolean ret = true;

        int pos_start = 0;
        int pos_sem = 0;

        // The start moves forward by one each time, so every '&' is visited, including one right
        // after an examined span.
        while ((pos_start = pSource.indexOf("&", pos_start)) >= 0) {
            if ((pos_sem = pSource.indexOf(";", pos_start)) > 0) {
                // check for another ampersand, as we have to assume that the last ampersand is the right one
                String temp = pSource.substring(pos_start + 1, pos_sem);
                if (temp.indexOf("&") != -1) {
                    pos_start += 1;
                    continue;
                }
                // a value can't contain an empty entity
                if (pos_start + 1 == pos_sem) {
                    pos_start += 1;
                    continue;
                }
                String entity = pSource.substring(pos_start, pos_sem + 1);
                // The listed test comes before the allowed test, so an entity on both lists still
                // warns here.
                if (_htmlEntities.contains(entity)) {
                    _mf = new MessageFormat(res.getString("xmsg_containHTMLEnt"));
                    obj = new Object[1];
                    obj[0] = entity;
                    _warnings.add(_mf.format(obj));
                    ret = false;
                } else {
                    // check whether an entity contains an space or is a unicode
                    if ((entity.indexOf(" ") < 0) && !_allowedEntities.contains(entity)) {
                        // check whether its a unicode
                        String pUnicode = entity.substring(1, entity.length() - 1);
                        // Other spans warn only if their inner text has an ordinary character:
                        // "&foo;" warns, "&#123;" does not, since "#123" is all special
                        // characters.
                        if (checkForSpecialCharacters(pUnicode, false)) {
                            _mf = new MessageFormat(res.getString("xmsg_containEnt"));
                            obj = new Object[1];
                            obj[0] = entity;
                            _warnings.add(_mf.format(obj));
                            ret = false;
                        }
                    }
                }
                // Steps past this '&' only; the loop then looks for the next '&' from there.
                pos_start++;
            } else {
                pos_start++;
            }
        }
        return ret;
    }

    /**
     * Only interior characters remain after the trim in isValid. One warning per kind of
     * character, not per occurrence: "a\nb\nc" gives one warning. The message argument is the
     * two-character escaped form.
     */
    private boolean checkForCR(String pSource) {
        boolean ret = true;
        MessageFormat mf = new MessageFormat(res.getString("xmsg_CR"));

        if (pSource.indexOf("\n") >= 0) {
            _warnings.add(mf.format(new Object[]{"\\n"}));
            ret = false;
        }

        if (pSource.indexOf("\r") >= 0) {
            _warnings.add(mf.format(new Object[]{"\\r"}));
            ret = false;
        }

        if (pSource.indexOf("\t") >= 0) {
            _warnings.add(mf.format(new Object[]{"\\t"}));
            ret = false;
        }

        if (pSource.indexOf("\f") >= 0) {
            _warnings.add(mf.format(new Object[]{"\\f"}));
            ret = false;
        }
        return ret;
    }

    /**
     * Only the first and last characters are checked, so " \tx" warns about the blank but not the
     * tab. A value starting and ending with a newline gets two warnings.
     */
    private boolean checkForLeadingTrailingBlanks(String pSource) {
        boolean ret = true;

        if (pSource.startsWith(" ")) {
            _warnings.add(res.getString("xmsg_leadblanks"));
            ret = false;
        }

        if (pSource.endsWith(" ")) {
            _warnings.add(res.getString("xmsg_trailblanks"));
            ret = false;
        }

        if (pSource.startsWith("\n")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[]{"\\n"}));
            ret = false;
        }

        if (pSource.endsWith("\n")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[]{"\\n"}));

            ret = false;
        }

        if (pSource.startsWith("\r")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[]{"\\r"}));
            ret = false;
        }

        if (pSource.endsWith("\r")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[]{"\\r"}));
            ret = false;
        }

        if (pSource.startsWith("\t")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[]{"\\t"}));
            ret = false;
        }

        if (pSource.endsWith("\t")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[]{"\\t"}));
            ret = false;
        }

        if (pSource.startsWith("\f")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[]{"\\f"}));

            ret = false;
        }

        if (pSource.endsWith("\f")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[]{"\\f"}));
            ret = false;
        }

        return ret;
    }

    private boolean checkForSpecialCharacters(String pSource, boolean pAddWarnings) {
        boolean ret = false;
        String c;
        int pos = 0;

        // Markup and entities are removed first, so "<b>12</b>" is tested as "12" and fails.
        String adjustedSource = adjust(pSource);

        int length = adjustedSource.length();

        // A value that cleans down to nothing, such as "<br>", gets the empty warning. Without
        // warnings an empty result simply returns false.
        if (length == 0 && pAddWarnings) {
            _warnings.add(res.getString("xmsg_empty"));
            return false;
        }

        while (pos < length) {

            c = adjustedSource.substring(pos, pos + 1);

            // Stops at the first character not in the list; the result is true only if one was
            // found.
            if (_specialCharacters.indexOf(c) < 0) {
                ret = true;
                break; // as soon as we found a character, we can quit the loop
            }
            pos++;
        }

        if (!ret && pAddWarnings) {
            _warnings.add(res.getString("xmsg_specialChars"));
        }
        return ret;


    }

    /**
     * Warns about listed tags and about unlisted tags that are not allowed. Closing tags, and '<'
     * followed by a blank, are not examined.
     */
    private boolean checkForTags(String pSource) {
        boolean ret = true;
        int pos_start_next = 0;
        int pos_start = 0;
        int pos_end = 0;

        while ((pos_start = pSource.indexOf("<", pos_start)) >= 0) {
            // A '<' as the last character ends the scan.
            if (pos_start >= pSource.length() - 1) {
                break;
            }

            // check for closing tags
            if (pSource.substring(pos_start + 1, pos_start + 2).equals("/")) {
                pos_start++;
                continue;
            }

            pos_start_next = pSource.indexOf("<", pos_start + 1);
            // A tag counts only if its '>' comes before the next '<'. In "a < b <i>" the first '<'
            // is skipped and "<i>" is examined. A following '<' can never be at index 0, so only
            // -1 means there is none.
            if ((pos_end = pSource.indexOf(">", pos_start)) > 0 && (pos_start_next <= 0 || pos_end < pos_start_next)) {
                String tag = pSource.substring(pos_start + 1, pos_end);

                // check whether term after "<" is a blank
                if (tag.indexOf(" ") == 0) {
                    pos_start++;
                    continue;
                }

                // check whether tag contains a blank
                if (tag.indexOf(" ") > 0) {
                    // Attributes are cut off: "<a href=x>" gives "a".
                    tag = tag.substring(0, tag.indexOf(" "));
                }

                if (_htmlTags.contains(tag)) {
                    _mf = new MessageFormat(res.getString("xmsg_containHTMLTag"));
                    obj = new Object[1];
                    obj[0] = tag;
                    _warnings.add(_mf.format(obj));
                    ret = false;
                } else if (!_allowedHTMLTags.contains(tag)) {
                    _mf = new MessageFormat(res.getString("xmsg_containsUnknownTag"));
                    obj = new Object[1];
                    tag = "<" + tag + ">";
                    obj[0] = tag;
                    _warnings.add(_mf.format(obj));
                    ret = false;
                }
                pos_start++;
            } else {
                pos_start++;
            }
        }
        return ret;
    }

    /**
     * Removes markup and entities so only the visible text is tested for special characters.
     * Allowed entities stay, so their letters count: "&amp;" alone passes.
     */
    private String adjust(String pSource) {
        String adjustedSource = new String(pSource);

        int pos_start = 0;
        int pos_end = 0;

        String tag;

        // Removes tag-like text. After each removal the loop keeps the same start index, because
        // the following text has moved into that position.
        while ((pos_start < adjustedSource.length()) && (pos_start = adjustedSource.indexOf("<", pos_start)) >= 0) {


            if ((pos_end = adjustedSource.indexOf(">", pos_start)) <= 0) {
                pos_start++;
                continue;
            }

            // check for a tag containing an "<"
            while (adjustedSource.indexOf("<", pos_start + 1) >= 0 && adjustedSource.indexOf("<", pos_start + 1) < pos_end) {
                pos_start++;
            }

            tag = adjustedSource.substring(pos_start, pos_end + 1);
            int pos_blank;

            // The tag includes its brackets, so a blank can never be at index 0. No blank means
            // "<b>" is removed. A blank at index 1, as in "< b>", keeps the text and moves on.
            if (!((pos_blank = tag.indexOf(" ")) > 1)) {
                if (pos_blank == -1) {
                    adjustedSource = adjustedSource.substring(0, pos_start) + adjustedSource.substring(pos_end + 1, adjustedSource.length());
                } else {
                    pos_start++;
                }

                continue;
            }

            // a tag with a blank is removed if the blank directly precedes the ">"
            // or if an "=" follows the blank

            if (pos_blank == (tag.length() - 2)) {
                adjustedSource = adjustedSource.substring(0, pos_start) + adjustedSource.substring(pos_end + 1, adjustedSource.length());

                continue;
            }


            if (tag.indexOf("=", pos_blank) > 0) {
                adjustedSource = adjustedSource.substring(0, pos_start) + adjustedSource.substring(pos_end + 1, adjustedSource.length());

                continue;
            }

            // A tag like "<y z>", with a blank but no '=' after it, stays in the text, so its
            // letters count as content.
            pos_start++;

        }

        int pos_sem;
        int pos_amp = 0;

        // Follows the same span rules as checkForEntities, but removes spans instead of warning
        // about them.
        while ((pos_amp < adjustedSource.length()) && (pos_amp = adjustedSource.indexOf("&", pos_amp)) >= 0) {
            if ((pos_sem = adjustedSource.indexOf(";", pos_amp)) > 0) {

                // check for another ampersand, as we have to assume that the last ampersand is the right one
                String temp = adjustedSource.substring(pos_amp + 1, pos_sem);
                if (temp.indexOf("&") != -1) {
                    pos_amp += 1;
                    continue;
                }
                // a value can't contain an empty entity
                if (pos_amp + 1 == pos_sem) {
                    pos_amp += 1;
                    continue;
                }

                String entity = adjustedSource.substring(pos_amp, pos_sem + 1);

                // Listed entities are removed unless also allowed; unlisted blank-free spans are
                // removed unless allowed, e.g. "&#123;".
                if (_htmlEntities.contains(entity)) {
                    if (!_allowedEntities.contains(entity)) {
                        adjustedSource = adjustedSource.substring(0, pos_amp) + adjustedSource.substring(pos_sem + 1, adjustedSource.length());

                        continue;
                    }
                    pos_amp++;
                    continue;
                }

                // check whether an entity contains an space or is a unicode
                if ((entity.indexOf(" ") < 0) && !_allowedEntities.contains(entity)) {
                    adjustedSource = adjustedSource.substring(0, pos_amp) + adjustedSource.substring(pos_sem + 1, adjustedSource.length());
                    continue;
                }

            }
            // Spans with a blank and allowed entities stay in the text, and the scan moves past
            // their '&'.
            pos_amp++;
        }

        int pos = 0;

        // delete the escaped sequence \n
        while ((pos = adjustedSource.indexOf("\\n")) >= 0) {
            adjustedSource = adjustedSource.substring(0, pos) + adjustedSource.substring(pos + 2, adjustedSource.length());
        }

        return adjustedSource;
    }

    /**
     * Flags are read on the next isValid call. On the getInstance object they affect every caller
     * sharing it.
     */
    public void performEntityCheck(boolean pBool) {
        _performEntityCheck = pBool;
    }

    public void performCRCheck(boolean pBool) {
        _performCRCheck = pBool;
    }

    public void performLeadingTrailingBlankCheck(boolean pBool) {
        _performLeadingTrailingBlankCheck = pBool;
    }

    public void performSpecialCharacterCheck(boolean pBool) {
        _performSpecialCharacterCheck = pBool;
    }

    public void performHTMLTagCheck(boolean pBool) {
        _performHTMLTagCheck = pBool;
    }

}

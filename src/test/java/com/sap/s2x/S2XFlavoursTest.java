/*
 * Round-trip tests for S2XDocument's MSX, RSX and ISX flavours and for its editing, phase,
 * resname-mapping and validation methods. Most tests start from sample() and either store it in a
 * flavour to a temporary file or a byte stream and read it back with the matching flavour
 * constant, or use reload() for the default format. They compare two projections: header()
 * flattens the header getters into a keyed map, which assertHeader checks for a chosen subset of
 * keys, and texts() renders each unit as one pipe-joined line. The codepage test switches on the
 * shared Validator singleton's codepage check and leaves it on.
 */
package com.sap.s2x;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.s2x.etc.TranslationUnit;
import com.sap.s2x.validation.ValidationException;
import com.sap.s2x.validation.Validator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class S2XFlavoursTest {

    /**
     * JUnit injects a new temporary directory for each test, so files written by one test never
     * reach another.
     */
    @TempDir
    Path dir;

    /**
     * Covers the cases the flavours treat differently: a translatable button with maxwidth 20, a
     * tooltip marked not to translate, an x-longtext, and a formattedtext unit with status and
     * default length built directly as a TranslationUnit.
     */
    private static S2XDocument sample() throws Exception {
        S2XDocument doc = S2XDocumentTest.withHeader();
        // The empty note between n1 and n2 is intended: the phase test expects only n1 and n2
        // after reload.
        doc.addPhase("p1", "proc", "tool", new String[] {"n1", "", "n2"});
        doc.addText("Speichern", "T1", "save", "button", "20");
        doc.addText("Nicht übersetzen", "T2", "keep", "tooltip", "0", Boolean.FALSE);
        doc.addText("Langer Text", "T3", "long", "x-longtext", "0");
        TranslationUnit tu = new TranslationUnit();
        tu.setID("F1");
        tu.setSource("Ein <b>fetter</b> Text");
        tu.setRestype("formattedtext");
        tu.setStatus("modified");
        tu.setDefaultlength("30");
        doc.addText(tu);
        return doc;
    }

    /**
     * Goes through the default store() and stream constructor in memory, so the test sees only
     * what survives that format.
     */
    private static S2XDocument reload(S2XDocument doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.store(out);
        return new S2XDocument(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Puts both the XLIFF and the SAP value of the domain in one entry, so a mismatch in either
     * one fails the comparison; only the first phase's array is recorded.
     */
    private static Map<String, String> header(S2XDocument d) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("original", d.getOriginal());
        m.put("language", d.getSourceLanguage());
        m.put("product", d.getProductname());
        m.put("datatype", d.getDatatype());
        m.put("tool", d.getTool());
        m.put("contact", d.getDevelContact());
        m.put("domain", d.getDomain().getXLIFFValue() + "/" + d.getDomain().getSAPInternalValue());
        m.put("collection", d.getCollection());
        m.put("maxLength", d.getMaxLength());
        m.put("locale", d.getOriginalLocale());
        m.put("dc", d.getDc());
        m.put("rel", d.getRel());
        m.put("sc", d.getSc());
        m.put("state", d.getState());
        m.put("external", String.join(",", d.getExternalFile()));
        m.put("phases", d.getPhases().isEmpty() ? "" : String.join(",", (String[]) d.getPhases().get(0)));
        return m;
    }

    /**
     * Takes explicit keys because each flavour test checks a different subset of header fields;
     * each assertion uses the key as its message.
     */
    private static void assertHeader(S2XDocument expected, S2XDocument actual, String... keys) {
        Map<String, String> e = header(expected);
        Map<String, String> a = header(actual);
        for (String k : keys) {
            assertEquals(e.get(k), a.get(k), k);
        }
    }

    // id|restype|translate|maxwidth|source, with resname, status and default length when full
    private static List<String> texts(S2XDocument d, boolean full) {
        List<String> list = new ArrayList<>();
        for (Object o : d.getTexts()) {
            TranslationUnit tu = (TranslationUnit) o;
            // String.join and concatenation turn null fields into the text "null", which is why
            // the expected lines in the edit test contain it.
            String s = String.join("|", tu.getID(), tu.getRestype(), tu.getTranslate(), tu.getMaxwidth(), tu.getSource());
            list.add(full ? s + "|" + tu.getResname() + "|" + tu.getStatus() + "|" + tu.getDefaultlength() : s);
        }
        return list;
    }

    private static String read(File f) throws Exception {
        // Decodes as UTF-8 so the string checks on umlauts and attributes match the written bytes.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void msxKeepsTranslatableTextsWithSapValuesAndLoadsBack() throws Exception {
        // a loaded document: its domain must carry the SAP value too
        S2XDocument doc = reload(sample());
        File f = dir.resolve("d.msx").toFile();
        doc.storeMSX(f);
        String xml = read(f);
        // The MSX output carries the SAP internal restype (XBUT for the button) and the SAP domain
        // value, and it omits T2 because T2 is not to be translated.
        assertTrue(xml.contains("source-language=\"DE\"") && xml.contains("<group restype=\"XBUT\">")
            && xml.contains("<domain>finance</domain>") && !xml.contains("T2"), xml);
        S2XDocument back = new S2XDocument(f, S2XDocument.MSX_FLAVOUR);
        // Only these header fields are compared after an MSX round trip; datatype, tool, state,
        // external files and phases are not checked.
        assertHeader(doc, back, "original", "language", "product", "contact", "domain", "collection", "maxLength",
            "locale", "dc", "rel", "sc");
        List<String> expected = texts(doc, false);
        // T2 is the only line with translate "no", so the expected list shrinks to T1, T3 and F1.
        expected.removeIf(s -> s.contains("|no|"));
        assertEquals(expected, texts(back, false));
        // F1 never had a resname set, yet after the MSX load it reports its ID as its resname.
        assertEquals("F1", back.getText("F1").getResname());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        back.storeMSX(out);
        assertEquals(expected, texts(new S2XDocument(new ByteArrayInputStream(out.toByteArray()),
            S2XDocument.MSX_FLAVOUR, false), false));

        // Once every text is set to not translate, storeMSX produces no file at all rather than an
        // empty one.
        assertTrue(back.containTranslationUnits());
        back.set_Translate_allTexts(Boolean.FALSE);
        assertFalse(back.containTranslationUnits());
        File none = dir.resolve("none.msx").toFile();
        back.storeMSX(none);
        assertFalse(none.exists());
    }

    @Test
    void rsxLoadsBackAndStoreWithoutArgumentWritesToItsFile() throws Exception {
        S2XDocument doc = sample();
        // Validity for the flavour is asserted before storing; the invalid-document test shows
        // that storeRSX throws otherwise.
        assertTrue(doc.isValidRSX());
        File f = dir.resolve("d.rsx").toFile();
        doc.storeRSX(f);
        assertTrue(read(f).contains("original=\"self:doc1\""));
        S2XDocument back = new S2XDocument(f, S2XDocument.RSX_FLAVOUR);
        assertHeader(doc, back, "language", "product", "datatype", "contact", "domain", "locale", "maxLength", "state",
            "external", "phases");
        // The full projection is compared here, so RSX must keep resname, status and default
        // length as well.
        assertEquals(texts(doc, true), texts(back, true));

        back.modifyText("Sichern", "T1", "button");
        // Without an argument, storeRSX writes back to the file the document was loaded from, and
        // the rewritten T1 is visible on a fresh load.
        back.storeRSX();
        assertEquals("Sichern", new S2XDocument(f, S2XDocument.RSX_FLAVOUR).getText("T1").getSource());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        back.storeRSX(out);
        S2XDocument fromStream = new S2XDocument(new ByteArrayInputStream(out.toByteArray()), S2XDocument.RSX_FLAVOUR);
        assertEquals(texts(back, true), texts(fromStream, true));
    }

    @Test
    void isxLoadsBackAndStoreWithoutArgumentWritesToItsFile() throws Exception {
        S2XDocument doc = sample();
        assertTrue(doc.isValidISX());
        File f = dir.resolve("d.isx").toFile();
        doc.storeISX(f);
        S2XDocument back = new S2XDocument(f, S2XDocument.ISX_FLAVOUR);
        // The ISX comparison includes original and tool but not state, and only the short text
        // projection is compared.
        assertHeader(doc, back, "original", "language", "product", "datatype", "tool", "contact", "domain", "locale",
            "maxLength", "external", "phases");
        assertEquals(texts(doc, false), texts(back, false));

        // Removing T3 leaves T1, T2 and F1, so the rewritten file must hold 3 texts.
        back.removeText("T3", "x-longtext");
        back.storeISX();
        assertEquals(3, new S2XDocument(f, S2XDocument.ISX_FLAVOUR).getTexts().size());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        back.storeISX(out);
        S2XDocument fromStream = new S2XDocument(new ByteArrayInputStream(out.toByteArray()), S2XDocument.ISX_FLAVOUR);
        assertEquals(texts(back, false), texts(fromStream, false));
    }

    @Test
    void editsAreSeenAfterStoreAndReload() throws Exception {
        S2XDocument doc = sample();
        // Each edit locates a text by ID and restype, so the restype passed must match the text's
        // current one.
        doc.addText("Abbrechen", "T4", "cancel", "button", "0");
        doc.modifyText("Sichern", "T1", "button");
        doc.modifyMaxwidth("T1", "button", "30");
        doc.modifyStatus("T1", "button", "released");
        doc.modifyDefaultlength("T4", "button", "15");
        doc.changeResname("T1", "save2", "button", "save");
        doc.setResname("T4", "button", "cancel2");
        doc.changeRestype("T3", "x-longtext", "label");
        doc.changeTranslate("T2", "tooltip");
        doc.removeText("F1", "formattedtext");
        S2XDocument back = reload(doc);
        assertEquals(Arrays.asList(
            "T1|button|yes|30|Sichern|save2|released|null",
            "T4|button|yes|0|Abbrechen|cancel2|null|15",
            "T2|tooltip|yes|0|Nicht übersetzen|keep|null|null",
            "T3|label|yes|0|Langer Text|long|null|null"), texts(back, true));

        // Turning translation off for all texts must survive another store and reload for every
        // unit.
        back.set_Translate_allTexts(Boolean.FALSE);
        for (Object o : reload(back).getTexts()) {
            assertEquals("no", ((TranslationUnit) o).getTranslate());
        }
        // The message for an unknown ID ends with the restype that was searched.
        TextNotFoundException e = assertThrows(TextNotFoundException.class, () -> doc.modifyText("x", "T9", "button"));
        assertTrue(e.getMessage().endsWith("restype button."), e.getMessage());
    }

    @Test
    void phasesAreAddedReadAndRemoved() throws Exception {
        S2XDocument doc = sample();
        doc.addPhase("p2", "proc2", "tool2", new String[0]);
        // A repeated phase ID is refused with DuplicatePhaseException, while an empty process name
        // fails validation.
        assertThrows(DuplicatePhaseException.class, () -> doc.addPhase("p1", "x", "y", new String[0]));
        assertThrows(ValidationException.class, () -> doc.addPhase("p3", "", "y", new String[0]));
        S2XDocument back = reload(doc);
        // The phase array holds ID, process and tool followed by the notes, and the empty note was
        // dropped.
        assertArrayEquals(new String[] {"p1", "proc", "tool", "n1", "n2"}, back.getPhase("p1"));
        // Phases come back in the order they were added, so p2 is at index 1.
        assertArrayEquals(new String[] {"p2", "proc2", "tool2"}, (String[]) back.getPhases().get(1));
        back.removePhase("p1");
        assertNull(back.getPhase("p1"));
        assertEquals(1, reload(back).getPhases().size());
    }

    @Test
    void masterMapFixesResnamesAndReturnsTheKeysItLacks() throws Exception {
        S2XDocument doc = sample();
        // The mapping holds one entry per text, keyed by S2XKey(restype, id).
        Map map = doc.getKey2ResnameMapping();
        assertEquals(4, map.size());
        assertEquals("save", map.get(new S2XKey("button", "T1")));
        Map master = new HashMap();
        master.put(new S2XKey("button", "T1"), "masterSave");
        master.put(new S2XKey("label", "T1"), "other");
        // Returns the document keys that the master map lacks; the master's label/T1 entry matches
        // no text and appears nowhere in the result.
        assertEquals(new HashSet<>(Arrays.asList(new S2XKey("tooltip", "T2"), new S2XKey("x-longtext", "T3"),
            new S2XKey("formattedtext", "F1"))), doc.fixResnamesWithMasterMap(master));
        assertEquals("masterSave", reload(doc).getText("T1").getResname());
    }

    @Test
    void invalidDocumentIsReportedAndNotStoredAsRsxOrIsx() throws Exception {
        S2XDocument doc = sample();
        assertTrue(doc.isValid());
        // A document with no header set fails validation, and its messages name the missing
        // original.
        S2XDocument empty = new S2XDocument();
        assertFalse(empty.isValid());
        int n = empty.getErrorMessages().size();
        assertTrue(empty.getErrorMessages().toString().contains("original"));
        // Reading the messages a second time does not add to them.
        assertEquals(n, empty.getErrorMessages().size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertThrows(ValidationException.class, () -> empty.storeRSX(out));
        assertThrows(ValidationException.class, () -> empty.storeISX(out));
        // Both stores throw before writing a single byte to the stream.
        assertEquals(0, out.size());

        // a datatype outside the schema, taken over by load, fails both flavours
        ByteArrayOutputStream s2x = new ByteArrayOutputStream();
        doc.store(s2x);
        // The stored XML is edited by hand, because the setters would refuse the unknown datatype.
        String bogus = s2x.toString("UTF-8").replace("datatype=\"plaintext\"", "datatype=\"bogus\"");
        S2XDocument loaded = new S2XDocument(new ByteArrayInputStream(bogus.getBytes(StandardCharsets.UTF_8)));
        assertFalse(loaded.isValidRSX());
        assertFalse(loaded.isValidISX());
        // The error messages quote the offending value.
        assertTrue(loaded.getErrorMessages().toString().contains("bogus"));
    }

    @Test
    void textsOverTheirLengthAndMalformedFormattedTextsAreRefused() throws Exception {
        S2XDocument doc = sample();
        // The x-longtext limit is exceeded by one character at 16385, and a label width of 256
        // exceeds the schema maximum of 255.
        assertThrows(ValidationException.class, () -> doc.addText("y".repeat(16385), "Y1", "y", "x-longtext", "0"));
        assertThrows(ValidationException.class, () -> doc.addText("kurz", "X1", "x", "label", "256"));
        // T1 has maxwidth 20, so a 21-character source is refused, and a width of 3 is narrower
        // than the 9 characters of "Speichern".
        assertThrows(ValidationException.class, () -> doc.modifyText("x".repeat(21), "T1", "button"));
        assertThrows(ValidationException.class, () -> doc.modifyMaxwidth("T1", "button", "3"));
        // Unbalanced markup is refused in a translatable formattedtext, but it is accepted once
        // the text is marked not to translate.
        assertThrows(ValidationException.class, () -> doc.addText("<b>offen", "Z1", "z", "formattedtext", "0"));
        assertThrows(ValidationException.class, () -> doc.modifyText("<b>offen", "F1", "formattedtext"));
        doc.addText("<b>offen", "Z2", "z", "formattedtext", "0", Boolean.FALSE);
        // Flipping Z2 to translatable revalidates the markup; the failed change leaves translate
        // at "no".
        assertThrows(ValidationException.class, () -> doc.changeTranslate("Z2", "formattedtext"));
        assertEquals("no", doc.getText("Z2").getTranslate());

        // the model's own check of a loaded text over the document's maxLength
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.store(out);
        String shorter = out.toString("UTF-8").replace("<maxLength>80</maxLength>", "<maxLength>5</maxLength>");
        S2XDocument loaded = new S2XDocument(new ByteArrayInputStream(shorter.getBytes(StandardCharsets.UTF_8)));
        // Only T2 is reported: with maxwidth 0 it falls back to the document limit, now 5, while
        // T1 has its own width.
        assertFalse(loaded.isValid());
        assertTrue(loaded.getErrorMessages().toString().contains("Nicht übersetzen"));
        assertEquals(1, loaded.getErrorMessages().size());
    }

    @Test
    void codepageValidationCanBeSwitchedOnADocument() throws Exception {
        // The flag is set on the shared singleton, so the document's own switch is what varies
        // here.
        Validator.getInstance(true).setUseCodePageCheck(true);
        S2XDocument doc = sample();
        doc.setCodepageValidation(false);
        assertFalse(doc.isCodepageValidationON());
        // With the document's check off, a Cyrillic label is accepted under a German source
        // language.
        doc.addText("Привет", "C1", "c", "label", "0");
        doc.setCodepageValidation(true);
        assertThrows(ValidationException.class, () -> doc.modifyText("Привет!", "C1", "label"));
        // With the check back on, changing the source language is also refused while the Cyrillic
        // text C1 stays in the document.
        assertThrows(ValidationException.class, () -> doc.setSourceLanguage("en"));
    }
}

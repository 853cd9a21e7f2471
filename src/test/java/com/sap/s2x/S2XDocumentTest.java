/*
 * Tests S2XDocument end to end. withHeader and sample build a document, bytes stores it in memory,
 * and content flattens its header and texts into strings, so a reloaded document can be compared
 * with the original in one assertEquals. The tests cover storing and loading through a file, a
 * stream and an InputSource; schema rejection by header setters and addText; the code-page check;
 * escaping across store and load; and running main as a separate process.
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

class S2XDocumentTest {

    /** A new document with every header field set. */
    static S2XDocument withHeader() throws Exception {
        // Each setter validates its value and can throw ValidationException, hence the throws
        // clause.
        S2XDocument doc = new S2XDocument();
        doc.setOriginal("doc1");
        doc.setSourceLanguage("de");
        doc.setProductname("P");
        doc.setDatatype("plaintext");
        doc.setTool("T");
        doc.setDevelContact("dev@example.com");
        doc.setDomain("finance");
        doc.setCollection("C1");
        doc.setMaxLength("80");
        doc.setOriginalLocale("en");
        doc.setDc("DC1");
        doc.setRel("R1");
        doc.setSc("SC1");
        doc.setState("translated");
        doc.setExternalFile("7", "skl.txt", "u1");
        return doc;
    }

    private static S2XDocument sample() throws Exception {
        S2XDocument doc = withHeader();
        // The arguments are the text, its id, resname, restype and maximum width.
        doc.addText("Speichern", "T1", "save", "button", "20");
        doc.addText("Nicht übersetzen", "T2", "keep", "tooltip", "0", Boolean.FALSE);
        doc.addText("Kurzer Text", "short", "x-text", "0");
        doc.addText("Langer Text", "x-longtext", "0");
        // Only source and restype are set; translate keeps its default "yes".
        TranslationUnit tu = new TranslationUnit();
        tu.setSource("Ein <b>fetter</b> Text");
        tu.setRestype("formattedtext");
        doc.addText(tu);
        return doc;
    }

    private static byte[] bytes(S2XDocument doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.store(out);
        return out.toByteArray();
    }

    /**
     * Lists the 15 header values, then one id|resname|restype|translate|maxwidth|source entry per
     * text in getTexts order, so the two lists compare element by element; String.join writes a
     * null value as "null".
     */
    private static List<String> content(S2XDocument d) {
        List<String> list = new ArrayList<>(Arrays.asList(d.getOriginal(), d.getSourceLanguage(), d.getProductname(),
            d.getDatatype(), d.getTool(), d.getDevelContact(), d.getDomain().getXLIFFValue(), d.getCollection(),
            d.getMaxLength(), d.getOriginalLocale(), d.getDc(), d.getRel(), d.getSc(), d.getState(),
            String.join(",", d.getExternalFile())));
        // getTexts gives plain Objects, so each one is cast.
        for (Object o : d.getTexts()) {
            TranslationUnit tu = (TranslationUnit) o;
            list.add(String.join("|", tu.getID(), tu.getResname(), tu.getRestype(), tu.getTranslate(),
                tu.getMaxwidth(), tu.getSource()));
        }
        return list;
    }

    @Test
    void mainStoresLoadsAndPrintsTheFormattedText(@TempDir Path dir) throws Exception {
        // Starts main in a new JVM with this test's class path and the temp dir as working
        // directory, and merges stderr into the output read below.
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "com.sap.s2x.S2XDocument")
            .directory(dir.toFile()).redirectErrorStream(true).start();
        // Reads all output before waitFor, so a full pipe cannot block the child process.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        assertEquals("A <strong>strong</strong> word", out.trim());
        // The file is looked up under that exact name inside the temp dir.
        assertTrue(new File(dir.toFile(), "C:\\test.xlf").isFile());
    }

    @Test
    void createdDocumentLoadsBackFromFileAndStream(@TempDir Path dir) throws Exception {
        S2XDocument doc = sample();
        List<String> expected = content(doc);
        // 15 header values plus the five texts of sample.
        assertEquals(15 + 5, expected.size());
        File f = dir.resolve("doc.xlf").toFile();
        doc.store(f);
        S2XDocument fromFile = new S2XDocument(f);
        assertEquals(expected, content(fromFile));
        // Stores the loaded copy again and reads it from a stream, so the content must survive two
        // store/load cycles.
        assertEquals(expected, content(new S2XDocument(new ByteArrayInputStream(bytes(fromFile)))));
    }

    @Test
    void loadsThroughInputSource() throws Exception {
        S2XDocument doc = sample();
        InputSource in = new InputSource(new ByteArrayInputStream(bytes(doc)));
        assertEquals(content(doc), content(new S2XDocument(in)));
    }

    @Test
    void headerSetterRejectsValueOutsideSchemaAndKeepsOldOne() throws Exception {
        S2XDocument doc = sample();
        // Each call must throw before the field changes; the next assertion compares the fields
        // with the withHeader values.
        assertThrows(ValidationException.class, () -> doc.setSourceLanguage("xx"));
        assertThrows(ValidationException.class, () -> doc.setDatatype("bogus"));
        assertThrows(ValidationException.class, () -> doc.setDevelContact("nobody"));
        assertThrows(ValidationException.class, () -> doc.setMaxLength("256"));
        assertEquals(Arrays.asList("de", "plaintext", "dev@example.com", "80"),
            Arrays.asList(doc.getSourceLanguage(), doc.getDatatype(), doc.getDevelContact(), doc.getMaxLength()));
    }

    @Test
    void addTextRejectsEmptyTextDuplicateIdAndShortTextOverItsLength() throws Exception {
        S2XDocument doc = sample();
        // Tries a blank text, id T1 that sample already uses, a text longer than its width 5, and
        // 81 chars under width 0; none is added, so sample's five texts remain.
        assertThrows(ValidationException.class, () -> doc.addText("  ", "T9", "r9", "label", "0"));
        assertThrows(DuplicateIDException.class, () -> doc.addText("Noch einmal", "T1", "r9", "label", "0"));
        assertThrows(ValidationException.class, () -> doc.addText("Zu lang", "T9", "r9", "label", "5"));
        assertThrows(ValidationException.class, () -> doc.addText("x".repeat(81), "T9", "r9", "label", "0"));
        assertEquals(5, doc.getTexts().size());
    }

    @Test
    void codepageCheckRefusesCyrillicInGermanDocumentOnlyWhenOn() throws Exception {
        // The Validator singleton keeps the flag of its first creation in this JVM.
        Validator.getInstance(true).setUseCodePageCheck(true);
        S2XDocument on = new S2XDocument();
        on.setSourceLanguage("de");
        // Cyrillic letters lie outside ISO-8859-1, the code page CodepageValidator gives to the
        // SAP language DE.
        assertThrows(ValidationException.class, () -> on.addText("Привет", "T1", "r1", "label", "0"));
        // The false argument lets this document accept the same text.
        S2XDocument off = new S2XDocument(false);
        off.setSourceLanguage("de");
        off.addText("Привет", "T1", "r1", "label", "0");
        assertEquals("Привет", off.getText("T1").getSource());
    }

    @Test
    void escapingSurvivesTheRoundTrip() throws Exception {
        S2XDocument doc = new S2XDocument();
        TranslationUnit tu = new TranslationUnit();
        tu.setID("F1");
        // Holds the characters the escaping handles: &, <, a CDATA end, a backslash and a newline.
        tu.setSource("a & b < c ]]> d \\ e\nf");
        tu.setRestype("formattedtext");
        tu.setTranslate("no");
        doc.addText(tu);
        // Both "C:\new" and "next\n" contain a backslash followed by n, next to a real newline;
        // without backslashes doubled on output, they would read back as newlines.
        doc.addText("C:\\new & <x> ]]>\nnext\\n", "P1", "p1", "x-longtext", "0");
        S2XDocument back = new S2XDocument(new ByteArrayInputStream(bytes(doc)));
        assertEquals("a & b < c ]]> d \\ e\nf", back.getText("F1").getSource());
        assertEquals("C:\\new & <x> ]]>\nnext\\n", back.getText("P1").getSource());

        // markup in header values, phase names and a loaded state's phase-name
        S2XDocument head = withHeader();
        head.setOriginal("R&D \"a\".txt");
        head.setTool("A&B");
        head.setDevelContact("r&d@example.com");
        head.addPhase("R&D \"1\"", "a<b", "x&y", new String[0]);
        // Puts an escaped phase-name into the stored state element, so a value that came from
        // loading must be escaped again on the next store.
        String xml = new String(bytes(head), StandardCharsets.UTF_8)
            .replace("<state phase-name=\"\"", "<state phase-name=\"R&amp;D\"");
        // Loads the edited XML, stores it again and loads that, so every markup value passes
        // through two writes.
        back = new S2XDocument(new ByteArrayInputStream(bytes(new S2XDocument(
            new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))))));
        assertEquals(Arrays.asList("R&D \"a\".txt", "A&B", "r&d@example.com", "translated"),
            Arrays.asList(back.getOriginal(), back.getTool(), back.getDevelContact(), back.getState()));
        assertArrayEquals(new String[] {"R&D \"1\"", "a<b", "x&y"}, back.getPhase("R&D \"1\""));
        ByteArrayOutputStream isx = new ByteArrayOutputStream();
        back.storeISX(isx);
        // Reloads the ISX output with the ISX flavour; only original and tool are compared for it.
        back = new S2XDocument(new ByteArrayInputStream(isx.toByteArray()), S2XDocument.ISX_FLAVOUR);
        assertEquals(Arrays.asList("R&D \"a\".txt", "A&B"), Arrays.asList(back.getOriginal(), back.getTool()));
    }
}

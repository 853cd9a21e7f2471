/*
 * Tests SourceValidator: the instance taken from a new S2XDocument reports one warning for each
 * failed check, and each of five switches turns its own check off.
 */
package com.sap.s2x.validation;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.s2x.S2XDocument;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class SourceValidatorTest {

    @Test
    void documentsValidatorWarnsOnBlanksEntitiesAndTags() throws Exception {
        SourceValidator sv = new S2XDocument().getSourceTextValidator();
        // getWarnings reflects only the latest isValid call, so every list holds a single message.
        assertFalse(sv.isValid(" Text"));
        assertEquals(Arrays.asList("The text starts with a blank."), sv.getWarnings());
        assertFalse(sv.isValid("Text &foo; mehr"));
        assertEquals(Arrays.asList("The text contains the entity &foo;."), sv.getWarnings());
        assertFalse(sv.isValid("Text <foo> mehr"));
        assertEquals(Arrays.asList("The text contains the unknown tag <foo>."), sv.getWarnings());
        assertFalse(sv.isValid("Text <div>mehr</div>"));
        assertEquals(Arrays.asList("The text contains the HTML tag div."), sv.getWarnings());
        // Anchor and bold tags are accepted and leave no warnings.
        assertTrue(sv.isValid("Ein <a href=\"x\">Link</a> und <b>mehr</b>"), sv.getWarnings().toString());
        assertTrue(sv.getWarnings().isEmpty());
    }

    @Test
    void eachSwitchTurnsItsCheckOff() throws Exception {
        // Each text fails the check its switch turns off, and it passes once that switch is set to
        // false.
        List<Object[]> cases = Arrays.asList(
            new Object[] {"Text ", (Consumer<SourceValidator>) v -> v.performLeadingTrailingBlankCheck(false)},
            new Object[] {"a &foo; b", (Consumer<SourceValidator>) v -> v.performEntityCheck(false)},
            new Object[] {"a <foo> b", (Consumer<SourceValidator>) v -> v.performHTMLTagCheck(false)},
            new Object[] {"12-34", (Consumer<SourceValidator>) v -> v.performSpecialCharacterCheck(false)},
            new Object[] {"a\nb", (Consumer<SourceValidator>) v -> v.performCRCheck(false)});
        for (Object[] c : cases) {
            // A new validator is used for each case, so a switch turned off earlier cannot hide a
            // later failure.
            SourceValidator sv = new SourceValidator();
            assertFalse(sv.isValid((String) c[0]), (String) c[0]);
            ((Consumer<SourceValidator>) c[1]).accept(sv);
            assertTrue(sv.isValid((String) c[0]), (String) c[0]);
        }
    }
}

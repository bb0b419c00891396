package app.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valtevel.brasarex.beans.GenericField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/**
 * The triggers that keep a form's conditional fields shown (E5): an answer's option shows a
 * field, and the field stays shown while any trigger still holds it.
 */
public class TriggerConditionalUtilsTest {

    private static GenericField field(String id) {
        GenericField f = new GenericField();
        f.setId(id);
        return f;
    }

    @Test
    public void aFieldStaysShownUntilItsLastTriggerIsRemoved() {
        HashMap triggers = new HashMap();
        GenericField option = field("opt");
        GenericField section = field("S");
        GenericField shown = field("f1");
        GenericField other = field("f2");

        TriggerConditionalUtils.addTrigger(triggers, option, section, shown);
        // The same section and field ids again (other instances) add nothing.
        TriggerConditionalUtils.addTrigger(triggers, option, field("S"), field("f1"));
        TriggerConditionalUtils.addTrigger(triggers, option, section, other);
        assertEquals(2, ((ArrayList) triggers.get(option)).size());
        assertSame(option, TriggerConditionalUtils.findTriggerSource(triggers, section, other));

        assertFalse(TriggerConditionalUtils.removeTrigger(triggers, option, section, shown));
        assertTrue(TriggerConditionalUtils.hasSection(triggers, field("opt")));
        assertTrue(TriggerConditionalUtils.removeTrigger(triggers, option, section, other));
        assertFalse(TriggerConditionalUtils.hasSection(triggers, option));
        assertEquals(null, TriggerConditionalUtils.findTriggerSource(triggers, section, other));
    }

    @Test
    public void removingAShownFieldDropsTheTriggersThatPointAtIt() {
        HashMap triggers = new HashMap();
        GenericField keeps = field("a");
        GenericField loses = field("b");
        GenericField section = field("S");
        TriggerConditionalUtils.addTrigger(triggers, keeps, section, field("f3"));
        TriggerConditionalUtils.addTrigger(triggers, loses, section, field("f1"));
        TriggerConditionalUtils.addTrigger(triggers, field("c"), field("T"), field("f9"));

        HashMap left = TriggerConditionalUtils.collectTriggers(triggers, section,
                new ArrayList(Arrays.asList(field("f1"))));
        assertTrue(left.containsKey(keeps));
        assertFalse(left.containsKey(loses));
        // Sources without a trigger in the section are not carried over.
        assertEquals(1, left.size());
        // The original map is left as it was.
        assertEquals(3, triggers.size());
    }
}

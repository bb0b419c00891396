/*
 * Maintains a map from a source field to the list of triggers it fires, where each trigger pairs a
 * target section with a target field. addTrigger and removeTrigger edit the map in place,
 * findTriggerSource and hasSection query it, and collectTriggers builds a new map after fields are
 * removed. Trigger pairs are matched by the ids of their section and field. Map keys are found
 * through the map's own key equality, except in hasSection, which compares key ids.
 */
package app.form;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.TriggerConditionalField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Utilities to manage triggers conditional information.
 */
public abstract class TriggerConditionalUtils {

    /**
     * @param triggers the hash map of triggers.
     * @param source the field that has the trigger.
     * @param sectionField the section of the field to be triggered.
     * @param triggeredField the field to be triggered.
     */

    public static void addTrigger(
            HashMap triggers,
            GenericField source,
            GenericField sectionField,
            GenericField triggeredField) {
        // The new trigger is built up front but stored only when no pair with the same section and
        // field ids already exists.
        TriggerConditionalField trigger
                = new TriggerConditionalField(sectionField, triggeredField);
        boolean isAdded = false;
        if (triggers.containsKey(source)) {
            TriggerConditionalField t = findTrigger((ArrayList) triggers.get(source), sectionField, triggeredField);
            // A duplicate pair is ignored, which keeps each list free of repeats.
            if (t == null) {
                ((ArrayList) triggers.get(source)).add(trigger);
            }
            isAdded = true;
        }

        // Starts a one-element list for a source not yet in the map.
        if (!isAdded) {
            ArrayList<TriggerConditionalField> trigger2s = new ArrayList<>();
            trigger2s.add(trigger);
            triggers.put(source, trigger2s);
        }
    }

    public static GenericField findTriggerSource(HashMap triggers,
                                                 GenericField section,
                                                 GenericField field) {
        GenericField source = null;

        // Returns the first source, in the map's unspecified HashMap iteration order, whose list
        // holds the pair, or null if none does.
        for (Map.Entry entry : (Set<Map.Entry>) triggers.entrySet()) {
            GenericField s = (GenericField) entry.getKey();
            TriggerConditionalField trigger2 = findTrigger((ArrayList) entry.getValue(), section, field);
            if (trigger2 != null) {
                source = s;
                break;
            }
        }
        return source;
    }

    /**
     *
     * @param triggers all the triggers
     * @param removedSection section of removed fields
     * @param removedFields fields that has been removed
     * @return new triggers ignoring removed fields
     */
    public static HashMap collectTriggers(HashMap triggers,
                                          GenericField removedSection,
                                          ArrayList removedFields) {
        HashMap<GenericField, ArrayList> updateTriggers = new HashMap<>();

        for (Map.Entry entry : (Set<Map.Entry>) triggers.entrySet()) {
            GenericField s = (GenericField) entry.getKey();
            ArrayList list = (ArrayList) entry.getValue();
            // Only the first trigger whose section id matches removedSection is kept, so each
            // source yields at most one candidate. Sources with no candidate are left out of the
            // result entirely.
            ArrayList otherList = triggersForSection(list, removedSection);

            if (otherList.size() > 0) {
                // The labeled break stops both loops at the first removed field whose id matches a
                // candidate's field id, and that source is dropped.
                boolean isInTriggers = true;
                findField:
                for (Object t1 : otherList) {
                    TriggerConditionalField t = (TriggerConditionalField) t1;
                    for (Object removedField1 : removedFields) {
                        GenericField removedField = (GenericField) removedField1;
                        if (t.getField().getId().equals(removedField.getId())) {
                            isInTriggers = false;
                            break findField;
                        }
                    }
                }
                if (isInTriggers) {
                    // Surviving candidates are copied through addTrigger, which builds fresh lists
                    // in the new map. Example: source A has a trigger for section S and field F.
                    // With S as removedSection and F removed, A is absent from the result; with F
                    // kept, A maps to that one trigger.
                    for (Object t1 : otherList) {
                        TriggerConditionalField t = (TriggerConditionalField) t1;
                        addTrigger(updateTriggers, s, t.getSection(), t.getField());
                    }
                }
            }
        }
        return updateTriggers;
    }

    private static TriggerConditionalField findTrigger(ArrayList list,
                                                       GenericField section,
                                                       GenericField triggeredField) {
        TriggerConditionalField out = null;
        // Returns the first entry whose section id and field id both match, or null.
        for (Object s : list) {
            TriggerConditionalField s1 = (TriggerConditionalField) s;
            if (s1.getSection().getId().equals(section.getId())
                    && s1.getField().getId().equals(triggeredField.getId())) {
                out = s1;
                break;
            }
        }
        return out;
    }

    private static int indexOfTrigger(ArrayList list,
                                      GenericField section,
                                      GenericField triggeredField) {
        int out = -1;
        // Uses the same matching as findTrigger but returns the position, or -1 when the pair is
        // absent.
        for (int i = 0; list.size() > i; i++) {
            TriggerConditionalField s = (TriggerConditionalField) list.get(i);
            if (s.getSection().getId().equals(section.getId())
                    && s.getField().getId().equals(triggeredField.getId())) {
                out = i;
                break;
            }
        }
        return out;
    }

    private static ArrayList triggersForSection(ArrayList triggersForSource, GenericField field) {
        ArrayList out = new ArrayList();
        for (Object t1 : triggersForSource) {
            TriggerConditionalField t = (TriggerConditionalField) t1;
            if (t.getSection().getId().equals(field.getId())) {
                out.add(t);
                break;
            }
        }
        return out;
    }

    public static boolean hasSection(HashMap triggers, GenericField section) {
        boolean out = false;
        // Compares each key's id with the section's id, so it checks whether the section is itself
        // a trigger source.
        for (GenericField field : (Set<GenericField>) triggers.keySet()) {
            GenericField f = field;
            if (f.getId().equals(section.getId())) {
                out = true;
                break;
            }
        }
        return out;
    }

    /**
     * Remove the triggers of the specific field
     *
     * @param triggers       all triggers
     * @param source         field that has trigger
     * @param triggerSection section of the field that will be triggered
     * @param triggerField   field that will be triggered
     * @return true if has no more triggers, else, false
     */
    public static boolean removeTrigger(
            HashMap triggers,
            GenericField source,
            GenericField triggerSection,
            GenericField triggerField) {
        boolean isResult = false;

        // Returns false when the source is absent.
        if (triggers.containsKey(source)) {
            ArrayList list = (ArrayList) triggers.get(source);
            // With two or more triggers, only the matching pair is removed, if present, and the
            // result stays false.
            if (list != null && list.size() > 1) {
                int index = indexOfTrigger(list, triggerSection, triggerField);
                if (index != -1) {
                    ((ArrayList) triggers.get(source)).remove(index);
                }
            } else {
                // A null list, or a list of at most one trigger, removes the whole source entry
                // without checking the pair and returns true.
                triggers.keySet().remove(source);
                isResult = true;
            }
        }
        return isResult;
    }
}

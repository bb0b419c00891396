package com.valtevel.brasarex.beans;

/**
 * A conditional form field that an answer triggers, with the section field that holds it.
 */
public class TriggerConditionalField {

    private final GenericField section;
    private final GenericField field;

    public TriggerConditionalField(GenericField section, GenericField field) {
        this.section = section;
        this.field = field;
    }

    public GenericField getSection() {
        return section;
    }

    public GenericField getField() {
        return field;
    }
}

/*
 * Holds one answer to a GenericField, which Gson reads from and writes to JSON under the keys in
 * its SerializedName tags. Form code builds it through the constructors or setters, links the
 * answered field through originalField and attaches any extra object through data. The badge and
 * the server's validation message arrive only from JSON, since they have getters but no setters.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to one GenericField: the field, the chosen option, a count, a typed value or an
 * uploaded file, and the field it answers.
 */
public class GenericFieldAnswer implements Serializable {
    @SerializedName("field_id")
    private String fieldId = "";
    @SerializedName("option_id")
    private String optionId = "";
    @SerializedName("count")
    private int count = 0;
    @SerializedName("value")
    private String value = "";
    @SerializedName("url")
    private String url = "";
    @SerializedName("filename")
    private String filename = "";
    @SerializedName("alias")
    private String alias = "";
    /**
     * When set, this is serialized with the answer, so the whole field, its options included,
     * travels with it; Gson leaves it out while it is null.
     */
    @SerializedName("original_field")
    private GenericField originalField;
    @SerializedName("validation_api_msg")
    private String validationApiMsg = "";
    @SerializedName("badge")
    private GenericFormBadge badge;
    /** What a field hands on besides the answer's text (the user a user-list field holds); not sent. */
    private transient Object data;

    public GenericFieldAnswer() {
    }

    /**
     * Stores the arguments as given, so null strings passed here replace the empty defaults.
     */
    public GenericFieldAnswer(String fieldId, String optionId, int count, String value, String url) {
        this.fieldId = fieldId;
        this.optionId = optionId;
        this.count = count;
        this.value = value;
        this.url = url;
    }

    public GenericFieldAnswer(String fieldId, String optionId, String value, String url) {
        // Uses a count of 0, the same as the field's default.
        this(fieldId, optionId, 0, value, url);
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValidationApiMsg() {
        return validationApiMsg;
    }

    public GenericFormBadge getBadge() {
        return badge;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public GenericField getOriginalField() {
        return originalField;
    }

    public void setOriginalField(GenericField originalField) {
        this.originalField = originalField;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

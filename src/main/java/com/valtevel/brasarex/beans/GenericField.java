/*
 * Describes one form field as Gson reads it from the server's JSON, each member bound to the key
 * in its SerializedName. A field can nest: options holds child GenericField objects and values
 * holds default GenericFieldAnswer objects, so one root can carry a whole tree. Only some members
 * have setters, which let form code change type, image, options, answers, validation text,
 * selection, sign status, files and dynamic params in place. The constructors chain from the
 * six-argument one, each later overload adding members, and cloneField gives a separate copy
 * through a JSON round trip.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import app.params.DynamicParams;

/**
 * One field of a generic form (expenses, filters, tickets, processes): its kind, limits, options,
 * default answers and validation, as the server sends it.
 */
public class GenericField implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    /**
     * The field's kind as a number, 0 when the JSON leaves it out.
     */
    @SerializedName("type")
    private int type = 0;
    @SerializedName("min")
    private int min = 0;
    @SerializedName("max")
    private int max = 0;
    @SerializedName("conditional")
    private int conditional = 0;
    @SerializedName("show_conditional")
    private String showConditional = "";
    /**
     * Each option is a full GenericField, so findOptionByName and cloneField handle it like any
     * field, including its own options.
     */
    @SerializedName("options")
    private ArrayList<GenericField> options = new ArrayList<>();
    /**
     * The answers the field starts with; constructors that take values keep this empty list when
     * passed null.
     */
    @SerializedName("values")
    private ArrayList<GenericFieldAnswer> values = new ArrayList<>();
    @SerializedName("image")
    private String image = "";
    @SerializedName("description")
    private String description = "";
    @SerializedName("placeholder")
    private String placeholder = "";
    /**
     * Defaults to true, so a field whose JSON has no editable key stays editable; only an explicit
     * false makes it read-only.
     */
    @SerializedName("editable")
    private boolean editable = true;
    @SerializedName("validation")
    private String validation = "";
    @SerializedName("validation_msg")
    private String validationMsg = "";
    @SerializedName("price")
    private String price = "";
    @SerializedName("timezoned_adjusted")
    private boolean timezonedAdjusted = false;
    @SerializedName("start_date")
    private String startDate = "";
    @SerializedName("finish_date")
    private String finishDate = "";
    @SerializedName("color")
    private int color = 0;
    @SerializedName("color_background")
    private int colorBackground = 0;
    @SerializedName("sign_status")
    private int signStatus = 0;
    @SerializedName("link")
    private String link = "";
    @SerializedName("confidential")
    private int confidential = 0;
    @SerializedName("barcode_type")
    private int barcodeType = 0;
    @SerializedName("attributes")
    private ArrayList<TypeTicket> attributes = new ArrayList<>();
    @SerializedName("selected")
    private boolean selected = false;
    @SerializedName("type_document")
    private int typeDocument = 0;
    /**
     * Unlike the lists here, this has no initializer, so it stays null unless the JSON sends the
     * key, and callers must handle null.
     */
    @SerializedName("valid_mime_types")
    private String[] validMimeTypes;
    @SerializedName("conditions")
    private ArrayList<Integer> conditionsList = new ArrayList<>();
    /**
     * Like dynamicParams, this has no default and stays null until the JSON or a setter fills it.
     */
    @SerializedName("service_data")
    private ServiceData serviceData;
    @SerializedName("dynamic_params")
    private DynamicParams dynamicParams;
    @SerializedName("files")
    private ArrayList<DocumentTicket> files = new ArrayList<>();
    /**
     * Kept as the server's int; isAllowDuplicates turns it into a flag.
     */
    @SerializedName("allow_duplicates")
    private int allowDuplicates = 0;

    public GenericField() {
    }

    /**
     * Base of the constructor chain: it sets six members and leaves max at 0, values and options
     * empty, and editable true.
     */
    public GenericField(String id, String name, int type, int min, String image, String description) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.min = min;
        this.image = image;
        this.description = description;
    }

    public GenericField(String id, String name, int type, int min, int max, String image, String description,
                        ArrayList<GenericFieldAnswer> values) {
        // Chains to the base first, so the max and values set afterwards override its defaults.
        this(id, name, type, min, image, description);
        this.max = max;
        if (values != null) {
            this.values = values;
        }
    }

    public GenericField(String id, String name, int type, int min, int max, String image, String description,
                        ArrayList<GenericFieldAnswer> values, ArrayList<GenericField> options) {
        this(id, name, type, min, max, image, description, values);
        // A null options argument keeps the empty list, as with values.
        if (options != null) {
            this.options = options;
        }
    }

    /** A field drawn in the given text and background colours (invite form's warning). */
    public GenericField(String id, String name, int type, int min, int max, String image, String description,
                        ArrayList<GenericFieldAnswer> values, int color, int colorBackground) {
        // Colours are plain ints stored as given; the other constructors leave both at 0.
        this(id, name, type, min, max, image, description, values);
        this.color = color;
        this.colorBackground = colorBackground;
    }

    /** A field without image or description; editable false shows it read-only (expense form). */
    public GenericField(String id, String name, int type, int min, int max, boolean editable,
                        ArrayList<GenericFieldAnswer> values, ArrayList<GenericField> options) {
        // Passes empty strings for image and description, then sets editable afterwards, because
        // every chained constructor leaves it true.
        this(id, name, type, min, max, "", "", values, options);
        this.editable = editable;
    }

    public GenericField(String id, String name, int type, int min, int max, String image, String description,
                        String startDate, String finishDate,
                        ArrayList<GenericFieldAnswer> values, ArrayList<GenericField> options) {
        // Both dates are stored as the given strings without parsing; the other constructors leave
        // them empty.
        this(id, name, type, min, max, image, description, values, options);
        this.startDate = startDate;
        this.finishDate = finishDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getConditional() {
        return conditional;
    }

    public String getShowConditional() {
        return showConditional;
    }

    /**
     * Getters hand out the field's own list, so adding to the returned list changes this field.
     */
    public ArrayList<GenericField> getOptions() {
        return options;
    }

    public ArrayList<GenericFieldAnswer> getValues() {
        return values;
    }

    public void setValues(ArrayList<GenericFieldAnswer> values) {
        this.values = values;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getValidationMsg() {
        return validationMsg;
    }

    public void setValidationMsg(String validationMsg) {
        this.validationMsg = validationMsg;
    }

    public String getPrice() {
        return price;
    }

    public boolean isTimezonedAdjusted() {
        return timezonedAdjusted;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public int getColor() {
        return color;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getLink() {
        return link;
    }

    public int getConfidential() {
        return confidential;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public ArrayList<TypeTicket> getAttributes() {
        return attributes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOptions(ArrayList<GenericField> options) {
        this.options = options;
    }

    /**
     * A deep copy through the field's JSON form, so changing the copy's options leaves this
     * field's own.
     */
    public GenericField cloneField() {
        // Every member with a value goes through toJson, nested options and answers included, so
        // the cost grows with the tree. Null members are left out and come back null, and the
        // answers' transient data is not carried into the copy.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), GenericField.class);
    }

    public int getTypeDocument() {
        return typeDocument;
    }

    /**
     * The document types the picker offers; null offers every type.
     */
    public String[] getValidMimeTypes() {
        return validMimeTypes;
    }

    /**
     * Ids of the fields whose answers a server-filled field (type 15) needs before it can ask for
     * its options.
     */
    public ArrayList<Integer> getConditionsList() {
        return conditionsList;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    /**
     * The first option of that name, or null.
     */
    public GenericField findOptionByName(String name) {
        // Scans in list order, so with duplicate names the earliest option wins. Name must not be
        // null because equals is called on it; an option with a null name simply does not match.
        for (GenericField option : options) {
            if (name.equals(option.getName())) {
                return option;
            }
        }
        return null;
    }

    public DynamicParams getDynamicParams() {
        return dynamicParams;
    }

    public void setDynamicParams(DynamicParams dynamicParams) {
        this.dynamicParams = dynamicParams;
    }

    /**
     * The documents a document field (type 4) already holds.
     */
    public ArrayList<DocumentTicket> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<DocumentTicket> files) {
        this.files = files;
    }

    /**
     * Whether a product field may take a product the section already holds.
     */
    public boolean isAllowDuplicates() {
        // Only the value 1 counts: 0 or any other number, such as 2, gives false.
        return allowDuplicates == 1;
    }
}

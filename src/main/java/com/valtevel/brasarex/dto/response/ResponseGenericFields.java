/*
 * Carries a list of generic fields and two int flags, can_ask and can_validate. The flags default
 * to 0 when the JSON leaves them out, and the getters return them as raw ints rather than
 * booleans.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseGenericFields extends BaseDto implements Serializable {

    @SerializedName("fields")
    private ArrayList<GenericField> genericFields = new ArrayList<>();

    @SerializedName("can_ask")
    private int canAsk = 0;

    @SerializedName("can_validate")
    private int canValidate = 0;

    public int getCanAsk() {
        return canAsk;
    }

    public int getCanValidate() {
        return canValidate;
    }

    public ArrayList<GenericField> getGenericFields() {
        return genericFields;
    }

    /**
     * Stores the list as given, with no null check and no copy.
     */
    public void setGenericFields(final ArrayList Fields) {
        this.genericFields = Fields;
    }
}

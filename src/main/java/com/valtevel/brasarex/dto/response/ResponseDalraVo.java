/*
 * Pairs a Category with its list of Document items from one response, and is Serializable.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseDalraVo extends BaseDto implements Serializable {

    @SerializedName("category")
    private Category category;
    @SerializedName("documents")
    private ArrayList<Document> documents = new ArrayList<>();

    public ResponseDalraVo() {
        super();
    }

    public Category getCategory() {
        return category;
    }

    public ArrayList getDocuments() {
        return documents;
    }
}

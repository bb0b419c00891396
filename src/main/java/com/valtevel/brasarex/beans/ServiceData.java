package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The service a server-filled form field (type 15) takes its options from: its address and the
 * request it expects.
 */
public class ServiceData implements Serializable {
    @SerializedName("url")
    private String url = "";
    @SerializedName("request")
    private Request request = new Request();

    public String getUrl() {
        return url;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * The request's parameters: the service's key for each field id whose answer it takes
     * (keys), and the names of the user's own values it also needs (data).
     */
    public static class Request implements Serializable {
        @SerializedName("keys")
        private HashMap<String, String> keys = new HashMap<>();
        @SerializedName("data")
        private ArrayList<String> data = new ArrayList<>();

        /**
         * The service's key for the answer of field id; the id itself when the service names no
         * other.
         */
        public String findKeyById(String id) {
            String key = keys.get(id);
            return key != null ? key : id;
        }

        public ArrayList<String> getData() {
            return data;
        }
    }
}

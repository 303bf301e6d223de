/*
 * Gson mapping of a pay-process block: an action, plus redirect data giving a URL, an HTTP method,
 * form fields RU and qs, and a Content-Type header. Absent keys leave their fields null.
 */
package com.bralario.models;

import com.google.gson.annotations.SerializedName;

public class PayProcess {

    @SerializedName("action")
    public String action;
    @SerializedName("redirect_data")
    public Redirect_data redirect_data;

    public static class Redirect_data {
        @SerializedName("url")
        public String url;
        @SerializedName("method")
        public String method;
        @SerializedName("data")
        public Data data;
        @SerializedName("headers")
        public Headers headers;
    }

    public static class Data{
        @SerializedName("RU")
        public String RU;
        @SerializedName("qs")
        public String qs;
    }

    public static class Headers{
        /**
         * The JSON key contains a hyphen, which a Java identifier cannot hold, so it is mapped
         * explicitly.
         */
        @SerializedName("Content-Type")
        public String content_type;
    }
}

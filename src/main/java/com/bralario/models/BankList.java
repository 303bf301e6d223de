package com.bralario.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the net banking list: the banks shown as icons ("top") and every bank ("all").
 */
public class BankList {

    private List<Top> top;
    private ArrayList<All> all;

    public List<Top> getTop() {
        return top;
    }

    public ArrayList<All> getAll() {
        return all;
    }

    public static class Top {
        public String value;
        public String label;
        @SerializedName("icon_url")
        public String iconUrl;
    }

    public static class All implements Serializable {
        public String value;
        public String label;
    }
}

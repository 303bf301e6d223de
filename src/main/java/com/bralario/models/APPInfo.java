/*
 * Fields are final and set only by the constructor, so an instance cannot change once built and
 * the getters return the stored values.
 */
package com.bralario.models;

import android.graphics.drawable.Drawable;

/**
 * An installed UPI app: icon, name and package name.
 */
public class APPInfo {

    /**
     * Holds the same Drawable object that was passed in, not a copy.
     */
    private final Drawable appicon;
    private final String appname;
    private final String packagename;

    public APPInfo(Drawable appicon, String appname, String packagename) {
        this.appicon = appicon;
        this.appname = appname;
        this.packagename = packagename;
    }

    public Drawable getAppicon() {
        return appicon;
    }

    public String getAppname() {
        return appname;
    }

    public String getPackagename() {
        return packagename;
    }
}

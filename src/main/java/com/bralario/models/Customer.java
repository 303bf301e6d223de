/*
 * Carries a customer's name, email and phone between components. writeToParcel flattens the three
 * fields and CREATOR rebuilds them through the private Parcel constructor. The name and email
 * getters pass their fields through FUtils.clearNull, while the phone object is returned as
 * stored.
 */
package com.bralario.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralario.util.FUtils;

/**
 * Customer details passed with the order as a Parcelable.
 */
public class Customer implements Parcelable {

    private String name;
    private String email;
    private PhoneObj phoneObj;

    /**
     * Needed so callers can build an empty Customer and fill it through the setters.
     */
    public Customer() {

    }

    public String getName() {
        return FUtils.clearNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return FUtils.clearNull(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PhoneObj getPhoneObj() {
        return phoneObj;
    }

    public void setPhoneObj(PhoneObj phoneObj) {
        this.phoneObj = phoneObj;
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(this.name);
        dest.writeString(this.email);
        // PhoneObj writes itself through its own writeToParcel; a null phoneObj is allowed and
        // reads back as null.
        dest.writeParcelable(this.phoneObj, flags);
    }

    private Customer(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
        // PhoneObj's class loader is passed so the parcel can find PhoneObj.CREATOR when
        // rebuilding the nested object.
        this.phoneObj = in.readParcelable(PhoneObj.class.getClassLoader());
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}

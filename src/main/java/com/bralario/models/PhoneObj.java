/*
 * Holds a phone's country code and number and moves them through a Parcel as two strings,
 * countryCode first, which is the order the private constructor reads them back.
 */
package com.bralario.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralario.util.FUtils;

/**
 * Customer phone: country code and mobile number.
 */
public class PhoneObj implements Parcelable {

    /**
     * Has a setter but no getter, so apart from parceling nothing outside this class reads it.
     */
    private String countryCode;
    private String mobNumber;

    public PhoneObj() {

    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobNumber() {
        // The field keeps whatever was set, including null, and only the returned value goes
        // through FUtils.clearNull.
        return FUtils.clearNull(mobNumber);
    }

    public void setMobNumber(String mobNumber) {
        this.mobNumber = mobNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(this.countryCode);
        dest.writeString(this.mobNumber);
    }

    private PhoneObj(Parcel in) {
        this.countryCode = in.readString();
        this.mobNumber = in.readString();
    }

    /**
     * Parcel.readParcelable uses this CREATOR, as Customer does, to rebuild a PhoneObj through the
     * private Parcel constructor.
     */
    public static final Creator<PhoneObj> CREATOR = new Creator<PhoneObj>() {
        @Override
        public PhoneObj createFromParcel(Parcel source) {
            return new PhoneObj(source);
        }

        @Override
        public PhoneObj[] newArray(int size) {
            return new PhoneObj[size];
        }
    };
}

/*
 * Carries an order id, a customer and a custom colour between Android components as a Parcelable,
 * and also holds a Typeface in memory. writeToParcel and the private Parcel constructor must write
 * and read the same three fields in the same order. The font is not written, so a copy rebuilt
 * from a Parcel has a null font.
 */
package com.bralario.models;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bralario.util.FUtils;

public class OrderData implements Parcelable {

    @SerializedName("order_id")
    private String orderId;
    private Customer customer;
    private String customColor;

    /**
     * Lets callers build an empty order and fill it through the setters.
     */
    public OrderData(){

    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getOrderId() {
        return FUtils.clearNull(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomColor() {
        // A colour that was never set reads as an empty string, not null.
        return FUtils.clearNull(customColor);
    }

    public void setCustomColor(String customColor) {
        this.customColor = customColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeParcelable(this.customer, flags);
        dest.writeString(this.customColor);
    }

    private OrderData(Parcel in) {
        this.orderId = in.readString();
        // Customer has to be Parcelable, and its class loader is needed to recreate it here.
        this.customer = in.readParcelable(Customer.class.getClassLoader());
        this.customColor = in.readString();
    }

    public static final Creator<OrderData> CREATOR=new Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel source) {
            return new OrderData(source);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };

    private Typeface font_family;

    public void setFont(Typeface font_family){
        this.font_family = font_family;
    }

    public Typeface getFont(){
        return font_family;
    }
}

/*
 * Represents one cart line of a test or package: its name, price, discounted price, type,
 * turnaround text and an int flag. It is Parcelable so it can travel between Android components in
 * a Bundle or Intent. writeToParcel and the Parcel constructor must handle the same seven values
 * in the same order, and Android uses CREATOR to rebuild instances.
 */
package com.almerio.gdfapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class M_CartList implements Parcelable {
    private int test_package_id;
    private String test_package_name;
    private float test_package_price;
    private float test_package_price_discount;
    private String test_type;
    private String test_tat;
    private int flag;

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Reads in the exact order writeToParcel writes: int, String, float, float, String, String,
     * int. Adding a field on one side only would make every later value read from the wrong
     * position.
     */
    public M_CartList(Parcel in) {
        test_package_id = in.readInt();
        test_package_name = in.readString();
        test_package_price = in.readFloat();
        test_package_price_discount = in.readFloat();
        test_type = in.readString();
        test_tat = in.readString();
        flag = in.readInt();
    }

    /**
     * Leaves all fields at their defaults: zero id and prices, null strings and flag 0.
     */
    public M_CartList() {
    }

    public float getTest_package_price_discount() {
        return test_package_price_discount;
    }

    public void setTest_package_price_discount(float test_package_price_discount) {
        this.test_package_price_discount = test_package_price_discount;
    }

    public int getTest_package_id() {
        return test_package_id;
    }

    public void setTest_package_id(int test_package_id) {
        this.test_package_id = test_package_id;
    }

    public String getTest_package_name() {
        return test_package_name;
    }

    public void setTest_package_name(String test_package_name) {
        this.test_package_name = test_package_name;
    }

    public float getTest_package_price() {
        return test_package_price;
    }

    public void setTest_package_price(float test_package_price) {
        this.test_package_price = test_package_price;
    }

    public String getTest_tat() {
        return test_tat;
    }

    public void setTest_tat(String test_tat) {
        this.test_tat = test_tat;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(test_package_id);
        dest.writeString(test_package_name);
        dest.writeFloat(test_package_price);
        // Logs the discount at error level before writing it; the log does not affect what goes
        // into the parcel.
        Log.e("TestParsh", ""+test_package_price_discount);
        dest.writeFloat(test_package_price_discount);
        dest.writeString(test_type);
        dest.writeString(test_tat);
        dest.writeInt(flag);

    }
    public static final Creator<M_CartList> CREATOR = new Creator<M_CartList>() {
        @Override
        public M_CartList createFromParcel(Parcel in) {
            return new M_CartList(in);
        }

        @Override
        public M_CartList[] newArray(int size) {
            return new M_CartList[size];
        }
    };
}

/*
 * Holds one cart line of a product order as Gson decodes it from JSON, using the keys named in
 * @SerializedName, and lets it travel between Android components as a Parcelable. Only the product
 * id, name, price, GST and the local flag cross a Parcel, and writeToParcel and the Parcel
 * constructor must handle them in the same order. Four static comparators sort lists of these
 * items by product name, ignoring case, or by price, each ascending or descending. Fields typed
 * Object receive Gson's generic form of whatever JSON value arrives, such as a Double for a number
 * or a Map for an object, or null.
 */
package com.almerio.gdfapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class M_Marketing_list_Response_Cart implements Parcelable{

    @SerializedName("OrderDetailId")
    @Expose
    private Integer orderDetailId;
    @SerializedName("OrderId")
    @Expose
    private Object orderId;
    @SerializedName("FranchiseeId")
    @Expose
    private Object franchiseeId;
    @SerializedName("CentreId")
    @Expose
    private Object centreId;
    @SerializedName("SaleableProductId")
    @Expose
    private Integer saleableProductId;
    /**
     * Kept as a primitive, unlike the boxed fields around it, so a missing or null JSON value
     * leaves it at 0 rather than null, and getQuantity never needs a null check.
     */
    @SerializedName("Quantity")
    @Expose
    private int quantity;
    @SerializedName("NumOfUnits")
    @Expose
    private Object numOfUnits;
    @SerializedName("DispatchedNumOfUnits")
    @Expose
    private Object dispatchedNumOfUnits;
    /**
     * Boxed, so it is null when the key is absent; writeToParcel and both price comparators unbox
     * it and need it non-null.
     */
    @SerializedName("Price")
    @Expose
    private Float price;
    /**
     * Also unboxed by writeToParcel, so it must be non-null before the item is parcelled.
     */
    @SerializedName("GST")
    @Expose
    private Float gST;
    @SerializedName("TotalAmount")
    @Expose
    private Object totalAmount;
    @SerializedName("IsDispatched")
    @Expose
    private Object isDispatched;
    @SerializedName("CourierCompany")
    @Expose
    private Object courierCompany;
    @SerializedName("DocketNo")
    @Expose
    private Object docketNo;
    @SerializedName("IsActive")
    @Expose
    private Object isActive;
    @SerializedName("IsCancelRequest")
    @Expose
    private Boolean isCancelRequest;
    @SerializedName("IsCancelled")
    @Expose
    private Boolean isCancelled;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("CreatedOn")
    @Expose
    private Object createdOn;
    @SerializedName("UpdatedBy")
    @Expose
    private Object updatedBy;
    @SerializedName("UpdatedOn")
    @Expose
    private Object updatedOn;
    @SerializedName("centreproductorder")
    @Expose
    private Object centreproductorder;
    @SerializedName("centremaster")
    @Expose
    private Object centremaster;
    @SerializedName("centremaster1")
    @Expose
    private Object centremaster1;
    @SerializedName("saleableproducts")
    @Expose
    private Object saleableproducts;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("MinQty")
    @Expose
    private Integer minQty;
    @SerializedName("MaxQty")
    @Expose
    private Integer maxQty;
    @SerializedName("isBanner")
    @Expose
    private Boolean isBanner;
    @SerializedName("ImageFile")
    @Expose
    private Object imageFile;
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getMinQty() {
        return minQty;
    }

    public void setMinQty(Integer minQty) {
        this.minQty = minQty;
    }

    public Integer getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(Integer maxQty) {
        this.maxQty = maxQty;
    }


    public Boolean getIsBanner() {
        return isBanner;
    }

    public void setIsBanner(Boolean isBanner) {
        this.isBanner = isBanner;
    }

    public Object getImageFile() {
        return imageFile;
    }

    public void setImageFile(Object imageFile) {
        this.imageFile = imageFile;
    }

    public Integer getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(Integer orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public Object getFranchiseeId() {
        return franchiseeId;
    }

    public void setFranchiseeId(Object franchiseeId) {
        this.franchiseeId = franchiseeId;
    }

    public Object getCentreId() {
        return centreId;
    }

    public void setCentreId(Object centreId) {
        this.centreId = centreId;
    }

    public Integer getSaleableProductId() {
        return saleableProductId;
    }

    public void setSaleableProductId(Integer saleableProductId) {
        this.saleableProductId = saleableProductId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Object getNumOfUnits() {
        return numOfUnits;
    }

    public void setNumOfUnits(Object numOfUnits) {
        this.numOfUnits = numOfUnits;
    }

    public Object getDispatchedNumOfUnits() {
        return dispatchedNumOfUnits;
    }

    public void setDispatchedNumOfUnits(Object dispatchedNumOfUnits) {
        this.dispatchedNumOfUnits = dispatchedNumOfUnits;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getGST() {
        return gST;
    }

    public void setGST(Float gST) {
        this.gST = gST;
    }

    public Object getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Object totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Object getIsDispatched() {
        return isDispatched;
    }

    public void setIsDispatched(Object isDispatched) {
        this.isDispatched = isDispatched;
    }

    public Object getCourierCompany() {
        return courierCompany;
    }

    public void setCourierCompany(Object courierCompany) {
        this.courierCompany = courierCompany;
    }

    public Object getDocketNo() {
        return docketNo;
    }

    public void setDocketNo(Object docketNo) {
        this.docketNo = docketNo;
    }

    public Object getIsActive() {
        return isActive;
    }

    public void setIsActive(Object isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsCancelRequest() {
        return isCancelRequest;
    }

    public void setIsCancelRequest(Boolean isCancelRequest) {
        this.isCancelRequest = isCancelRequest;
    }

    public Boolean getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Object updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Object getCentreproductorder() {
        return centreproductorder;
    }

    public void setCentreproductorder(Object centreproductorder) {
        this.centreproductorder = centreproductorder;
    }

    public Object getCentremaster() {
        return centremaster;
    }

    public void setCentremaster(Object centremaster) {
        this.centremaster = centremaster;
    }

    public Object getCentremaster1() {
        return centremaster1;
    }

    public void setCentremaster1(Object centremaster1) {
        this.centremaster1 = centremaster1;
    }

    public Object getSaleableproducts() {
        return saleableproducts;
    }

    public void setSaleableproducts(Object saleableproducts) {
        this.saleableproducts = saleableproducts;
    }


    /**
     * Builds a bracketed summary of name, product id and price; string concatenation prints any
     * null among them as the text null.
     */
    public String toString() {
        return "[ test_name=" + productName + ", test_crm_code=" + saleableProductId + ", test_price=" + price + "]";
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The write order is the wire format: int id, string name, float price, float GST, string name
     * again, int flag; the Parcel constructor must read the same six values in the same order, or
     * every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // saleableProductId, price and gST are unboxed here, so a null in any of them throws
        // NullPointerException before anything is written.
        dest.writeInt(saleableProductId);
        dest.writeString(productName);
        dest.writeFloat(price);
        Log.e("TestParsh",""+price);
        dest.writeFloat(gST);
        // Writes productName a second time; the constructor's second readString consumes it, so
        // dropping it on one side alone would make the flag read pick up the wrong bytes.
        dest.writeString(productName);
        dest.writeInt(flag);

    }

    /**
     * Rebuilds only the six parcelled values; every other field keeps its default, null for
     * objects and 0 for quantity, so a rebuilt item carries no order, centre or quantity data.
     */
    public M_Marketing_list_Response_Cart(Parcel parcel) {
        saleableProductId=parcel.readInt();
        productName=parcel.readString();
        price=parcel.readFloat();
        gST=parcel.readFloat();
        // Overwrites productName with the second copy, which matches the first whenever both came
        // from writeToParcel.
        productName=parcel.readString();
        flag=parcel.readInt();

    }

    /**
     * Android looks up this public static field to rebuild instances; createFromParcel delegates
     * to the Parcel constructor and newArray returns an array of the given size with every slot
     * null.
     */
    public static final Parcelable.Creator<M_Marketing_list_Response_Cart> CREATOR = new Parcelable.Creator<M_Marketing_list_Response_Cart>()
    {
        @Override
        public M_Marketing_list_Response_Cart createFromParcel (Parcel source)
        {
            return new M_Marketing_list_Response_Cart(source);
        }

        @Override
        public M_Marketing_list_Response_Cart[] newArray (int size)
        {
            return new M_Marketing_list_Response_Cart[size];
        }
    };

    /**
     * Compares upper-cased names so case does not affect order: "apple" and "Banana" become APPLE
     * and BANANA, so apple sorts first, whereas the raw strings would put Banana first because 'B'
     * (66) is below 'a' (97). A null productName throws NullPointerException.
     */
    public static Comparator<M_Marketing_list_Response_Cart> testNameComparator = new Comparator<M_Marketing_list_Response_Cart>() {
        @Override
        public int compare(M_Marketing_list_Response_Cart M_test_List_Response_Cart1, M_Marketing_list_Response_Cart M_test_List_Response_Cart2) {
            String name1 = M_test_List_Response_Cart1.getProductName().toUpperCase();
            String name2 = M_test_List_Response_Cart2.getProductName().toUpperCase();
            return name1.compareTo(name2);
        }
    };


    /**
     * Same upper-cased comparison with the arguments swapped, giving Z-to-A order.
     */
    public static Comparator<M_Marketing_list_Response_Cart> testNameComparatorDesc = new Comparator<M_Marketing_list_Response_Cart>() {
        @Override
        public int compare(M_Marketing_list_Response_Cart M_test_List_Response_Cart1, M_Marketing_list_Response_Cart M_test_List_Response_Cart2) {
            String name1 = M_test_List_Response_Cart1.getProductName().toUpperCase();
            String name2 = M_test_List_Response_Cart2.getProductName().toUpperCase();
            return name2.compareTo(name1);
        }
    };
    /**
     * Unboxes both prices and orders them ascending with Float.compare: 10.5 against 20.0 gives a
     * negative result, so 10.5 sorts first; Float.compare also puts NaN after every number and
     * -0.0 before 0.0. A null price throws on unboxing.
     */
    public static Comparator<M_Marketing_list_Response_Cart> testPriceComparator = new Comparator<M_Marketing_list_Response_Cart>() {
        @Override
        public int compare(M_Marketing_list_Response_Cart M_test_List_Response_Cart, M_Marketing_list_Response_Cart M_test_List_Response_Cart2) {
            return Float.compare(M_test_List_Response_Cart.getPrice(), M_test_List_Response_Cart2.getPrice());


        }
    };
    public static Comparator<M_Marketing_list_Response_Cart> testPriceComparatorDesc = new Comparator<M_Marketing_list_Response_Cart>() {
        @Override
        public int compare(M_Marketing_list_Response_Cart M_test_List_Response_Cart1, M_Marketing_list_Response_Cart M_test_List_Response_Cart2) {

            // Reverses the ascending order by passing the second item's price first, so 20.0 sorts
            // before 10.5; price1 is unboxed here and the other price inside Float.compare, and
            // either being null throws.
            float price1 = M_test_List_Response_Cart1.getPrice().floatValue();

            return Float.compare(M_test_List_Response_Cart2.getPrice(), price1);

        }
    };
}

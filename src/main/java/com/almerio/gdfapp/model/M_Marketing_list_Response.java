/*
 * Represents one orderable product line decoded from JSON, and also lets a reduced copy of it
 * travel between Android components as a Parcelable. Gson fills the annotated fields from keys
 * such as ProductName, Price and GST, and many of them are typed Object, so they hold whatever
 * JSON value arrived. writeToParcel and the Parcel constructor keep only the product id, name,
 * price, GST, the local flag and the quantity, so every other field is null after a round trip
 * through CREATOR. Four static comparators sort lists by product name or by price, in ascending or
 * descending order.
 */
package com.almerio.gdfapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class M_Marketing_list_Response implements Parcelable
{

    /**
     * MinQty and MaxQty are stored as received, and nothing in this class checks quantity against
     * them.
     */
    @SerializedName("MinQty")
    @Expose
    private Integer minQty;
    @SerializedName("MaxQty")
    @Expose
    private Integer maxQty;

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
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * Unlike its neighbours this is a primitive int, so a missing or null Quantity key leaves it
     * at 0 and it can never be null.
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
     * Price and GST are boxed Floats that writeToParcel and the price comparators unbox, so both
     * must be set before either of those is used.
     */
    @SerializedName("Price")
    @Expose
    private Float price;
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

    @Override
    public String toString() {
        // Prints only five fields under test_ labels; for example, a product named CBC with id 12,
        // price 250.0, quantity 2 and GST 18.0 prints [ test_name=CBC, test_crm_code=12,
        // test_price=250.0, test_quntity=2, test_gst=18.0].
        return "[ test_name=" + productName + ", test_crm_code=" + saleableProductId + ", test_price=" + price + ", test_quntity=" + quantity+ ", test_gst=" + gST+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, price, GST, name again, flag and quantity in that order. The Parcel
     * constructor must read the same types in the same order, since a Parcel stores no field names
     * and any mismatch shifts every later value. writeInt and writeFloat unbox saleableProductId,
     * price and gST, so a null in any of them throws NullPointerException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.saleableProductId);
        dest.writeString(this.productName);
        dest.writeFloat(this.price);
        Log.e("TestParsh",price+"");

        dest.writeFloat(this.gST);
        dest.writeString(this.productName);
        dest.writeInt(this.flag);
        dest.writeInt(this.quantity);
    }

    /**
     * Gives Gson and callers a way to build an empty instance; once the Parcel constructor is
     * declared, Java no longer supplies a default constructor.
     */
    public M_Marketing_list_Response() {

    }
    /**
     * Restores the values in exactly the order writeToParcel wrote them. The second readString
     * overwrites productName with the copy written second, and every field not in the parcel, such
     * as minQty or isBanner, stays null.
     */
    public M_Marketing_list_Response(Parcel in) {
        this.saleableProductId = in.readInt();
        this.productName = in.readString();
        this.price = in.readFloat();
        this.gST = in.readFloat();
        this.productName = in.readString();
        this.flag = in.readInt();
        this.quantity = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel;
     * newArray only allocates an array of the requested size whose entries are null.
     */
    public static final Creator<M_Marketing_list_Response> CREATOR = new Creator<M_Marketing_list_Response>() {
        @Override
        public M_Marketing_list_Response createFromParcel(Parcel source) {
            return new M_Marketing_list_Response(source);
        }

        @Override
        public M_Marketing_list_Response[] newArray(int size) {
            return new M_Marketing_list_Response[size];
        }
    };

    /**
     * Compares names after toUpperCase, so case is ignored: apple and Banana compare as APPLE and
     * BANANA, and apple sorts first. A null product name on either side throws
     * NullPointerException.
     */
    public static Comparator<M_Marketing_list_Response> testNameComparator = new Comparator<M_Marketing_list_Response>() {
        @Override
        public int compare(M_Marketing_list_Response t1, M_Marketing_list_Response t2) {
            return t1.getProductName().toUpperCase().compareTo(t2.getProductName().toUpperCase());
        }
    };

    /**
     * Same comparison with the arguments swapped, giving descending name order.
     */
    public static Comparator<M_Marketing_list_Response> testNameComparatorDesc = new Comparator<M_Marketing_list_Response>() {
        @Override
        public int compare(M_Marketing_list_Response t1, M_Marketing_list_Response t2) {
            return t2.getProductName().toUpperCase().compareTo(t1.getProductName().toUpperCase());
        }
    };
    /**
     * Float.compare unboxes both prices, so a null price throws. For prices 120.0 and 80.5 it
     * returns a positive value, which puts 80.5 first in ascending order.
     */
    public static Comparator<M_Marketing_list_Response> testPriceComparator = new Comparator<M_Marketing_list_Response>() {
        @Override
        public int compare(M_Marketing_list_Response test, M_Marketing_list_Response testResponse2) {
            return Float.compare(test.getPrice(), testResponse2.getPrice());
        }
    };

    /**
     * Swaps the arguments of the ascending comparator, so 120.0 now sorts before 80.5.
     */
    public static Comparator<M_Marketing_list_Response> testPriceComparatorDesc = new Comparator<M_Marketing_list_Response>() {
        @Override
        public int compare(M_Marketing_list_Response testResponse1, M_Marketing_list_Response testResponse2) {
            return Float.compare(testResponse2.getPrice(), testResponse1.getPrice());
        }
    };
}

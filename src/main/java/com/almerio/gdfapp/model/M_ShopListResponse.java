/*
 * Represents one product line from a product list JSON reply, decoded by Gson, which can also move
 * between Android components as a Parcelable. Gson fills the many annotated fields, but the Parcel
 * path carries only seven values. writeToParcel writes them in a fixed order, and the Parcel
 * constructor reads them back in that same order. The static comparators sort lists of these
 * objects by product name or by price, ascending or descending. The unannotated flag and the
 * quantity travel in the Parcel alongside the JSON data.
 */
package com.almerio.gdfapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;

public class M_ShopListResponse implements Parcelable {

    /**
     * isNew is an Integer, not a Boolean, so Gson expects a JSON number here, and a JSON true or
     * false fails to decode.
     */
    @SerializedName("isNew")
    @Expose
    private Integer isNew;

    /**
     * No-arg constructor for callers that build an item by hand. Gson also uses it when it creates
     * instances from JSON.
     */
    public M_ShopListResponse() {}

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    /**
     * OrderDetailId, ProductID and SaleableProductId are Integer wrappers that stay null when
     * absent. Of these, only saleableProductId goes into the Parcel, where writeInt unboxes it.
     */
    @SerializedName("OrderDetailId")
    @Expose
    private Integer orderDetailId;
    /**
     * Fields typed Object take whatever JSON value arrives. Gson gives a String for text, a Double
     * for any number, a Boolean, a List for arrays, a map for objects, or null, so callers must
     * check the runtime type before casting.
     */
    @SerializedName("OrderId")
    @Expose
    private Object orderId;
    @SerializedName("ProductID")
    @Expose
    private Integer productID;
    @SerializedName("FranchiseeId")
    @Expose
    private Object franchiseeId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("CentreId")
    @Expose
    private Object centreId;
    @SerializedName("SaleableProductId")
    @Expose
    private Integer saleableProductId;
    /**
     * Primitive int, so a missing Quantity key leaves it at 0. This value is written to and read
     * from the Parcel.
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
     * Price and GST are Float wrappers and may be null. writeToParcel unboxes both, and the price
     * comparators unbox price, so set them before parcelling or sorting.
     */
    @SerializedName("Price")
    @Expose
    private Float price;
    @SerializedName("GST")
    @Expose
    private Float gst;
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
    /**
     * The cancellation flags are Boolean wrappers, so a missing key leaves null, which is distinct
     * from false. Unbox them only after a null check.
     */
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
    /**
     * Min and max quantity come straight from the JSON. Nothing in this class checks the quantity
     * against them, or checks that min does not exceed max.
     */
    @SerializedName("MinQty")
    @Expose
    private Integer minQty;
    @SerializedName("MaxQty")
    @Expose
    private Integer maxQty;
    /**
     * isBanner, ImageFile and ImageList are decoded but never parcelled, so they are lost when an
     * item passes through a Parcel.
     */
    @SerializedName("isBanner")
    @Expose
    private Boolean isBanner;
    @SerializedName("ImageFile")
    @Expose
    private String imageFile;
    @SerializedName("Base64ImageFile")
    @Expose
    private Object base64ImageFile;
    /**
     * The explicit null initializer runs on construction, so the list is null until Gson finds an
     * ImageList key or setImageList is called.
     */
    @SerializedName("ImageList")
    @Expose
    private ArrayList<String> imageList = null;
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

    private int flag;

    /**
     * Returns the marker last set by setFlag or restored from the Parcel, and 0 for a new or
     * Gson-built item.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * @return The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return The productID
     */
    public Integer getProductID() {
        return productID;
    }

    /**
     * @param productID The ProductID
     */
    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    /**
     * @return The minQty
     */
    public Integer getMinQty() {
        return minQty;
    }

    /**
     * @param minQty The MinQty
     */
    public void setMinQty(Integer minQty) {
        this.minQty = minQty;
    }

    /**
     * @return The maxQty
     */
    public Integer getMaxQty() {
        return maxQty;
    }

    /**
     * @param maxQty The MaxQty
     */
    public void setMaxQty(Integer maxQty) {
        this.maxQty = maxQty;
    }

    /**
     * @return The isBanner
     */
    public Boolean getIsBanner() {
        return isBanner;
    }

    /**
     * @param isBanner The isBanner
     */
    public void setIsBanner(Boolean isBanner) {
        this.isBanner = isBanner;
    }

    /**
     * @return The imageFile
     */
    public String getImageFile() {
        return imageFile;
    }

    /**
     * @param imageFile The ImageFile
     */
    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * @return The base64ImageFile
     */
    public Object getBase64ImageFile() {
        return base64ImageFile;
    }

    /**
     * @param base64ImageFile The Base64ImageFile
     */
    public void setBase64ImageFile(Object base64ImageFile) {
        this.base64ImageFile = base64ImageFile;
    }

    /**
     * @return The imageList
     */
    public ArrayList<String> getImageList() {
        // Returns the stored list itself, so changes made through the result are seen by this
        // object.
        return imageList;
    }

    /**
     * @param imageList The ImageList
     */
    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * @return The orderDetailId
     */
    public Integer getOrderDetailId() {
        return orderDetailId;
    }

    /**
     * @param orderDetailId The OrderDetailId
     */
    public void setOrderDetailId(Integer orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    /**
     * @return The orderId
     */
    public Object getOrderId() {
        return orderId;
    }

    /**
     * @param orderId The OrderId
     */
    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    /**
     * @return The franchiseeId
     */
    public Object getFranchiseeId() {
        return franchiseeId;
    }

    /**
     * @param franchiseeId The FranchiseeId
     */
    public void setFranchiseeId(Object franchiseeId) {
        this.franchiseeId = franchiseeId;
    }

    /**
     * @return The centreId
     */
    public Object getCentreId() {
        return centreId;
    }

    /**
     * @param centreId The CentreId
     */
    public void setCentreId(Object centreId) {
        this.centreId = centreId;
    }

    /**
     * @return The saleableProductId
     */
    public Integer getSaleableProductId() {
        return saleableProductId;
    }

    /**
     * @param saleableProductId The SaleableProductId
     */
    public void setSaleableProductId(Integer saleableProductId) {
        this.saleableProductId = saleableProductId;
    }

    /**
     * @return The quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * @param quantity The Quantity
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * @return The numOfUnits
     */
    public Object getNumOfUnits() {
        return numOfUnits;
    }

    /**
     * @param numOfUnits The NumOfUnits
     */
    public void setNumOfUnits(Object numOfUnits) {
        this.numOfUnits = numOfUnits;
    }

    /**
     * @return The dispatchedNumOfUnits
     */
    public Object getDispatchedNumOfUnits() {
        return dispatchedNumOfUnits;
    }

    /**
     * @param dispatchedNumOfUnits The DispatchedNumOfUnits
     */
    public void setDispatchedNumOfUnits(Object dispatchedNumOfUnits) {
        this.dispatchedNumOfUnits = dispatchedNumOfUnits;
    }

    /**
     * @return The price
     */
    public Float getPrice() {
        return price;
    }

    /**
     * @param price The Price
     */
    public void setPrice(Float price) {
        this.price = price;
    }

    /**
     * @return The gst
     */
    public Float getGst() {
        return gst;
    }

    /**
     * @param gst The GST
     */
    public void setGst(Float gst) {
        this.gst = gst;
    }

    /**
     * @return The totalAmount
     */
    public Object getTotalAmount() {
        return totalAmount;
    }

    /**
     * @param totalAmount The TotalAmount
     */
    public void setTotalAmount(Object totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @return The isDispatched
     */
    public Object getIsDispatched() {
        return isDispatched;
    }

    /**
     * @param isDispatched The IsDispatched
     */
    public void setIsDispatched(Object isDispatched) {
        this.isDispatched = isDispatched;
    }

    /**
     * @return The courierCompany
     */
    public Object getCourierCompany() {
        return courierCompany;
    }

    /**
     * @param courierCompany The CourierCompany
     */
    public void setCourierCompany(Object courierCompany) {
        this.courierCompany = courierCompany;
    }

    /**
     * @return The docketNo
     */
    public Object getDocketNo() {
        return docketNo;
    }

    /**
     * @param docketNo The DocketNo
     */
    public void setDocketNo(Object docketNo) {
        this.docketNo = docketNo;
    }

    /**
     * @return The isActive
     */
    public Object getIsActive() {
        return isActive;
    }

    /**
     * @param isActive The IsActive
     */
    public void setIsActive(Object isActive) {
        this.isActive = isActive;
    }

    /**
     * @return The isCancelRequest
     */
    public Boolean getIsCancelRequest() {
        return isCancelRequest;
    }

    /**
     * @param isCancelRequest The IsCancelRequest
     */
    public void setIsCancelRequest(Boolean isCancelRequest) {
        this.isCancelRequest = isCancelRequest;
    }

    /**
     * @return The isCancelled
     */
    public Boolean getIsCancelled() {
        return isCancelled;
    }

    /**
     * @param isCancelled The IsCancelled
     */
    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    /**
     * @return The createdBy
     */
    public Object getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy The CreatedBy
     */
    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return The createdOn
     */
    public Object getCreatedOn() {
        return createdOn;
    }

    /**
     * @param createdOn The CreatedOn
     */
    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * @return The updatedBy
     */
    public Object getUpdatedBy() {
        return updatedBy;
    }

    /**
     * @param updatedBy The UpdatedBy
     */
    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * @return The updatedOn
     */
    public Object getUpdatedOn() {
        return updatedOn;
    }

    /**
     * @param updatedOn The UpdatedOn
     */
    public void setUpdatedOn(Object updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * @return The centreproductorder
     */
    public Object getCentreproductorder() {
        return centreproductorder;
    }

    /**
     * @param centreproductorder The centreproductorder
     */
    public void setCentreproductorder(Object centreproductorder) {
        this.centreproductorder = centreproductorder;
    }

    /**
     * @return The centremaster
     */
    public Object getCentremaster() {
        return centremaster;
    }

    /**
     * @param centremaster The centremaster
     */
    public void setCentremaster(Object centremaster) {
        this.centremaster = centremaster;
    }

    /**
     * @return The centremaster1
     */
    public Object getCentremaster1() {
        return centremaster1;
    }

    /**
     * @param centremaster1 The centremaster1
     */
    public void setCentremaster1(Object centremaster1) {
        this.centremaster1 = centremaster1;
    }

    /**
     * @return The saleableproducts
     */
    public Object getSaleableproducts() {
        return saleableproducts;
    }

    /**
     * @param saleableproducts The saleableproducts
     */
    public void setSaleableproducts(Object saleableproducts) {
        this.saleableproducts = saleableproducts;
    }

    /**
     * Orders by product name, ignoring case by means of toUpperCase, and productName must be
     * non-null on both items. Example: "apple" and "Banana" become "APPLE" and "BANANA", so apple
     * sorts first.
     */
    public static Comparator<M_ShopListResponse> testNameComparator = new Comparator<M_ShopListResponse>() {
        @Override
        public int compare(M_ShopListResponse dataone, M_ShopListResponse datatwo) {
            String s1 = dataone.getProductName().toUpperCase();
            // toUpperCase uses the default locale, so names containing letters such as i can
            // compare differently on a device set to Turkish.
            String s2 = datatwo.getProductName().toUpperCase();

            //ascending order
            return s1.compareTo(s2);
        }
    };

    /**
     * Uses the same upper-cased comparison with the operands swapped, which reverses the order, so
     * "Banana" now comes before "apple".
     */
    public static Comparator<M_ShopListResponse> testNameComparatorDesc = new Comparator<M_ShopListResponse>() {
        @Override
        public int compare(M_ShopListResponse dataone, M_ShopListResponse datatwo) {
            String s1 = dataone.getProductName().toUpperCase();
            String s2 = datatwo.getProductName().toUpperCase();

            //descending order
            return s2.compareTo(s1);
        }
    };


    /**
     * Orders by price ascending. Both prices must be non-null because getPrice() is unboxed for
     * the comparison.
     */
    public static Comparator<M_ShopListResponse> testPriceComparator = new Comparator<M_ShopListResponse>() {
        @Override
        public int compare(M_ShopListResponse dataone, M_ShopListResponse datatwo) {

            //ascending order
            return Float.compare(dataone.getPrice(), datatwo.getPrice());
        }
    };

    /**
     * Swaps the arguments to Float.compare to reverse the order, and both prices must be non-null.
     * Example: prices 50.0 and 120.0 sort with 120.0 first.
     */
    public static Comparator<M_ShopListResponse> testPriceComparatorDesc = new Comparator<M_ShopListResponse>() {
        @Override
        public int compare(M_ShopListResponse dataone, M_ShopListResponse datatwo) {


            //descending order
            return Float.compare(datatwo.getPrice(), dataone.getPrice());
        }
    };

    /**
     * Builds a debug string from five fields. Example: name X, id 7, price 10.0, quantity 2 and
     * gst 1.8 give "[ test_name=X, test_crm_code=7, test_price=10.0, test_quntity=2,
     * test_gst=1.8]". Null wrappers print as null.
     */
    @Override
    public String toString() {
        return "[ test_name=" + productName + ", test_crm_code=" + saleableProductId + ", test_price=" + price+ ", test_quntity=" + quantity + ", test_gst=" + gst + "]";
    }


    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in a fixed order: product id, name, price, GST, name again, flag,
     * quantity. saleableProductId, price and gst are unboxed, so each must be non-null. Every
     * other field, including isNew and imageList, is not carried and comes back as its default
     * after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(saleableProductId);
        dest.writeString(productName);
        dest.writeFloat(price);
        Log.e("TestParsh", price + "");
        dest.writeFloat(gst);
        dest.writeString(productName);
        dest.writeInt(flag);
        dest.writeInt(quantity);
    }

    /**
     * Constructor used by CREATOR. Reads the fields from the Parcel
     * in the order written by writeToParcel.
     *
     * @param in
     */
    public M_ShopListResponse(Parcel in) {
        // Reads must follow writeToParcel exactly, with one call per write and the same types.
        // Adding or reordering a value on one side without the other shifts every later read. The
        // second readString overwrites productName with the second name written.
        this.saleableProductId = in.readInt();
        this.productName = in.readString();
        this.price = in.readFloat();
        this.gst = in.readFloat();
        this.productName = in.readString();
        this.flag = in.readInt();
        this.quantity = in.readInt();
    }

    /**
     * Required by the Parcelable contract. Android calls createFromParcel to rebuild an item
     * through the Parcel constructor, and calls newArray to size typed arrays.
     */
    public static final Creator<M_ShopListResponse> CREATOR = new Parcelable.Creator<M_ShopListResponse>() {
        public M_ShopListResponse createFromParcel(
                Parcel parcel) {
            return new M_ShopListResponse(parcel);
        }

        // Returns an array of the requested length with every slot null.
        public M_ShopListResponse[] newArray(int size) {
            return new M_ShopListResponse[size];
        }
    };

}

/*
 * Holds one saleable product record as Gson decodes it from JSON, using the key names in
 * @SerializedName, with only getters and setters and no other logic. Compared with the cart model,
 * prices are Double, quantity is an untyped Object, and the image comes both as an ImageFile
 * string and a Base64ImageFile string. Fields typed Object receive Gson's generic form of the JSON
 * value, such as a Double, a String, a Map or a List, or null. Boxed numbers and Booleans are null
 * whenever their key is missing, so each getter may return null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_MaterialBannerResponse {

    @SerializedName("SaleableProductId")
    @Expose
    private Integer saleableProductId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * Boxed Double, so callers must check for null before arithmetic; a value such as 199.5 keeps
     * double precision here rather than the float precision of the cart model's price.
     */
    @SerializedName("Price")
    @Expose
    private Double price;
    /**
     * Same null rule as price; the class stores the GST figure as received and computes no tax or
     * total from it.
     */
    @SerializedName("GST")
    @Expose
    private Double gST;
    /**
     * Stored as received; the class enforces no relation between minQty, maxQty and any quantity.
     */
    @SerializedName("MinQty")
    @Expose
    private Integer minQty;
    @SerializedName("MaxQty")
    @Expose
    private Integer maxQty;
    /**
     * A Boolean object has three states, true, false, or null when the key is absent, so a test
     * written as if (getIsBanner()) throws NullPointerException on null.
     */
    @SerializedName("isBanner")
    @Expose
    private Boolean isBanner;
    /**
     * Typed String here, whereas the cart model keeps ImageFile as Object.
     */
    @SerializedName("ImageFile")
    @Expose
    private String imageFile;
    /**
     * Holds the image as Base64 text exactly as sent; this class does not decode it.
     */
    @SerializedName("Base64ImageFile")
    @Expose
    private String base64ImageFile;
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
    /**
     * Typed Object, so a JSON number arrives as Gson's generic Double form, for example 3.0 for 3,
     * and callers must cast and convert before using it as a count.
     */
    @SerializedName("Quantity")
    @Expose
    private Object quantity;
    @SerializedName("NumOfUnits")
    @Expose
    private Object numOfUnits;
    @SerializedName("DispatchedNumOfUnits")
    @Expose
    private Object dispatchedNumOfUnits;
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
     * Boxed like isBanner, so null means the key was missing rather than false.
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
     * Nested JSON objects in this and the following fields become Gson's generic Map form, not
     * typed model objects.
     */
    @SerializedName("centremaster")
    @Expose
    private Object centremaster;
    @SerializedName("centremaster1")
    @Expose
    private Object centremaster1;
    @SerializedName("saleableproducts")
    @Expose
    private Object saleableproducts;
    @SerializedName("centreproductorder")
    @Expose
    private Object centreproductorder;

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

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getBase64ImageFile() {
        return base64ImageFile;
    }

    public void setBase64ImageFile(String base64ImageFile) {
        this.base64ImageFile = base64ImageFile;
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

    public Object getQuantity() {
        return quantity;
    }

    public void setQuantity(Object quantity) {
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

    /**
     * Returns the boxed value directly, which may be null.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getGST() {
        return gST;
    }

    public void setGST(Double gST) {
        this.gST = gST;
    }

    /**
     * Whatever Gson stored for TotalAmount, often a Double for a JSON number; no total is derived
     * from price and GST here.
     */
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
     * Returns whatever Gson stored for centreproductorder: a Map, a List, a wrapped primitive or
     * null.
     */
    public Object getCentreproductorder() {
        return centreproductorder;
    }

    public void setCentreproductorder(Object centreproductorder) {
        this.centreproductorder = centreproductorder;
    }


}

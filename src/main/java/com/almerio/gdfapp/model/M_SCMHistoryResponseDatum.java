/*
 * Represents one product line in an order-history JSON response, decoded by Gson with each field
 * bound to the exact key in its @SerializedName. It carries product limits, ordered quantity and
 * units, price, GST and total amount, along with dispatch and cancellation flags, audit fields and
 * nested related records. There is no logic beyond plain getters and setters. Nothing here ties
 * the figures together: TotalAmount is stored as received and not recomputed from Price, GST or
 * Quantity.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_SCMHistoryResponseDatum {

    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("ProductID")
    @Expose
    private Integer productID;
    /**
     * MinQty and MaxQty are held as received; neither these setters nor setQuantity enforces that
     * a quantity lies between them.
     */
    @SerializedName("MinQty")
    @Expose
    private Integer minQty;
    @SerializedName("MaxQty")
    @Expose
    private Integer maxQty;
    /**
     * The key is lowercase "isBanner", unlike the capitalized keys around it, and Gson's matching
     * is case-sensitive.
     */
    @SerializedName("isBanner")
    @Expose
    private Boolean isBanner;
    @SerializedName("ImageFile")
    @Expose
    private Object imageFile;
    /**
     * Typed Object, so a JSON string arrives as a String; decoding the Base64 text into image
     * bytes is left to callers.
     */
    @SerializedName("Base64ImageFile")
    @Expose
    private Object base64ImageFile;
    @SerializedName("OrderDetailId")
    @Expose
    private Integer orderDetailId;
    /**
     * Object-typed ids become Double when the JSON holds a number, so an OrderId of 7 reads back
     * as 7.0. Converting it to an int needs ((Number) value).intValue() after an instanceof check.
     */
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
    @SerializedName("Quantity")
    @Expose
    private Integer quantity;
    /**
     * NumOfUnits is an Integer separate from Quantity and from DispatchedNumOfUnits, which is
     * Object and so decodes a JSON number as a Double; no relation among the three is enforced
     * here.
     */
    @SerializedName("NumOfUnits")
    @Expose
    private Integer numOfUnits;
    @SerializedName("DispatchedNumOfUnits")
    @Expose
    private Object dispatchedNumOfUnits;
    /**
     * Monetary values are Double, so sums can show binary rounding, such as 0.1 + 0.2 giving
     * 0.30000000000000004. Round or format these values before display.
     */
    @SerializedName("Price")
    @Expose
    private Double price;
    @SerializedName("GST")
    @Expose
    private Double gST;
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    /**
     * Boolean wrappers stay null when the key is missing or null. Writing if (getIsDispatched())
     * then throws NullPointerException, so compare with Boolean.TRUE.equals(...) instead.
     */
    @SerializedName("IsDispatched")
    @Expose
    private Boolean isDispatched;
    @SerializedName("CourierCompany")
    @Expose
    private Object courierCompany;
    @SerializedName("DocketNo")
    @Expose
    private Object docketNo;
    /**
     * Unlike the other flags, IsActive is Object, so a JSON true arrives as a Boolean but any cast
     * must first check instanceof.
     */
    @SerializedName("IsActive")
    @Expose
    private Object isActive;
    /**
     * IsCancelRequest and IsCancelled are separate flags; both can be true at once, since nothing
     * here keeps them exclusive.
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
    /**
     * Audit timestamps and users are kept as raw Object values; a date string stays a String and
     * is not parsed.
     */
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
     * Nested related records are Object, so a JSON object decodes to a LinkedTreeMap from String
     * keys to values, and an array decodes to an ArrayList. Reading them means casting and looking
     * up keys by name.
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

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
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

    public Object getBase64ImageFile() {
        return base64ImageFile;
    }

    public void setBase64ImageFile(Object base64ImageFile) {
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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getNumOfUnits() {
        return numOfUnits;
    }

    public void setNumOfUnits(Integer numOfUnits) {
        this.numOfUnits = numOfUnits;
    }

    public Object getDispatchedNumOfUnits() {
        return dispatchedNumOfUnits;
    }

    public void setDispatchedNumOfUnits(Object dispatchedNumOfUnits) {
        this.dispatchedNumOfUnits = dispatchedNumOfUnits;
    }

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

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the wrapper itself, which may be null.
     */
    public Boolean getIsDispatched() {
        return isDispatched;
    }

    public void setIsDispatched(Boolean isDispatched) {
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

    /**
     * Returns the decoded structure itself, so changes a caller makes to a returned map or list
     * are seen by later getter calls.
     */
    public Object getSaleableproducts() {
        return saleableproducts;
    }

    public void setSaleableproducts(Object saleableproducts) {
        this.saleableproducts = saleableproducts;
    }

    public Object getCentreproductorder() {
        return centreproductorder;
    }

    public void setCentreproductorder(Object centreproductorder) {
        this.centreproductorder = centreproductorder;
    }

}

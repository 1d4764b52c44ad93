/*
 * Gson maps one JSON object to these fields by their @SerializedName keys; the getter and setter
 * names play no part in that mapping. Most fields are typed Object, so Gson stores whatever JSON
 * shape it finds: a string as String, a number as Double, true or false as Boolean, a nested
 * object as a map, an array as a list, and null as null. Only the order id, date, amount and
 * dispatched flag have concrete types. Callers reading an Object field must check its runtime type
 * before they cast it.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_Order_Response {

    @SerializedName("CenterID")
    @Expose
    private Object centerID;
    /**
     * The field is spelled iD and the accessors getID/setID, but the JSON key "ID" is the only
     * name Gson uses.
     */
    @SerializedName("ID")
    @Expose
    private Object iD;
    /**
     * Keys are matched exactly, case included, so "CentreName" and "CenterID" must stay spelled as
     * the JSON spells them.
     */
    @SerializedName("CentreName")
    @Expose
    private Object centreName;
    /**
     * As an Object, a JSON number here comes back as a Double, never an Integer. For example, 500
     * reads as 500.0, so a cast to Integer throws ClassCastException.
     */
    @SerializedName("CreditBalance")
    @Expose
    private Object creditBalance;
    @SerializedName("CreditLimit")
    @Expose
    private Object creditLimit;
    @SerializedName("LastTestRunDate")
    @Expose
    private Object lastTestRunDate;
    @SerializedName("TestName")
    @Expose
    private Object testName;
    @SerializedName("LastPaymentAmount")
    @Expose
    private Object lastPaymentAmount;
    @SerializedName("LastPaymentDate")
    @Expose
    private Object lastPaymentDate;
    @SerializedName("LastInvoiceMonth")
    @Expose
    private Object lastInvoiceMonth;
    @SerializedName("LastInvoiceAmountDue")
    @Expose
    private Object lastInvoiceAmountDue;
    @SerializedName("LastProductOrderAmount")
    @Expose
    private Object lastProductOrderAmount;
    @SerializedName("LastProductOrderDate")
    @Expose
    private Object lastProductOrderDate;
    /**
     * An integral number or a numeric string such as "42" fills this field. A fractional value
     * such as 12.5 makes Gson fail the whole parse.
     */
    @SerializedName("OrderId")
    @Expose
    private Integer orderId;
    /**
     * The date stays as unparsed text; no format is enforced here.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * A Float keeps about seven significant digits. For example, 123456.78 is stored as
     * 123456.78125, so sums of amounts can drift in their last places.
     */
    @SerializedName("OrderAmount")
    @Expose
    private Float orderAmount;
    /**
     * This is boxed, so it is null when the key is missing or the value is JSON null. Unboxing it
     * to a boolean then throws NullPointerException.
     */
    @SerializedName("IsDispatched")
    @Expose
    private Boolean isDispatched;
    /**
     * A JSON array here becomes a list of maps, not typed objects. Each entry must be read by key.
     */
    @SerializedName("objCenterProductOrderDetails")
    @Expose
    private Object objCenterProductOrderDetails;
    @SerializedName("Narration")
    @Expose
    private Object narration;
    @SerializedName("Debit")
    @Expose
    private Object debit;
    @SerializedName("Credit")
    @Expose
    private Object credit;
    @SerializedName("EntryDate")
    @Expose
    private Object entryDate;
    @SerializedName("FranchiseeId")
    @Expose
    private Object franchiseeId;
    /**
     * Unlike isDispatched, this flag is untyped, so it may come back as a Boolean, a String or a
     * Double, depending on the JSON.
     */
    @SerializedName("IsActive")
    @Expose
    private Object isActive;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("CreatedOn")
    @Expose
    private Object createdOn;

    public Object getCenterID() {
        return centerID;
    }

    public void setCenterID(Object centerID) {
        this.centerID = centerID;
    }

    public Object getID() {
        return iD;
    }

    public void setID(Object iD) {
        this.iD = iD;
    }

    public Object getCentreName() {
        return centreName;
    }

    public void setCentreName(Object centreName) {
        this.centreName = centreName;
    }

    public Object getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(Object creditBalance) {
        this.creditBalance = creditBalance;
    }

    public Object getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Object creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Object getLastTestRunDate() {
        return lastTestRunDate;
    }

    public void setLastTestRunDate(Object lastTestRunDate) {
        this.lastTestRunDate = lastTestRunDate;
    }

    public Object getTestName() {
        return testName;
    }

    public void setTestName(Object testName) {
        this.testName = testName;
    }

    public Object getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(Object lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public Object getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(Object lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public Object getLastInvoiceMonth() {
        return lastInvoiceMonth;
    }

    public void setLastInvoiceMonth(Object lastInvoiceMonth) {
        this.lastInvoiceMonth = lastInvoiceMonth;
    }

    public Object getLastInvoiceAmountDue() {
        return lastInvoiceAmountDue;
    }

    public void setLastInvoiceAmountDue(Object lastInvoiceAmountDue) {
        this.lastInvoiceAmountDue = lastInvoiceAmountDue;
    }

    public Object getLastProductOrderAmount() {
        return lastProductOrderAmount;
    }

    public void setLastProductOrderAmount(Object lastProductOrderAmount) {
        this.lastProductOrderAmount = lastProductOrderAmount;
    }

    public Object getLastProductOrderDate() {
        return lastProductOrderDate;
    }

    public void setLastProductOrderDate(Object lastProductOrderDate) {
        this.lastProductOrderDate = lastProductOrderDate;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Boolean getIsDispatched() {
        return isDispatched;
    }

    public void setIsDispatched(Boolean isDispatched) {
        this.isDispatched = isDispatched;
    }

    public Object getObjCenterProductOrderDetails() {
        return objCenterProductOrderDetails;
    }

    public void setObjCenterProductOrderDetails(Object objCenterProductOrderDetails) {
        this.objCenterProductOrderDetails = objCenterProductOrderDetails;
    }

    public Object getNarration() {
        return narration;
    }

    public void setNarration(Object narration) {
        this.narration = narration;
    }

    public Object getDebit() {
        return debit;
    }

    public void setDebit(Object debit) {
        this.debit = debit;
    }

    public Object getCredit() {
        return credit;
    }

    public void setCredit(Object credit) {
        this.credit = credit;
    }

    public Object getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Object entryDate) {
        this.entryDate = entryDate;
    }

    public Object getFranchiseeId() {
        return franchiseeId;
    }

    public void setFranchiseeId(Object franchiseeId) {
        this.franchiseeId = franchiseeId;
    }

    public Object getIsActive() {
        return isActive;
    }

    public void setIsActive(Object isActive) {
        this.isActive = isActive;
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

}

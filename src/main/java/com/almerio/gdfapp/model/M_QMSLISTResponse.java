/*
 * Row of a query list. Gson fills its ten fields from the named keys, and each field has a public
 * getter and setter, so code can change a row after parsing.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_QMSLISTResponse {
    @SerializedName("Ticket")
    @Expose
    private String ticket;
    @SerializedName("QueryId")
    @Expose
    private Integer queryId;
    @SerializedName("Query")
    @Expose
    private String query;
    @SerializedName("CreatedByName")
    @Expose
    private String createdByName;
    /**
     * CreatedOn and StrCreatedOn are two separate keys, both kept as the text sent; nothing here
     * derives one from the other or parses either.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("StrCreatedOn")
    @Expose
    private String strCreatedOn;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * StatusId is a boxed Integer, so an absent key reads as null, while Status beside it carries
     * the text form as sent.
     */
    @SerializedName("StatusId")
    @Expose
    private Integer statusId;
    @SerializedName("ExpectedEndDateTime")
    @Expose
    private String expectedEndDateTime;
    /**
     * Flag is a primitive int, unlike the boxed ids, so an absent key reads as 0 and cannot be
     * told apart from a real 0.
     */
    @SerializedName("Flag")
    @Expose
    private int flag;

    public String getTicket() {
        return ticket;
    }

    /**
     * Gson fills fields directly and does not call these setters, so a setter only matters for
     * code that edits a row itself.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Integer getQueryId() {
        return queryId;
    }

    public void setQueryId(Integer queryId) {
        this.queryId = queryId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getStrCreatedOn() {
        return strCreatedOn;
    }

    public void setStrCreatedOn(String strCreatedOn) {
        this.strCreatedOn = strCreatedOn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getExpectedEndDateTime() {
        return expectedEndDateTime;
    }

    public void setExpectedEndDateTime(String expectedEndDateTime) {
        this.expectedEndDateTime = expectedEndDateTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

/*
 * Gson-mapped record of a centre attached to a request. The two ids are Integer objects, so each
 * reads as null rather than 0 when its key is missing, and the centre's details are plain strings.
 * The getter for the "ID" key is spelled getID, unlike the other getters.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseOpenLink {
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("RequestId")
    @Expose
    private Integer requestId;
    @SerializedName("CentreName")
    @Expose
    private String centreName;
    @SerializedName("CentreAddress")
    @Expose
    private String centreAddress;
    @SerializedName("CentrePhoneNo")
    @Expose
    private String centrePhoneNo;
    @SerializedName("CentreContactPerson")
    @Expose
    private String centreContactPerson;
    @SerializedName("PackageId")
    @Expose
    private String packageId;
    /**
     * The reference date stays the raw JSON string; no date parsing happens here, and PackageId is
     * likewise kept as text rather than a number.
     */
    @SerializedName("RefDate")
    @Expose
    private String refDate;

    public Integer getID() {
        return id;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public String getCentreName() {
        return centreName;
    }

    public String getCentreAddress() {
        return centreAddress;
    }

    public String getCentrePhoneNo() {
        return centrePhoneNo;
    }

    public String getCentreContactPerson() {
        return centreContactPerson;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getRefDate() {
        return refDate;
    }
}

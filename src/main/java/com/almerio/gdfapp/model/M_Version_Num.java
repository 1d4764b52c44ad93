/*
 * Holds one version string per app, each mapped by Gson from its JSON key through @SerializedName.
 * Each field is a String, so a key missing from the response leaves that field null. Any numeric
 * or ordering comparison is left to the caller.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_Version_Num {

/**
 * The JSON key "GDFAppVersion" fills this field, and getGDFAppVersion returns it unchanged.
 */
@SerializedName("GDFAppVersion")
@Expose
private String gDFAppVersion;
@SerializedName("GDLogisticsAppVersion")
@Expose
private String gDLogisticsAppVersion;
@SerializedName("GDInventoryAppVersion")
@Expose
private String gDInventoryAppVersion;
@SerializedName("GDCustomerAppVersion")
@Expose
private String gDCustomerAppVersion;
/**
 * Gson fills this field and the next one from their keys in the same way as the other fields.
 */
@SerializedName("GDFMAppVersion")
@Expose
private String gDFMAppVersion;
@SerializedName("GDEAppVersion")
@Expose
private String gDEAppVersion;

public String getGDFAppVersion() {
return gDFAppVersion;
}

public void setGDFAppVersion(String gDFAppVersion) {
this.gDFAppVersion = gDFAppVersion;
}

public String getGDLogisticsAppVersion() {
return gDLogisticsAppVersion;
}

public void setGDLogisticsAppVersion(String gDLogisticsAppVersion) {
this.gDLogisticsAppVersion = gDLogisticsAppVersion;
}

public String getGDInventoryAppVersion() {
return gDInventoryAppVersion;
}

public void setGDInventoryAppVersion(String gDInventoryAppVersion) {
this.gDInventoryAppVersion = gDInventoryAppVersion;
}

public String getGDCustomerAppVersion() {
return gDCustomerAppVersion;
}

public void setGDCustomerAppVersion(String gDCustomerAppVersion) {
this.gDCustomerAppVersion = gDCustomerAppVersion;
}


}

/*
 * Holds one test entry read from JSON by Gson, with @SerializedName tying each field to its
 * capitalised JSON key. Every field is a boxed type, so a key missing from the JSON leaves that
 * field null rather than zero.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_Test {

@SerializedName("TestId")
@Expose
private Integer testId;
@SerializedName("TestName")
@Expose
private String testName;
@SerializedName("Type")
@Expose
private String type;
/**
 * Read and written through getMRP and setMRP. Callers should check for null before doing
 * arithmetic with it or with netAmount.
 */
@SerializedName("MRP")
@Expose
private Integer mRP;
@SerializedName("NetAmount")
@Expose
private Integer netAmount;
@SerializedName("TestPackageGroupId")
@Expose
private Integer testPackageGroupId;

public Integer getTestId() {
return testId;
}

public void setTestId(Integer testId) {
this.testId = testId;
}

public String getTestName() {
return testName;
}

public void setTestName(String testName) {
this.testName = testName;
}

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

public Integer getMRP() {
return mRP;
}

public void setMRP(Integer mRP) {
this.mRP = mRP;
}

public Integer getNetAmount() {
return netAmount;
}

public void setNetAmount(Integer netAmount) {
this.netAmount = netAmount;
}

public Integer getTestPackageGroupId() {
return testPackageGroupId;
}

public void setTestPackageGroupId(Integer testPackageGroupId) {
this.testPackageGroupId = testPackageGroupId;
}

}

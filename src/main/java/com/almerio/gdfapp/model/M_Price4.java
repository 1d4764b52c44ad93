/*
 * Maps one metabolite entry to an id, a name and an untyped test name. The getters and setters
 * only read and write the fields.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_Price4 {
    @SerializedName("MetaboliteId")
    @Expose
    private Integer metaboliteId;
    @SerializedName("MetaboliteName")
    @Expose
    private String metaboliteName;
    /**
     * TestName is an Object, so a JSON string arrives as a String and a JSON null as null; callers
     * must cast.
     */
    @SerializedName("TestName")
    @Expose
    private Object testName;

    public Integer getMetaboliteId() {
        return metaboliteId;
    }

    public void setMetaboliteId(Integer metaboliteId) {
        this.metaboliteId = metaboliteId;
    }

    public String getMetaboliteName() {
        return metaboliteName;
    }

    public void setMetaboliteName(String metaboliteName) {
        this.metaboliteName = metaboliteName;
    }

    public Object getTestName() {
        return testName;
    }

    public void setTestName(Object testName) {
        this.testName = testName;
    }

}

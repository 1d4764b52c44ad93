/*
 * Describes one form input as Gson decodes it: its control type, title, options, whether it is
 * mandatory, its value, its size, a display sequence and an attached file, tied to an information
 * master id, a diagnostic test id and a user id. Only getters and setters exist, so no validation
 * or ordering happens here. Every field is boxed or an object, so each may be null when its JSON
 * key is missing.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_MoreInformation {


    @SerializedName("InformationMasterId")
    @Expose
    private Integer informationMasterId;
    @SerializedName("UniqueId")
    @Expose
    private Object uniqueId;
    @SerializedName("DiagnosticTestID")
    @Expose
    private Integer diagnosticTestID;
    /**
     * Raw text from the JSON; the class does not check it against any fixed set of control kinds.
     */
    @SerializedName("ControlType")
    @Expose
    private String controlType;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Typed Object, so Gson fills it with its generic form, such as a List for a JSON array or a
     * String, and callers must cast before use.
     */
    @SerializedName("Options")
    @Expose
    private Object options;
    /**
     * Null when absent, so treating it as a plain boolean throws on unboxing.
     */
    @SerializedName("IsMandatory")
    @Expose
    private Boolean isMandatory;
    @SerializedName("Value")
    @Expose
    private String value;
    /**
     * Boxed, so a missing height or width is null rather than 0.
     */
    @SerializedName("ControlHeight")
    @Expose
    private Integer controlHeight;
    @SerializedName("ControlWidth")
    @Expose
    private Integer controlWidth;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    /**
     * Only stored; a sort by sequence must handle null, since unboxing a null Integer for
     * comparison throws.
     */
    @SerializedName("Sequence")
    @Expose
    private Integer sequence;
    /**
     * Receives Gson's generic form of the File value, or null.
     */
    @SerializedName("File")
    @Expose
    private Object file;

    public Integer getInformationMasterId() {
        return informationMasterId;
    }

    public void setInformationMasterId(Integer informationMasterId) {
        this.informationMasterId = informationMasterId;
    }

    public Object getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Object uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Integer getDiagnosticTestID() {
        return diagnosticTestID;
    }

    public void setDiagnosticTestID(Integer diagnosticTestID) {
        this.diagnosticTestID = diagnosticTestID;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getOptions() {
        return options;
    }

    public void setOptions(Object options) {
        this.options = options;
    }

    public Boolean getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(Boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getControlHeight() {
        return controlHeight;
    }

    public void setControlHeight(Integer controlHeight) {
        this.controlHeight = controlHeight;
    }

    public Integer getControlWidth() {
        return controlWidth;
    }

    public void setControlWidth(Integer controlWidth) {
        this.controlWidth = controlWidth;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Object getFile() {
        return file;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }


}

/*
 * Pairs a diagnostic test's id and name with a list of extra-information items, all read by Gson
 * from capitalised JSON keys. Gson builds the nested M_MoreInformation objects from the
 * "MoreInformation" array.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_dyaUIResponse {

@SerializedName("DiagnosticTestId")
@Expose
private Integer diagnosticTestId;
@SerializedName("DiagnosticTestName")
@Expose
private String diagnosticTestName;
/**
 * Set to null by default. It stays null when the JSON has no "MoreInformation" key, so callers
 * must check before iterating.
 */
@SerializedName("MoreInformation")
@Expose
private List<M_MoreInformation> moreInformation = null;

public Integer getDiagnosticTestId() {
return diagnosticTestId;
}

public void setDiagnosticTestId(Integer diagnosticTestId) {
this.diagnosticTestId = diagnosticTestId;
}

public String getDiagnosticTestName() {
return diagnosticTestName;
}

public void setDiagnosticTestName(String diagnosticTestName) {
this.diagnosticTestName = diagnosticTestName;
}

public List<M_MoreInformation> getMoreInformation() {
return moreInformation;
}

public void setMoreInformation(List<M_MoreInformation> moreInformation) {
this.moreInformation = moreInformation;
}

}

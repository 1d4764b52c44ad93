/*
 * Gson model for one pending document: its id, brief info, status, rejection reason, document type
 * id and description, and agreement id, each with a getter and setter. The fields are
 * package-private and boxed, so a missing key leaves null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class GetPendingDocumentDetailsResponse {

    @SerializedName("DocumentId")
    Integer DocumentId;
    @SerializedName("InfoBrief")
    String InfoBrief;
    /**
     * This JSON key is lowercase while the others are capitalised. Gson matches keys
     * case-sensitively, so a key spelled Status would not fill this field.
     */
    @SerializedName("status")
     String status;

    @SerializedName("RejectionReason")
    String RejectionReason;

    @SerializedName("DocumentTypeId")
    Integer DocumentTypeId;

    @SerializedName("DocumentTypeDesc")
    String DocumentTypeDesc;

    @SerializedName("AgreementId")
    Integer AgreementId;

    public Integer getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(Integer documentId) {
        DocumentId = documentId;
    }

    public String getInfoBrief() {
        return InfoBrief;
    }

    public void setInfoBrief(String infoBrief) {
        InfoBrief = infoBrief;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRejectionReason() {
        return RejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        RejectionReason = rejectionReason;
    }

    public Integer getDocumentTypeId() {
        return DocumentTypeId;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        DocumentTypeId = documentTypeId;
    }

    public String getDocumentTypeDesc() {
        return DocumentTypeDesc;
    }

    public void setDocumentTypeDesc(String documentTypeDesc) {
        DocumentTypeDesc = documentTypeDesc;
    }

    public Integer getAgreementId() {
        return AgreementId;
    }

    public void setAgreementId(Integer agreementId) {
        AgreementId = agreementId;
    }
}

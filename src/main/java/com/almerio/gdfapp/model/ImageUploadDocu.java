/*
 * Holds one document record read from JSON by Gson, which sets the private fields by reflection
 * using the key in each @SerializedName. There are no accessors or constructors, so the values are
 * reached only through reflection.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class ImageUploadDocu {
        @SerializedName("DocumentId")
        private Integer DocumentId;
        @SerializedName("CenterId")
        private Integer CenterId;
        @SerializedName("SignedReferenceId")
        private Integer SignedReferenceId;
        @SerializedName("DocumentName")
        private String DocumentName;
        @SerializedName("RequirementDate")
        private String RequirementDate;
        @SerializedName("RequirementFullFillDate")
        private String RequirementFullFillDate;
        @SerializedName("DocumentTypeId")
        private Integer DocumentTypeId;
        @SerializedName("InfoBrief")
        private String InfoBrief;
        @SerializedName("DocumentTypeDesc")
        private String DocumentTypeDesc;
        @SerializedName("IsVerified")
        private Boolean IsVerified;
        /**
         * This is an Integer while the nearby flags are Boolean, so the JSON value must be
         * numeric, for example 1 or 0.
         */
        @SerializedName("IsActive")
        private Integer IsActive;
        @SerializedName("IsSigned")
        private Boolean IsSigned;
        @SerializedName("RejectionReason")
        private String RejectionReason;
        /**
         * This is the only lowercase key, and Gson matches key names case-sensitively.
         */
        @SerializedName("status")
        private Integer status;

    }

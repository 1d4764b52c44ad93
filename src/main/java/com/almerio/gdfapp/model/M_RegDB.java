/*
 * Holds the fields of one registration as Strings: a centre id, contact and address details, an
 * identity number, and five image fields. Nothing here validates, trims or converts a value; each
 * getter returns what its setter last stored, or null. The class carries no Gson annotations, so
 * any default Gson mapping would use these upper-case field names as the JSON keys.
 */
package com.almerio.gdfapp.model;

public class M_RegDB {
    private String CENTREID;
    private  String MOB;
    private  String NAME;
    private  String EMAIL;
    /**
     * Kept as text, so leading zeros survive. For example, "012345" would become 12345 if it were
     * stored as a number.
     */
    private  String PINCODE;
    private  String ADDRESS1;
    private  String ADDRESS2;
    private  String AADHAR;
    /**
     * The five image fields are plain Strings. The class stores them without checking their length
     * or content.
     */
    private  String IMGAADHAR;
    private  String IMGADDRESS;
    private  String IMGC;
    private  String IMGFR;
    private  String IMGOTHER;


    public String getCENTREID() {
        return CENTREID;
    }

    public void setCENTREID(String CENTREID) {
        this.CENTREID = CENTREID;
    }

    public String getMOB() {
        return MOB;
    }

    public void setMOB(String MOB) {
        this.MOB = MOB;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getPINCODE() {
        return PINCODE;
    }

    public void setPINCODE(String PINCODE) {
        this.PINCODE = PINCODE;
    }

    public String getADDRESS1() {
        return ADDRESS1;
    }

    public void setADDRESS1(String ADDRESS1) {
        this.ADDRESS1 = ADDRESS1;
    }

    public String getADDRESS2() {
        return ADDRESS2;
    }

    public void setADDRESS2(String ADDRESS2) {
        this.ADDRESS2 = ADDRESS2;
    }

    public String getAADHAR() {
        return AADHAR;
    }

    public void setAADHAR(String AADHAR) {
        this.AADHAR = AADHAR;
    }

    public String getIMGAADHAR() {
        return IMGAADHAR;
    }

    public void setIMGAADHAR(String IMGAADHAR) {
        this.IMGAADHAR = IMGAADHAR;
    }

    public String getIMGADDRESS() {
        return IMGADDRESS;
    }

    public void setIMGADDRESS(String IMGADDRESS) {
        this.IMGADDRESS = IMGADDRESS;
    }

    public String getIMGC() {
        return IMGC;
    }

    public void setIMGC(String IMGC) {
        this.IMGC = IMGC;
    }

    public String getIMGFR() {
        return IMGFR;
    }

    public void setIMGFR(String IMGFR) {
        this.IMGFR = IMGFR;
    }

    public String getIMGOTHER() {
        return IMGOTHER;
    }

    public void setIMGOTHER(String IMGOTHER) {
        this.IMGOTHER = IMGOTHER;
    }

}

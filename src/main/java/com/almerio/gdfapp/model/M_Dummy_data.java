/*
 * Plain holder for one record of seven strings, set together through the constructor and read or
 * changed one at a time through getters and setters; nothing is parsed or checked.
 */
package com.almerio.gdfapp.model;

public class M_Dummy_data {
    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    String id;
    String barcode;
    String name;
    String test_name;
    String Record_Date;
    String Centre_Name;
    String Repeat_reason;

    /**
     * Arguments go in field order. Since all seven are String, swapping two of them, such as
     * barcode and name, still compiles and stores them in the wrong fields.
     */
    public M_Dummy_data(String id, String barcode, String name, String test_name, String record_Date, String centre_Name, String repeat_reason) {
        this.id = id;
        this.barcode = barcode;
        this.name = name;
        this.test_name = test_name;
        Record_Date = record_Date;
        Centre_Name = centre_Name;
        Repeat_reason = repeat_reason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getRecord_Date() {
        return Record_Date;
    }

    public void setRecord_Date(String record_Date) {
        Record_Date = record_Date;
    }

    public String getCentre_Name() {
        return Centre_Name;
    }

    public void setCentre_Name(String centre_Name) {
        Centre_Name = centre_Name;
    }

    public String getRepeat_reason() {
        return Repeat_reason;
    }

    public void setRepeat_reason(String repeat_reason) {
        Repeat_reason = repeat_reason;
    }
}

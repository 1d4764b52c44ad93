/*
 * Holds a test or package entry for lists, filled in by setters rather than by Gson annotations.
 * The four static comparators sort a List of these entries by name or by discounted price, in
 * either direction. An entry must have a non-null package name before it goes through the name
 * comparators.
 */
package com.almerio.gdfapp.model;

import java.util.Comparator;
import java.util.List;

public class M_TestList {

    private String test_type ;

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }


    public float getTest_discount_price() {
        return test_discount_price;
    }

    public void setTest_discount_price(float test_discount_price) {
        this.test_discount_price = test_discount_price;
    }


    /**
     * This is the field the price comparators sort on. toString reports test_package_price
     * instead.
     */
    private float test_discount_price;
    private int test_package_id;
    /**
     * Plain int, so it is 0 until a setter assigns it.
     */
    private int flag;
    private String test_package_name;
    private float test_package_price;
    /**
     * Stays null until setSampleTypeList is called, so callers must check for null before
     * iterating it.
     */
    private List<M_Price5> sampleTypeList = null;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTest_tat() {
        return test_tat;
    }

    public void setTest_tat(String test_tat) {
        this.test_tat = test_tat;
    }

    private String test_tat;

    public int getTest_package_id() {
        return test_package_id;
    }

    public void setTest_package_id(int test_package_id) {
        this.test_package_id = test_package_id;
    }

    public String getTest_package_name() {
        return test_package_name;
    }

    public void setTest_package_name(String test_package_name) {
        this.test_package_name = test_package_name;
    }

    public float getTest_package_price() {
        return test_package_price;
    }

    /**
     * Takes a boxed Float and unboxes it into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setTest_package_price(Float test_package_price) {
        this.test_package_price = test_package_price;
    }

    public List<M_Price5> getSampleTypeList() {
        return sampleTypeList;
    }

    public void setSampleTypeList(List<M_Price5> sampleTypeList) {
        this.sampleTypeList = sampleTypeList;
    }


    /**
     * Sorts A to Z by package name. Both names are upper-cased first, so "cbc" and "CBC" compare
     * as equal and "lipid" sorts before "TSH". A null name throws a NullPointerException when
     * toUpperCase is called.
     */
    public static Comparator<M_TestList> testNameComparator
            = new Comparator<M_TestList>() {

        public int compare(M_TestList test1, M_TestList test2) {

            String testName1 = test1.getTest_package_name().toUpperCase();
            String testName2 = test2.getTest_package_name().toUpperCase();

            //ascending order
            return testName1.compareTo(testName2);
        }

    };

    /**
     * Uses the same upper-cased comparison with the operands swapped, so "TSH" sorts before
     * "lipid".
     */
    public static Comparator<M_TestList> testNameComparatorDesc
            = new Comparator<M_TestList>() {

        public int compare(M_TestList test1, M_TestList test2) {

            String testName1 = test1.getTest_package_name().toUpperCase();
            String testName2 = test2.getTest_package_name().toUpperCase();

            //descending order
            return testName2.compareTo(testName1);
        }

    };

    /**
     * Compares the discounted price, not the package price. Float.compare gives a total order:
     * with 120.0 and 99.5, the entry at 99.5 comes first, and NaN sorts after every number.
     */
    public static Comparator<M_TestList> testPriceComparator
            = new Comparator<M_TestList>() {

        public int compare(M_TestList test1, M_TestList test2) {

            float testPrice1 = test1.getTest_discount_price();
            float testPrice2 = test2.getTest_discount_price();
            //ascending order
            return Float.compare(testPrice1, testPrice2);
        }

    };

    /**
     * Swaps the arguments to Float.compare, so an entry at 120.0 comes before one at 99.5.
     */
    public static Comparator<M_TestList> testPriceComparatorDesc
            = new Comparator<M_TestList>() {

        public int compare(M_TestList test1, M_TestList test2) {

            float testPrice1 = test1.getTest_discount_price();
            float testPrice2 = test2.getTest_discount_price();
            //descending order
            return Float.compare(testPrice2, testPrice1);
        }

    };

    @Override
    public String toString() {
        return "[ test_name=" + test_package_name + ", test_crm_code=" + test_package_id + ", test_price=" + test_package_price + "]";
    }
}

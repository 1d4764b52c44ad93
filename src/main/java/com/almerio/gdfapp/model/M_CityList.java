package com.almerio.gdfapp.model;

/**
 * Plain holder for one row of the city picker; filled in code, not by Gson.
 */
public class M_CityList {
    private int city_id;
    private String city_name;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}

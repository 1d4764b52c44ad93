/*
 * Plain holder of six private fields written one by one through setters; no field carries
 * @SerializedName, so Gson key mapping plays no part in filling it.
 */
package com.almerio.gdfapp.model;

/**
 * One row of the local notification table, filled by LocalDatabase.getUserNotifications().
 */
public class M_Notification {
    /**
     * Row id of the local table.
     */
    private int n_id;
    private String title;
    private String message;
    private String img_url;
    private String n_tag;
    /**
     * Creation date stays text as stored; nothing here parses it.
     */
    private String n_created_date;

    public void setN_id(int n_id) {
        this.n_id = n_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setN_tag(String n_tag) {
        this.n_tag = n_tag;
    }

    public void setN_created_date(String n_created_date) {
        this.n_created_date = n_created_date;
    }
}

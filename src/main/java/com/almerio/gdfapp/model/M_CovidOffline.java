package com.almerio.gdfapp.model;

/**
 * One stored file pick in the local upload table: the slot flag, the local path and the file
 * name. Not a Gson model.
 */
public class M_CovidOffline {
    private int flag;
    private String path;
    private String name;

    public M_CovidOffline() {
    }

    public M_CovidOffline(int flag, String path, String name) {
        this.flag = flag;
        this.path = path;
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

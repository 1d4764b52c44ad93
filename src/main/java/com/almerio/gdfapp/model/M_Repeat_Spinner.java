/*
 * List item holding a title and a selected flag, which starts false until setSelected changes it.
 */
package com.almerio.gdfapp.model;

public class M_Repeat_Spinner {
    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds one menu entry: a label, an icon resource id, a display position, a target screen name and
 * a class. Entries order by display position, so sorting a list puts them in ascending
 * DisplaySequence.
 */
package com.almerio.gdfapp.controller;

public class ScreenMenu implements Comparable<ScreenMenu> {

    private String MenuName;
    private Integer MenuIconId;
    private Integer DisplaySequence;
    /**
     * The constructor does not set this field. It stays null until setCls is called or the field
     * is written directly.
     */
    public Class Cls;
    private String ScreenName;

    public ScreenMenu(String menuName, Integer menuIconId, Integer displaySequence, String screenName) {
        MenuName = menuName;
        MenuIconId = menuIconId;
        DisplaySequence = displaySequence;
        ScreenName = screenName;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public Integer getMenuIconId() {
        return MenuIconId;
    }

    public void setMenuIconId(Integer menuIconId) {
        MenuIconId = menuIconId;
    }

    public Integer getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(Integer displaySequence) {
        DisplaySequence = displaySequence;
    }

    public Class getCls() {
        return Cls;
    }

    public void setCls(Class cls) {
        Cls = cls;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    @Override
    public int compareTo(ScreenMenu o) {
        // Compares the two Integer values. For example, sequences 3 and 1 sort as 1 then 3. A null
        // DisplaySequence on either side throws NullPointerException.
        return this.DisplaySequence.compareTo(o.DisplaySequence);
    }
}

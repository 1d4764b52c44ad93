/*
 * Holds one navigation-drawer entry: its label, icon id, display position, target screen name and
 * menu id, all set in the constructor and changeable through setters. Entries compare by their
 * display position, so sorting a list of them puts them in drawer order.
 */
package com.almerio.gdfapp.controller;

public class DrawerMenu  implements Comparable<DrawerMenu> {

    private  String MenuName;
    private  Integer MenuIconId;
    private  Integer DisplaySequence;
    private  String ScreenName;
    private  Integer MenuId;

    public DrawerMenu(String menuName, Integer menuIconId, Integer displaySequence, String screenName, Integer menuId) {
        this.MenuName = menuName;
        this.MenuIconId = menuIconId;
        this.DisplaySequence = displaySequence;
        this.ScreenName = screenName;
        this.MenuId = menuId;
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

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public Integer getMenuId() {
        return MenuId;
    }

    public void setMenuId(Integer menuId) {
        MenuId = menuId;
    }

    @Override
    public int compareTo(DrawerMenu t) {
        // Sorts ascending by display position, so an entry with position 1 comes before one with
        // 3. A null position on either side throws NullPointerException during the comparison.
        return DisplaySequence.compareTo(t.DisplaySequence);
    }
}

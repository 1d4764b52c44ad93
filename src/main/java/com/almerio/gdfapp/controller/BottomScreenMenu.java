/*
 * Describes one bottom menu entry by its name, icon, screen name and id, and orders entries by
 * DisplaySequence so that a sorted list runs in display order.
 */
package com.almerio.gdfapp.controller;

public class BottomScreenMenu implements Comparable<BottomScreenMenu>{

   private String MenuName;
   /**
    * These are boxed Integers, so any of them may be null.
    */
   private Integer MenuIconId,DisplaySequence,BMenuId;
   private String ScreenName;

    public BottomScreenMenu(String menuName, Integer menuIconId, Integer displaySequence, String screenName, Integer BMenuId) {
        MenuName = menuName;
        MenuIconId = menuIconId;
        DisplaySequence = displaySequence;
        ScreenName = screenName;
        this.BMenuId = BMenuId;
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

    public Integer getBMenuId() {
        return BMenuId;
    }

    public void setBMenuId(Integer BMenuId) {
        this.BMenuId = BMenuId;
    }


    /**
     * Sorts ascending by DisplaySequence, so an entry with sequence 1 comes before one with 3. A
     * null DisplaySequence on either side throws NullPointerException. Equal sequences compare as
     * 0 and keep their relative order under a stable sort such as Collections.sort.
     */
    @Override
    public int compareTo(BottomScreenMenu o) {

        return this.DisplaySequence.compareTo(o.DisplaySequence);
    }
}

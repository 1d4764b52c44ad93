/*
 * Reports the position of the dashboard item that was selected.
 */
package com.almerio.gdfapp.interface_gd;

public interface MainDashBoardSelectInterface {
    void onSelectedDash(int position);
}

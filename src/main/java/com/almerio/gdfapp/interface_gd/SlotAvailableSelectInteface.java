/*
 * A single callback that passes the chosen time slot as a string.
 */
package com.almerio.gdfapp.interface_gd;

public interface SlotAvailableSelectInteface {
    void onSelectTimeSlotList(String selectTimeSlot);
}

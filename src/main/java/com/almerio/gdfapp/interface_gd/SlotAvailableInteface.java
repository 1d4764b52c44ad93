/*
 * Callbacks for route slots: a list of available slots, a slot that was removed, and a chosen time
 * slot given as a string.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.AvailableRouteListPickUp;

import java.util.List;

public interface SlotAvailableInteface {
    void onAvailableSlotList(List<AvailableRouteListPickUp> availableRouteListPickUp);
    void onDeletSlotList(AvailableRouteListPickUp availableRouteListPickUp);
    void onSelectTimeSlotList(String selectTimeSlot);
}

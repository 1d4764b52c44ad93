/*
 * Two callbacks that report whether the user chose to proceed or to cancel.
 */
package com.almerio.gdfapp.interface_gd;

public interface OnDecisionMade {
    void onProceed();
    void onCancel();
}

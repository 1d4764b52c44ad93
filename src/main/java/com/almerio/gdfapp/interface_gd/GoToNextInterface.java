/*
 * A single callback asking the implementer to move on; TestPackageFragment needs its host context
 * to implement it.
 */
package com.almerio.gdfapp.interface_gd;

public interface GoToNextInterface {
    void onGoToNext();
}

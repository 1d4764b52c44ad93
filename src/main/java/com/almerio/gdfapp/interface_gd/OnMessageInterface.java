/*
 * A single callback that passes a response message string to the implementer.
 */
package com.almerio.gdfapp.interface_gd;

public interface OnMessageInterface {
    void onResponseMessage(String message);
}

/*
 * Four callbacks, one for each sharing or saving option the implementer offers.
 */
package com.almerio.gdfapp.interface_gd;

public interface OnShareFile {
    void onSentAsOthers();

    void onSentAsWhatsApp();

    void onSaveAsPdf();

    void onSaveAsImage();
}

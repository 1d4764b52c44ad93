package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.RegistrationFixture.app;
import static com.almerio.gdfapp.activity.RegistrationFixture.click;
import static com.almerio.gdfapp.activity.RegistrationFixture.gpsAt;
import static com.almerio.gdfapp.activity.RegistrationFixture.next;
import static com.almerio.gdfapp.activity.RegistrationFixture.photo;
import static com.almerio.gdfapp.activity.RegistrationFixture.sign;
import static com.almerio.gdfapp.activity.RegistrationFixture.signedIn;
import static com.almerio.gdfapp.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.almerio.gdfapp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInBackend;
import standin.StartApp;

/**
 * Jobs 5 and 6: a document the lab asks for after approval, signed or uploaded. MainActivity's
 * "GD Requirement" prompt stores the document id and opens these screens (the signing one with the
 * centre's mobile number as "mob").
 */
@RunWith(RobolectricTestRunner.class)
public class PendingDocumentTest {

    /**
     * Returns the centre's backend record, the same object the test later checks for
     * PendingDocument.
     */
    private static JsonObject requesting(int centre, int documentId, int type, String desc) throws Exception {
        JsonObject c = signedIn(centre, 2);
        JsonObject doc = new JsonObject();
        doc.addProperty("DocumentId", documentId);
        doc.addProperty("DocumentTypeId", type);
        doc.addProperty("DocumentTypeDesc", desc);
        doc.addProperty("InfoBrief", "Please complete this document.");
        doc.addProperty("status", "0");
        // The centre record is part of the backend's state, so it is changed under the backend's
        // lock.
        synchronized (StartApp.backend()) {
            c.add("PendingDocument", doc);
        }
        // Passes the document id to the session object, the step MainActivity's prompt takes
        // before opening these screens.
        RegistrationFixture.session().getDocumentId(documentId);
        return c;
    }

    /**
     * Scans from the end, so a centre with several submissions yields its latest; returns null
     * when the centre has none.
     */
    private static JsonObject submitted(int centre) throws Exception {
        StandInBackend b = StartApp.backend();
        synchronized (b) {
            JsonArray all = b.state.getAsJsonArray("documentSubmissions");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("CentreId").getAsInt() == centre) return all.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    private static void backHome(Activity from) {
        // The screen starts MainActivity only once its submission is done, so this waits up to
        // 5000 ms for a started intent.
        assertTrue(StartApp.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(100, home.getIntExtra("signAlertFlag", 0));
        // The alert flag is read from the "GDF" preferences the screen writes before leaving.
        assertEquals(1, from.getSharedPreferences("GDF", Context.MODE_PRIVATE).getInt("alert_flag", 0));
    }

    @Test
    public void pendingDocumentIsSignedWithTheLocationAndTheCentresMobile() throws Exception {
        JsonObject centre = requesting(501, 7, 1, "Revised franchise agreement");
        // The fix the signing flow sends, checked below as the Latitude string.
        gpsAt(19.076, 72.8777);
        Activity doc = StartApp.open(new Intent(app(), SignatureActivityPendingActivity.class).putExtra("mob", "9876500501"));
        click(doc, R.id.btn_sign);
        // The signing screen passes the mob extra on to the pad.
        Activity pad = next(doc, SignaturePendingActivity3.class);
        assertEquals("9876500501", pad.getIntent().getStringExtra("mob"));
        sign(pad, R.id.signature_pad);
        click(pad, R.id.save_button);
        backHome(pad);

        JsonObject signed = submitted(501);
        assertEquals(7, signed.get("DocumentId").getAsInt());
        assertEquals("9876500501", signed.get("MobileNo").getAsString());
        assertEquals("19.076", signed.get("Latitude").getAsString());
        assertTrue(signed.get("File").getAsString().startsWith("Agreement"));
        // Once the signed document is stored, the backend removes the centre's pending request.
        assertFalse(centre.has("PendingDocument"));
    }

    @Test
    public void pendingDocumentUploadSendsAGalleryPhotoAndAPickedPdf() throws Exception {
        JsonObject centre = requesting(502, 8, 2, "Trade licence");
        RegistrationFixture.mediaStore();
        // Registers Screens.Picked under the external storage documents authority, so the picked
        // PDF can be resolved through it.
        Robolectric.buildContentProvider(Screens.Picked.class).create("com.android.externalstorage.documents");
        RegistrationFixture.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity up = StartApp.open(new Intent(app(), PendigDocumentUploadActivity.class));

        Screens.pick(up, R.id.btn_open_image, R.id.ll_pick_image, RegistrationFixture.MediaRows.picture(photo("licence-front.jpg")));
        // The counter shows one file after the gallery photo.
        assertEquals("1", text(up.getWindow().getDecorView(), R.id.text_count));

        Screens.pick(up, R.id.btn_open_image, R.id.ll_pick_docs, Screens.document("Download/licence.pdf"));
        // After the picked PDF, the submit label counts two files.
        assertEquals("Submit (2)", text(up.getWindow().getDecorView(), R.id.btn_submit));

        click(up, R.id.btn_submit);
        backHome(up);
        assertEquals("Document Uploaded ", ShadowToast.getTextOfLatestToast());
        JsonObject sent = submitted(502);
        assertEquals(8, sent.get("DocumentId").getAsInt());
        // The names are joined with a comma in the order the files were picked.
        assertEquals("licence-front.jpg,licence.pdf", sent.get("DocumentName").getAsString());
        // Checks only that both names occur in the Files payload, not their order or form.
        assertTrue(sent.get("Files").toString().contains("licence.pdf") && sent.get("Files").toString().contains("licence-front.jpg"));
        assertFalse(centre.has("PendingDocument"));
    }
}

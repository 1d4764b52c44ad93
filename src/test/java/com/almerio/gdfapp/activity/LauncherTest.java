/*
 * Drives the app from its first screen, with the backend's GDFAppVersion set for each test. When
 * the version matches, the splash screen moves on to sign-in. When it is higher, the splash screen
 * stays behind a dialog that cannot be cancelled.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInBackend;
import standin.StartApp;

/** The launcher's version gate, against the stand-in backend's app version. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Changes the version while holding the backend object's monitor, so the edit does not
     * interleave with other code that locks the same object. Launching only afterwards means the
     * splash screen starts with the new value already in place.
     */
    private Activity launchWithServerVersion(String version) throws Exception {
        StandInBackend backend = StartApp.backend();
        synchronized (backend) {
            backend.state.getAsJsonObject("versions").addProperty("GDFAppVersion", version);
        }
        Activity splash = StartApp.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        return splash;
    }

    @Test
    public void currentVersionAndNobodySignedInGoesToSignIn() throws Exception {
        Activity splash = launchWithServerVersion("59");
        assertEquals(SignInActivity.class, StartApp.next(splash, 8000).getClass());
    }

    @Test
    public void newerServerVersionBlocksWithTheUpdateDialog() throws Exception {
        Activity splash = launchWithServerVersion("60");
        assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StartApp.visibleTexts(dialog.getWindow().getDecorView()).contains("New Version Available"));
        assertFalse(shadowOf(dialog).isCancelable());
        // The update dialog holds the splash screen, so 3.5 seconds of waiting start no next
        // activity and next() returns null.
        assertNull(StartApp.next(splash, 3500));
    }
}

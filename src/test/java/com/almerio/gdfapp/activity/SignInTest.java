/*
 * Runs sign-in, OTP login, password reset, the forced password change and the splash's routing end
 * to end in Robolectric. It checks the started intents, the toasts and the GDF shared preferences
 * the app writes. logIn fills the form and delivers the permission result that the first tap waits
 * for before tapping again. started waits for the next explicit intent and discards implicit ones.
 * lastOtp reads the code from the backend's newest log entry. Tests change backend state under the
 * backend's lock before a screen queries it, which steers the flow towards OTP or a password
 * change.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.Screens.toastShows;
import static com.almerio.gdfapp.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.StandInBackend;
import standin.StartApp;

/** Sign-in, OTP login, password reset, the session's end and the splash's routing, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The application context, which both the preferences and the files directory are read from.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preferences file the session is stored in, so the assertions see exactly what
     * sign-in wrote.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("GDF", Context.MODE_PRIVATE);

    /**
     * The first centre in the backend state. Tests change this object in place, so its new flags
     * shape the backend's later answers.
     */
    private static JsonObject centre101() throws Exception {
        return StartApp.backend().state.getAsJsonArray("centres").get(0).getAsJsonObject();
    }

    /** Types the credentials and taps log in; the first tap asks for the media permission, which the test grants. */
    static SignInActivity logIn(SignInActivity signIn, String user, String password) {
        ((TextView) signIn.findViewById(R.id.edt_user_name)).setText(user);
        ((TextView) signIn.findViewById(R.id.edt_user_password)).setText(password);
        // This first tap raises only the permission request, so the result for request code 200 is
        // delivered by hand.
        signIn.findViewById(R.id.btn_log_in).performClick();
        signIn.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The remaining permissions are granted on the shadow app, so the second tap finds them
        // held and sends the credentials.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        signIn.findViewById(R.id.btn_log_in).performClick();
        return signIn;
    }

    /** A sign-in screen as the splash opens it, with the credentials sent. */
    private SignInActivity signIn(String user, String password) throws Exception {
        // Called before the screen is created, as the forgot-password test also does.
        StartApp.startProviders();
        return logIn((SignInActivity) StartApp.open(new Intent(app, SignInActivity.class)), user, password);
    }

    /** The next screen the activity starts (the system's permission request left aside). */
    private static Intent started(Activity from) {
        // Waits up to 8000 ms. An implicit intent (no component), such as the permission request,
        // is consumed so the loop can look past it. An explicit one is left queued for the line
        // after the wait.
        assertTrue(StartApp.idleUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        }, 8000));
        return shadowOf(from).getNextStartedActivity();
    }

    /** The OTP of the newest SMS the backend "sent". */
    private static String lastOtp() throws Exception {
        StandInBackend b = StartApp.backend();
        // The newest log entry must exist, or the index -1 read throws.
        String sms = b.log.get(b.log.size() - 1);
        // Returns the text between the first ": " and the first " is ". For an entry like "Your
        // OTP: 4821 is valid", that gives 4821.
        return sms.substring(sms.indexOf(": ") + 2, sms.indexOf(" is "));
    }

    @Test
    public void signInWritesTheSessionAndOpensTheMainScreen() throws Exception {
        // launch starts the splash, which with no session opens sign-in within 8000 ms.
        Activity signIn = StartApp.next(StartApp.launch(), 8000);
        assertEquals(SignInActivity.class, signIn.getClass());
        logIn((SignInActivity) signIn, "centre101", "Centre@101");
        assertEquals(MainActivity.class.getName(), started(signIn).getComponent().getClassName());
        // Each key checked below is one sign-in writes: the login flag, token, centre id, access
        // id, employee id, bank name and sample image URL.
        assertTrue(prefs.getBoolean("IsLoggedIn", false));
        assertTrue(Utils.getLoginStatus(app));
        assertEquals("tok-centre-101", prefs.getString("authToken", ""));
        assertEquals(101, prefs.getInt("center_id", 0));
        assertEquals(2, prefs.getInt("access_id", 0));
        assertEquals(1001, prefs.getInt("employee_id", 0));
        assertEquals("HDFC Bank", prefs.getString("BankName", ""));
        assertTrue(prefs.getString("sampleUrl", "").contains("images/vial-serum.png"));
    }

    @Test
    public void signInFormShowsItsErrorAndTheServersMessage() throws Exception {
        // An empty user name shows the app's own error string. A wrong password shows the server's
        // message, and no session is written.
        signIn("", "Centre@101");
        toastShows(app.getString(R.string.error_username));
        signIn("centre101", "wrong@101");
        toastShows("Invalid user name or password");
        assertFalse(prefs.getBoolean("IsLoggedIn", false));
    }

    @Test
    public void accessIdZeroIsNotActive() throws Exception {
        // centre103 sends a valid password, but its access id is zero, so sign-in is refused and
        // no session is written.
        signIn("centre103", "Centre@103");
        toastShows("Not Active User");
        assertFalse(prefs.getBoolean("IsLoggedIn", false));
    }

    @Test
    public void otpLoginSignsInWithTheCodeTheBackendSent() throws Exception {
        // Set before signing in, so the login answer asks for OTP and the sign-in screen starts
        // the OTP screen instead of the main one.
        synchronized (StartApp.backend()) {
            centre101().addProperty("OTPVerificationRequired", true);
        }
        Activity otp = StartApp.open(started(signIn("centre101", "Centre@101")));
        assertEquals(LoginOTPVerifyActivity.class, otp.getClass());
        assertFalse(prefs.getBoolean("IsLoggedIn", false));
        // The mask shows only the last four digits of the mobile number.
        assertEquals("Enter the OTP received on mobile number XXXXXX0101", ((TextView) otp.findViewById(R.id.mask_mob)).getText().toString());
        otp.findViewById(R.id.verify_btn).performClick();
        toastShows("Please Enter OTP First");
        // The code 12345 is rejected first. Then the code from the newest SMS log entry passes and
        // opens the main screen.
        type(otp, R.id.otp_et, "12345");
        otp.findViewById(R.id.verify_btn).performClick();
        toastShows("Invalid OTP");
        type(otp, R.id.otp_et, lastOtp());
        otp.findViewById(R.id.verify_btn).performClick();
        assertEquals(MainActivity.class.getName(), started(otp).getComponent().getClassName());
        assertEquals("tok-centre-101", prefs.getString("authToken", ""));
        assertEquals(2, prefs.getInt("access_id", 0));
    }

    @Test
    public void forgotPasswordResetsItSoOnlyTheNewOneSignsIn() throws Exception {
        StartApp.startProviders();
        Activity signIn = StartApp.open(new Intent(app, SignInActivity.class));
        // The reset path runs user name, then the OTP from the log, then the new password twice,
        // then the confirm dialog, and ends back at sign-in.
        signIn.findViewById(R.id.forgot_pass_txt).performClick();
        Activity change = StartApp.next(signIn, 2000);
        type(change, R.id.user_name_et, "centre101");
        change.findViewById(R.id.reset_btn).performClick();
        Activity verify = StartApp.next(change, 5000);
        assertEquals("XXXXXX0101", ((TextView) verify.findViewById(R.id.mask_mob)).getText().toString());
        type(verify, R.id.otp_et, lastOtp());
        verify.findViewById(R.id.verify_btn).performClick();
        Activity reset = StartApp.next(verify, 5000);
        type(reset, R.id.new_pass_et, "Fresh#2027a");
        type(reset, R.id.confirm_pass_et, "Fresh#2027a");
        reset.findViewById(R.id.update_pass_btn).performClick();
        Dialog done = MainScreenTest.dialogWith("Your password has been changed. Please log in with the new password.");
        done.findViewById(R.id.ok_but).performClick();
        assertEquals(SignInActivity.class.getName(), started(reset).getComponent().getClassName());

        // After the reset only the new password opens the main screen. The old one gets the
        // invalid-credentials message.
        assertEquals(MainActivity.class.getName(), started(signIn("centre101", "Fresh#2027a")).getComponent().getClassName());
        signIn("centre101", "Centre@101");
        toastShows("Invalid user name or password");
    }

    @Test
    public void passwordResetFormsRejectMistakes() throws Exception {
        Activity change = StartApp.open(new Intent(app, ChangePasswordActivity.class));
        change.findViewById(R.id.reset_btn).performClick();
        toastShows("Please enter user name !");
        type(change, R.id.user_name_et, "nobody");
        change.findViewById(R.id.reset_btn).performClick();
        toastShows("No centre has this user name");
        type(change, R.id.user_name_et, "centre101");
        change.findViewById(R.id.reset_btn).performClick();
        Activity verify = StartApp.next(change, 5000);
        type(verify, R.id.otp_et, "12345");
        verify.findViewById(R.id.verify_btn).performClick();
        toastShows("Invalid OTP");

        // Opened directly with a ReferenceId extra, skipping the OTP step, so only the password
        // rules are tested.
        Activity reset = StartApp.open(new Intent(app, ResetPasswordActivity.class).putExtra("ReferenceId", 1));
        type(reset, R.id.new_pass_et, "abcdefgh");
        reset.findViewById(R.id.update_pass_btn).performClick();
        // showedToast checks whether the uppercase rule's message was shown at any point, not only
        // last.
        assertTrue(ShadowToast.showedToast("Password must have at least one uppercase character."));
        type(reset, R.id.new_pass_et, "Abcdef1@");
        type(reset, R.id.confirm_pass_et, "Abcdef1#");
        reset.findViewById(R.id.update_pass_btn).performClick();
        toastShows("Password not match!");
    }

    @Test
    public void forcedPasswordChangeEndsTheSessionAndTheSplashThenOpensSignIn() throws Exception {
        // A value of 1 makes sign-in start the change-password screen instead of the main one.
        synchronized (StartApp.backend()) {
            centre101().addProperty("IsPasswordChangeRequired", 1);
        }
        // A file in the app's files directory, used to check that ending the session deletes
        // stored files too.
        File saved = new File(app.getFilesDir(), "kept.txt");
        assertTrue(saved.createNewFile());
        Activity signIn = signIn("centre101", "Centre@101");
        Intent changeIntent = started(signIn);
        // The sign-in screen's own request (the sample images it stores) is answered first.
        WalletTestSupport.after(Duration.ZERO);
        // The session is still written at this point. It ends only when the change screen opens.
        assertTrue(prefs.getBoolean("IsLoggedIn", false));
        assertEquals(ChangePasswordActivity.class, StartApp.open(changeIntent).getClass());
        // Opening ChangePasswordActivity cleared every preference, the login status and the kept
        // file.
        assertTrue(prefs.getAll().isEmpty());
        assertFalse(Utils.getLoginStatus(app));
        assertFalse(saved.exists());
        // With no session left, the splash routes to sign-in.
        assertEquals(SignInActivity.class.getName(), started(StartApp.launch()).getComponent().getClassName());
    }

    @Test
    public void signedInCentreLaunchGoesStraightToTheMainScreen() throws Exception {
        // A full sign-in first writes the session, so the next launch finds it.
        started(signIn("centre101", "Centre@101"));
        Intent next = started(StartApp.launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so the splash is not left under the main
        // screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}

/*
 * Drives self sign-up under Robolectric by filling the sign-up form, tapping the get-OTP button
 * and following the screen it starts. The OTP is taken from the backend's log for that mobile
 * number. The happy path checks the login details dialog and the stored session against the centre
 * record the backend added. The second test checks that form errors, an already-registered number
 * and a wrong OTP each stop the flow. The backend's log and state are read only while holding the
 * backend's monitor.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.RegistrationFixture.app;
import static com.almerio.gdfapp.activity.RegistrationFixture.click;
import static com.almerio.gdfapp.activity.RegistrationFixture.dialog;
import static com.almerio.gdfapp.activity.RegistrationFixture.next;
import static com.almerio.gdfapp.activity.Screens.text;
import static com.almerio.gdfapp.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInBackend;
import standin.StartApp;

/** Job 1: self sign-up (SignInActivity's "sign up" → SignUpActivity → OTPActivity). */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Set again by setUp before each test; the tests read its log for SMS lines and its state for
     * the centres array.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StartApp.backend();
        // Sent as sticky before any screen opens, so receivers a screen registers later still get
        // the connectivity intent.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** SignInActivity's ll_sign_up starts SignUpActivity with no extras. */
    private Activity signUp(String name, String email, String mobile) throws Exception {
        // Opens the sign-up screen directly, fills name, email and mobile, then taps the OTP
        // button. Callers either follow the started screen with next or inspect the field errors
        // themselves.
        Activity a = StartApp.open(new Intent(app(), SignUpActivity.class));
        type(a, R.id.edt_client_name, name);
        type(a, R.id.edt_franchise_email, email);
        type(a, R.id.edt_franchise_mobile, mobile);
        click(a, R.id.idBtnGetOtp);
        return a;
    }

    /**
     * Walks the log from the newest entry back, so the latest OTP sent to that number wins. A line
     * such as "SMS to 9811100001: 123456 …" yields "123456", since the pattern needs exactly six
     * digits followed by a space. Returns null when no line matches.
     */
    private String smsOtp(String mobile) {
        synchronized (backend) {
            for (int i = backend.log.size() - 1; i >= 0; i--) {
                Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d{6}) ").matcher(backend.log.get(i));
                if (m.find()) return m.group(1);
            }
        }
        return null;
    }

    @Test
    public void newFranchiseGetsItsLoginAndASessionThenPaysTheRegistration() throws Exception {
        // The OTP screen must echo the number typed on the form.
        Activity otp = next(signUp("Green Cross Lab", "greencross@lab.example", "9811100001"), OTPActivity.class);
        assertEquals("9811100001", text(otp.getWindow().getDecorView(), R.id.txt_otp_number));

        // A null OTP here would mean the backend logged no SMS for this number.
        type(otp, R.id.edt_otp, smsOtp("9811100001"));
        click(otp, R.id.btn_otp_submit);
        View details = dialog(R.id.txt_user_name);
        String user = text(details, R.id.txt_user_name);
        JsonObject centre = null;
        // Matches the centre by the login the dialog shows; if several centres shared that
        // UserName, the last would be kept.
        synchronized (backend) {
            for (JsonElement e : backend.state.getAsJsonArray("centres")) {
                if (e.getAsJsonObject().get("UserName").getAsString().equals(user)) centre = e.getAsJsonObject();
            }
        }
        assertNotNull(centre);
        assertEquals("Green Cross Lab", centre.get("CentreName").getAsString());
        // The password shown to the user must be the one the backend stored.
        assertEquals(centre.get("Password").getAsString(), text(details, R.id.txt_user_password));

        // the registration answer is the session, as a sign-in writes it
        assertEquals(centre.get("AuthToken").getAsString(), Utils.getAuthToken(otp));
        assertEquals(centre.get("CentreId").getAsInt(), Utils.getCenterId(otp));
        SharedPreferences prefs = otp.getSharedPreferences("GDF", Context.MODE_PRIVATE);
        // The -1 default makes a missing access_id fail instead of passing as 0.
        assertEquals(0, prefs.getInt("access_id", -1));
        assertEquals("Green Cross Lab", prefs.getString("center_name", null));

        // a new centre is not active yet: it goes on to pay the registration
        click(details, R.id.btn_ok);
        // OK on the details dialog must start the payment screen with FLAG 15; the 0 default fails
        // the check if the extra is absent.
        Intent pay = shadowOf(otp).getNextStartedActivity();
        assertEquals(AddMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(15, pay.getIntExtra("FLAG", 0));
    }

    @Test
    public void formMistakesAKnownNumberAndAWrongOtpStopTheSignUp() throws Exception {
        // An empty name must set an error on the name field.
        Activity form = signUp("", "a@lab.example", "9811100002");
        assertNotNull(((EditText) form.findViewById(R.id.edt_client_name)).getError());
        type(form, R.id.edt_client_name, "Lab");
        type(form, R.id.edt_franchise_email, "not-an-email");
        click(form, R.id.idBtnGetOtp);
        assertNotNull(((EditText) form.findViewById(R.id.edt_franchise_email)).getError());
        // Checked only after the second attempt, with a bad email: neither attempt may have
        // started a screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        // a number already registered (centre 101's) gets no OTP
        Activity known = signUp("Lab", "a@lab.example", "9876500101");
        Screens.toastShows("This mobile number is already registered");
        assertNull(shadowOf(known).getNextStartedActivity());

        Activity otp = next(signUp("Lab", "b@lab.example", "9811100003"), OTPActivity.class);
        // Picks a code sure to differ from the logged one: 111111 if the logged OTP happens to be
        // 000000, otherwise 000000.
        type(otp, R.id.edt_otp, "000000".equals(smsOtp("9811100003")) ? "111111" : "000000");
        click(otp, R.id.btn_otp_submit);
        Screens.toastShows("Enter Correct OTP Number");
    }
}

package com.almerio.gdfapp.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.activity.DisplayActivity;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.M_SampleImages;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.StandInBackend;
import standin.StartApp;

/** Shared steps of the booking tests: a signed-in centre, the booking screen, taps and reads. */
final class Booking {

    private Booking() {
    }

    static StandInBackend backend() {
        try {
            return StartApp.backend();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A centre signed in, with what the app's start stores before booking: SplashActivity's
     * sample-vial pictures and MainActivity's balance (which carries the price-list group). The
     * system's sticky connectivity broadcast is there too, as on a device.
     */
    static Application signedIn(int centre) throws Exception {
        StartApp.session(centre);
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        new CommonMethod().getAccountBalance(app, 31);
        new RestClient().getService().getSampleURL().enqueue(new Callback<M_SampleImages>() {
            @Override
            public void onResponse(Call<M_SampleImages> call, Response<M_SampleImages> response) {
                new SessionManager(app).updateSampleUrl(new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<M_SampleImages> call, Throwable t) {
            }
        });
        StartApp.idleUntil(() -> prefs().getInt("pricelist_groupid", 0) != 0 && prefs().contains("sampleUrl"), 5000);
        return app;
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GDF", Context.MODE_PRIVATE);
    }

    /** The booking screen as the home tile "Book Test" opens it (A_DashBoard.openScreen). */
    static Activity bookingScreen() throws Exception {
        Activity a = StartApp.open(StartApp.intent(DisplayActivity.class, "POSITION", 1, "OPEN_TYPE", 22, "SCREEN_NAME", "BOOK_TEST"));
        idle();
        return a;
    }

    static JsonObject centre(int id) {
        return backend().centreById(String.valueOf(id));
    }

    static void idle() {
        StartApp.idleUntil(() -> false, 300);
    }

    static boolean waitFor(java.util.function.BooleanSupplier done) {
        return StartApp.idleUntil(done, 5000);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog now showing (the latest one), or null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static List<String> texts(View v) {
        return StartApp.visibleTexts(v);
    }

    static List<String> texts(Activity a) {
        return StartApp.visibleTexts(a.getWindow().getDecorView());
    }

    static List<String> texts(Dialog d) {
        return StartApp.visibleTexts(d.getWindow().getDecorView());
    }

    /** The row view of a list at a position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity a started last (and takes it off the list), or null. */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}

package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.almerio.gdfapp.retrofit.RestClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandInBackend;
import standin.StartApp;

/** Wallet tests start signed in as centre 101, at the screen their caller opens. */
abstract class WalletTestSupport {

    StandInBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = StartApp.backend();
        StartApp.session(101);
    }

    /** Opens a screen with the extras its caller puts (name, value pairs). */
    static Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        return StartApp.open(StartApp.intent(screen, extras));
    }

    static void waitFor(BooleanSupplier done) {
        assertTrue(StartApp.idleUntil(done, 8000));
    }

    /**
     * Lets the app's clock run (timers, polling), then waits until every request the polls started
     * is answered (the app's one HTTP client has none running or queued) and its callback has run.
     */
    static void after(Duration time) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Field client = RestClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        StartApp.idleUntil(() -> false, 300);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static List<String> dialogTexts() {
        return StartApp.visibleTexts(dialog().getWindow().getDecorView());
    }

    /** Waits until the latest dialog shows a text. */
    static void waitForDialog(String text) {
        waitFor(() -> dialog() != null && dialog().isShowing() && dialogTexts().contains(text));
    }

    JsonObject wallet() {
        return backend.state.getAsJsonObject("wallet");
    }

    /** The newest order, QR code, collect request or entry the backend holds. */
    JsonObject newest(String list) {
        synchronized (backend) {
            JsonArray all = wallet().getAsJsonArray(list);
            return all.get(all.size() - 1).getAsJsonObject();
        }
    }

    /** What the gateway or the bank would report: a test is the only one to set it. */
    void report(JsonObject payment, String field, Object value) {
        synchronized (backend) {
            if (value instanceof Number) payment.addProperty(field, (Number) value);
            else payment.addProperty(field, (String) value);
        }
    }
}

/*
 * Checks two parts of the data layer under Robolectric: a RestClient call against the backend that
 * StartApp serves, and ConnectivityReceiver's view of the network. The first test enqueues a
 * version request and pumps the main looper until the callback has stored a body, then compares
 * the version with the one held in backend state. The second test clears the active network on the
 * shadow ConnectivityManager and expects isConnected to turn false.
 */
package com.almerio.gdfapp.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.model.M_Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.StartApp;

/** The data layer: RestClient against the stand-in backend, and the helpers' rules. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    @Test
    public void callReachesTheBackendSettingAndAnswersOnTheMainThread() throws Exception {
        String served = StartApp.backend().state.getAsJsonObject("versions").get("GDFAppVersion").getAsString();
        AtomicReference<M_Version> body = new AtomicReference<>();
        // Records whether onResponse ran on the main looper; on Android, Retrofit delivers enqueue
        // callbacks through the main thread.
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        new RestClient().getService().getVersion().enqueue(new Callback<M_Version>() {
            @Override
            public void onResponse(Call<M_Version> call, Response<M_Version> response) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                body.set(response.body());
            }

            @Override
            public void onFailure(Call<M_Version> call, Throwable t) {
                // Throwing on failure keeps an error from passing; if a failure only left body
                // null, idleUntil would time out without showing the cause.
                throw new AssertionError(t);
            }
        });
        // The callback is posted to the main thread, so the looper must be pumped for it to run;
        // this waits up to 5000 for the body.
        assertTrue(StartApp.idleUntil(() -> body.get() != null, 5000));
        assertTrue(onMain.get());
        assertTrue(body.get().getIsSuccess());
        assertEquals(served, body.get().getResponseData().getGDFAppVersion());
    }

    @Test
    public void connectivityFollowsTheActiveNetwork() {
        assertTrue(ConnectivityReceiver.isConnected());
        Context app = RuntimeEnvironment.getApplication();
        // With a null active network the shadow reports no connection. The default state is
        // connected, as the first assert shows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ConnectivityReceiver.isConnected());
    }
}

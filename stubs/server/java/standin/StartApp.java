/*
 * The app's start here (README): starts the stand-in backend, points the app's backend setting at it,
 * launches the manifest's MAIN/LAUNCHER activity under Robolectric (the app's host on this machine),
 * lets it run until it hands on to the next screen, and prints the activity then on screen with its
 * visible texts (and those of a dialog it shows); it also saves a PNG of that screen. Tests use its
 * helpers to drive the app the same way.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StandInBackend backend;

    private static Application stateOwner;

    /**
     * The stand-in backend, started once per process, with the app's backend setting pointing at it.
     * Each test (each new Application) starts from the seed's state.
     */
    public static synchronized StandInBackend backend() throws IOException {
        if (backend == null) {
            backend = new StandInBackend().start();
            System.setProperty("gdf.backend.url", backend.url());
        }
        if (stateOwner != RuntimeEnvironment.getApplication()) {
            stateOwner = RuntimeEnvironment.getApplication();
            backend.reset();
        }
        return backend;
    }

    /**
     * Writes the session of a seed centre through the app's SessionManager, as SignInActivity does
     * after a login, for tests that start past the sign-in.
     */
    public static void session(int centreId) throws IOException {
        JsonObject c = backend().centreById(String.valueOf(centreId));
        if (c == null) throw new IllegalArgumentException("no centre " + centreId);
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(c.get("UserName").getAsString(),
                c.get("AuthToken").getAsString(), centreId, c.get("CentreName").getAsString(), true,
                c.get("AccessId").getAsInt(), "", "", "", "", c.get("CentreCode").getAsString(), "", true, 0);
    }

    /** Runs the main looper (and so the app's callbacks) until done is true or the time is up. */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException, IOException {
        backend();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Creates the manifest's content providers, as the system does before the app's first activity
     * (Robolectric leaves that to the host); Firebase starts up in one of them.
     */
    public static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ContentProvider provider = Class.forName(info.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance();
            provider.attachInfo(app, info);
            ShadowContentResolver.registerProviderInternal(info.authority, provider);
        }
    }

    /** The manifest's MAIN/LAUNCHER activity, launched after the providers. */
    public static Activity launch() throws Exception {
        startProviders();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /** The activity that from starts within the time given, opened; null if it starts none. */
    public static Activity next(Activity from, long millis) throws ClassNotFoundException, IOException {
        if (!idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, millis)) return null;
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
            if (text.length() == 0 && ((TextView) view).getHint() != null) texts.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in backend: " + backend().url());
        Activity screen = launch();
        System.out.println("Launched: " + screen.getClass().getName());
        Activity following = next(screen, 8000);
        if (following != null) screen = following;
        idleUntil(() -> false, 1000);
        System.out.println("On screen: " + screen.getClass().getName());
        System.out.println("Texts: " + visibleTexts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + visibleTexts(dialog.getWindow().getDecorView()));
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /** An intent for a screen with extras given as name, value pairs (ints, strings, parcelable lists). */
    @SuppressWarnings("unchecked")
    public static Intent intent(Class<?> screen, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            if (v instanceof Integer) i.putExtra((String) extras[k], (int) v);
            else if (v instanceof ArrayList) i.putParcelableArrayListExtra((String) extras[k], (ArrayList<android.os.Parcelable>) v);
            else i.putExtra((String) extras[k], (String) v);
        }
        return i;
    }
}

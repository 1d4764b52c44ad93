/*
 * Splash screen that, each time it resumes, asks the server for the current app version and
 * compares it with this build's version number. If the server's number is not higher, it reads the
 * saved login flag and access id, waits three seconds on a background thread, and then opens the
 * next screen. A logged-in user with access id 2 goes to the main screen, and everyone else goes
 * to sign-in. If the server's number is higher, a dialog that cannot be dismissed clears saved
 * data and opens the store listing. Network failures show a retry bar that restarts this activity.
 */
package com.almerio.gdfapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.application.MyApplication;
import com.almerio.gdfapp.model.M_SampleImages;
import com.almerio.gdfapp.model.M_Version;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class SplashActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    private RestClient restClient;
    String TAG = "SplashScreen";
    private SharedPreferences prefs;
    /**
     * The version callback sets the login flag and access id before it starts the timer thread,
     * and the timer thread reads them to choose the next screen.
     */
    private boolean isLogin;
    private int accessID;
    RelativeLayout cl_welcome;
    ProgressBar progressBar_cyclic;
    /**
     * This is the build's own version, kept as a string and parsed with Integer.parseInt for each
     * comparison with the server's value.
     */
    String AppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen);
        cl_welcome = findViewById(R.id.cl_welcome);
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);
        restClient = new RestClient();
        sessionManager = new SessionManager(SplashActivity.this);
        // The update dialog writes the same number as a literal, so the two must be changed
        // together.
        AppVersion = String.valueOf(59);
    }

    /**
     * Fetches sample image data. When the body's success flag is set, it stores that body,
     * serialised back to JSON, through the session manager. Failures are ignored.
     */
    private void updateSampleURL() {
        restClient.getService().getSampleURL().enqueue(new Callback<M_SampleImages>() {
            @Override
            public void onResponse(@NonNull Call<M_SampleImages> call, @NonNull Response<M_SampleImages> response) {
                boolean isSuccess = response.body().getIsSuccess();
                String mResMessage = response.body().getMessage();
                if (isSuccess) {
                    Gson gson = new Gson();
                    // The stored text is Gson's JSON form of the parsed M_SampleImages object, so
                    // it holds only the fields that model maps, not the raw response text.
                    String str = gson.toJson(response.body());
                    sessionManager.updateSampleUrl(str);
                }
            }
            @Override
            public void onFailure(@NonNull Call<M_SampleImages> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check sits in onResume, so it runs again every time the screen returns to the
        // foreground, not only at first launch.
        restClient.getService().getVersion().enqueue(new Callback<M_Version>() {
            @Override
            public void onResponse(@NonNull Call<M_Version> call, @NonNull Response<M_Version> response) {
                // isSuccessful covers HTTP 2xx codes only. The body's own success flag is tested
                // separately below, and when that flag is false the progress bar is hidden and
                // nothing else happens.
                if (response.isSuccessful()) {
                    progressBar_cyclic.setVisibility(View.GONE);
                    boolean isSuccess = response.body().getIsSuccess();
                    String mResMessage = response.body().getMessage();
                    if (isSuccess) {
                        // Both versions are compared as integers. Example: a server value of "58"
                        // or "59" against the local 59 passes and leads to navigation, while "60"
                        // is greater and leads to the update dialog.
                        if (Integer.parseInt(response.body().getResponseData().getGDFAppVersion()) <= Integer.parseInt(AppVersion)) {
                            try {
                                // Reads the same "GDF" preference file that the update dialog
                                // clears. A missing access_id defaults to 0, which sends a
                                // logged-in user to sign-in.
                                prefs = getSharedPreferences("GDF", MODE_PRIVATE);
                                accessID = prefs.getInt("access_id", 0);
                                isLogin = Utils.getLoginStatus(SplashActivity.this);
                            } catch (Exception e) {
                                // If reading fails, isLogin and accessID keep their earlier
                                // values, which are false and 0 on a new activity, so the timer
                                // opens sign-in.
                                e.printStackTrace();
                            }
                            // Keep the splash screen for a moment, then open the next screen
                            Thread timer = new Thread() {
                                // The wait runs off the main thread so the UI is not blocked.
                                // Navigation sits in finally, so it still happens if the sleep is
                                // interrupted.
                                public void run() {
                                    try {
                                        synchronized (this) {
                                            sleep(3000);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (isLogin) {
                                            // Only access id 2 reaches the main screen. Any other
                                            // id with a valid login goes to sign-in, the same as a
                                            // logged-out user.
                                            if (accessID == 2) {
                                                try {
                                                    Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                                    // These three flags start the target in a fresh task
                                                    // and clear the existing one, so pressing Back
                                                    // cannot return to the splash screen.
                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent1);
                                                    // The slide animation replaces the default
                                                    // transition. The same pair is used on all three
                                                    // navigation paths.
                                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {
                                                    Intent intent1 = new Intent(SplashActivity.this, SignInActivity.class);
                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent1);
                                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        } else {
                                            try {
                                                Intent intent1 = new Intent(SplashActivity.this, SignInActivity.class);
                                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent1);
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            };
                            timer.start();
                        } else {
                            progressBar_cyclic.setVisibility(View.GONE);
                            new AlertDialog.Builder(SplashActivity.this)
                                    .setTitle("New Version Available")
                                    .setMessage("Please Update Application" + "\nPlay Store App Version : " + response.body().getResponseData().getGDFAppVersion() + "\nYour App Version : 59")
                                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almerio.gdfapp"));
                                            try {
                                                // Before the store page opens, all "GDF" preferences
                                                // are cleared, and then the application's data
                                                // through MyApplication, so the user starts logged
                                                // out after updating.
                                                SharedPreferences.Editor editor = getSharedPreferences("GDF", MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();
                                                MyApplication.getInstance().clearApplicationData();
                                                // startActivity sits inside the same try block, so
                                                // if clearing data throws, the store page is not
                                                // opened from here.
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almerio.gdfapp"));
                                            }
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                    }
                } else {
                    // A non-2xx response only hides the progress bar and shows a toast. Code 404
                    // and code 500 get their own messages, and every other code gets the logout
                    // hint, with no navigation or retry.
                    switch (response.code()) {

                        case 404:
                            progressBar_cyclic.setVisibility(View.GONE);
                            Toast.makeText(SplashActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressBar_cyclic.setVisibility(View.GONE);
                            Toast.makeText(SplashActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressBar_cyclic.setVisibility(View.GONE);
                            Toast.makeText(SplashActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<M_Version> call, @NonNull Throwable t) {
                // Only IOException failures, timeouts included, show the retry bar. For any other
                // throwable the callback does nothing.
                if (t instanceof SocketTimeoutException) {
                    showRetry();
                } else if (t instanceof IOException) {
                    showRetry();
                }
            }
        });
    }
    private void showMSG() {
        Toast.makeText(getApplicationContext(), "Not Active User", Toast.LENGTH_SHORT).show();
    }
    /**
     * The snackbar is attached to the welcome layout and set to indefinite length, so it stays on
     * screen until the user taps its action.
     */
    private void showRetry() {
        progressBar_cyclic.setVisibility(View.GONE);
        Snackbar.make(cl_welcome, "please retry...!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry finishes this activity and starts it again with its original
                        // intent. Zero animations on both transitions make the restart look
                        // instant, and the new instance repeats the version check in onResume.
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                }).show();
    }

}

// Stand-in for the NoInternetDialog library (am.appwise.components; not served here): while the
// device has no network connection (ConnectivityManager) a dialog covers the screen; it goes away
// by itself when the connection is back. Its button opens the Wi-Fi settings.
package am.appwise.components.ni;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NoInternetDialog {

    private final Context context;
    private final Dialog dialog;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update();
        }
    };

    private NoInternetDialog(Builder b) {
        context = b.context;
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * dp);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{b.bgGradientStart, b.bgGradientCenter, b.bgGradientEnd});
        bg.setCornerRadius(12 * dp);
        box.setBackground(bg);

        ProgressBar loader = new ProgressBar(context);
        loader.setIndeterminateTintList(ColorStateList.valueOf(b.wifiLoaderColor));
        box.addView(loader);
        TextView title = new TextView(context);
        title.setText("No Internet connection");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        box.addView(title);
        TextView message = new TextView(context);
        message.setText("Turn on Wi-Fi or mobile data. This closes by itself once you are online.");
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        box.addView(message);
        Button settings = new Button(context);
        settings.setText("Wi-Fi settings");
        settings.setBackgroundTintList(ColorStateList.valueOf(b.buttonColor));
        settings.setOnClickListener(v -> {
            try {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        box.addView(settings);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(b.cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(null);
        }
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        update();
    }

    /** Stops watching the connection and closes the dialog; call from the activity's onDestroy. */
    public void onDestroy() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException alreadyGone) {
            // onDestroy was called twice.
        }
        dialog.dismiss();
    }

    private void update() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean online = network != null && network.isConnected();
        if (online && dialog.isShowing()) {
            dialog.dismiss();
        } else if (!online && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * This stub's Builder has only these colour and cancel setters. The library's Builder has
     * more, such as a connection callback, so code that calls those methods will not compile
     * against this stub.
     */
    public static class Builder {
        private final Context context;
        private int bgGradientStart = 0xFF80DEEA;
        private int bgGradientCenter = 0xFF00BCD4;
        private int bgGradientEnd = 0xFF006064;
        private int wifiLoaderColor = Color.WHITE;
        private int buttonColor = 0xFF64DD17;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBgGradientStart(int color) {
            bgGradientStart = color;
            return this;
        }

        public Builder setBgGradientCenter(int color) {
            bgGradientCenter = color;
            return this;
        }

        public Builder setBgGradientEnd(int color) {
            bgGradientEnd = color;
            return this;
        }

        public Builder setWifiLoaderColor(int color) {
            wifiLoaderColor = color;
            return this;
        }

        public Builder setButtonColor(int color) {
            buttonColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Starts watching the connection; shows the dialog at once if there is none. */
        public NoInternetDialog build() {
            return new NoInternetDialog(this);
        }
    }
}

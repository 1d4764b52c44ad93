/*
 * Handles Firebase Cloud Messaging callbacks. A message with a notification payload becomes a
 * system notification whose tap opens the activity named by the notification tag. A new token is
 * stored in the session. showNotification builds the notification and creates the high-importance
 * channel on Android 8+. When an image URL is present, it downloads the image through
 * getBitmapfromUrl on the calling thread and shows it as the big picture and large icon.
 */
package com.almerio.gdfapp.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.sharedpreference.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    public FirebaseMessageReceiver() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload and produce nothing here.
        if (remoteMessage.getNotification() != null) {
            remoteMessage.getNotification().getTag();
            // A missing body becomes "" so the replaceAll below never runs on null.
            String message = remoteMessage.getNotification().getBody() != null
                    ? remoteMessage.getNotification().getBody() : "";
            // Removes every "&nbsp" sequence from the body before display.
            message = message.replaceAll("&nbsp", "");
            // The notification tag is passed on as the simple class name of the activity to open.
            showNotification(remoteMessage.getNotification().getTitle(),
                    message, remoteMessage.getNotification().getTag(),
                    remoteMessage.getNotification().getImageUrl());
        }
    }

    // A new or refreshed token is kept in the session (SignInActivity.addFCM sends one at login).
    @Override
    public void onNewToken(String token) {
        new SessionManager(this).storeNotifoication(token);
    }

    private RemoteViews getCustomDesign(String title,
                                        String message) {
        // Fills the notification layout's title, message and icon views with the given text and
        // the app icon.
        RemoteViews remoteViews = new RemoteViews(
                getApplicationContext().getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.icon);
        return remoteViews;
    }

    public void showNotification(String title, String message, String activityID,
                                 Uri imageUri) {
        try {
            // the notification tag names the activity to open; fall back to MainActivity
            Class<?> cls;
            try {
                // A null or unknown tag makes forName throw, and MainActivity is loaded instead.
                // If that also fails, the outer catch ends the method without posting anything.
                cls = Class.forName("com.almerio.gdfapp.activity." + activityID);
            } catch (Exception e) {
                cls = Class.forName("com.almerio.gdfapp.activity." + "MainActivity");
                e.printStackTrace();
            }
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_ONE_SHOT: the pending intent can be sent only once. Android 12+
            // (targetSdk 31+) refuses one without a mutability flag.
            PendingIntent pending = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


            // Uses the same channel id as the channel created below; on Android 8+ a notification
            // posted to a channel that does not exist is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel")
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pending)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setSmallIcon(R.drawable.icon); // yahi icon show hoga notification bar me

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel whose id already exists only updates its name, so repeating this
            // for each notification keeps a single channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("notification_channel", "web_app",
                        NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            // The big-picture style replaces the big-text style set above. If the download fails,
            // bitmap is null.
            if (imageUri != null) {
                Bitmap bitmap = getBitmapfromUrl(imageUri.toString());
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                        .setLargeIcon(bitmap)
                        .setContentText(message);
            }
            // The id is drawn from 0 to 999 with a time seed, so separate notifications usually
            // stack. When two draw the same id, the later one replaces the earlier.
            int id = new Random(System.currentTimeMillis()).nextInt(1000);
            Log.e("ID", "" + id);
            manager.notify(id, builder.build());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads and decodes the image at imageUrl. It returns null on any exception or when the
     * response cannot be decoded as an image. The stream and connection are closed in finally on
     * every path.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // Firebase Performance wraps the connection so the request is recorded. A URL that is
            // not http or https fails the cast and the method returns null.
            connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(
                    new URL(imageUrl).openConnection());
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

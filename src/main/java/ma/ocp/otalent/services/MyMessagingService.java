/*
 * Receives Firebase Cloud Messaging events. A message with a non-empty data map becomes a system
 * notification that opens HomeActivity, and a local "RECEIVER_INTENT" broadcast follows it so
 * in-app receivers learn that something arrived. A refreshed token is stored in the private "_"
 * preferences under "fb". The send callbacks only pass through to the base class.
 */
package ma.ocp.otalent.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;

public class MyMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From " + TAG + " : " + remoteMessage.getFrom());

        // Only the data map is read, so a message whose data map is empty produces neither a
        // notification nor a broadcast.
        if (remoteMessage.getData().size() > 0) {

            Log.e(TAG, "Message data payload: " + remoteMessage.getData().get("message"));
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getData().get("title"));

            // The "title" and "message" data keys feed the notification; the logs above print the
            // same two values.
            showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));

            Intent intent = new Intent("RECEIVER_INTENT");
            // The extra is always an empty string, so a receiver learns only that a message came,
            // not its content.
            intent.putExtra("RECEIVER_MESSAGE", "");
            LocalBroadcastManager.getInstance(MyMessagingService.this).sendBroadcast(intent);

        }
    }

    @Override
    public void onNewToken(String token) {

        Log.e(TAG, "Refreshed token");
        SharedPreferences settings = getSharedPreferences("_", Context
                .MODE_PRIVATE);

        // apply() writes in the background, so the method returns before the token reaches
        // storage.
        settings.edit().putString("fb", token).apply();
    }

    private void showNotification(String title, String message) {
        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity already runs in the task, the activities above it are closed instead of
        // a new copy stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noticeBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_round)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle())
                        .setAutoCancel(true)
                        .setSound(defSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager noticeManager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on. Creating a channel whose id already
        // exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            noticeManager.createNotificationChannel(channel);
        }

        int id = 0;// random number can be used

        // With the id fixed at 0, each new notification replaces the one already shown instead of
        // adding another.
        noticeManager.notify(id, noticeBuilder.build());
    }
}

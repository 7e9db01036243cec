/*
 * Handles two Firebase callbacks. A new registration token is stored through Utility under a fixed
 * key. Each incoming message becomes a notification on one channel, and tapping it opens the
 * splash screen. The title and text come first from the notification payload, then from the data
 * map, with the app name and an empty string as fallbacks.
 */
package lorririo.com.lpsplay.util.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.ui.splash.ActivitySplash
import lorririo.com.lpsplay.util.Utility

/**
 * Receives Firebase push messages and shows each as a notification that opens the app. The device
 * registration token is kept under the property key that SettingsActivity sends to the server.
 */
class FCMService : FirebaseMessagingService() {

    companion object {
        /**
         * The property key the token is stored under. Code that reads the token must use the same
         * string.
         */
        private const val registrationKeyName = "Device_Registration_Key"
        /**
         * Messages are all posted to this one channel id.
         */
        private const val NOTIFICATION_CHANNEL_ID = "10001"
        private const val NOTIFICATION_CHANNEL_NAME = "Entertainment"

        fun subscribeTopic(context: Context, topic: String) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
        }

        fun saveToken(token: String) {
            // A new Utility instance is made per call. The write itself happens inside
            // saveProperty.
            Utility().saveProperty(registrationKeyName, token)
        }
    }

    // Called on a worker thread; the Realm write behind saveProperty needs a Looper thread.
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Handler(Looper.getMainLooper()).post { saveToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // For a data-only message such as {"title": "Big match tonight"}, the data entry becomes
        // the title. With neither payload present, the app name is used.
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["body"] ?: ""

        val intent = Intent(this, ActivitySplash::class.java)
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP drops
        // activities above an existing splash instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not add a second channel, so this call
        // is repeated on every message.
        notificationManager.createNotificationChannel(
            NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        )
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The fixed id 0 means each message replaces the previously shown notification instead of
        // adding another.
        notificationManager.notify(0, notification)
    }
}

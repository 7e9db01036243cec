/*
 * Receives a broadcast whose extras carry a built Notification and a channel id. It creates that
 * channel with default importance, then posts the notification. The companion strings are the
 * extra keys the sender must use.
 */
package lorririo.com.lpsplay.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationPublisher : BroadcastReceiver(){
    companion object {
        var NOTIFICATION_ID: String = "notification-id"

        var NOTIFICATION: String =  "notification"

        var CHANNELID: String = "channelID"
    }
    override fun onReceive(context: Context, intent: Intent) {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = intent.getParcelableExtra<Notification>(NOTIFICATION)

        val channelID = intent.getStringExtra(CHANNELID)
        val notificationChannel = NotificationChannel(channelID, "NOTIFICATION_CHANNEL_NAME",
            NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(notificationChannel)

        // A missing notification extra skips posting. With the fixed id 0, each new notification
        // replaces the one shown before.
        notification?.let {
            notificationManager.notify(0, it)
        }
    }
}

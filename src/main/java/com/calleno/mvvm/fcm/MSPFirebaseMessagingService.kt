/*
 * Turns Firebase Cloud Messaging data payloads into system notifications. onMessageReceived hands
 * each message with a non-empty data map to showNotification. That method picks a target activity
 * from the notif_type key and wraps it in a one-shot PendingIntent. It then builds the
 * notification from the title, body and optional image keys, creates the channel on Android O and
 * later, and posts it. onNewToken only logs the token.
 */
package com.calleno.mvvm.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calleno.app.R
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity
import com.calleno.mvvm.ui.splash.SplashActivity
import java.util.Random
import java.util.concurrent.ExecutionException
import timber.log.Timber

class MSPFirebaseMessagingService : FirebaseMessagingService() {

    private fun showNotification(remoteMessage: RemoteMessage) {
        // One random value serves as both the PendingIntent request code and the notification ID
        // passed to notify at the end.
        val notificationID = Random().nextInt()
        // A missing key gives null, which falls to the else branch and opens the splash screen.
        val notificationType = remoteMessage.data["notif_type"]
        // Pick the screen the notification opens from its type
        val intent = when (notificationType) {
            "CONTEST_UPCOMING",
            "CONTEST_PRIZE",
            "CONTEST_START",
            "CONTEST_LAST_DAY",
            "CONTEST_REMINDER",
            -> {
                KaraokeActivity
                    .createIntent(this)
                    .apply {
                        putExtra(
                            getString(R.string.extra_contest_id),
                            remoteMessage.data["contest_id"]?.toInt(),
                        )
                    }
            }

            "CONTEST_LEADERBOARD_CHALLENGE",
            "CONTEST_LEADERBOARD_UPDATE",
            "CONTEST_LEADERBOARD_RECAP",
            -> {
                // Leaderboard intents carry the contest name as well as the ID, both read from the
                // data map.
                LeaderboardActivity.companion.createIntent(this).apply {
                    putExtra(
                        getString(R.string.extra_contest_id),
                        remoteMessage.data["contest_id"]?.toInt(),
                    )
                    putExtra(
                        getString(R.string.extra_contest_name),
                        remoteMessage.data["contest_name"],
                    )
                }
            }

            "USER_INACTIVE",
            "APP_SHARE_REMINDER",
            -> {
                Intent(this, SplashActivity::class.java).apply {
                    // CLEAR_TOP removes activities above an existing splash instance instead of
                    // stacking another on top.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }

            else -> {
                Intent(this, SplashActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }
        }
        // a request code of its own, so each notification keeps the screen and extras it was posted with
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationID,
            intent,
            PendingIntent.FLAG_ONE_SHOT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0,
        )
        // The builder and the channel created below must use this same ID, or the notification has
        // no channel on Android O and later.
        val channelId = "com.calleno.app"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(resources.getColor(R.color.brandOrange))
            .setContentTitle(remoteMessage.data["title"])
            .setContentText(remoteMessage.data["body"])
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        if (remoteMessage.data["image"] != null) {
            // submit starts the download, and get blocks until it ends; FirebaseMessagingService
            // calls onMessageReceived off the main thread, which makes this blocking wait
            // possible.
            val futureTarget: FutureTarget<Bitmap> = Glide.with(this).asBitmap().load(remoteMessage.data["image"]).submit()
            // a picture that can't be loaded leaves the notification without it
            val bitmap = try { futureTarget.get() } catch (e: ExecutionException) { null }
            // When the load failed, bitmap is null and no large icon is set.
            notificationBuilder.setLargeIcon(bitmap)

            notificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(remoteMessage.data["title"])
                    .setSummaryText(remoteMessage.data["body"])
                    .bigPicture(bitmap)
                    .bigLargeIcon(bitmap),
            )
            // Releases Glide's request once the bitmap has been handed to the builder.
            Glide.with(this).clear(futureTarget)
        } else {
            // Without an image, the expanded view shows the full body text.
            notificationBuilder.setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(remoteMessage.data["body"]),
            )
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    "CalleNo",
                    NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
        }
        notificationManager.notify(notificationID, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a data payload post nothing here.
        if (remoteMessage.data.isNotEmpty()) {
            showNotification(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is only logged and is not sent anywhere by this method.
        Timber.tag("push").d("New FCM Token: %s", token)
    }
}

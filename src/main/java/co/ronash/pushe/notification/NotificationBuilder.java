/*
 * Turns a received notification message into a platform Notification. build() picks the
 * channel-aware or legacy builder, attaches click, delete and per-button PendingIntents that each
 * start NotificationActionTask through TaskManager, then applies either a custom background layout
 * or title and text, an optional big picture or big text style, icons, lights, sound, ongoing
 * flag, channel and priority. buildActionIntent and addActions are helpers called from build(),
 * and both read the payload and notificationId fixed by the constructor. Images are fetched inside
 * build() by ImageDownloader.downloadBitmap, and any null bitmap aborts the whole build with
 * NotificationBuildFailedException.
 */
package co.ronash.pushe.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import co.ronash.pushe.Constants;
import co.ronash.pushe.R;
import co.ronash.pushe.action.ClickAction;
import co.ronash.pushe.common.util.StringUtils;
import co.ronash.pushe.exceptions.notification.NotificationBuildFailedException;
import co.ronash.pushe.image.ImageDownloader;
import co.ronash.pushe.message.data.NotificationMessage;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.tasks.NotificationActionTask;

public final class NotificationBuilder extends BaseNotification {
    private Context context;
    private NotificationMessage payload;
    /**
     * Id of the notification being built; it is sent as a string extra so the action task can
     * refer back to it.
     */
    private int notificationId;

    public NotificationBuilder(Context context, NotificationMessage payload, int notificationId) {
        this.context = context;
        this.payload = payload;
        this.notificationId = notificationId;
    }

    /**
     * Builds the intent run when the body or a button is tapped: the serialized click action if
     * there is one, the notification id, the message id, a fixed marker value and the button id,
     * all as extras handed to TaskManager.
     */
    private Intent buildActionIntent(ClickAction clickAction, String btnId) {
        Parameters params = new Parameters();
        if (clickAction != null) {
            params.put(Constants.get(""), clickAction.serialize());
        }
        params.put(Constants.get(""), String.valueOf(notificationId));
        params.put(Constants.get(""), payload.messageId);
        params.put(Constants.get(""), Constants.get(""));
        // btnId is null for a tap on the notification body, which lets the task tell body clicks
        // from button clicks.
        params.put(Constants.get(""), btnId);
        return TaskManager.getInstance(context).createIntent(NotificationActionTask.class, params);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addActions(Notification.Builder notificationBuilder) {
        // A payload without buttons gets no actions.
        if (payload.buttons == null) return;

        for (NotificationMessage.Button notificationAction : payload.buttons) {
            int iconId = IconResolver.getIconId(context, notificationAction.icon);
            // IconResolver returns 0 when it cannot resolve the icon name, so the app's ic_empty
            // drawable is used instead.
            if (iconId == 0) {
                iconId = context.getResources().getIdentifier("ic_empty", "drawable", context.getPackageName());
            }

            // Each button gets its own request code from IdGenerator, because PendingIntent
            // matching ignores extras and equal codes could make buttons share one intent.
            PendingIntent pendingIntent = PendingIntent.getService(context,
                    IdGenerator.nextId(),
                    buildActionIntent(notificationAction.action,
                            String.valueOf(notificationAction.id)),
                    0);
            notificationBuilder.addAction(iconId,
                    notificationAction.text, pendingIntent);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Notification build() throws NotificationBuildFailedException {
        Notification.Builder notificationBuilder;
        Notification.Style style = null;

        // On Android O and later a channel id is required, so the payload's channel is used, or
        // the default from Constants when it is null or empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (payload.channelId == null || payload.channelId.isEmpty())
                notificationBuilder = new Notification.Builder(context, Constants.get(""));
            else
                notificationBuilder = new Notification.Builder(context, payload.channelId);
        } else {
            //noinspection deprecation
            notificationBuilder = new Notification.Builder(context);
        }

        // The body click reuses buildActionIntent with a null button id; FLAG_UPDATE_CURRENT
        // refreshes extras if an equal PendingIntent already exists.
        notificationBuilder.setContentIntent(PendingIntent.getService(context, IdGenerator.nextId(), buildActionIntent(payload.action, null), PendingIntent.FLAG_UPDATE_CURRENT));
        int deleteRequestCode = IdGenerator.nextId();
        // The delete intent carries the notification and message ids and a marker, but no click
        // action or button id.
        Parameters deleteParams = new Parameters();
        deleteParams.put(Constants.get(""), String.valueOf(notificationId));
        deleteParams.put(Constants.get(""), payload.messageId);
        deleteParams.put(Constants.get(""), Constants.get(""));
        notificationBuilder.setDeleteIntent(PendingIntent.getService(context,
                deleteRequestCode,
                TaskManager.getInstance(context).createIntent(NotificationActionTask.class, deleteParams),
                PendingIntent.FLAG_UPDATE_CURRENT));

        // A background image replaces the standard layout with a custom RemoteViews, so title and
        // content text are set only in the else branch.
        if (payload.backgroundImageUrl != null && !payload.backgroundImageUrl.isEmpty()) {
            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.pushe_custom_notification);
            Bitmap contentBigIcon = ImageDownloader.downloadBitmap(payload.backgroundImageUrl);
            if (contentBigIcon == null) {
                throw new NotificationBuildFailedException("Downloading pushe_custom_notification big icon failed");
            }
            notificationLayout.setImageViewBitmap(R.id.pushe_notif_bkgrnd_image, contentBigIcon);
            notificationBuilder.setContent(notificationLayout);
        } else {
            notificationBuilder.setContentTitle(payload.title);
            notificationBuilder.setContentText(payload.content);
        }

        if (payload.ticker != null && !payload.ticker.isEmpty()) {
            notificationBuilder.setTicker(payload.ticker);
        }

        // A non-empty imageUrl selects the big picture style, and the big text style is considered
        // only when there is no image.
        if (payload.imageUrl != null && !payload.imageUrl.isEmpty()) {
//            Big picture notification style
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
            style = bigPictureStyle;
            if (payload.bigTitle != null && !payload.bigTitle.isEmpty()) {
                bigPictureStyle.setBigContentTitle(payload.bigTitle);
            }
            if (payload.summary != null && !payload.summary.isEmpty()) {
                bigPictureStyle.setSummaryText(payload.summary);
            }
            // The big icon is downloaded before the main image; if either download fails, the
            // method throws and nothing is shown.
            if (payload.bigIconUrl != null && !payload.bigIconUrl.isEmpty()) {
                Bitmap bigIcon = ImageDownloader.downloadBitmap(payload.bigIconUrl);
                if (bigIcon == null) {
                    throw new NotificationBuildFailedException("Downloading pushe_custom_notification big icon failed");
                }
                bigPictureStyle.bigLargeIcon(bigIcon);
            }
            if (payload.imageUrl != null && !payload.imageUrl.isEmpty()) {
                Bitmap bigImg = ImageDownloader.downloadBitmap(payload.imageUrl);
                if (bigImg == null) {
                    throw new NotificationBuildFailedException("Downloading pushe_custom_notification image failed");
                }
                bigPictureStyle.bigPicture(bigImg);
            }

        } else if ((payload.bigTitle != null && !payload.bigTitle.isEmpty()) || (payload.bigContent != null && !payload.bigContent.isEmpty())) {
//            Big text style
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            style = bigTextStyle;
            // Empty big fields fall back to the normal ones. For example, bigTitle null and
            // bigContent "details" give the title as big title and "details" as big text.
            bigTextStyle.setBigContentTitle(payload.bigTitle != null && !payload.bigTitle.isEmpty() ? payload.bigTitle : payload.title);
            bigTextStyle.bigText(payload.bigContent != null && !payload.bigContent.isEmpty() ? payload.bigContent : payload.content);
            if (payload.summary != null && !payload.summary.isEmpty()) {
                bigTextStyle.setSummaryText(payload.summary);
            }
        }

        if (style != null) {
            notificationBuilder.setStyle(style);
        }

        // Only the check happens here; the large icon is downloaded after the small icon is
        // chosen.
        boolean showLargeIcon = (payload.iconUrl != null && !payload.iconUrl.isEmpty());

        // Small icon precedence: the library's own icon if the payload asks for it, then the named
        // drawable, then ic_silhouette on Lollipop and later, then the app icon.
        if (payload.usePusheIcon) {
            notificationBuilder.setSmallIcon(R.drawable.ic_pushe);
        } else {
//            Load notification small icon res
            if (payload.smallIconName != null && !payload.smallIconName.isEmpty()) {
                String iconId = "" + payload.smallIconName.replaceAll("", "");
                int notifIconId = context.getResources().getIdentifier(iconId, "drawable", context.getPackageName());
                // getIdentifier returns 0 when no drawable has that name, and then no small icon
                // is set here.
                if (notifIconId > 0) {
                    notificationBuilder.setSmallIcon(notifIconId);
                }
            } else {
                boolean onLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
                int silhouetteId = context.getResources().getIdentifier("ic_silhouette", "drawable", context.getPackageName());
                if (onLollipop && silhouetteId > 0) {
                    notificationBuilder.setSmallIcon(silhouetteId);
                } else {
//                    Set application icon as notification small icon
                    int iconRes = context.getApplicationInfo().icon;
                    notificationBuilder.setSmallIcon(iconRes);
                }
            }
        }

        if (showLargeIcon) {
            Bitmap largeIcon = ImageDownloader.downloadBitmap(payload.iconUrl);
            if (largeIcon == null) {
                throw new NotificationBuildFailedException("Downloading pushe_custom_notification large image icon failed");
            } else {
                notificationBuilder.setLargeIcon(largeIcon);
            }
        }

        // A ledColor of 0 means no custom LED lights are set; otherwise the on and off times come
        // from the payload.
        if (payload.ledColor != 0) {
            notificationBuilder.setLights(payload.ledColor, payload.ledOnTime, payload.ledOffTime);
        }

        addActions(notificationBuilder);

        // Any non-empty sound value plays the system default notification sound, not a sound
        // chosen by name.
        if (!StringUtils.isEmpty(payload.sound)) {
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }

        notificationBuilder.setOngoing(payload.ongoing);

        // The channel is set again on the builder using the same rule as at construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (payload.channelId != null && ! payload.channelId.isEmpty())
                notificationBuilder.setChannelId(payload.channelId);
            else
                notificationBuilder.setChannelId(Constants.get(""));
        }

        // Priority maps -2 to MIN, -1 to LOW, 0 to DEFAULT and 1 to HIGH.
        switch (payload.priority) {
            case -2:
                notificationBuilder.setPriority(Notification.PRIORITY_MIN);
                break;
            case -1:
                notificationBuilder.setPriority(Notification.PRIORITY_LOW);
                break;
            case 0:
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                break;
            case 1:
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                break;
            // Every other value, such as 2, 5 or -3, gives MAX priority.
            default:
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                break;
        }
        return notificationBuilder.build();
    }
}

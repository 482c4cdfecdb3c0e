/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.notification;

import android.app.Notification;

import co.ronash.pushe.exceptions.notification.NotificationBuildFailedException;

public abstract class BaseNotification {

    public abstract Notification build() throws NotificationBuildFailedException;
}

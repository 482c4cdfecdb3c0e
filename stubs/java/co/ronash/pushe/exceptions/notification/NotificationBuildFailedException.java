/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.exceptions.notification;

public class NotificationBuildFailedException extends Exception {

    public NotificationBuildFailedException(String message) {
        super(message);
    }
}

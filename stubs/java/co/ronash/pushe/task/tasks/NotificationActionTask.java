/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.task.tasks;

/** Names the task that handles a tap on, or the dismissal of, a notification. */
public class NotificationActionTask {
}

/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.notification;

import java.util.LinkedHashMap;

/** The named values a task is started with. */
public class Parameters extends LinkedHashMap<String, String> {
}

/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.common.util;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

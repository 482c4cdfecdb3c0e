/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe;

public class Constants {

    /** Hands the value back as it is: nothing is decoded here. */
    public static String get(String value) {
        return value;
    }
}

/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.notification;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static final AtomicInteger next = new AtomicInteger();

    /** A new id on each call. */
    public static int nextId() {
        return next.incrementAndGet();
    }
}

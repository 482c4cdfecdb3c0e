/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.action;

import com.google.gson.Gson;

/** What a tap on a notification or its button does; subclasses add their fields. */
public class ClickAction {

    public String serialize() {
        return new Gson().toJson(this);
    }
}

/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.message.data;

import co.ronash.pushe.action.ClickAction;

import java.util.List;

/** A push notification as the host received it. */
public class NotificationMessage {
    public String messageId;
    public String channelId;
    public String title;
    public String content;
    public String ticker;
    public String bigTitle;
    public String bigContent;
    public String summary;
    public String imageUrl;
    public String bigIconUrl;
    public String iconUrl;
    public String backgroundImageUrl;
    public boolean usePusheIcon;
    public String smallIconName;
    public int ledColor;
    public int ledOnTime;
    public int ledOffTime;
    public String sound;
    public boolean ongoing;
    public int priority;
    public ClickAction action;
    public List<Button> buttons;

    public static class Button {
        public int id;
        public String text;
        public String icon;
        public ClickAction action;
    }
}

/*
 * Runs NotificationBuilder under Robolectric on messages made from one base: a title, a content
 * text, usePusheIcon set and a click action. Each test changes one field and checks the resulting
 * Notification's extras, priority, style or actions. The image tests fetch from the shared stub
 * server, and a path the server cannot serve must make the build throw.
 */
package co.ronash.pushe.notification;

import android.app.Notification;
import android.content.Context;

import com.example.developer.PersianCD.Stub;

import co.ronash.pushe.action.ClickAction;
import co.ronash.pushe.exceptions.notification.NotificationBuildFailedException;
import co.ronash.pushe.message.data.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationBuilderTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * messageId, title, content, usePusheIcon and a ClickAction are set here, so that every test
     * starts from a message the builder can turn into a notification.
     */
    private static NotificationMessage message() {
        NotificationMessage message = new NotificationMessage();
        message.messageId = "m1";
        message.title = "New film";
        message.content = "Star Road is here";
        message.usePusheIcon = true;
        message.action = new ClickAction();
        return message;
    }

    private Notification build(NotificationMessage message) throws Exception {
        return new NotificationBuilder(context, message, 7).build();
    }

    @Test
    public void aPlainMessageGivesItsTitleTextAndPriority() throws Exception {
        NotificationMessage message = message();
        message.priority = 1;
        Notification notification = build(message);
        assertEquals("New film", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Star Road is here", notification.extras.getString(Notification.EXTRA_TEXT));
        // Message priority 1 is expected to map to PRIORITY_HIGH, and a content intent must be
        // present for a message that carries a ClickAction.
        assertEquals(Notification.PRIORITY_HIGH, notification.priority);
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void aBigTitleGivesTheBigTextStyle() throws Exception {
        NotificationMessage message = message();
        message.bigTitle = "All about Star Road";
        Notification notification = build(message);
        // Setting bigTitle switches the template to BigTextStyle, whose big title is bigTitle and
        // whose expanded text is the plain content.
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("All about Star Road", notification.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("Star Road is here", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void anImageGivesTheBigPictureStyle() throws Exception {
        NotificationMessage message = message();
        message.imageUrl = Stub.server().url() + "/img/1.png";
        Notification notification = build(message);
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // Either picture key is accepted, rather than requiring one of them.
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE) || notification.extras.containsKey(Notification.EXTRA_PICTURE_ICON));
    }

    @Test
    public void buttonsBecomeActionsWithOrWithoutTheirOwn() throws Exception {
        NotificationMessage message = message();
        NotificationMessage.Button watch = new NotificationMessage.Button();
        watch.text = "Watch";
        watch.icon = "ic_pushe";
        watch.action = new ClickAction();
        NotificationMessage.Button later = new NotificationMessage.Button();
        later.text = "Later";
        message.buttons = Arrays.asList(watch, later);
        Notification notification = build(message);
        // The second button has no icon or action of its own yet still becomes an action, and the
        // actions keep the order of the buttons list.
        assertEquals(2, notification.actions.length);
        assertEquals("Watch", notification.actions[0].title);
        assertEquals("Later", notification.actions[1].title);
    }

    @Test(expected = NotificationBuildFailedException.class)
    public void anImageThatCannotBeDownloadedFailsTheBuild() throws Exception {
        NotificationMessage message = message();
        // An icon URL the stub server does not serve must make build throw
        // NotificationBuildFailedException rather than produce a notification.
        message.iconUrl = Stub.server().url() + "/no-such-image.png";
        build(message);
    }
}

/*
 * Drives LocalPush by broadcast and reads what reaches the notification service through
 * Robolectric's shadow. The tests cover the posted title, text and icons, auto-cancel, which
 * activity a tap starts, and how the push id decides whether a notification is replaced.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norrivex.chef.cooking.god.adventure.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

// Pushes go out as broadcasts to the receiver that the manifest declares, as the game's alarm sends them.
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
    /**
     * These fields are set for each test instance after Robolectric has prepared that test's
     * application, so posted sees only the current test's notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager posted =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * A null id leaves push_id off the intent, which is how the missing-id case is exercised;
     * sendBroadcast only queues delivery, so the main looper is idled before the caller inspects
     * anything.
     */
    private void push(Integer id, String message) {
        Intent push = new Intent(app, LocalPush.class).putExtra("push_message", message);
        if (id != null) push.putExtra("push_id", id);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * If the notification has no text extra, this throws and fails the test instead of comparing
     * against null.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void pushPostsNotificationAndTapOpensAppActivity() throws Exception {
        push(7, "Soup is ready");
        Notification notification = posted.getNotification(7);
        assertEquals(app.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Soup is ready", text(notification));
        assertEquals(R.mipmap.ic_small, notification.getSmallIcon().getResId());
        assertEquals(48, notification.getLargeIcon().getBitmap().getWidth()); // ic_launcher, not ic_small
        // Auto-cancel means the notification clears itself once tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Sending the content PendingIntent acts as a user tap; the started intent is then read
        // back from the application's shadow.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void eachNotificationKeepsItsOwnTap() throws Exception {
        push(7, "Soup is ready");
        push(9, "Guests are waiting");
        for (int id : new int[] {7, 9}) {
            posted.getNotification(id).contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sameIdReplacesAndMissingIdPostsUnderZero() {
        push(7, "Soup is ready");
        push(7, "Soup is cold");
        push(null, "No id");
        assertEquals(2, posted.size());
        assertEquals("Soup is cold", text(posted.getNotification(7)));
        assertEquals("No id", text(posted.getNotification(0)));
    }
}

/*
 * Runs the app end to end as a host would. It resolves the launcher intent to an activity class
 * and builds it, broadcasts each pushes entry to LocalPush, and drains the main looper once. It
 * then prints every active notification and taps the last one listed. Nothing is asserted, so the
 * run fails only on an exception.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: plays the host's part. Opens the app as a launcher does, sends each entry of
// -Dpushes ("id:message" or a bare message, split by ';') to LocalPush as the game's alarm does,
// prints what is posted and taps the last notification.
// mvn -q test -Dtest=Start "-Dpushes=7:Soup is ready;9:Guests are waiting"
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the launch intent, so whichever activity the manifest
        // marks as launcher is the one started.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + activity.getClass().getName() + " titled \"" + activity.getTitle() + "\"");

        // With the property unset, the split yields one empty entry, which is skipped, so the run
        // ends at "no notification posted"; the empty pieces that ";;" produces are skipped the
        // same way.
        for (String entry : System.getProperty("pushes", "").split(";")) {
            if (entry.isEmpty()) continue;
            Intent push = new Intent(app, LocalPush.class);
            // Only an optional minus and digits before the first colon count as an id: "7:Soup"
            // sends id 7 with message "Soup", while "Soup: hot" is sent whole with no id; a digit
            // run too large for int makes parseInt throw.
            if (entry.matches("-?\\d+:.*")) {
                int colon = entry.indexOf(':');
                push.putExtra("push_id", Integer.parseInt(entry.substring(0, colon)));
                entry = entry.substring(colon + 1);
            }
            app.sendBroadcast(push.putExtra("push_message", entry));
        }
        // The looper is idled once after the loop, so every broadcast is queued before any is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification last = null;
        // last ends as the final entry in the order getActiveNotifications returns, and that is
        // the notification tapped.
        for (StatusBarNotification posted : nm.getActiveNotifications()) {
            last = posted.getNotification();
            System.out.println("notification " + posted.getId()
                    + ": title \"" + last.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\", text \"" + last.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + "\", large icon " + (last.getLargeIcon() != null)
                    + ", auto-cancel " + ((last.flags & Notification.FLAG_AUTO_CANCEL) != 0));
        }
        if (last == null) {
            System.out.println("no notification posted");
            return;
        }
        last.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // This is read after idling, so the activity start made by the PendingIntent has already
        // been recorded.
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("tap starts " + started.getComponent().getClassName()
                + ", single-top " + ((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0));
    }
}

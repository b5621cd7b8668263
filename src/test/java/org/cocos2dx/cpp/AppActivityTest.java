/*
 * Confirms that the package's launcher intent resolves to AppActivity, and that the activity built
 * from that intent takes the app_name string as its title.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norrivex.chef.cooking.god.adventure.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launcherIntentOpensAppActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the title is read from a
        // running activity.
        Activity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
    }
}

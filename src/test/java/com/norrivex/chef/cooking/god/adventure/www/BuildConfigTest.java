/*
 * Checks, under Robolectric, that every int constant in BuildConfig is a resource id whose entry
 * name equals the field's name, and that the id and version constants agree with what the package
 * manager reports for the running app.
 */
package com.norrivex.chef.cooking.god.adventure.www;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildConfigTest {

    @Test
    public void everyIdNamesItsResourceAndVersionIsThePackagesOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Resources resources = app.getResources();
        int ids = 0;
        for (Field field : BuildConfig.class.getFields()) {
            // VERSION_CODE is the only int that is not a resource id, so the package check below
            // covers it; any other int that names no resource makes getResourceEntryName throw.
            if (field.getType() == int.class && !field.getName().equals("VERSION_CODE")) {
                assertEquals(field.getName(), resources.getResourceEntryName(field.getInt(null)));
                ids++;
            }
        }
        // The tally must equal the expected total, so this fails if an int field is added, dropped
        // or changed away from int.
        assertEquals(225, ids);

        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(BuildConfig.APPLICATION_ID, installed.packageName);
        assertEquals(BuildConfig.VERSION_CODE, installed.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, installed.versionName);
    }
}

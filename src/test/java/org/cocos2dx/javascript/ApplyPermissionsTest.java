/*
 * Drives the ApplyPermissions activity under Robolectric and checks its permission flow. It asks
 * with request code 100 for only the permissions not yet granted, and finishes once the required
 * ones are granted. When a required permission is denied, it shows a long toast, opens the app's
 * settings page and finishes. start grants permissions before building the activity, so each test
 * chooses what is already held; answer then feeds back the current grant state as the request's
 * result.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplyPermissionsTest {
    /**
     * Grants go in before setup, since the request has already been made by the time setup
     * returns.
     */
    private static ApplyPermissions start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(ApplyPermissions.class).setup().get();
    }

    private static String[] asked(ApplyPermissions activity) {
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    /** Answers as Android does: each asked permission with its state now. */
    private static void answer(ApplyPermissions activity, int requestCode) {
        // Each result mirrors checkSelfPermission, so whatever start granted reports as granted
        // and every other asked permission reports as denied.
        String[] asked = asked(activity);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) results[i] = activity.checkSelfPermission(asked[i]);
        activity.onRequestPermissionsResult(requestCode, asked, results);
    }

    @Test
    public void asksWithCode100ForJustTheMissingOnesAndFinishesWhenRequiredAreGranted() {
        ApplyPermissions activity = start();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR,
                ACCESS_FINE_LOCATION}, asked(activity));

        // With two of four held, only the other two are asked; both stay denied after answering,
        // yet the activity finishes without the settings page, so neither is required.
        activity = start(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        assertArrayEquals(new String[] {WRITE_CALENDAR, ACCESS_FINE_LOCATION}, asked(activity));
        answer(activity, 100);
        // The latest started activity is still the permission request, not the settings page.
        assertNotEquals(ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        activity = start(WRITE_CALENDAR, ACCESS_FINE_LOCATION);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedRequiredPermissionOpensSettingsAndFinishesButOtherCodesAreIgnored() {
        // Only READ_PHONE_STATE is held here, so three permissions come back denied; a result
        // under code 101 must change nothing, with no toast and the activity still open.
        ApplyPermissions activity = start(READ_PHONE_STATE);
        answer(activity, 101);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        // The same denials under code 100 now open settings; the first test showed WRITE_CALENDAR
        // and ACCESS_FINE_LOCATION alone do not, so WRITE_EXTERNAL_STORAGE is required.
        answer(activity, 100);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: URI naming the app points the settings screen at this app's own details page.
        assertEquals("package:com.hanshidefandian.client", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutAskingBelowApi23() {
        // Setting SDK_INT to 22 puts the run below API 23, which has no runtime permission
        // requests, so the activity must finish without asking.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ApplyPermissions activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }
}

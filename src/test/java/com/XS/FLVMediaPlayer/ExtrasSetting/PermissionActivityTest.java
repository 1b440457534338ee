/*
 * Runs PermissionActivity under Robolectric with the overlay permission switched through
 * ShadowSettings. When overlays are already allowed the activity should start FloatingViewService,
 * set popupState to 1 and finish. Otherwise it should open the overlay settings screen for this
 * package and, when that screen returns, start the popup only if the permission now holds.
 */
package com.XS.FLVMediaPlayer.ExtrasSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.XS.FLVMediaPlayer.services.FloatingViewService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @After
    public void reset() {
        // popupState is static and would otherwise carry from one test into the next.
        PermissionActivity.popupState = 0;
    }

    private static void assertPopupStarted(Activity activity) {
        // The started service must be FloatingViewService, the state must read 1, and the activity
        // must already be finishing.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, PermissionActivity.popupState);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsThePopupWhenOverlaysAreAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        assertPopupStarted(Robolectric.buildActivity(PermissionActivity.class).setup().get());
    }

    @Test
    public void asksForTheOverlayPermissionThenStartsThePopupOnlyWhenGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        PermissionActivity refused = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent request = shadowOf(refused).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        // The settings screen is aimed at this app through a package: URI.
        assertEquals("package:" + refused.getPackageName(), request.getDataString());

        // Still not allowed when the result arrives, so the activity finishes without starting the
        // service and popupState stays 0.
        shadowOf(refused).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedService());
        assertEquals(0, PermissionActivity.popupState);

        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent again = shadowOf(granted).getNextStartedActivity();
        ShadowSettings.setCanDrawOverlays(true);
        // RESULT_CANCELED here as well: the activity ignores the result code and asks for the
        // permission again, which is now granted.
        shadowOf(granted).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertPopupStarted(granted);
    }
}

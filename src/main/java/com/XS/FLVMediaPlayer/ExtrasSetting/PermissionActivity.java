package com.XS.FLVMediaPlayer.ExtrasSetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.XS.FLVMediaPlayer.services.FloatingViewService;

/**
 * Gets the permission to draw over other apps, then starts the popup player.
 */
public class PermissionActivity extends Activity {

    /**
     * 1 while the popup player runs; FloatingViewService puts it back to 0 when the popup closes.
     */
    public static int popupState;
    /**
     * The request code that onActivityResult matches.
     */
    private static final int OVERLAY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Settings.canDrawOverlays(this)) {
            startPopup();
        } else {
            // The package URI opens the overlay setting for this app itself, not the list of all
            // apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, OVERLAY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screen gives no result code, so the permission itself is asked again.
        if (requestCode == OVERLAY_REQUEST && Settings.canDrawOverlays(this)) {
            startPopup();
        } else {
            // Finishes without the popup when the permission is still off or the result belongs to
            // another request.
            finish();
        }
    }

    private void startPopup() {
        startService(new Intent(this, FloatingViewService.class));
        // Set on every start. The activity then finishes, since it shows no screen of its own.
        popupState = 1;
        finish();
    }
}

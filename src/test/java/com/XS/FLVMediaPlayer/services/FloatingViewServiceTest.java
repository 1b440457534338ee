package com.XS.FLVMediaPlayer.services;

import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {

    /**
     * The popup names a video opened from a uri by asking its provider; a file uri has none.
     * (onCreate itself stops at the hidden strings of MediaFile, so the service is only built.)
     */
    @Test
    public void fileUriHasNoDisplayName() {
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class).get();
        // A file uri has no content provider to query, so null is expected, not the last path
        // segment.
        assertNull(service.getDisplayName(Uri.parse("file:///sdcard/Movies/clip.mp4")));
    }
}

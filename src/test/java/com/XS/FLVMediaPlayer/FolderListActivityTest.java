/*
 * Runs FolderListActivity under Robolectric against a content provider that holds no media and
 * records each queried URI. One test checks the first scan's URI, the empty folder list, the grid
 * layout while gridMode is off, and what the grid and media menu items do. The other registers no
 * provider, so the query returns no cursor, and checks the empty list and the permission request.
 * The static flags and the recorded URIs are reset after each test because they outlive the
 * activity.
 */
package com.XS.FLVMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.XS.FLVMediaPlayer.adapters.FolderListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderListActivityTest {

    /**
     * A media store with no media, which records what was asked of it.
     */
    public static class EmptyMediaStore extends ContentProvider {
        /**
         * Static so the test can read the URIs the activity's resolver queried.
         */
        static final List<Uri> queried = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queried.add(uri);
            // An empty cursor with the requested columns, so scanMedia's loop runs zero times.
            return new MatrixCursor(projection);
        }

        /**
         * The remaining overrides are required by ContentProvider and are not used by the
         * activity's scan.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @After
    public void resetModes() {
        // The static flags and the recorded queries would otherwise leak into the next test.
        FolderListActivity.gridMode = false;
        FolderListActivity.showingVideos = true;
        EmptyMediaStore.queried.clear();
    }

    @Test
    public void launcherScansVideosAndSwitchesLayoutAndMedia() {
        // Registering under MediaStore's authority makes the resolver send the activity's
        // MediaStore queries here.
        Robolectric.setupContentProvider(EmptyMediaStore.class, MediaStore.AUTHORITY);
        FolderListActivity activity = Robolectric.buildActivity(FolderListActivity.class).setup().get();

        // The first scan uses the video collection because showingVideos starts true.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, EmptyMediaStore.queried.get(0));
        assertTrue(activity.recyclerView.getAdapter() instanceof FolderListAdapter);
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        // gridMode starts off, and the adapter then inflates grid cells
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(FolderListActivity.interstitialAd != null);

        // Item 1 is the grid switch, which sets gridMode and shows the list layout.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(FolderListActivity.gridMode);
        // GridLayoutManager extends LinearLayoutManager, so the first check is what shows the grid
        // manager was replaced.
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(activity.recyclerView.getLayoutManager() instanceof LinearLayoutManager);

        // Item 2 switches to audio, and the rescan queries the audio collection second.
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        assertFalse(FolderListActivity.showingVideos);
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, EmptyMediaStore.queried.get(1));
    }

    @Test
    public void noCursorMeansAnEmptyListAndMissingPermissionIsAskedFor() {
        // No provider is registered here, so the query gives no cursor and the adapter is empty.
        FolderListActivity activity = Robolectric.buildActivity(FolderListActivity.class).setup().get();

        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        // Index 1 holds READ_MEDIA_AUDIO only in the API 33 and later array, and the request only
        // happens when the first permission isn't granted.
        assertEquals(android.Manifest.permission.READ_MEDIA_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
    }
}

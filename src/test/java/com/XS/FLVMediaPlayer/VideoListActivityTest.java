/*
 * Builds VideoListActivity from an intent that carries MediaFile entries backed by real files in a
 * temporary folder. The tests check that the adapter shows those entries, that the menu item with
 * id 1 switches between list and grid layouts, and how renaming behaves on disk and in the model.
 */
package com.XS.FLVMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.XS.FLVMediaPlayer.adapters.VideoListAdapter;
import com.XS.FLVMediaPlayer.model.MediaFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * listMode is static and outlives the activity, so a test that switches it would otherwise
     * leave the next test starting in grid mode.
     */
    @After
    public void resetMode() {
        VideoListActivity.listMode = true;
    }

    /**
     * Each name becomes an empty file in the temporary folder, so rename works on real paths that
     * the rule deletes afterwards.
     */
    private VideoListActivity open(String... names) throws Exception {
        ArrayList<MediaFile> files = new ArrayList<>();
        for (String name : names) {
            files.add(new MediaFile(folder.newFile(name).getPath(), 1000, name));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        // The ArrayList matches Intent's Serializable overload of putExtra, so the list travels as
        // a serialized extra.
        intent.putExtra(VideoListActivity.EXTRA_FILES, files);
        // created only: laying the rows out would reach the size formatter's hidden strings
        return Robolectric.buildActivity(VideoListActivity.class, intent).create().get();
    }

    @Test
    public void showsTheHandedOverFolderAndSwitchesListMode() throws Exception {
        VideoListActivity activity = open("a.mp4", "b.mp4");

        VideoListAdapter adapter = (VideoListAdapter) activity.recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("b.mp4", adapter.videos.get(1).getDisplayName());
        // GridLayoutManager extends LinearLayoutManager, so the check on the next line alone would
        // also pass in grid mode; this one rules grid out.
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(activity.recyclerView.getLayoutManager() instanceof LinearLayoutManager);

        // A menu item whose id is 1 is what the activity treats as the mode switch, as the
        // assertions after it show.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertFalse(VideoListActivity.listMode);
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void renameMovesTheFileInItsFolderOrLeavesBothFilesAlone() throws Exception {
        VideoListActivity activity = open("a.mp4", "b.mp4");
        // Keeps the very object held by the activity, so the checks below prove the rename updates
        // that entry in place.
        MediaFile first = activity.videos.get(0);

        activity.rename(0, "c.mp4");
        File renamed = new File(folder.getRoot(), "c.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(folder.getRoot(), "a.mp4").exists());
        // The new location keeps the folder of a.mp4, for example the root folder plus c.mp4.
        assertEquals(renamed.getPath(), first.getLocation());
        assertEquals("c.mp4", first.getDisplayName());

        // b.mp4 already exists, so this rename must fail: c.mp4 stays on disk, the display name
        // stays c.mp4, and the rename_failed toast is shown.
        activity.rename(0, "b.mp4");
        assertTrue(renamed.exists());
        assertEquals("c.mp4", first.getDisplayName());
        assertEquals(activity.getString(R.string.rename_failed), ShadowToast.getTextOfLatestToast());
    }
}

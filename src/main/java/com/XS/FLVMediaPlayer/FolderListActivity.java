/*
 * Lists the folders that hold MediaStore's videos or audio files and opens one folder's files on a
 * tap. onCreate asks for read permission if needed and scans at once; the permission result scans
 * again. scanMedia rebuilds two index-aligned lists, folders and folderFiles, and showFolders
 * hands both to a new adapter, so a tapped position indexes either list. The static gridMode and
 * showingVideos flags, flipped from the options menu, outlive the activity and pick the layout and
 * the media collection.
 */
package com.XS.FLVMediaPlayer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.XS.FLVMediaPlayer.adapters.FolderListAdapter;
import com.XS.FLVMediaPlayer.dialog.FolderPropertiesDialog;
import com.XS.FLVMediaPlayer.helper.ShareUtils;
import com.XS.FLVMediaPlayer.listener.RecyclerTouchListener;
import com.XS.FLVMediaPlayer.model.FolderInfo;
import com.XS.FLVMediaPlayer.model.MediaFile;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

/**
 * The launcher: lists the folders that hold the device's videos, or its audio files.
 */
public class FolderListActivity extends Activity implements RecyclerTouchListener.OnItemClickListener {

    /**
     * Set means the single-column LinearLayoutManager (see showFolders). Being static, the choice
     * carries over to later instances in the same process.
     */
    public static boolean gridMode;
    /**
     * Picks which MediaStore collection scanMedia queries; the media menu item flips it and
     * rescans.
     */
    public static boolean showingVideos = true;
    public static InterstitialAd interstitialAd;

    /**
     * The tests select menu items by these numbers, so changing them changes which action an id
     * triggers.
     */
    private static final int MENU_GRID = 1;
    private static final int MENU_MEDIA = 2;
    private static final int MENU_SHARE = 3;

    /**
     * Filled by scanMedia in order of each folder's first file in the cursor.
     */
    ArrayList<FolderInfo> folders = new ArrayList<>();
    /**
     * Each folder's files, index for index with folders.
     */
    ArrayList<ArrayList<MediaFile>> folderFiles = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        // Taps and long presses on rows are routed back to onItemClick and onItemLongClick through
        // this activity.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));
        // From API 33 the per-media read permissions replace the storage one; both are requested
        // because the menu can switch between video and audio.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // Only the first permission is checked. Below API 23 permissions are granted at install,
        // so no request is made.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 1);
        }
        // Runs whether or not access is granted yet; a null cursor just gives an empty list, and
        // the permission result triggers a second scan.
        scanMedia();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rescans whatever the grant results are.
        scanMedia();
    }

    /**
     * Groups the media that MediaStore lists by parent folder, then shows the folders.
     */
    void scanMedia() {
        // Both lists are cleared first so a rescan from the menu or the permission result never
        // adds to old entries.
        folders.clear();
        folderFiles.clear();
        Uri uri = showingVideos ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The reads below use these positions: 0 path, 1 display name, 2 duration, 3 size.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        if (cursor != null) {
            ArrayList<String> parents = new ArrayList<>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                int duration = cursor.getInt(2);
                long size = cursor.getLong(3);
                File parent = new File(path).getParentFile();
                // Files are grouped by their parent's path string. parents is a linear-search key
                // list kept index for index with folders and folderFiles; /sd/Movies/a.flv and
                // /sd/Movies/b.mp4 share one index, and /sd/DCIM/c.mp4 then gets the next one.
                int index = parents.indexOf(parent.getPath());
                if (index < 0) {
                    // The new index is the size before the add, so all three lists grow together
                    // and stay aligned.
                    index = parents.size();
                    parents.add(parent.getPath());
                    FolderInfo folder = new FolderInfo();
                    folder.setName(parent.getName());
                    folder.setLocation(path);
                    // Starts at 0 because every file, the first included, is counted just below.
                    folder.setFileCount(0);
                    folders.add(folder);
                    folderFiles.add(new ArrayList<MediaFile>());
                }
                FolderInfo folder = folders.get(index);
                folder.setFileCount(folder.getFileCount() + 1);
                // Running totals: each row adds its own size and duration to its folder.
                folder.setSize(folder.getSize() + size);
                folder.setDuration(folder.getDuration() + duration);
                MediaFile mediaFile = new MediaFile(path, duration, cursor.getString(1));
                mediaFile.setSize(size);
                folderFiles.get(index).add(mediaFile);
            }
            cursor.close();
        }
        showFolders();
    }

    /**
     * The adapter inflates the list rows when gridMode is set and the grid cells otherwise, so the
     * layout manager follows the same rule.
     */
    void showFolders() {
        // A new layout manager and adapter on every call, so the view rebinds from the current
        // lists.
        recyclerView.setLayoutManager(gridMode ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new FolderListAdapter(this, 0, folders, null, folderFiles));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, VideoListActivity.class);
        // position indexes folderFiles directly because the adapter shows folders in the same
        // order. The ArrayList goes as a Serializable extra and VideoListActivity reads it back
        // under EXTRA_FILES.
        intent.putExtra(VideoListActivity.EXTRA_FILES, folderFiles.get(position));
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        new FolderPropertiesDialog(this, folders.get(position));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_GRID, Menu.NONE, R.string.switch_grid);
        menu.add(Menu.NONE, MENU_MEDIA, Menu.NONE, R.string.switch_media);
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share_app);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_GRID:
                // Only the layout changes, so the lists are shown again without a rescan.
                gridMode = !gridMode;
                showFolders();
                return true;
            case MENU_MEDIA:
                showingVideos = !showingVideos;
                // The other collection needs a fresh query, so the lists are rebuilt.
                scanMedia();
                return true;
            case MENU_SHARE:
                ShareUtils.shareApp(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Shows the MediaFile list passed in by FolderListActivity and acts on its items. A tap stores the
 * position and a resume flag in static fields, then starts VideoViewActivity with the whole list
 * and the position. A long press opens a popup whose rows rename the file, share the app or show
 * the file's properties. Renaming moves the file on disk, then updates the MediaFile in place and
 * rebinds only that row. The options menu switches between list and grid and keeps the choice in a
 * static field.
 */
package com.XS.FLVMediaPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringDecoder;

import com.XS.FLVMediaPlayer.adapters.VideoListAdapter;
import com.XS.FLVMediaPlayer.dialog.MediaFilePropertiesDialog;
import com.XS.FLVMediaPlayer.helper.ShareUtils;
import com.XS.FLVMediaPlayer.listener.RecyclerTouchListener;
import com.XS.FLVMediaPlayer.model.FileProperties;
import com.XS.FLVMediaPlayer.model.MediaFile;
import com.XS.FLVMediaPlayer.util.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows one folder's media files; a tap plays the folder from that file.
 */
public class VideoListActivity extends Activity implements RecyclerTouchListener.OnItemClickListener {

    /**
     * The extra that holds the folder's ArrayList of MediaFile.
     */
    public static final String EXTRA_FILES = "com.XS.FLVMediaPlayer.files";

    public static boolean listMode = true;
    /**
     * The position of the last tapped file, written before the player starts.
     */
    public static int playingIndex;
    /**
     * 1 when the player was just started from here; its onResume steps it on to 2.
     */
    public static int resumeState;

    /**
     * A single menu item, which switches between list and grid.
     */
    private static final int MENU_LIST = 1;

    /**
     * Read from EXTRA_FILES; rename edits these items in place.
     */
    ArrayList<MediaFile> videos;
    RecyclerView recyclerView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videos = (ArrayList<MediaFile>) getIntent().getSerializableExtra(EXTRA_FILES);
        recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));
        showVideos();
    }

    /**
     * The adapter inflates list rows while listMode is set and grid cells otherwise.
     */
    void showVideos() {
        recyclerView.setLayoutManager(listMode ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new VideoListAdapter(this, 0, videos));
    }

    @Override
    public void onItemClick(View view, int position) {
        playingIndex = position;
        // Both statics are set before startActivity so they are in place when the player's
        // onResume reads them.
        resumeState = 1;
        Intent intent = new Intent(this, VideoViewActivity.class);
        // The list and the start position go under keys produced by StringDecoder; the player has
        // to read the same keys.
        intent.putExtra(StringDecoder.decode(244), videos);
        intent.putExtra(StringDecoder.decode(245), position);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Row 0 renames, row 1 shares the app and any other row shows properties, so this
        // branching depends on the row order built by createPopupMenu.
        final ListPopupWindow popupMenu = new MediaUtils().createPopupMenu(this, view);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int menuIndex, long id) {
                // The popup is dismissed first so it doesn't stay over the dialog that follows.
                popupMenu.dismiss();
                if (menuIndex == 0) {
                    showRenameDialog(position);
                } else if (menuIndex == 1) {
                    ShareUtils.shareApp(VideoListActivity.this);
                } else {
                    showProperties(videos.get(position));
                }
            }
        });
        popupMenu.show();
    }

    private void showRenameDialog(final int position) {
        final EditText editText = new EditText(this);
        final AlertDialog dialog = new MediaUtils().createInputDialog(this, videos.get(position).getDisplayName(), editText);
        // An AlertDialog's buttons exist only after show, so the listener has to be set after it.
        // Setting it this way also stops the automatic dismiss, which is why onClick dismisses the
        // dialog itself.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed; an empty name resolves to the folder itself, which
                // exists, so rename reports failure.
                rename(position, editText.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Renames the file on disk inside its folder; on success the item and the list show the new
     * name.
     */
    void rename(int position, String newName) {
        MediaFile mediaFile = videos.get(position);
        File file = new File(mediaFile.getLocation());
        File renamed = new File(file.getParentFile(), newName);
        // Checking exists first means renameTo never replaces another file; a false from renameTo
        // covers any other failure. Either case leaves the item unchanged.
        if (renamed.exists() || !file.renameTo(renamed)) {
            Toast.makeText(this, R.string.rename_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The model changes only after the move on disk succeeds, and notifyItemChanged rebinds
        // just this row.
        mediaFile.setLocation(renamed.getPath());
        mediaFile.setDisplayName(newName);
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    private void showProperties(MediaFile mediaFile) {
        File file = new File(mediaFile.getLocation());
        FileProperties properties = new FileProperties();
        properties.setName(file.getName());
        properties.setLocation(file.getPath());
        properties.setDuration(MediaUtils.formatDuration(mediaFile.getDuration()));
        properties.setSize(MediaUtils.formatSize(mediaFile.getSize()));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getPath());
        // The width and height come from the file's metadata and are formatted by the
        // R.string.resolution template.
        properties.setResolution(getString(R.string.resolution,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        // release is declared to throw IOException, so it is caught and only printed.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new MediaFilePropertiesDialog(this, properties);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the folder list's switch string.
        menu.add(Menu.NONE, MENU_LIST, Menu.NONE, R.string.switch_grid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_LIST) {
            listMode = !listMode;
            showVideos();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

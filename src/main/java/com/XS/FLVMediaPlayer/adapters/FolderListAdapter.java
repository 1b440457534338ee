package com.XS.FLVMediaPlayer.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XS.FLVMediaPlayer.FolderListActivity;
import com.XS.FLVMediaPlayer.R;
import com.XS.FLVMediaPlayer.model.FolderInfo;
import com.XS.FLVMediaPlayer.model.MediaFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the folder list; each row shows a folder name and its media file count.
 */
public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<FolderInfo> items;
    /**
     * Highest position animated so far; -1 means none yet, so position 0 animates on first bind.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Only the activity and the folder list are kept; the other arguments are accepted but not
     * stored.
     */
    public FolderListAdapter(Activity activity, int i, ArrayList<FolderInfo> arrayList, String str, ArrayList<ArrayList<MediaFile>> arrayList2) {
        new HashMap<>();
        this.activity = activity;
        // The list is held by reference, so changes to it show up only after the adapter is
        // notified.
        this.items = arrayList;
    }

    /**
     * Slides a row in only the first time its position is bound, so scrolling back up does not
     * replay the animation.
     */
    private void animateItem(View view, int i) {
        if (i > this.lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.slide_in_left));
            this.lastAnimatedPosition = i;
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they are not stable across inserts or removals.
        return (long) i;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        LayoutInflater from;
        // When gridMode is true this inflates folder_list_item, and the grid layout is used
        // otherwise.
        if (FolderListActivity.gridMode) {
            from = LayoutInflater.from(this.activity);
            view = from.inflate(R.layout.folder_list_item, viewGroup, false);
        } else {
            from = LayoutInflater.from(this.activity);
            view = from.inflate(R.layout.folder_list_itemgrid, viewGroup, false);
        }
        return new FolderViewHolder(view, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        FolderInfo folderInfo = this.items.get(i);
        folderViewHolder.folderNameView.setText(folderInfo.getName());
        animateItem(holder.itemView, i);
        // Label starts with a space so it sits after the count, e.g. 3 and " Videos" give "3
        // Videos".
        String str = " ";
        if (FolderListActivity.showingVideos) {
            str = str + "Video";
        } else {
            str = str + "Audio";
        }
        // Plural only above one, so 1 gives "1 Video" and 0 gives "0 Video".
        if (folderInfo.getFileCount() > 1) {
            str = str + "s";
        }
        int fileCount = folderInfo.getFileCount();
        StringBuilder sb = new StringBuilder();
        sb.append(fileCount);
        sb.append(str);
        folderViewHolder.videoCountView.setText(sb.toString());
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderNameView;
        TextView videoCountView;

        /**
         * The int argument is not used.
         */
        public FolderViewHolder(View view, int i) {
            super(view);
            this.folderNameView = (TextView) view.findViewById(R.id.folder_name);
            this.videoCountView = (TextView) view.findViewById(R.id.no_of_videos);
        }
    }
}

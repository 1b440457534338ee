/*
 * Shows each folder as a row with its name and a file-count label in a RecyclerView. The row
 * layout depends on FolderListActivity.gridMode, read when a holder is created. The label's word
 * depends on FolderListActivity.showingVideos, read at bind time. Positions bound for the first
 * time slide in from the left. The adapter keeps the folder list it was given, so changes to that
 * list show up in later binds.
 */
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
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<FolderInfo> items;
    /**
     * This is the highest position animated so far. Starting at -1 lets position 0 animate on its
     * first bind.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Only the activity and the folder list are kept; the other arguments are not stored.
     */
    public FolderListAdapter(Activity activity, int i, ArrayList<FolderInfo> folders, String str, ArrayList<ArrayList<MediaFile>> folderFiles) {
        this.activity = activity;
        this.items = folders;
    }

    /**
     * The slide-in runs only for positions above the highest one seen so far. For example, after
     * rows 0 to 5 have been bound, binding row 3 again plays nothing, while row 6 plays and raises
     * the mark to 6.
     */
    private void animateItem(View view, int position) {
        if (position > this.lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.slide_in_left));
            this.lastAnimatedPosition = position;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Because the flag is read only here, holders created earlier keep their layout until
        // RecyclerView creates new ones.
        if (FolderListActivity.gridMode) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.folder_list_item, parent, false);
        } else {
            view = LayoutInflater.from(this.activity).inflate(R.layout.folder_list_itemgrid, parent, false);
        }
        return new FolderViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        FolderInfo folderInfo = this.items.get(position);
        folderViewHolder.folderNameView.setText(folderInfo.getName());
        animateItem(holder.itemView, position);
        // The label begins with a space so it reads apart from the count. For example, 1 gives "1
        // Video", 3 gives "3 Videos", and 0 gives "0 Video", because only counts above 1 add the
        // s.
        String label = " ";
        if (FolderListActivity.showingVideos) {
            label = label + "Video";
        } else {
            label = label + "Audio";
        }
        if (folderInfo.getFileCount() > 1) {
            label = label + "s";
        }
        folderViewHolder.videoCountView.setText(folderInfo.getFileCount() + label);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderNameView;
        TextView videoCountView;

        /**
         * The view type is not used.
         */
        public FolderViewHolder(View view, int viewType) {
            super(view);
            // Both TextViews are looked up once per holder, so binding never searches the view
            // tree.
            this.folderNameView = (TextView) view.findViewById(R.id.folder_name);
            this.videoCountView = (TextView) view.findViewById(R.id.no_of_videos);
        }
    }
}

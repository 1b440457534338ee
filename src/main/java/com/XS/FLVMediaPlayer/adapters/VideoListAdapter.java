/*
 * Binds a list of MediaFile items into a RecyclerView as either list rows or grid cells. The
 * choice follows VideoListActivity.listMode, read when a holder is created. Each holder caches its
 * four views. Binding slides in rows seen for the first time and loads the file through Glide as
 * the icon when the item has no thumbnail. It then sets the title, a " Size: " label and the
 * formatted duration. The public list is read directly on every count and bind.
 */
package com.XS.FLVMediaPlayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XS.FLVMediaPlayer.R;
import com.XS.FLVMediaPlayer.VideoListActivity;
import com.XS.FLVMediaPlayer.model.MediaFile;
import com.XS.FLVMediaPlayer.util.MediaUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * This is the highest position animated so far. Starting at -1 means position 0 slides in on
     * its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * RecyclerView only redraws after it is notified, so edits to this list need a matching notify
     * call on the adapter.
     */
    public List<MediaFile> videos;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView durationView;
        ImageView iconView;
        TextView sizeView;
        TextView titleView;

        /**
         * The view type is not used.
         */
        public VideoViewHolder(View view, int viewType) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.txtTitle);
            this.sizeView = (TextView) view.findViewById(R.id.txtSize);
            this.durationView = (TextView) view.findViewById(R.id.txtduration);
            this.iconView = (ImageView) view.findViewById(R.id.imgIcon);
        }
    }

    /**
     * The list is kept by reference, so later edits to it are what getItemCount and binding see.
     */
    public VideoListAdapter(Activity activity, int i, ArrayList<MediaFile> videos) {
        this.videos = videos;
        this.context = activity;
    }

    /**
     * Only positions beyond the high-water mark animate, so scrolling back up replays nothing. For
     * example, with 7 rows bound once, rebinding row 2 is static and row 7 slides in.
     */
    private void animateItem(View view, int position) {
        if (position > this.lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left));
            this.lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Holders already created keep the layout they were inflated with when the flag later
        // changes.
        if (VideoListActivity.listMode) {
            view = LayoutInflater.from(this.context).inflate(R.layout.video_list_item, parent, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.video_list_item_grid, parent, false);
        }
        return new VideoViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        MediaFile mediaFile = this.videos.get(position);
        animateItem(holder.itemView, position);
        // The Glide request is only made for items without a stored thumbnail.
        if (mediaFile.getThumbnail() == null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(mediaFile.getLocation());
            requestBuilder.transition(new DrawableTransitionOptions().crossFade());
            // bg_file is passed as both placeholder and error, so the same drawable shows before and in place of
            // the loaded image.
            requestBuilder.apply(new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).centerCrop()).into(videoViewHolder.iconView);
        }
        videoViewHolder.titleView.setText(mediaFile.getDisplayName());
        // Selecting the title lets a marquee-ellipsized TextView scroll its text.
        videoViewHolder.titleView.setSelected(true);
        // For example, a size that MediaUtils.formatSize renders as X is shown as " Size: X".
        videoViewHolder.sizeView.setText(" Size: " + MediaUtils.formatSize(mediaFile.getSize()));
        videoViewHolder.durationView.setText(MediaUtils.formatDuration(mediaFile.getDuration()));
    }
}

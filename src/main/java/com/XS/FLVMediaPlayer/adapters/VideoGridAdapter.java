/*
 * Feeds a grid of MediaFile items from an ArrayAdapter. Each getView call builds a fresh item view
 * and fills its title, its size with a decoded prefix, and its duration. It loads the file itself
 * as the icon through Glide when the item has no thumbnail. Count, item and id all come from the
 * list passed in, which is the same list handed to ArrayAdapter.
 */
package com.XS.FLVMediaPlayer.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.XS.FLVMediaPlayer.R;
import com.XS.FLVMediaPlayer.model.MediaFile;
import com.XS.FLVMediaPlayer.util.MediaUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.text.StringDecoder;

public class VideoGridAdapter extends ArrayAdapter {
    Context context;
    List<MediaFile> videos;

    public VideoGridAdapter(Activity activity, int resource, ArrayList<MediaFile> videos) {
        // The resource goes to ArrayAdapter as its item layout, but getView inflates its own
        // layout.
        super(activity, resource, videos);
        this.videos = videos;
        this.context = activity;
    }

    @Override
    public int getCount() {
        // The count and items come from the field rather than from ArrayAdapter's copy of the
        // list.
        return this.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not consulted. The SuppressLint
        // annotation on this method silences the lint check about that.
        View view = LayoutInflater.from(this.context).inflate(R.layout.video_list_item_grid, parent, false);
        GridViewHolder gridViewHolder = new GridViewHolder(view, position);
        view.setTag(gridViewHolder);
        MediaFile mediaFile = (MediaFile) getItem(position);
        // When a thumbnail is already set, the icon keeps whatever the inflated layout gives it.
        if (mediaFile.getThumbnail() == null) {
            // Glide decodes an image from the file's location. It shows bg_file while loading and
            // if the load fails, then crossfades to the center-cropped result.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(mediaFile.getLocation());
            requestBuilder.transition(new DrawableTransitionOptions().crossFade());
            requestBuilder.apply(new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).centerCrop()).into(gridViewHolder.iconView);
        }
        gridViewHolder.titleView.setText(mediaFile.getDisplayName());
        // Selecting the title lets the TextView run a marquee if the layout asks for one.
        gridViewHolder.titleView.setSelected(true);
        // The size label is a decoded prefix followed by the formatted size.
        gridViewHolder.sizeView.setText(StringDecoder.decode(274) + MediaUtils.formatSize(mediaFile.getSize()));
        // The duration is handed to MediaUtils.formatDuration as the MediaFile stores it.
        gridViewHolder.durationView.setText(MediaUtils.formatDuration(mediaFile.getDuration()));
        return view;
    }
}

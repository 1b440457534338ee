/*
 * Holds the title, size, duration and icon views of one grid video item, each found once by id.
 * VideoGridAdapter fills them and stores the holder as the view's tag.
 */
package com.XS.FLVMediaPlayer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.XS.FLVMediaPlayer.R;

public class GridViewHolder {
    TextView durationView;
    ImageView iconView;
    TextView sizeView;
    TextView titleView;

    /**
     * The position is not used.
     */
    GridViewHolder(View view, int position) {
        this.titleView = (TextView) view.findViewById(R.id.txtTitle);
        this.sizeView = (TextView) view.findViewById(R.id.txtSize);
        this.durationView = (TextView) view.findViewById(R.id.txtduration);
        this.iconView = (ImageView) view.findViewById(R.id.imgIcon);
    }
}

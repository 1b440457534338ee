/*
 * Shows one media file's properties in a centred dialog without a title bar, using strings the
 * caller has already formatted. The constructor stores its arguments and calls show() at once, so
 * onCreate inflates the layout, binds the text and sets the window width. A click on the OK button
 * dismisses the dialog, and it can also be cancelled.
 */
package com.XS.FLVMediaPlayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.text.StringDecoder;

import com.XS.FLVMediaPlayer.R;
import com.XS.FLVMediaPlayer.model.FileProperties;

public class MediaFilePropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    FileProperties fileProperties;

    public MediaFilePropertiesDialog(Activity activity, FileProperties fileProperties) {
        super(activity);
        this.activity = activity;
        // This must be set before show(), since show() runs onCreate, which reads fileProperties.
        this.fileProperties = fileProperties;
        show();
    }

    public void applyWindowLayout(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // On a 720 px wide screen, 720 * 8 / 100 = 57, so the dialog is 663 px wide.
        int occupiedWidth = activity.getResources().getDisplayMetrics().widthPixels * 8 / 100;
        params.width = screenWidth - occupiedWidth;
        window.setAttributes(params);
    }

    /**
     * The title is the name cut before the last occurrence of the decoded separator, while
     * file_name shows the whole name; a name without that separator makes substring throw. The
     * other fields go in unchanged.
     */
    public void bindFileProperties(FileProperties fileProperties){
        ((TextView)findViewById(R.id.dialog_title))
                .setText(fileProperties.getName().substring(0, fileProperties.getName().lastIndexOf(StringDecoder.decode(12))));
        ((TextView)findViewById(R.id.file_name)).setText(fileProperties.getName());
        ((TextView)findViewById(R.id.file_location)).setText(fileProperties.getLocation());
        ((TextView)findViewById(R.id.file_duration)).setText(fileProperties.getDuration());
        ((TextView)findViewById(R.id.file_size)).setText(fileProperties.getSize());
        ((TextView)findViewById(R.id.file_resolution)).setText(fileProperties.getResolution());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must come before content is set, and the views must be inflated
        // before bindFileProperties finds them by id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        bindFileProperties(fileProperties);
        applyWindowLayout();
        setCancelable(true);
    }
}

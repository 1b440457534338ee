/*
 * Shows a folder's summary in a centred dialog without a title bar. The constructor stores the
 * activity and folder and calls show() at once, which runs onCreate to inflate the layout, fill
 * the text views from the folder and size the window. The OK button is the only view given a click
 * listener, and tapping it closes the dialog; back or an outside touch can also cancel it.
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
import com.XS.FLVMediaPlayer.model.FolderInfo;
import com.XS.FLVMediaPlayer.util.MediaUtils;

public class FolderPropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    FolderInfo folderInfo;

    public FolderPropertiesDialog(Activity activity, FolderInfo folderInfo) {
        super(activity);
        this.activity = activity;
        // Both fields must be set before show(), because show() runs onCreate, which reads
        // folderInfo and activity.
        this.folderInfo = folderInfo;
        show();
    }

    public void applyWindowLayout(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width less 8 percent, using integer division: on a 1080 px
        // screen that is 1080 - 86 = 994 px.
        int occupiedWidth = activity.getResources().getDisplayMetrics().widthPixels * 8 / 100;
        params.width = screenWidth - occupiedWidth;
        window.setAttributes(params);
    }

    /**
     * The shown location is the text before the last occurrence of the decoded separator, so the
     * location must contain it; otherwise lastIndexOf gives -1 and substring throws.
     */
    public void bindFolderInfo(FolderInfo folderInfo){
        ((TextView)findViewById(R.id.dialog_title))
                .setText(folderInfo.getName());
        ((TextView)findViewById(R.id.file_location)).setText(folderInfo.getLocation().substring(0, folderInfo.getLocation().lastIndexOf(StringDecoder.decode(13))));
        ((TextView)findViewById(R.id.file_duration)).setText(MediaUtils.formatDuration(folderInfo.getDuration()));
        ((TextView)findViewById(R.id.file_size)).setText(MediaUtils.formatSize(folderInfo.getSize()));
        ((TextView)findViewById(R.id.no_of_files)).setText(StringDecoder.decode(14)+folderInfo.getFileCount());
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
        // requestWindowFeature has to run before setContentView, and the views must exist before
        // bindFolderInfo looks them up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        bindFolderInfo(folderInfo);
        applyWindowLayout();
        setCancelable(true);
    }
}

package com.XS.FLVMediaPlayer.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import com.XS.FLVMediaPlayer.model.MediaFile;

public class PreferenceUtils {

    /**
     * The key is the location and the stored value is the position. commit() writes synchronously
     * on the calling thread.
     */
    public static void saveMediaPosition(Context context, MediaFile mediaFile ) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt(mediaFile.getLocation(), mediaFile.getPosition()).commit();

    }

    /**
     * Returns 0 when no value is stored under the key.
     */
    public static int getIntPreference(Context context, String path) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(path, 0);
    }
}

/*
 * Builds an implicit intent whose action, MIME type and two extras come from decoded strings. One
 * extra joins fixed text with the app name and this package's name, and the intent is started
 * through a chooser so the user picks the receiving app.
 */
package com.XS.FLVMediaPlayer.helper;

import android.content.Context;
import android.content.Intent;

import app.text.StringDecoder;

import com.XS.FLVMediaPlayer.R;

public class ShareUtils {

    public static void shareApp(Context context) {
        String packageName = context.getPackageName();
        Intent share = new Intent(StringDecoder.decode(146));
        share.setType(StringDecoder.decode(147));
        share.putExtra(StringDecoder.decode(148), StringDecoder.decode(149) + context.getString(R.string.app_name) + StringDecoder.decode(150) + packageName);
        share.putExtra(StringDecoder.decode(151), StringDecoder.decode(152));
        context.startActivity(Intent.createChooser(share, StringDecoder.decode(153)));
    }

}

/*
 * Formats media durations and byte sizes as text, and builds two unshown UI pieces: an input
 * dialog and an anchored popup list. All labels and format patterns come from StringDecoder.
 */
package com.XS.FLVMediaPlayer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import app.text.StringDecoder;

import com.XS.FLVMediaPlayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUtils {

    public static String formatDuration(int duration) {
        String formattedDuration;
        // Milliseconds are split into parts: 3,725,000 gives hour 1, min 2 (125,000 / 60,000) and
        // sec 5. Without hours, min stays below 60, and a negative duration takes the second
        // branch.
        int hour = (duration / (1000 * 60 * 60));
        int min = ((duration % (1000 * 60 * 60)) / (1000 * 60));
        int sec = ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hour > 0)
            formattedDuration = String.format(StringDecoder.decode(112), hour, min, sec);
        else
            formattedDuration = String.format(StringDecoder.decode(113), min, sec);
        return formattedDuration;
    }

    public static String formatSize(long size) {
        if (size <= 0) return StringDecoder.decode(104);
        String[] units = new String[]{StringDecoder.decode(105), StringDecoder.decode(106), StringDecoder.decode(107), StringDecoder.decode(108), StringDecoder.decode(109)};
        // number of 1024-steps, used as the unit index
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        // For 1,572,864 bytes the step count is 2 (log1024 is about 2.06), giving 1,572,864 /
        // 1024^2 = 1.5 followed by units[2]. Units has five entries, so a size of 1024^5 or more
        // would index past the array.
        return new DecimalFormat(StringDecoder.decode(110)).format(size / Math.pow(1024.0d, digitGroups)) + StringDecoder.decode(111) + units[digitGroups];
    }

    public AlertDialog createInputDialog(Context context, String name, EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode(121));
        editText.setText(name);
        builder.setView(editText);
        // A null listener still closes the dialog on either button, so the caller reads editText
        // itself.
        builder.setPositiveButton(StringDecoder.decode(122), null);
        builder.setNegativeButton(StringDecoder.decode(123), null);
        return builder.create();
    }

    public ListPopupWindow createPopupMenu(Context context, View anchorView) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        List<Map<String, String>> dataList = new ArrayList<>();
        // Each row is a one-entry map, and the adapter below copies the value under the key
        // decode(120) into the row's item_text view.
        if (dataList.isEmpty()) {
            dataList.clear();
            Map<String, String> firstItem = new HashMap<>();
            firstItem.put(StringDecoder.decode(114), StringDecoder.decode(115));
            dataList.add(firstItem);
            Map<String, String> secondItem = new HashMap<>();
            secondItem.put(StringDecoder.decode(116), StringDecoder.decode(117));
            dataList.add(secondItem);
            Map<String, String> thirdItem = new HashMap<>();
            thirdItem.put(StringDecoder.decode(118), StringDecoder.decode(119));
            dataList.add(thirdItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, dataList, R.layout.media_menu_item, new String[]{StringDecoder.decode(120)}, new int[]{R.id.item_text});
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(simpleAdapter);
        // The width is 130 dp converted to pixels and rounded: at density 2.625, 341.25 + 0.5
        // truncates to 341.
        listPopupWindow.setWidth((int) ((context.getApplicationContext().getResources().getDisplayMetrics().density * 130.0f) + 0.5f));
        // This offset lines up the popup's right edge with the anchor's, so the anchor must
        // already be measured. The popup is returned unshown.
        listPopupWindow.setHorizontalOffset(anchorView.getWidth() - listPopupWindow.getWidth());
        return listPopupWindow;
    }
}

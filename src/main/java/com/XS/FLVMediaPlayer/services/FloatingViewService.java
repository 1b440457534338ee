/*
 * Runs a video in a draggable overlay window at the top of the screen as soon as the service is
 * created. The video is VideoViewActivity.sourceUri when set, or else the playlist entry at
 * VideoViewActivity.currentIndex, resumed from VideoViewActivity.seekProgress. A 100 ms progress
 * task drives the seek bar and time labels, and a single tap shows the controls, which hide again
 * after 5 seconds. When a video ends, the window is removed and rebuilt for the next playlist
 * item. The open-full button hands playback back to VideoViewActivity and the close button drops
 * the overlay. The static window manager, view and sState are shared with onDestroy, and
 * PermissionActivity.popupState is reset to 0 on open-full and close.
 */
package com.XS.FLVMediaPlayer.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.XS.FLVMediaPlayer.ExtrasSetting.PermissionActivity;
import com.XS.FLVMediaPlayer.R;
import com.XS.FLVMediaPlayer.VideoViewActivity;
import com.XS.FLVMediaPlayer.model.MediaFile;
import com.XS.FLVMediaPlayer.util.MediaUtils;

import app.text.StringDecoder;

import java.io.IOException;

public class FloatingViewService extends Service      {

    /**
     * This is set to 55 by the open-full click and moved to 56 in onDestroy.
     */
    public static int sState;
    public static WindowManager sWindowManager;
    /**
     * A null value means the overlay has already been removed, as isViewRemoved checks.
     */
    public static View sFloatingView;
    MediaFile currentVideo;
    VideoView videoView;
    ImageView playPauseButton;
    View controlsView;
    TextView currentTimeView, totalTimeView;
    SeekBar seekBar;
    GestureDetector.SimpleOnGestureListener gestureListener = new TapGestureListener();
    /**
     * Every touch on the root container is fed to this detector, so a confirmed single tap reaches
     * TapGestureListener.
     */
    GestureDetector gestureDetector = new GestureDetector(gestureListener);
    int finishedVideoIndex;
    /**
     * This stays 0 until a video completes and becomes 1 from then on. At 1, rebuilt widgets start
     * at 0 instead of VideoViewActivity.seekProgress.
     */
    int fromNextVideo;
    /**
     * The window type is chosen by API level each time the widget is built.
     */
    int overlayType;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate() {
        // The overlay is built here rather than in onStartCommand, so repeated starts of a running
        // service add no further window.
        showFloatingWidget();
        super.onCreate();

    }

    /**
     * Reads one column from the first row for the uri; null when the uri has no provider (a file
     * uri), no such column or no row.
     */
    public String getDisplayName(Uri uri) {
        // A null projection returns every column, and the one wanted is then found by its decoded
        // name.
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String displayName = null;
        try {
            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(145));
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                displayName = cursor.getString(columnIndex);
            }
        } finally {
            // The finally block closes the cursor even if reading the column throws.
            cursor.close();
        }
        return displayName;
    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        @TargetApi(11)
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Removing the pending hide task restarts the 5-second countdown on each tap.
            FloatingViewService.this.controlsView.removeCallbacks(FloatingViewService.this.hideControlsTask);
            // This toggles both views together: gone becomes visible for the controls and the
            // button, and visible becomes gone for both.
            int visibility = View.GONE;
            if (FloatingViewService.this.controlsView.getVisibility() == View.GONE) {
                FloatingViewService.this.controlsView.setVisibility(View.VISIBLE);
                visibility = View.VISIBLE;
            } else {
                FloatingViewService.this.controlsView.setVisibility(visibility);
            }
            FloatingViewService.this.playPauseButton.setVisibility(visibility);
            // The hide task is posted in both cases. When the controls are already gone, it finds
            // them not visible and changes nothing.
            FloatingViewService.this.controlsView.postDelayed(FloatingViewService.this.hideControlsTask, 5000);
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    /**
     * This is called from onCreate and again after each finished video. Each call inflates and
     * adds a new window, so a caller must first remove the current one, as the completion handler
     * does.
     */
    public void showFloatingWidget() {

        this.currentVideo = new MediaFile();
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY. Older versions use
        // TYPE_PHONE.
        this.overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

        // The view is inflated with no parent because it becomes the root of its own window.
        sFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        // Full width and wrap-content height; the window takes no key focus and may extend past the
        // screen edges.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, this.overlayType,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The window starts at the top-left offset (0, 0), which the drag handler changes later.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        sWindowManager = (WindowManager) getSystemService(StringDecoder.decode(144));
        // Adding an overlay window only succeeds if the app is allowed to draw over other apps.
        sWindowManager.addView(sFloatingView, layoutParams);
        View expandedContainer = sFloatingView.findViewById(R.id.expanded_container);
        this.playPauseButton = (ImageView) sFloatingView.findViewById(R.id.play_pause_btn);
        this.totalTimeView = (TextView) sFloatingView.findViewById(R.id.total_time);
        this.currentTimeView = (TextView) sFloatingView.findViewById(R.id.current_position);
        this.controlsView = sFloatingView.findViewById(R.id.music_controls);
        this.seekBar = (SeekBar) sFloatingView.findViewById(R.id.video_seekbar);
        this.videoView = (VideoView) sFloatingView.findViewById(R.id.pop_up_video);

        // For a uri source, the location is the uri string and the name comes from getDisplayName,
        // which may be null. The duration is the metadata string parsed as milliseconds.
        if (VideoViewActivity.sourceUri != null) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getApplicationContext(), VideoViewActivity.sourceUri);
            this.currentVideo = new MediaFile(VideoViewActivity.sourceUri.toString(), Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), getDisplayName(VideoViewActivity.sourceUri));
            try {
                // release is declared to throw IOException, which is why it is wrapped here.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The playlist path needs VideoViewActivity.playlist to be set and currentIndex to be
            // within it.
            this.currentVideo = VideoViewActivity.playlist.get(VideoViewActivity.currentIndex);
        }

        sFloatingView.findViewById(R.id.open_full_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting 55 tells onDestroy that this click has already taken the view out of the
                // window manager.
                FloatingViewService.sState = 55;
                PermissionActivity.popupState=0;

                // The uri branch starts the activity with no extras, so the activity has only the
                // static sourceUri to go on. The playlist branch passes the index, the playlist
                // and the current position under decoded keys.
                if (VideoViewActivity.sourceUri != null) {
                    FloatingViewService.sWindowManager.removeView(FloatingViewService.sFloatingView);
                    FloatingViewService.this.stopSelf();
                    Intent intent = new Intent(FloatingViewService.this, VideoViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FloatingViewService.this.startActivity(intent);
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(FloatingViewService.this.getApplicationContext(), VideoViewActivity.sourceUri);
                    FloatingViewService.this.currentVideo = new MediaFile(VideoViewActivity.sourceUri.toString(), Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), FloatingViewService.this.getDisplayName(VideoViewActivity.sourceUri));
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent2 = new Intent(FloatingViewService.this, VideoViewActivity.class);
                    intent2.putExtra(StringDecoder.decode(137), VideoViewActivity.currentIndex);
                    intent2.putExtra(StringDecoder.decode(138), VideoViewActivity.playlist);
                    // The current playback position goes along so the full-screen player can
                    // resume from there.
                    intent2.putExtra(StringDecoder.decode(139), FloatingViewService.this.videoView.getCurrentPosition());
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FloatingViewService.this.startActivity(intent2);
                    FloatingViewService.sWindowManager.removeView(FloatingViewService.sFloatingView);
                    FloatingViewService.this.stopSelf();
                }
            }
        });
        this.videoView.setVideoPath(this.currentVideo.getLocation());
        this.videoView.start();
        // The seek comes straight after start. A video reached by completion starts at 0, while
        // the first one resumes from VideoViewActivity.seekProgress.
        if (this.fromNextVideo == 1) {
            this.videoView.seekTo(0);
        } else {
            this.videoView.seekTo(VideoViewActivity.seekProgress);
        }
        // The first progress update runs after 100 ms, and the task then reposts itself.
        this.videoView.postDelayed(this.progressUpdater, 100);
        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows the action the next tap will take: play while paused and pause
                // while playing.
                if (FloatingViewService.this.videoView.isPlaying()) {
                    FloatingViewService.this.videoView.pause();
                    FloatingViewService.this.playPauseButton.setImageDrawable(FloatingViewService.this.getApplicationContext().getResources().getDrawable(R.drawable.ic_action_play));
                } else {
                    FloatingViewService.this.videoView.start();
                    FloatingViewService.this.playPauseButton.setImageDrawable(FloatingViewService.this.getApplicationContext().getResources().getDrawable(R.drawable.ic_action_pause));
                }
            }
        });
        this.videoView.setOnCompletionListener(new PlaybackCompletionListener());
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VideoView videoView = FloatingViewService.this.videoView;
                // Only drags by the user seek. The progress updater's own setProgress calls arrive
                // with fromUser false, so they do not seek back.
                if (videoView != null && fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        // The screen stays on while this view is shown.
        this.videoView.setKeepScreenOn(true);
        sFloatingView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PermissionActivity.popupState=0;

                FloatingViewService.this.stopSelf();
                FloatingViewService.sWindowManager.removeView(FloatingViewService.sFloatingView);
                // removed here, so onDestroy has no view left to remove
                FloatingViewService.sFloatingView = null;
            }
        });
        sFloatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            private float startRawX;
            private float startRawY;
            private int startX;
            private int startY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The detector sees each event before the drag logic, so taps and drags are both
                // recognised from the same stream.
                FloatingViewService.this.gestureDetector.onTouchEvent(motionEvent);

                int action = motionEvent.getAction();
                // A press records the start, a move drags the window by the offset, a release ends
                // the gesture; other actions are not consumed.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        // The window moves by the finger's travel from the press. For example,
                        // pressing at raw (100, 200) with the window at (0, 0) and moving to (130,
                        // 260) puts the window at (30, 60).
                        layoutParams.x = this.startX + ((int) (motionEvent.getRawX() - this.startRawX));
                        layoutParams.y = this.startY + ((int) (motionEvent.getRawY() - this.startRawY));
                        FloatingViewService.sWindowManager.updateViewLayout(FloatingViewService.sFloatingView, layoutParams);
                        return true;
                    }
                    // On release, deltas below 10 on both axes count as a tap and show the
                    // expanded container, unless the overlay was removed.
                    int rawX = (int) (motionEvent.getRawX() - this.startRawX);
                    int rawY = (int) (motionEvent.getRawY() - this.startRawY);
                    if (rawX < 10 && rawY < 10 && !FloatingViewService.this.isViewRemoved()) {

                        expandedContainer.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                // The press records where both the window and the finger started, which the later
                // move and release steps measure against.
                this.startX = layoutParams.x;
                this.startY = layoutParams.y;
                this.startRawX = motionEvent.getRawX();
                this.startRawY = motionEvent.getRawY();
                return true;
            }
        });
    }

    /**
     * This is true once the close button or the last completion has cleared the shared view.
     */
    private boolean isViewRemoved() {
        return sFloatingView == null;
    }

    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            //  play the next video in the playlist
            if (VideoViewActivity.currentIndex <= VideoViewActivity.playlist.size() - 2) {

                if (FloatingViewService.sFloatingView != null) {
                    FloatingViewService.sWindowManager.removeView(FloatingViewService.sFloatingView);
                }
                // Post-increment keeps the finished item's index and advances the shared
                // currentIndex.
                FloatingViewService.this.finishedVideoIndex = VideoViewActivity.currentIndex++;
                FloatingViewService.this.fromNextVideo = 1;
                // This builds a brand-new window and VideoView for the next item and starts it at
                // 0.
                FloatingViewService.this.showFloatingWidget();
                Toast.makeText(FloatingViewService.this.getApplicationContext(), StringDecoder.decode(142), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FloatingViewService.this.getApplicationContext(), StringDecoder.decode(143), Toast.LENGTH_SHORT).show();
                // On the last item the service stops and the overlay is removed and cleared, so
                // onDestroy finds nothing left to remove.
                FloatingViewService.this.stopSelf();
                FloatingViewService.sWindowManager.removeView(FloatingViewService.sFloatingView);
                FloatingViewService.sFloatingView = null;
            }
        }
    }

    /**
     * Hides the controls and the play/pause button only when the controls are showing. Any
     * exception is printed and otherwise ignored.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (FloatingViewService.this.controlsView.getVisibility() == View.VISIBLE) {
                    FloatingViewService.this.playPauseButton.setVisibility(View.GONE);
                    FloatingViewService.this.controlsView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Refreshes the seek bar and both time labels from the VideoView, then reposts itself on the
     * same view every 100 ms. If an exception is thrown, the repost is skipped, so updates stop
     * until the task is posted again.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // Dropping any pending copy first keeps a single update chain running even if the
                // task was posted twice.
                FloatingViewService.this.videoView.removeCallbacks(FloatingViewService.this.progressUpdater);
                double currentPosition = FloatingViewService.this.videoView.getCurrentPosition();
                // The maximum and progress are only set once playback has a position above 0.
                if (currentPosition > 0.0d) {

                    FloatingViewService.this.seekBar.setMax(FloatingViewService.this.videoView.getDuration());
                    FloatingViewService.this.seekBar.setProgress((int) currentPosition);
                }
                // This splits milliseconds into h:m:s. For example, 3,725,000 ms gives 1 hour, a
                // remainder of 125,000, 2 minutes and 5 seconds. With 0 hours the two-field format
                // is used instead.
                int hours = (int) (currentPosition / 3600000.0d);
                double remainder = currentPosition % 3600000.0d;
                int minutes = (int) (remainder / 60000.0d);
                int seconds = (int) (remainder % 60000.0d / 1000.0d);
                String format = hours > 0 ? String.format(StringDecoder.decode(140), hours, minutes, seconds) : String.format(StringDecoder.decode(141), minutes, seconds);
                FloatingViewService.this.currentTimeView.setText(format);
                FloatingViewService.this.totalTimeView.setText(MediaUtils.formatDuration(FloatingViewService.this.videoView.getDuration()));
                FloatingViewService.this.videoView.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // No work happens here, since the overlay was already built in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // After an open-full click (55) the view is already removed, so the state only moves on to
        // 56; otherwise an overlay still shown (not cleared by the close button or the last item)
        // is removed here.
        if (sState == 55 && sFloatingView != null) {
            // This moves sState from 55 to 56, and the view is left in place.
            sState = sState + 1;
        } else if (sFloatingView != null)

        {
            sWindowManager.removeView(sFloatingView);
        }

    }


}

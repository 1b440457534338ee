/*
 * Plays video on a VideoView, either one item opened from a URI when a recognised intent action or
 * an earlier static sourceUri is present, or an item chosen from a serialized playlist passed in
 * the intent extras. onCreate must run initViews, then setupListeners, then a click on the big
 * play button, because the listeners need the views and the audio manager, and that click starts
 * playback. Overlay controls auto-hide through a handler. Drag gestures seek sideways, or change
 * brightness on the left half and volume on the right half. A 100 ms progress loop updates the
 * seek bar and saves the resume position. Lock mode, screen-size presets, audio-track picking, a
 * floating-window handoff, ads and MediaProjection screenshots on a background looper thread are
 * also here, and static fields hold state across instances and other activities.
 */
package com.XS.FLVMediaPlayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.text.StringDecoder;

import com.XS.FLVMediaPlayer.ExtrasSetting.EqualizerDialog;
import com.XS.FLVMediaPlayer.ExtrasSetting.PermissionActivity;
import com.XS.FLVMediaPlayer.model.MediaFile;
import com.XS.FLVMediaPlayer.util.MediaUtils;
import com.XS.FLVMediaPlayer.helper.PreferenceUtils;
import com.XS.FLVMediaPlayer.services.FloatingViewService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.FABsMenuListener;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoViewActivity extends Activity implements PlaybackControlListener {

    private static final String logTag = VideoListActivity.class.getName();
	//Brightness
	private float savedBrightness = -1;
	/**
	 * Both savedVolume and savedBrightness use -1 to mean "no baseline for this drag". The first
	 * scroll step records the current level, and ACTION_UP in onTouchEvent puts the -1 back. Since
	 * every onScroll offset is measured from where the drag began, each adjustment adds to this
	 * fixed baseline rather than building on the previous step.
	 */
	private int savedVolume = -1; 
	private SeekBar brightnessBar;
	private SeekBar volumeBar;
	ImageButton portraitButton;
	ImageButton landscapeButton;
	View controlsLayout;
	TextView brightnessText;
	TextView volumeText;	
	/**
	 * Refreshed from the music stream at the start of every scroll by updateMaxVolume, and used as
	 * the scale for gesture volume changes and the percentage text.
	 */
	private int maxVolume;
	
	TextView scrollPositionText;
	
	//Screenshot
	private ImageReader imageReader;
	/**
	 * Screen capture size in pixels, taken from the default display in onActivityResult. It sizes
	 * the virtual display, the ImageReader and the bitmap built from each frame.
	 */
	private int screenWidth;	
	private int screenHeight;
	/**
	 * Static capture state outlives the activity: the output folder path and projection are set in
	 * onActivityResult, the count grows with each saved file, and capturing turns true once a
	 * frame has been read.
	 */
	private static String screenshotDir;
	private static int screenshotCount;
	private static MediaProjection mediaProjection;
	/**
	 * Bound to a background thread that runs its own Looper, started by the first screenshot
	 * click. The virtual display, the image listener and stopProjection all run on it, and
	 * onDestroy quits its looper.
	 */
	private Handler captureHandler;
	private static boolean capturing;
	private MediaProjectionManager projectionManager;
	
	//Full Screen Setting
	ImageView sizeScreenButton;
	ImageView sizeScreenBackButton;
	ImageView hundredScreenSizeButton;
	TextView screenSizesText;
	/**
	 * Index into the player's getTrackInfo array of the chosen audio track, or -1 when the
	 * prepared media has no audio track.
	 */
	int selectedTrack;	
	
	//Music Player
	MediaPlayer mMediaPlayer;
	/**
	 * seekTarget holds the last position picked on the seek bar or saved by onPause, and onResume
	 * seeks back to it. seekProgress mirrors the seek bar, and seekPosition holds the last gesture
	 * seek target.
	 */
	public static int seekTarget;
	public static int seekProgress;
	public static int seekPosition;
	ImageButton bigPlayButton;
	ImageView playButton;
	ImageView pauseButton;
	ImageView forwardButton;
	ImageView rewindButton;
	ImageView lockButton;	
	ImageView lockedButton;	
	ImageView popupButton;
	LinearLayout lockLayout;
	SeekBar leftPressBar;
	SeekBar rightPressBar;
	/**
	 * Makes sure the saved resume position is applied at most once per item. loadVideo resets it
	 * when the item changes.
	 */
	boolean positionRestored;
	TextView currentPositionText;
	TextView totalTimeText;
	TextView titleText;
	View musicControls;
	View headerView;	
	ImageView seekPreviewImage;
	VideoView videoView;
	SeekBar videoSeekBar;
	private ContentResolver contentResolver;
	/**
	 * Returns the height in pixels of the default display for its current orientation. onScroll
	 * divides a vertical drag by it to get a fraction of the screen.
	 */
	public static int getScreenHeight(Context context) {
	    WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(250));
	    DisplayMetrics dm = new DisplayMetrics();
	    Display display = wm.getDefaultDisplay();
	    display.getMetrics(dm);
	    return dm.heightPixels;
	}	  
	/**
	 * Returns the width in pixels of the default display. onScroll compares the gesture's start x
	 * with half of this to choose between brightness and volume.
	 */
	public static int getScreenWidth(Context context) {
	    WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(249));
	    DisplayMetrics dm = new DisplayMetrics();
	    Display display = wm.getDefaultDisplay();
	    display.getMetrics(dm);
	    return dm.widthPixels;
	} 
	/**
	 * In playlist mode this static list is replaced from the intent extras. In URI mode it keeps
	 * whatever an earlier launch left. Next, previous and completion all index into it through
	 * currentIndex.
	 */
	public static ArrayList<MediaFile> playlist = new ArrayList<>();
	/**
	 * Static flag: 0 until the first big-play start sets the seek bar maximum, then 1 for the rest
	 * of the process.
	 */
	public static int initialized;
	public static int currentIndex;
	MediaFile currentItem;
	/**
	 * controlsVisible tracks whether the overlay is showing. controlsEnabled gates gesture
	 * seeking. locked makes single taps ignored. muted tracks the player-volume toggle.
	 */
	boolean controlsVisible = false;
	boolean controlsEnabled = true;
	boolean locked = false;
	boolean muted = false;
	/**
	 * Boxed timestamps in ms, seeded in onCreate before any gesture can arrive, since unboxing
	 * null would throw. onScroll allows a horizontal seek only 1000 ms after the last vertical
	 * change, and a vertical change only 1000 ms after the last seek.
	 */
	Long lastSeekTime = null;
	Long lastAdjustTime = null;
	/**
	 * Set to 1 by onPause. onResume restores seekTarget only when it is 1.
	 */
	int wasPaused;
	private AudioManager audioManager;
	/**
	 * A non-null value selects URI mode in initViews and in the seek bar listener. Because it is
	 * static, it carries over to later launches of this activity.
	 */
	public static Uri sourceUri;
	Bundle extras;
	/**
	 * Parallel lists built in onPrepared: the entry at position i in trackNames is a radio label,
	 * and the entry at i in trackIndexes is the track index that label selects.
	 */
	List<Integer> trackIndexes;
	List<String> trackNames;
    Context context;
	/**
	 * A main-thread handler that schedules and cancels the auto-hide task. The same Runnable
	 * instance is always used, so removeCallbacks can cancel any pending hide.
	 */
	private Handler uiHandler = new Handler();
	private Runnable hideControlsTask = new HideControlsTask();
	private Runnable unmuteTask = new UnmuteTask();
	private Activity hostActivity;
	PhoneStateListener phoneStateListener;
	private FABsMenu fabsMenu;

	TitleFAB tvViewButton;
	TitleFAB equalizerButton;
	TitleFAB muteButton;
	TitleFAB screenshotButton;
	//Ads
	private FrameLayout adContainer;
	RelativeLayout adsLayout;
	AdView adView;
	  public String getPathFromUri(Uri uri)
	  {
	  	// This reads the requested column from the first row of the query result; null when the
	  	// uri has no provider (a file uri), no such column or no row.
	  	Cursor cursor = this.getApplicationContext().getContentResolver()
	  			.query(uri, null, null, null, null);
	  	if (cursor == null) {
	  		return null;
	  	}
	  	String path = null;
	  	try {
	  		int column_index = cursor 
	  				.getColumnIndex(StringDecoder.decode(272));
	  		if (column_index >= 0 && cursor.moveToFirst()) {
	  			path = cursor.getString(column_index);
	  		}
	  	} finally {
	  		// Closing in finally releases the cursor even when getColumnIndex or getString throws.
	  		cursor.close();
	  	}
	  	return path;
	  }

	/**
	 * Hides every overlay view, then switches the window to fullscreen. Clearing
	 * FLAG_FORCE_NOT_FULLSCREEN is needed because that flag would override FLAG_FULLSCREEN.
	 * Removing its own pending copies keeps a hide scheduled earlier from firing again after the
	 * controls are shown once more.
	 */
	class HideControlsTask implements Runnable {
		@Override
	    public void run() {
	        controlsVisible = false;
	        controlsLayout.setVisibility(View.GONE);
	        headerView.setVisibility(View.GONE);	      
	        fabsMenu.setVisibility(View.GONE);
	        seekPreviewImage.setVisibility(View.GONE);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        uiHandler.removeCallbacks(hideControlsTask);
	      }
	}
	/**
	 * Polls once a second and unmutes only after 1000 ms have passed since lastSeekTime, so a
	 * continued horizontal drag keeps the sound muted. Example: a seek at t=0 and another at t=600
	 * move lastSeekTime to 600, so the run at t=1000 reposts, and the one at about t=1600 unmutes
	 * and hides the position text.
	 */
	class UnmuteTask implements Runnable {
		@Override
	    public void run() {
		  if(System.currentTimeMillis() >= lastSeekTime + 1000){
			Log.e(StringDecoder.decode(236), StringDecoder.decode(237));
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			scrollPositionText.setVisibility(View.GONE);
			// The controls bar is hidden again only while playing, so a paused viewer keeps the
			// controls that seeking brought up.
			if (videoView.isPlaying()) {
				controlsLayout.setVisibility(View.GONE);
			}
			videoView.removeCallbacks(unmuteTask);
		  }else{
			  videoView.postDelayed(unmuteTask, 1000);
		  }
		}
	}

	  private Runnable progressTask = new ProgressTask();
	  private Handler progressHandler = new Handler();
	  /**
	   * A self-reposting 100 ms loop on progressHandler. It is posted from big play, playCurrent
	   * and onResume.
	   */
	  class ProgressTask implements Runnable {
	    @SuppressLint("NewApi")
		@Override
	    public void run() {
	      // Removing any other pending copy first merges duplicate posts into a single loop, so
	      // extra starts do not speed up the updates.
	      progressHandler.removeCallbacks(progressTask);
	      // Skipping position 0 keeps the bar from being sized before playback begins and keeps a
	      // 0 from replacing a saved resume point.
	      if (videoView.getCurrentPosition() > 0) {
	        videoSeekBar.setMax(videoView.getDuration());
	        videoSeekBar.setProgress(videoView.getCurrentPosition());
	        // The position is saved every 100 ms so playback can resume later.
	        currentItem.setPosition(videoView.getCurrentPosition());
	        PreferenceUtils.saveMediaPosition(VideoViewActivity.this, currentItem);
	      }
	      currentPositionText.setText(MediaUtils.formatDuration(videoView.getCurrentPosition()));
	      // The gesture seek overlay shows the same formatted time as the controls bar.
	      scrollPositionText.setText(currentPositionText.getText());
	      progressHandler.postDelayed(this, 100);
	    }
	  }

	  class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    @TargetApi(11)
		@SuppressLint("NewApi")
		@Override
	    public boolean onDoubleTap(MotionEvent e) {
	    	// A double tap re-runs the hide task only when the video is paused and the controls
	    	// are already hidden, which reapplies the fullscreen window flags. The event is always
	    	// consumed.
	    	if (!videoView.isPlaying()) {
		    	if (controlsVisible == false) {
					uiHandler.post(hideControlsTask);
				}
			}
	    	return true;
	    }

		@Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		    // The offsets run from the drag's start to now, so a positive offsetX means the finger
		    // moved left. Example: starting at x=100 and now at x=180 gives offsetX=-80, which is
		    // a forward seek.
		    float offsetX = e1.getRawX() - e2.getRawX();
		    float offsetY = e1.getRawY() - e2.getRawY();
	    	Long now = Long.valueOf(System.currentTimeMillis());
		    updateMaxVolume();
		    // The larger axis wins. Sideways movement over 20 px seeks, and vertical movement over
		    // 60 px adjusts, each allowed only 1000 ms after the other kind.
		    if (Math.abs(offsetX) > Math.abs(offsetY)){
			    if (Math.abs(offsetX) > 20 && now >= lastAdjustTime + 1000) {
			        lastSeekTime = now;
			    	seekByGesture((offsetX < 0));
		    	}
		    } else if (Math.abs(offsetY) > 60 && now >= lastSeekTime + 1000) {
		    	//Left half of the screen adjusts brightness
		      	if ((e1.getX() < (getScreenWidth(context) * .5))){
			        lastAdjustTime = now;
			        // offsetY is positive when the finger moves up. Example: a 300 px upward drag
			        // on a 1500 px screen passes 0.2, which adjustByScroll doubles to 0.4. A drag
			        // that starts exactly at the midpoint matches neither side.
			        adjustByScroll(offsetY / getScreenHeight(context),1);
			    //Right half of the screen adjusts volume
		      	} else if ((e1.getX() > (getScreenWidth(context) * .5))){
			        lastAdjustTime = now;
			        adjustByScroll(offsetY / getScreenHeight(context),2);
			    }
		    }
	    return true;
	    }
	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent e) {
	      // The pending hide is cancelled first so each tap restarts the timer. While locked, taps
	      // do nothing else, and otherwise they toggle the overlay, with a shown overlay hiding
	      // after 5 s.
	      uiHandler.removeCallbacks(hideControlsTask);
	      if (locked == false){
		      if (controlsVisible) {
		         uiHandler.post(hideControlsTask);
		        }else{
			      	controlsVisible = true;
			      	controlsLayout.setVisibility(View.VISIBLE);
				    headerView.setVisibility(View.VISIBLE);
					fabsMenu.setVisibility(View.VISIBLE);
				    uiHandler.postDelayed(hideControlsTask, 5000);
		      	}
	      }
	      return super.onSingleTapConfirmed(e);
	    }
	  }
	  GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener();
	  /**
	   * The detector is fed only from onTouchEvent, so it sees only touches that no view consumed.
	   */
	  GestureDetector gestureDetector = new GestureDetector(gestureListener);
	  /**
	   * Converts the display width from pixels to dp for the adaptive banner. Example: 1080 px at
	   * density 2.75 gives (int)392.7 = 392 dp.
	   */
	  private AdSize buildAdSize() {
		    // Determine the screen width (less decorations) to use for the ad width.
		    Display display = getWindowManager().getDefaultDisplay();
		    DisplayMetrics outMetrics = new DisplayMetrics();
		    display.getMetrics(outMetrics);
	
		    float widthPixels = outMetrics.widthPixels;
		    float density = outMetrics.density;
	
		    int adWidth = (int) (widthPixels / density);
		    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	/**
	 * Chooses the playback mode, builds currentItem, binds the views and sets their starting
	 * visibility. setupListeners relies on every view found here.
	 */
	private void initViews() {
	    headerView = findViewById(R.id.video_header);
	    titleText = findViewById(R.id.video_title);
	    popupButton = findViewById(R.id.open_pop_up_video);
	    popupButton.setVisibility(View.INVISIBLE);
	    context = this;
	    hostActivity = this;
	    Intent intent = getIntent();
		String action  = intent.getAction();
		extras = getIntent().getExtras();

		// URI mode applies when the action matches or a static sourceUri is left from before. The
		// intent's data is parsed only when the action matches, and otherwise the earlier URI is
		// reused.
		if (StringDecoder.decode(242).equals(action) || sourceUri != null) {
			if (StringDecoder.decode(243).equals(action)) {
				sourceUri = Uri.parse(intent.getDataString());
			}
			MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
			mRetriever.setDataSource(getApplicationContext(), sourceUri);
			// The duration in ms comes from the media's metadata. If that key is missing, parseInt
			// receives null and throws NumberFormatException.
			int duration = Integer.parseInt(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			// The item is built from the URI string, that duration and the path from
			// getPathFromUri, which may be null.
			currentItem = new MediaFile(sourceUri.toString(), duration, getPathFromUri(sourceUri));
			try {
				mRetriever.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (sourceUri == null){
			extras = getIntent().getExtras();
			// In playlist mode the list and the index both come from the extras, and the index
			// defaults to 0. A missing list makes playlist.get throw.
			playlist = (ArrayList<MediaFile>) getIntent().getSerializableExtra(StringDecoder.decode(244));
			currentIndex = getIntent().getIntExtra(StringDecoder.decode(245), 0);
			currentItem = playlist.get(currentIndex);
		}
		scrollPositionText = findViewById(R.id.scroll_position);
		currentPositionText = findViewById(R.id.current_position);
	    totalTimeText = findViewById(R.id.total_time);
	    totalTimeText.setText(MediaUtils.formatDuration(currentItem.getDuration()));
	    videoView = findViewById(R.id.videoView);  
	    bigPlayButton = findViewById(R.id.play_button);
	    leftPressBar = findViewById(R.id.left_press); 
	    rightPressBar = findViewById(R.id.right_press);
	    portraitButton = findViewById(R.id.switch_to_portrait);
	    landscapeButton = findViewById(R.id.switch_to_landscape);
	    volumeText = findViewById(R.id.textvolume);
	    brightnessText = findViewById(R.id.textbrightness);
	    pauseButton = findViewById(R.id.pause_btn);
	    playButton = findViewById(R.id.play_btn);
	    
	    playButton.setVisibility(View.INVISIBLE);
	    pauseButton.setVisibility(View.VISIBLE);
	    
	    musicControls = findViewById(R.id.music_controls);
	    // musicControls and controlsLayout both point to the same view id, so showing or hiding
	    // one affects the other.
	    musicControls.setVisibility(View.GONE);
	    forwardButton = findViewById(R.id.forward_btn);
	    rewindButton = findViewById(R.id.rewind_btn);
	    videoSeekBar = findViewById(R.id.video_seekbar);
        lockButton = findViewById(R.id.lock);
        lockedButton = findViewById(R.id.locked);
        lockLayout = findViewById(R.id.laylock);
        controlsLayout = findViewById(R.id.music_controls);

		// setVideoPath starts preparation asynchronously, so right afterwards getDuration is
		// usually not yet known.
		videoView.setVideoPath(currentItem.getLocation());
		// Before preparation getDuration() gives -1, so the duration already known is kept.
		if (videoView.getDuration() > 0) {
			currentItem.setDuration(videoView.getDuration());
		}
		titleText.setText(currentItem.getDisplayName());

	    brightnessBar = findViewById(R.id.brightness_seekbar);
	    volumeBar = findViewById(R.id.volume_seekbar);
	    contentResolver = getContentResolver();
	    brightnessBar.setVisibility(View.GONE);
	    volumeBar.setVisibility(View.GONE);
	    volumeText.setVisibility(View.GONE);
	    brightnessText.setVisibility(View.GONE);
	    // Only the landscape button starts visible. setupListeners later clicks it to request
	    // landscape until onPrepared chooses from the video's shape.
	    landscapeButton.setVisibility(View.VISIBLE);
	    portraitButton.setVisibility(View.GONE);
	    lockButton.setVisibility(View.GONE);
	    videoSeekBar.setVisibility(View.GONE);
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Full Screen Setting
        sizeScreenButton = findViewById(R.id.size_screen);
        sizeScreenBackButton = findViewById(R.id.size_screenback);
        screenSizesText = findViewById(R.id.screen_sizes);
        // Only the half-size button starts visible. The three size buttons show one another in a
        // cycle: half size, then full display, then 1000 dp wide, then back to half size.
        sizeScreenButton.setVisibility(RelativeLayout.VISIBLE);
        screenSizesText.setVisibility(RelativeLayout.GONE);
        sizeScreenBackButton.setVisibility(RelativeLayout.GONE);
        hundredScreenSizeButton = findViewById(R.id.hundred_screensize);
        hundredScreenSizeButton.setVisibility(RelativeLayout.GONE);
		adsLayout = findViewById(R.id.adsLayout);
		// Views on Main FrameLayout XML
		fabsMenu = findViewById(R.id.fabs_menu);
		
		equalizerButton = findViewById(R.id.fabEqulizer);
		tvViewButton = findViewById(R.id.fabTVView);
		muteButton = findViewById(R.id.fabMute);
		screenshotButton = findViewById(R.id.fabScreenShot);

		// Seek Bar Preview
		seekPreviewImage = findViewById(R.id.image_sbpreview);


	}

	/**
	 * Needs adView, which initAds creates just before calling this. The request marks one device
	 * id as a test device, and the banner is sized for the current width and orientation.
	 */
	private void loadAd() {
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice(StringDecoder.decode(273));
	    AdRequest adRequest = builder.build();
	    AdSize adSize = buildAdSize();
	    adView.setAdSize(adSize);
	    adView.loadAd(adRequest);
	}
	/**
	 * Needs initViews to have run and audioManager to be set, because it reads stream volumes
	 * further down. It schedules the first auto-hide 3 s after startup.
	 */
	private void setupListeners() {
		getWindowManager().getDefaultDisplay();
		popupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	

			}
		});

	    uiHandler.postDelayed(hideControlsTask, 3000);
	    fabsMenu.setMenuListener(new FABsMenuListener() {
	    	@Override
	    	public void onMenuClicked(FABsMenu fabsMenu) {
	    		super.onMenuClicked(fabsMenu);
	    	}
	    	@Override
	    	public void onMenuExpanded(FABsMenu fabsMenu) {
	    		super.onMenuExpanded(fabsMenu);
	    	}
	    	@Override
	    	public void onMenuCollapsed(FABsMenu fabsMenu) {
	    		super.onMenuCollapsed(fabsMenu);
	    	}
	    });
	    // Toggles the volume of the prepared MediaPlayer rather than the system stream, so it
	    // relies on mMediaPlayer being set by onPrepared. The menu entry's title swaps with each
	    // state.
	    muteButton.setOnClickListener(new View.OnClickListener() {
          	    	@Override
	    	public void onClick(View v) {
					if(muted) {
						mMediaPlayer.setVolume(1,1);
						muteButton.setTitle(StringDecoder.decode(231));
						muted = false;
					} else if (muted == false){
						mMediaPlayer.setVolume(0,0);
						muteButton.setTitle(StringDecoder.decode(232));
						muted = true;
					}
	    	}
	    });
	    
	    equalizerButton.setOnClickListener(new View.OnClickListener() {
          	    	@Override
	    	public void onClick(View v) {
	    		EqualizerDialog equalizerDialog = new EqualizerDialog(VideoViewActivity.this);
	    		equalizerDialog.show();
	    	}
	    });

        // On API 23 and later without overlay permission, the video pauses and the permission
        // screen opens. Otherwise the floating-window service starts. In every case the activity
        // then leaves through onBackPressed, which stops playback and finishes.
        tvViewButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					if (!Settings.canDrawOverlays(VideoViewActivity.this)) {
						videoView.pause();
						Intent i = new Intent(getApplicationContext(), PermissionActivity.class);
			            VideoViewActivity.this.startActivity(i);
			        }else{
			            if (!Settings.canDrawOverlays(VideoViewActivity.this)) {
			                return;
			            }
			            startService(new Intent(VideoViewActivity.this, FloatingViewService.class));
			        }
				}else{
		            startService(new Intent(VideoViewActivity.this, FloatingViewService.class));
				}
				onBackPressed();
        	}
        });
        
        // Asks the system for screen-capture consent, and the answer arrives in onActivityResult
        // with request code 100. The first click also starts the capture thread. captureHandler is
        // assigned on that thread, not by the time start() returns.
        screenshotButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					projectionManager = (MediaProjectionManager) getSystemService(StringDecoder.decode(233));
				}
				requestScreenCapture();  
				// One capture thread serves every screenshot; onDestroy quits it.
				if (captureHandler == null)
				new Thread() {
				@Override
				public void run() {   
				   Looper.prepare();
				   captureHandler = new Handler();
				   Looper.loop();
				}
				}.start();        			
	    	
			// The controls, header, menu and preview stay invisible after the request, until a
			// later tap or task shows them again.
			controlsLayout.setVisibility(View.INVISIBLE);
			headerView.setVisibility(View.INVISIBLE);			
			fabsMenu.setVisibility(View.INVISIBLE);
			seekPreviewImage.setVisibility(View.INVISIBLE);
			
        	}
        });
	    // Enters lock mode. controlsEnabled=false stops gesture seeking, locked=true makes single
	    // taps ignored, and the control widgets are disabled. The lock button becomes the only way
	    // out.
	    lockedButton.setOnClickListener(new View.OnClickListener() {
         @Override
	    	public void onClick(View v) {
                 controlsEnabled = false;
        		 locked  = true;
        		 
        		controlsLayout.setVisibility(View.GONE);
        		headerView.setVisibility(View.GONE);
    			fabsMenu.setVisibility(View.GONE);
    			seekPreviewImage.setVisibility(View.GONE);
        		 lockButton.setVisibility(View.VISIBLE);
				 lockLayout.setEnabled(false);
				 sizeScreenBackButton.setEnabled(false);
				 hundredScreenSizeButton.setEnabled(false);
				 screenSizesText.setEnabled(false);
				 leftPressBar.setEnabled(false);
				 rightPressBar.setEnabled(false);
				 volumeBar.setEnabled(false);
				 brightnessBar.setEnabled(false);
                 videoSeekBar.setEnabled(false); 
				 rewindButton.setEnabled(false);
				 playButton.setEnabled(false);
				 forwardButton.setEnabled(false);
				
                 lockedButton.setTag(StringDecoder.decode(234));
                 controlsLayout.setEnabled(false);
	    		}
	    	});
        hundredScreenSizeButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				screenSizesText.setVisibility(TextView.VISIBLE);
				screenSizesText.setText(StringDecoder.decode(235));
				screenSizesText.setVisibility(TextView.GONE);
				sizeScreenBackButton.setVisibility(ImageView.GONE);
				hundredScreenSizeButton.setVisibility(ImageView.GONE);
				if (sizeScreenButton.getVisibility() == View.GONE) {
					sizeScreenButton.setVisibility(ImageView.VISIBLE);
				}
				
		        // Get the screen resolution
		        DisplayMetrics displayMetrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		        
		        // 100% Screen Size Video Player
		        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView
		                .getLayoutParams();
		        // The width is 1000 dp turned into pixels, for example 2000 px at density 2.0,
		        // while the 150 margins are raw pixels. Height keeps whatever the previous preset
		        // set.
		        videoParams.width = (int) (1000 * displayMetrics.density);
		        videoParams.leftMargin = 150;
		        videoParams.rightMargin = 150;
		        videoParams.topMargin = 0;
		        videoParams.bottomMargin = 0;
		        videoView.setLayoutParams(videoParams);
			}
		});
        sizeScreenBackButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
			screenSizesText.setVisibility(TextView.VISIBLE);
			screenSizesText.setText(StringDecoder.decode(215));
			screenSizesText.setVisibility(TextView.GONE);
			sizeScreenBackButton.setVisibility(ImageView.GONE);
			sizeScreenButton.setVisibility(ImageView.GONE);
			hundredScreenSizeButton.setVisibility(ImageView.VISIBLE);
				
		        // Get the screen resolution
		        DisplayMetrics displayMetrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		        
		        // Back 100% Screen Size Video Player
		        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView
		                .getLayoutParams();
		        // Fills the whole display in pixels, with no margins.
		        videoParams.width = displayMetrics.widthPixels;
		        videoParams.height = displayMetrics.heightPixels;
		        videoParams.leftMargin = 0;
		        videoParams.rightMargin = 0;
		        videoParams.topMargin = 0;
		        videoParams.bottomMargin = 0;
		        videoView.setLayoutParams(videoParams);
			}
		});

        sizeScreenButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				screenSizesText.setVisibility(TextView.VISIBLE);
				screenSizesText.setText(StringDecoder.decode(216));
				screenSizesText.setVisibility(TextView.GONE);
				sizeScreenBackButton.setVisibility(ImageView.VISIBLE);
				sizeScreenButton.setVisibility(ImageView.GONE);
				hundredScreenSizeButton.setVisibility(ImageView.GONE);

		        // Get the screen resolution
		        DisplayMetrics displayMetrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		        
		        // 50% Screen Size Video Player
		        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView
		                .getLayoutParams();
		        // The size is 400×300 dp in pixels, for example 1200×900 at density 3.0, with raw
		        // 150 px margins on every side.
		        videoParams.width = (int) (400 * displayMetrics.density);
		        videoParams.height = (int) (300 * displayMetrics.density);
		        videoParams.leftMargin = 150;
		        videoParams.rightMargin = 150;
		        videoParams.topMargin = 150;
		        videoParams.bottomMargin = 150;
		        videoView.setLayoutParams(videoParams);

			}
		});
        // Leaves lock mode by enabling the widgets again and showing the controls. The play and
        // pause icons are set from whether the video is currently playing.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
	    	public void onClick(View v) {
           	 controlsEnabled  = true;
         	 lockLayout.setEnabled(true);    
             lockButton.setVisibility(View.GONE);
			 leftPressBar.setEnabled(true);
			 rightPressBar.setEnabled(true);
			 volumeBar.setEnabled(true);
			 brightnessBar.setEnabled(true);
			 controlsLayout.setEnabled(true); 
	         videoSeekBar.setEnabled(true); 
			 rewindButton.setEnabled(true);
			 playButton.setEnabled(true);
			 forwardButton.setEnabled(true);
    		 locked = false;
         	 lockButton.setTag(StringDecoder.decode(217));
             videoSeekBar.setVisibility(View.VISIBLE);
 		     rewindButton.setVisibility(ImageButton.VISIBLE);
 		     forwardButton.setVisibility(ImageButton.VISIBLE);
 		     controlsLayout.setVisibility(View.VISIBLE);
		     headerView.setVisibility(View.VISIBLE);			
			 fabsMenu.setVisibility(View.VISIBLE);
		    if (videoView.isPlaying()) {
				    
				pauseButton.setVisibility(ImageView.VISIBLE);
				playButton.setVisibility(ImageView.INVISIBLE);
			    
		    } else {
		        pauseButton.setVisibility(ImageView.GONE);
		        playButton.setVisibility(ImageView.VISIBLE);
		     }

    		}
	    });

		pauseButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
				// Shows the controls and cancels the auto-hide so they stay up while paused.
				// initAds builds and loads a new banner each time this runs.
				musicControls.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.VISIBLE);
	             pauseButton.setVisibility(View.GONE);			     
	             uiHandler.removeCallbacks(hideControlsTask);  
	             videoView.pause();
				//Ads
				initAds();
				adsLayout.setVisibility(View.VISIBLE);


	    	}
	   });
	    
	    playButton.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
				pauseButton.setVisibility(View.VISIBLE);
		        playButton.setVisibility(View.INVISIBLE);
		        bigPlayButton.setVisibility(View.GONE);
		        // Controls hide 1 s after resuming, and the ad area is hidden.
		        uiHandler.postDelayed(hideControlsTask, 1000);
		        adsLayout.setVisibility(View.GONE);
				videoView.start();		        
		    }
		});
	    forwardButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
            public void onClick(View v) {
	    		// Wraps from the last item to the first. Example: with 5 items, index 4 becomes 0.
	    		// controlsEnabled is cleared here, and loadVideo sets it back, so gesture seeks
	    		// are blocked only during the switch. The new index is also written to
	    		// VideoListActivity's static.
	    		controlsEnabled = false;
                // Move to next item, but go to the beginning if at the end.
	    		if (currentIndex + 1 == playlist.size()){
	    			currentIndex = 0;
	    		}else{
	    			currentIndex = currentIndex + 1;
	    		}
	    		VideoListActivity.playingIndex = currentIndex;
				playCurrent();

            }
        });
	    rewindButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
            public void onClick(View v) {
	    		controlsEnabled = false;
	                // Move to the previous item, but go to the end if you're at the beginning.
	    		if (currentIndex == 0){
	    			currentIndex = playlist.size();
	    		}
	    		currentIndex = currentIndex - 1;
	    		VideoListActivity.playingIndex = currentIndex;
				playCurrent();
            }
        });  

	    videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	// Only user drags seek. Frame previews are built only in playlist mode, and the
            	// preview image is shown either way.
            	if (videoView != null && fromUser) {
                    seekTarget = progress;
                    videoView.seekTo(seekTarget);
        		    String action  = getIntent().getAction();
        		    extras = getIntent().getExtras();
        			if (!StringDecoder.decode(220).equals(action) && sourceUri == null) {
        				updateSeekPreview(seekTarget);
        			}
                    seekPreviewImage.setVisibility(ImageView.VISIBLE);
            	}
                if(seekBar == videoSeekBar) {
                    seekProgress = videoSeekBar.getProgress();
                }
            	
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
    		    // A drag starting in URI mode only shows a toast. Otherwise the preview shows the
    		    // frame at seekTarget, which is the last chosen or paused position, since the new
    		    // progress has not arrived yet.
    		    String action  = getIntent().getAction();
    		    extras = getIntent().getExtras();
    			if (StringDecoder.decode(218).equals(action) || sourceUri != null) {
    			   Toast.makeText(context, StringDecoder.decode(219), Toast.LENGTH_SHORT).show();
    		    } else {
    		     updateSeekPreview(seekTarget);
    			}
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
	    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
    			currentItem.setPosition(0);
    			PreferenceUtils.saveMediaPosition(VideoViewActivity.this, currentItem);
    		    if (currentIndex + 1 == playlist.size()){
    		    	playButton.setVisibility(ImageView.VISIBLE);
			        pauseButton.setVisibility(ImageView.GONE);
			        bigPlayButton.setVisibility(View.VISIBLE);
			        uiHandler.post(hideControlsTask);
    		    }else{
    		        forwardButton.performClick();
                }
            }
        });
	    videoView.setKeepScreenOn(true);
	    portraitButton.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				landscapeButton.setVisibility(View.VISIBLE);
				portraitButton.setVisibility(View.GONE);
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		});
	    landscapeButton.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				landscapeButton.setVisibility(View.GONE);
				portraitButton.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		});
	    // Clicking the button requests sensor landscape at startup. onPrepared then replaces this
	    // with an orientation based on the video's width and height.
	    landscapeButton.performClick();
	    brightnessBar.setMax(100);
	    rightPressBar.setMax(100);
	    // The bar uses the music stream's own scale, so a progress value is a stream volume index.
	    volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	    volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	    // Progress changes from the user and from adjustVolume's setProgress both set the stream
	    // volume and show a percentage. Example: progress 9 with maxVolume 15 gives 900/15 = 60.
	    // Progress 0 skips the division and shows 0.
	    volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar volumeBar, int progress,
					boolean fromUser) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				int max = progress;
				if(max >0){
					max = (progress  * 100)/(maxVolume);
				}
				volumeText.setText(String.valueOf(max));
		}
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
	
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
	}
	    });

		// Initialize for Seek Bar Keys
	    volumeBar.setKeyProgressIncrement(1);
	    brightnessBar.setKeyProgressIncrement(1);

		try {
	    		Settings.System.getInt(contentResolver, StringDecoder.decode(246));
	    } catch (Settings.SettingNotFoundException e) {
	    		Log.e(StringDecoder.decode(247), StringDecoder.decode(248));
	    		e.printStackTrace();
	    }

		videoView.requestFocus();
	
	    // An empty click listener makes the bar clickable, so touches on it are consumed there and
	    // never reach onTouchEvent and the gesture detector.
	    controlsLayout.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	    // If the video is playing, stopPlayback releases the player. Otherwise playback starts
	    // fullscreen, and a position in the intent extras, when present, takes priority over the
	    // item's saved position, which is restored once. onCreate clicks this button
	    // programmatically to start the first playback.
	    bigPlayButton.setOnClickListener(new ImageButton.OnClickListener() {
	        @Override
	    	public void onClick(View v) {
	        	if (videoView.isPlaying()) {
	                videoView.stopPlayback();
	                videoView.setZOrderOnTop(true);
	        	}else{
	        		videoSeekBar.setMax(currentItem.getDuration());
   			        bigPlayButton.setVisibility(View.GONE);
	    	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);		    	        
	    	        playButton.setVisibility(View.INVISIBLE);
	    	        pauseButton.setVisibility(View.VISIBLE);
	    	        videoSeekBar.setVisibility(View.VISIBLE);
	    	        videoView.setZOrderOnTop(false);
	    			videoView.start();

	    			if (getIntent().hasExtra(StringDecoder.decode(221))) {
		    			videoView.seekTo(extras.getInt(StringDecoder.decode(222)));
		    			getIntent().removeExtra(StringDecoder.decode(223));
		  		    } else if (currentItem.getPosition() > 0) {
		    			// Restore the saved position only once per item
		    			if (!positionRestored){
			    			videoView.seekTo(currentItem.getPosition());
			    			positionRestored = true;
		    		    }
		    		  }
	    			videoSeekBar.setProgress(videoView.getCurrentPosition());
	                // The progress loop starts 10 ms after playback starts.
	                progressHandler.postDelayed(progressTask, 10);
					musicControls.setVisibility(View.VISIBLE);
		   			headerView.setVisibility(View.VISIBLE);	    	     
	   			 	if (initialized == 0) {
						videoSeekBar.setMax(currentItem.getDuration());
						initialized = 1;
		    		}
	        	}
	        }});
	    // Runs once the media is prepared. A video wider than it is tall requests sensor
	    // landscape, and a square or taller one requests fixed portrait. The player is kept for
	    // muting and track selection, and the audio-track lists are rebuilt.
	    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        @Override
	    	public void onPrepared(MediaPlayer mediaPlayer) {
	        	if (mediaPlayer.getVideoWidth() > mediaPlayer
	  					.getVideoHeight()) {
	        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        	} else {
	        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	}
	        	mMediaPlayer = mediaPlayer;
	        	videoView.setBackgroundColor(Color.TRANSPARENT);
        		trackNames = new ArrayList<>();
        		trackIndexes = new ArrayList<>();
        		selectedTrack = -1;
        		findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);
        		MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
        		for (int i = 0; i < trackInfo.length; i++) {
        			if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
        				String language = trackInfo[i].getLanguage();
        				// A track whose language passes this check adds an entry named with the
        				// language in that language, for example "fr" becomes "français". Every
        				// audio track also adds a label followed by its index. Example: tracks
        				// [video, audio "en", audio ""] give English→1, label1→1 and label2→2.
        				if (!language.equals(StringDecoder.decode(224)) && !language.isEmpty()) {
        					Locale locale = new Locale(language);
		            
        					String lang = locale.getDisplayLanguage(locale);
		            
        					trackNames.add(lang);
        					trackIndexes.add(i);
        					Log.d(StringDecoder.decode(226),i+ StringDecoder.decode(225)+lang);
		        		}
        				String position = StringDecoder.decode(227) + i;
	        			
        				trackNames.add(position);
        				trackIndexes.add(i);
        				Log.d(StringDecoder.decode(229),i+StringDecoder.decode(228)+position);
	        		}
	        	}
	        	// The default selection is the first audio track found, or stays -1 when there is
	        	// none.
	        	if (!trackIndexes.isEmpty()) {
		            selectedTrack = trackIndexes.get(0);
		        }
            }
		});
	    // When a video finishes, the next item plays while currentIndex ≤ size−2. Example: with 3
	    // items, index 1 moves to 2, and index 2 ends. After the last item, an interstitial is
	    // tried, a toast shows, playback stops and the activity finishes.
	    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
            public void onCompletion(MediaPlayer mp) {
	
                // Move to next item, or finish after the last one.
			if (currentIndex <= playlist.size() - 2) {
				currentIndex = currentIndex + 1;
				playCurrent();
			} else {
				showInterstitial();
				Toast.makeText(context, StringDecoder.decode(230),
						Toast.LENGTH_SHORT).show();
				if (videoView != null && videoView.isPlaying()) {
					videoView.stopPlayback();
				}
				finish();
				}
			}
		});
	}

	/**
	 * Initializes the Mobile Ads SDK, creates a banner view with the ad unit id from resources,
	 * adds it to the container and loads it. Each call adds one more AdView to the container.
	 */
	public void initAds() {
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		  @Override
		  public void onInitializationComplete(InitializationStatus initializationStatus) {
		  }
		});
		adContainer = findViewById(R.id.ad_view_container);
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.Banner));
		adContainer.addView(adView);
		loadAd();
	}

	@SuppressLint("NewApi")
	private void requestScreenCapture() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        Intent captureIntent = projectionManager
	                .createScreenCaptureIntent();
	        startActivityForResult(captureIntent, 100);
	    }
	}
	/**
	 * Posted to the capture thread so the projection stops on the thread that runs its display
	 * callbacks. This needs captureHandler to be set already.
	 */
	private void stopProjection() {
	    captureHandler.post(new Runnable() {
	        @Override
	        public void run() {
	            if (mediaProjection != null) {
	            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	            		mediaProjection.stop();
	                }
	            }
	        }
	    });
	}
	/**
	 * Used only from ScreenshotListener on the capture thread, so this one SimpleDateFormat is
	 * never shared between threads. Locale.US keeps the digits ASCII in file names.
	 */
	private final DateFormat fileNameFormat = new SimpleDateFormat(StringDecoder.decode(239), Locale.US);
	/**
	 * Runs on the capture thread for each frame that reaches the ImageReader. It stops the
	 * projection, plays a shutter sound, reads the newest frame, writes it as a PNG into
	 * screenshotDir and has the media scanner index the file.
	 */
	private class ScreenshotListener implements ImageReader.OnImageAvailableListener {
	    @Override
	    public void onImageAvailable(ImageReader reader) {
	    	stopProjection();
	    	FileOutputStream fos = null;
	        Bitmap bitmap = null;
	        Image image = null;
	        MediaPlayer mediaPlayer = null;
	        try {
	            // capturing turns true after the first frame is read and nothing here resets it,
	            // so every later callback shows the capture toast first.
	            if (capturing) {
	                Toast.makeText(getApplicationContext(), getString(R.string.capture), Toast.LENGTH_LONG).show();
	                stopProjection();
	            }
	            mediaPlayer = MediaPlayer.create(VideoViewActivity.this, R.raw.camera_sound);
	            mediaPlayer.start(); // no need to call prepare(); create() does that for you
            image = imageReader.acquireLatestImage();
           if (image != null) {
	                capturing = true;
		            stopProjection();
		            Image.Plane[] planes = image.getPlanes();
		            ByteBuffer buffer = planes[0].getBuffer();
		            int pixelStride = planes[0].getPixelStride();
		            int rowStride = planes[0].getRowStride();
		            // A row in the buffer can be longer than width×pixelStride. Example: width
		            // 1080, pixelStride 4 and rowStride 4352 give 32 bytes of padding, which is 8
		            // extra pixels. The bitmap is built 1088 wide so copyPixelsFromBuffer matches
		            // the buffer's layout, and those extra columns end up in the saved PNG.
		            int rowPadding = rowStride - pixelStride * screenWidth;

				                // create bitmap
				                bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride, screenHeight, Bitmap.Config.ARGB_8888);
				                bitmap.copyPixelsFromBuffer(buffer);
            			        // write bitmap to a file
				                String screenshotFileName = fileNameFormat.format(new Date());
				                fos = new FileOutputStream(screenshotDir + screenshotFileName);
				                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				                // Scanning makes the new file appear in the media store.
				                scanMediaFile(screenshotDir + screenshotFileName);
				                stopProjection();
				                
				                // Release Camera Sound
				                mediaPlayer.stop();
				                screenshotCount++;
			                Log.e(logTag, StringDecoder.decode(238) + screenshotCount);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            // The stream, bitmap, image and sound player are released in finally so a failed
	            // write still frees the buffer for the next image.
	            if (fos!=null) {
	                try {
	                    fos.close();
	                } catch (IOException ioe) {
	                    ioe.printStackTrace();
	                }
	            }
	
	            if (bitmap!=null) {
	                bitmap.recycle();
	            }

	            if (image!=null) {
	                image.close();
	            }

	            if (mediaPlayer!=null) {
	                mediaPlayer.release();
	            }
	        }

	    }
	}
	//scan the saved Media File
	private void scanMediaFile(String screenshotPath) {
	    // A null MIME type leaves the scanner to infer the type from the file extension, and with
	    // a null callback the result is not reported.
	    Log.i(StringDecoder.decode(270), StringDecoder.decode(271)+screenshotPath);
	    MediaScannerConnection.scanFile(getApplicationContext(),
	            new String[]{screenshotPath}, null, null);
	}
    //Vertical scroll: side 1 adjusts brightness, otherwise volume
	public void adjustByScroll(float f, int side) {
        // The screen fraction is doubled, so half the screen height covers the full range.
        // Example: a drag of 0.25 of the height changes brightness by 0.5, or volume by half of
        // maxVolume.
        float relative = 2 * f;
        if (side == 1){
        	adjustBrightness(relative);
        }else{
        	adjustVolume(relative);
        }
	}
	/**
	 * Places the preview at the x of the seek bar thumb's centre, then builds a frame
	 * synchronously on the calling thread. The position is in ms and getFrameAtTime takes µs: 5000
	 * ms becomes 5,000,000. A new retriever opens the item's location on each call.
	 */
	public void updateSeekPreview(int position) {
	    MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
		int x = videoSeekBar.getThumb().getBounds().centerX();
        seekPreviewImage.setX(x);
        mRetriever.setDataSource(currentItem.getLocation());
        Bitmap source = mRetriever.getFrameAtTime(position * 1000L);
        seekPreviewImage.setImageBitmap(source);
        try {
        	mRetriever.release();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        
	}
	public void seekByGesture(boolean forward) {

	    // Seeks only when the player allows that direction and controls are not locked out. Every
	    // qualifying onScroll event moves 700 ms, so a long drag moves many times. Example: 10,000
	    // ms becomes 10,700 ms.
	    if  (((forward && videoView.canSeekForward()) ||
	    (!forward && videoView.canSeekBackward())) &&
	    controlsEnabled){
	        if (controlsLayout.getVisibility() == View.GONE) {
	        	controlsLayout.setVisibility(View.VISIBLE);
	        }
	        // Muted once per gesture, when the position text shows; the unmute task hides it again
	        // as it unmutes, so each mute request is matched by one unmute.
	        if (scrollPositionText.getVisibility() == View.GONE) {
	        	audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);
	        }
	        videoView.removeCallbacks(unmuteTask);
	        if (scrollPositionText.getVisibility() == View.GONE) {
	        	scrollPositionText.setVisibility(View.VISIBLE);
	        }
	        videoView.postDelayed(unmuteTask, 1000);
	        if (forward){
	        	Log.i(StringDecoder.decode(251), StringDecoder.decode(252));
	        	seekPosition = videoView.getCurrentPosition() + 700;   	
	        	videoView.seekTo(seekPosition);      	
	          }else{
	        	Log.i(StringDecoder.decode(253), StringDecoder.decode(254));
	        	seekPosition = videoView.getCurrentPosition() - 700;  	
	        	videoView.seekTo(seekPosition); 
	          }
	    }
	}
	// Show an interstitial ad when the last video has played
	public void showInterstitial() {
	  // Load a new ad, then show one if it's ready.
	  FolderListActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
	  if (FolderListActivity.interstitialAd.isLoaded()) {
	     FolderListActivity.interstitialAd.show();
	  }
	}
	public void backArrowListener(View v) {
	    // Does the same as the system back action: stops playback and finishes.
	    onBackPressed();
	}

	/**
	 * Switches to playlist[currentIndex] and starts it without the big play button. VideoView
	 * holds start until preparation finishes. It also restarts the 100 ms progress loop and hides
	 * the controls after 3 s.
	 */
	public void playCurrent(){
		videoView.stopPlayback();
		loadVideo(currentIndex);
		videoSeekBar.setMax(currentItem.getDuration());
		videoSeekBar.setMax(currentItem.getDuration());
        bigPlayButton.setVisibility(ImageButton.GONE);
        playButton.setVisibility(ImageView.INVISIBLE);
        pauseButton.setVisibility(ImageButton.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
		videoView.start();

		seekTarget = videoView.getCurrentPosition();
		videoSeekBar.setProgress(videoView.getCurrentPosition());
        progressHandler.postDelayed(progressTask, 100);
		musicControls.setVisibility(View.VISIBLE);
		uiHandler.postDelayed(hideControlsTask, 3000);
}
	/**
	 * Makes playlist item i current, loads its path and resets the per-item state. The position
	 * read from preferences is stored on the item, and positionRestored=false lets big play apply
	 * it once.
	 */
	private void loadVideo(int i) {
		currentItem = playlist.get(i);
		volumeBar.setEnabled(false);
		brightnessBar.setEnabled(false);
		// Sets gesture seeking back on after forward or rewind turned it off for the switch.
		controlsEnabled = true;  
		
		videoView.stopPlayback();
		videoView.setVideoPath(currentItem.getLocation());
		// The resume position is read back from preferences, keyed by the item's location.
		currentItem.setPosition(PreferenceUtils.getIntPreference(this, currentItem.getLocation()));
		titleText.setText(currentItem.getDisplayName());
	    videoView.seekTo(100);
		currentPositionText.setText(StringDecoder.decode(255));
		totalTimeText.setText(MediaUtils.formatDuration(currentItem.getDuration()));
		scrollPositionText.setText(MediaUtils.formatDuration(currentItem.getDuration()));
		positionRestored = false;
	}
   
/**
 * The baseline volume is read once per drag, and the scaled change is added to it and clamped to
 * the range 0..maxVolume. Example: max 15, baseline 5 and f=0.4 give 5 + (int)6.0 = 11, so the bar
 * listener sets the stream to 11 and shows 73.
 */
private void adjustVolume(float f) {
    volumeBar.setVisibility(View.VISIBLE);
    volumeText.setVisibility(View.VISIBLE);
			
			// Get initial Volume for media stream
			if (savedVolume == -1) {
		            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Comparing this int with 0.01f is a check for 0 or below.
				if (savedVolume < 0.01f) {
		            		savedVolume = 0;
		            }
		        }
		
		        float volume =  savedVolume + (int) (f * this.maxVolume);
		        if (volume > this.maxVolume) {
		            		volume = this.maxVolume;
		        }
		        if (volume < 0.01f) {
		            		volume = 0f;
            }
		        
		        volumeBar.setProgress((int) volume);

}
/**
 * Shows a dialog with one radio button per trackNames entry, in list order, and checks the entries
 * that map to selectedTrack. Choosing one switches the player to that track and closes the dialog.
 * Before onPrepared, or with no audio tracks, a toast shows instead.
 */
public void enlistAudioTracks(View view) {
	if (trackNames != null && trackNames.size() > 0) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.audiotracks_dialog);
		// Calling onPause directly pauses the video and stops the progress loop while the dialog
		// is open. Dismissing the dialog calls onResume, which seeks back to the saved position
		// and shows the play button.
		onPause();
		RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
		for (int i = 0; i < trackNames.size(); i++) {
			RadioButton rdbtn = new RadioButton(this);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 10, 0, 0);
			rdbtn.setLayoutParams(params);
			rdbtn.setText(trackNames.get(i));
			rdbtn.setTextColor(getResources().getColor(R.color.menutop_button));
        	int id;
        	if (trackIndexes.get(i) == selectedTrack) {
        		rdbtn.setChecked(true);
        		id = R.drawable.ic_radio_button_checked;
        	} else {
        		id = R.drawable.ic_radio_button_unchecked;
        	}
        	rdbtn.setButtonDrawable(id);
        	radioGroup.addView(rdbtn);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        	@Override
        	public void onCheckedChanged(RadioGroup group, int checkedId) {
        		RadioButton btn = group.findViewById(checkedId);
        		// The button's position in the group maps back to trackIndexes because the buttons
        		// were added in the same order as trackNames.
        		int index = group.indexOfChild(btn);
        		selectedTrack = trackIndexes.get(index);
        		btn.setButtonDrawable(R.drawable.ic_radio_button_checked);
        		mMediaPlayer.selectTrack(selectedTrack);
        		dialog.dismiss();
        	}
        });
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				onResume();
			}
		});
		dialog.show();
    		return;
    }
	Toast.makeText(this, StringDecoder.decode(264), Toast.LENGTH_SHORT).show();
  }
@SuppressLint("NewApi")
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Handles only the screenshot consent result. A refusal or any other request returns without
    // side effects.
    if (requestCode != 100 || resultCode != RESULT_OK) {
        return;
		}
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	mediaProjection = projectionManager.getMediaProjection(resultCode, data); // result code, data from onActivityResult()
			}
	if (mediaProjection != null) {
        	// The folder is created under external storage when it is missing, and if that fails
        	// the capture ends here.
        	screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode(265);
	        File folder = new File(screenshotDir);
	        if (!folder.exists() && !folder.mkdirs()) {
	        	Log.e(logTag, StringDecoder.decode(266));
	        	return;
		        }
    
	        DisplayMetrics metrics = getResources().getDisplayMetrics();
	        int density = metrics.densityDpi;
	        int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;
	        Display display = getWindowManager().getDefaultDisplay();
    
	        Point size = new Point();
	        display.getSize(size);
	        screenWidth = size.x;
	        screenHeight = size.y;
    
	        // ImageReader needs API 19, so older versions return before creating it.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        			return;
	        }
	        // With maxImages 1, acquireLatestImage always gets the newest single frame, and the
	        // frame must be closed before the next one can arrive. The virtual display draws into
	        // the reader's surface and its callbacks run on captureHandler.
	        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        		mediaProjection.createVirtualDisplay(StringDecoder.decode(267), screenWidth, screenHeight, density, flags, imageReader.getSurface(), null, captureHandler);
		        }
	        imageReader.setOnImageAvailableListener(new ScreenshotListener(), captureHandler);
		} else {
		        Log.e(StringDecoder.decode(268), StringDecoder.decode(269));
			}
	    // The projection is stopped by the image listener once the frame has arrived.
	    }
@Override
public void onBackPressed() {
	// Playback is stopped once the activity is finishing, so audio does not continue after
	// leaving.
	super.onBackPressed();
	if (videoView != null && videoView.isPlaying()) {
		videoView.stopPlayback();
		}
	finish();
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Seeding both timestamps with the current time means neither kind of gesture takes effect
	// during the first 1000 ms.
	lastAdjustTime = lastSeekTime = Long.valueOf(System.currentTimeMillis());
	setContentView(R.layout.activity_video_view);
	// Stop the Floating View Service if running
	if (FloatingViewService.sFloatingView != null) {
	    stopService(new Intent(this, FloatingViewService.class));
	}
	// A ringing call pauses the video and disables the play and skip controls. An idle state
	// enables them again but does not resume playback. An off-hook state shows a toast only.
	phoneStateListener = new PhoneStateListener() {
		@Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	        	if (state == TelephonyManager.CALL_STATE_RINGING) {
		            	//Incoming call: Pause music
					if (videoView != null) {
			        videoView.pause();
					bigPlayButton.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.VISIBLE);
					pauseButton.setVisibility(View.INVISIBLE);
			        forwardButton.setEnabled(false);
			        rewindButton.setEnabled(false);
			        playButton.setEnabled(false);
			        bigPlayButton.setEnabled(false);
			        videoView.setEnabled(false);
			        Toast.makeText(context, StringDecoder.decode(213), Toast.LENGTH_SHORT).show();
					}
				}
	
	        	if (state == TelephonyManager.CALL_STATE_IDLE) {
					//Idle State
					if (videoView != null) {
		        		playButton.setEnabled(true);
		        		bigPlayButton.setEnabled(true);
		        		forwardButton.setEnabled(true);
                		rewindButton.setEnabled(true);
						}
				}
	
	        	if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
		            	//A call is dialing, active or on hold
		            	Toast.makeText(context, StringDecoder.decode(214), Toast.LENGTH_SHORT).show();
	        		}
	
	        	super.onCallStateChanged(state, incomingNumber);
	    		}
	};
    	TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(StringDecoder.decode(240)));
    	// Call-state listening is registered only on API 23 and later, which matches the
    	// unregistering in onDestroy.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	// A placeholder item that initViews replaces in URI or playlist mode.
	currentItem = new MediaFile();
	// audioManager has to be set before setupListeners, which reads the music stream's volumes.
	audioManager = (AudioManager)getSystemService(StringDecoder.decode(241));
	initViews();
	setupListeners();
	// A programmatic click starts playback as soon as the activity is built.
	bigPlayButton.performClick();
}
	@Override
	protected void onPause() {
	    super.onPause();
	    wasPaused = 1;
	    // The paused position is where onResume restores playback; the progress loop stops
	    // until then.
	    seekTarget = videoView.getCurrentPosition();
	    progressHandler.removeCallbacks(progressTask);
	    if (videoView.isPlaying()) {

	    	controlsLayout.setVisibility(View.GONE);
	    	videoView.pause();
	    } else {
		   // When the video is not playing, the big play button comes back as the way to start it.
		   controlsLayout.setVisibility(View.GONE);
		   bigPlayButton.setVisibility(View.VISIBLE);
	    }
	}

	@Override
	protected void onResume() {
	     super.onResume();
	     // A VideoListActivity.resumeState of 1 is consumed by setting it to 2, and this resume
	     // skips the position restore. In either case the progress loop is posted again.
	     if (VideoListActivity.resumeState == 1) {
	    	 VideoListActivity.resumeState = 2;
	     }else{
	     if (wasPaused == 1) {
		     // seekTarget holds the position saved by onPause, which restores it after a pause.
		     videoView.seekTo(seekTarget);
		     updateSeekPreview(seekTarget);
		     pauseButton.setVisibility(ImageButton.INVISIBLE);
		     bigPlayButton.setVisibility(View.VISIBLE);
		     controlsLayout.setVisibility(View.GONE);
		     playButton.setVisibility(ImageView.VISIBLE);
		   }
	     }
	     progressHandler.postDelayed(progressTask, 100);
	}
	@Override
	protected void onStart() {
	     super.onStart();
	     // The activity is about to become visible.
	 }

	@Override
	protected void onStop() {
	     super.onStop();
	     // The activity is no longer visible (it is now "stopped")
	}

	@Override
	protected void onDestroy() {
	     super.onDestroy();
	     // The call-state listener registered in onCreate and the capture thread end with the
	     // activity.
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    	 TelephonyManager telephonyManager = getSystemService(TelephonyManager.class);
	    	 if (telephonyManager != null) {
	    		 telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	    	 }
	     }
	     if (captureHandler != null) {
	    	 captureHandler.getLooper().quitSafely();
	     }
	}
	/**
	 * Changes the brightness of this window only, not the system setting. A window default of -1,
	 * or any value ≤ 0.01, makes 0.01 the baseline. Example: 0.01 + 0.4 = 0.41, so the bar shows
	 * 41 and the text "41.0", since a float is formatted. The result is clamped to 0.01..1.
	 */
	private void adjustBrightness(float f) {
	    if (this.savedBrightness == -1) {
	            this.savedBrightness = hostActivity.getWindow().getAttributes().screenBrightness;
	            if(this.savedBrightness<= 0.01f)
	               {
	            	this.savedBrightness = 0.01f;
	        	}
	    		}
	        brightnessBar.setVisibility(View.VISIBLE);
	        brightnessText.setVisibility(View.VISIBLE);

	        WindowManager.LayoutParams params = hostActivity.getWindow().getAttributes();
	        params.screenBrightness = this.savedBrightness + f;

			//Brightness
	        if (params.screenBrightness >= 1) {
				params.screenBrightness = 1;
	            } else if (params.screenBrightness <= 0.01f) {
				params.screenBrightness = 0.01f;
	            }
	    hostActivity.getWindow().setAttributes(params);
	    float brightness = (int) (params.screenBrightness*100);
	    brightnessBar.setProgress((int) brightness);
	    brightnessText.setText(String.valueOf(brightness));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Lifting the finger clears both baselines so the next drag starts from the current level.
	    // Each lift posts four new 3 s hides for the bars and labels, and none of them is
	    // cancelled.
	    if(event.getAction() == MotionEvent.ACTION_UP ){
	        savedVolume = -1;
	        savedBrightness = -1;
	        volumeBar.postDelayed(new Runnable() {
            @Override
			public void run() {
                volumeBar.setVisibility(View.GONE);
            }
	        },  3000);

	        volumeText.postDelayed(new Runnable() {
            @Override
			public void run() {
                volumeText.setVisibility(View.GONE);
            }
	        },  3000);

	        brightnessBar.postDelayed(new Runnable() {
            @Override
			public void run() {
                brightnessBar.setVisibility(View.GONE);
            }
	        },  3000);

	        brightnessText.postDelayed(new Runnable() {
            @Override
			public void run() {
                brightnessText.setVisibility(View.GONE);
            }
	        },  3000);
	    }
	    gestureDetector.onTouchEvent(event);
	    // Returning true tells the system the event was handled, and every event is also passed on
	    // to the gesture detector.
	    return true;
}
	public void updateMaxVolume(){
	        // Called before each scroll so volume math uses the music stream's current maximum.
	        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    }
}

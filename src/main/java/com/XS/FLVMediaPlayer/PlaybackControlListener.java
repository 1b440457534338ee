package com.XS.FLVMediaPlayer;

/**
 * Marks the player activity; no member is called through it.
 */
public interface PlaybackControlListener {
}

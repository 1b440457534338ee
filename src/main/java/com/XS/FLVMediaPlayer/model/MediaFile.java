package com.XS.FLVMediaPlayer.model;

import android.graphics.Bitmap;

import app.text.StringDecoder;

import java.io.Serializable;

/**
 * Media item record: where the file is (a path or a uri), the name shown, its duration in ms, its
 * size in bytes and the playback position saved for it. Nothing here checks their ranges.
 */
public class MediaFile implements Serializable {
    private Bitmap thumbnail;
    private long size;
    private int count;
    private int duration;
    private int height;
    private int position;
    private String displayName;
    private String location;
    private String title;
    private String author;

    /**
     * Default item with every string taken from the decoder table and every number zeroed. The
     * setFlag, setSource, setCaption and setNote calls store nothing.
     */
    public MediaFile() {
        setFlag(0);
        setDisplayName(StringDecoder.decode(0));
        setLocation(StringDecoder.decode(1));
        setAuthor(StringDecoder.decode(2));
        setTitle(StringDecoder.decode(3));
        setSource(StringDecoder.decode(4));
        setCaption(StringDecoder.decode(5));
        setHeight(0);
        setCount(0);
        setSize(0);
        setDuration(0);
        setPosition(0);
        // Thumbnail is null until a caller sets one.
        setThumbnail(null);
        setNote(null);
    }

    /**
     * Sets only location, duration and display name. Title, author and thumbnail stay null, and
     * the other numbers stay 0.
     */
    public MediaFile(String location, int duration, String displayName) {
        setLocation(location);
        setDuration(duration);
        setDisplayName(displayName);
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Takes the value and stores nothing, so there is no getter for it.
     */
    public void setCaption(String name) {}

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSource(String name) {}

    public String getDisplayName() {
        return this.displayName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Takes the value and stores nothing.
     */
    public void setFlag(int flag){}

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAuthor(String name) {
        this.author = name;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setNote(String name) {}

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String name) {
        this.location = name;
    }

    public int getPosition() {
        return this.position;
    }

    public long getSize() {
        return this.size;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }
}

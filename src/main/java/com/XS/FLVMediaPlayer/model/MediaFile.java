package com.XS.FLVMediaPlayer.model;

import android.graphics.Bitmap;

import app.text.StringDecoder;

import java.io.Serializable;

/**
 * Media item record. Thumbnail, duration, height and bitrate hold whatever callers set, and
 * nothing here checks their ranges.
 */
public class MediaFile implements Serializable {
    private Bitmap thumbnail;
    private long duration;
    private int count;
    private int index;
    private int height;
    private int bitrate;
    private String path;
    private String folder;
    private String title;
    private String author;

    /**
     * Default item with every string taken from the decoder table and every number zeroed. The
     * setFlag, setSource, setCaption and setNote calls store nothing.
     */
    public MediaFile() {
        setFlag(0);
        setPath(StringDecoder.decode(0));
        setFolder(StringDecoder.decode(1));
        setAuthor(StringDecoder.decode(2));
        setTitle(StringDecoder.decode(3));
        setSource(StringDecoder.decode(4));
        setCaption(StringDecoder.decode(5));
        setHeight(0);
        setCount(0);
        setDuration(0);
        setIndex(0);
        setBitrate(0);
        // Thumbnail is null until a caller sets one.
        setThumbnail(null);
        setNote(null);
    }

    /**
     * Sets only folder, index and path. Title, author and thumbnail stay null, and the numbers
     * stay 0.
     */
    public MediaFile(String folder, int index, String path) {
        setFolder(folder);
        setIndex(index);
        setPath(path);
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public String getPath() {
        return this.path;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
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

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setAuthor(String name) {
        this.author = name;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setNote(String name) {}

    public String getFolder() {
        return this.folder;
    }

    public void setFolder(String name) {
        this.folder = name;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public long getDuration() {
        return this.duration;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }
}

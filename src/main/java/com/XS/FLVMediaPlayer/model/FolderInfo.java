/*
 * Holds a folder's summary, namely its name, location, total duration, file count and size, which
 * the folder dialog formats for display.
 */
package com.XS.FLVMediaPlayer.model;

import app.text.StringDecoder;

public class FolderInfo {
    private String name;
    private String location;
    /**
     * The duration is in milliseconds, as MediaUtils.formatDuration reads it. Size is in bytes for
     * formatSize, which returns a fixed string for 0 or less.
     */
    private int duration;
    private int fileCount;
    private long size;


    /**
     * The defaults are a decoded name and location, one file, and zero size and duration.
     */
    public FolderInfo() {
        setName(StringDecoder.decode(10));
        setFileCount(1);
        setLocation(StringDecoder.decode(11));
        setSize(0);
        setDuration(0);
    }

    public String getName() {
        return name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getSize() {
        return this.size;
    }

    public int getFileCount() {
        return this.fileCount;
    }

    public String getLocation() {
        return this.location;
    }
}

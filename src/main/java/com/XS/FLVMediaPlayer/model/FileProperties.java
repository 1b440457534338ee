/*
 * Holds a media file's details as display-ready strings for the properties dialog, which puts each
 * one into a text view unchanged.
 */
package com.XS.FLVMediaPlayer.model;

public class FileProperties {

    /**
     * No value is parsed or checked here, and fields stay null until set. The dialog needs the
     * name to contain its title separator.
     */
    private String location;
    private String resolution;
    private String name;
    private String size;
    private String duration;

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

}

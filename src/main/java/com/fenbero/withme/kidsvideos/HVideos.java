/*
 * An immutable pair of a video title and its vid, built from playlist results and read by the list
 * rows and the click handler.
 */
package com.fenbero.withme.kidsvideos;

/**
 * One video of a playlist: its title and its YouTube id.
 */
public class HVideos {

    private String title;
    private String vid;

    public HVideos(String title, String vid) {
        this.title = title;
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }
}

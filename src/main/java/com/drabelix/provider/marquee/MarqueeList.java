/*
 * Holds headimage and title, both Strings that are null until set.
 */
package com.drabelix.provider.marquee;

/**
 * One line of the withdraw marquee.
 */
public class MarqueeList {
    private String headimage;
    private String title;

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

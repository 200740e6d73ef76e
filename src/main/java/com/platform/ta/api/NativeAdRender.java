/*
 * Holds the layout resource id and view ids an app supplies for a self-rendered native ad, and
 * looks those views up under an inflated root. Both list methods share findViews, which keeps the
 * order of the ids passed, skips ids of 0 or less without a lookup and drops ids the root does not
 * contain, so a list can be shorter than its id count or empty.
 */
package com.platform.ta.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's layout for a self-rendered native ad and the ids of its views; 0 means none.
 */
public class NativeAdRender {
    /**
     * A layout resource id, not a view id; neither list method reads it.
     */
    private int layoutId;
    private int titleId;
    private int descriptionTextId;
    private int callToActionId;
    private int iconImageId;
    private int mainImageId;
    private int mediaViewId;
    private int logoLayoutId;
    private int sourceId;
    private int groupImage1Id;
    private int groupImage2Id;
    private int groupImage3Id;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getDescriptionTextId() {
        return descriptionTextId;
    }

    public void setDescriptionTextId(int descriptionTextId) {
        this.descriptionTextId = descriptionTextId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public void setCallToActionId(int callToActionId) {
        this.callToActionId = callToActionId;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public void setIconImageId(int iconImageId) {
        this.iconImageId = iconImageId;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public void setMainImageId(int mainImageId) {
        this.mainImageId = mainImageId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }

    public void setMediaViewId(int mediaViewId) {
        this.mediaViewId = mediaViewId;
    }

    public int getLogoLayoutId() {
        return logoLayoutId;
    }

    public void setLogoLayoutId(int logoLayoutId) {
        this.logoLayoutId = logoLayoutId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getGroupImage1Id() {
        return groupImage1Id;
    }

    public int getGroupImage2Id() {
        return groupImage2Id;
    }

    public int getGroupImage3Id() {
        return groupImage3Id;
    }

    /**
     * The views of the ad that take a click: title, description, button, icon and main image.
     */
    public List<View> getClickViewList(View root) {
        // The main image is in this list and in getCreativeViewList, so one view can be in both.
        return findViews(root, titleId, descriptionTextId, callToActionId, iconImageId, mainImageId);
    }

    /**
     * The ad's creative views: the main image and the media view.
     */
    public List<View> getCreativeViewList(View root) {
        return findViews(root, mainImageId, mediaViewId);
    }

    /**
     * E.g. ids (5, 0, 9) where only 5 exists under root give a one-element list; the 0 is never
     * looked up.
     */
    private static List<View> findViews(View root, int... ids) {
        List<View> views = new ArrayList<>();
        for (int id : ids) {
            // findViewById searches root and its descendants and returns null when absent; root
            // must be non-null whenever any id is positive.
            View view = id > 0 ? root.findViewById(id) : null;
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }
}

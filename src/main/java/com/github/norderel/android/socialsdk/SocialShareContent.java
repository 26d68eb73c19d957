/*
 * Mutable mirror of eight fields of ShareSDK's Platform.ShareParams. The params constructor copies
 * each getter into a field, and syncToData writes each field back through the matching setter. A
 * round of read, edit and sync therefore leaves the fields that were not touched as they were.
 */
package com.github.norderel.android.socialsdk;

import cn.sharesdk.framework.Platform;

/**
 * Content of one share: title, text, image, page URL and site. Built by the app, or read from
 * ShareSDK's parameters for ShareContentListener and copied back with syncToData.
 */
public class SocialShareContent {
    private String title;
    private String titleUrl;
    /**
     * Maps to the params' text, not to a title or summary.
     */
    private String content;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;

    /**
     * Every field starts null; the app fills in what the share needs.
     */
    public SocialShareContent() {
    }

    /**
     * Takes a snapshot: later changes to params are not seen here, and changes made here reach
     * params only through syncToData.
     */
    public SocialShareContent(Platform.ShareParams params) {
        title = params.getTitle();
        titleUrl = params.getTitleUrl();
        content = params.getText();
        imagePath = params.getImagePath();
        imageUrl = params.getImageUrl();
        url = params.getUrl();
        site = params.getSite();
        siteUrl = params.getSiteUrl();
    }

    /**
     * Writes every field back into the ShareSDK parameters.
     */
    public void syncToData(Platform.ShareParams params) {
        // Every setter is called, and fields that are null here are passed on as null rather than
        // skipped.
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(content);
        params.setImagePath(imagePath);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}

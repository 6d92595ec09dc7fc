package com.pelvitix.hcollege.library.bean;

import java.io.Serializable;

/**
 * What a channel shares: a title, a text, an optional page url and an image, given as a local path
 * or an http url. shareBigImg asks for the image itself rather than a thumbnail of a page.
 */
public class ShareEntity implements Serializable {
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private boolean shareBigImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShareBigImg() {
        return shareBigImg;
    }

    public void setShareBigImg(boolean shareBigImg) {
        this.shareBigImg = shareBigImg;
    }
}

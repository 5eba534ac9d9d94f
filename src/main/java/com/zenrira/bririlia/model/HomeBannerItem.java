/*
 * Holds one home banner entry: a CommonMediaFile in brandFile, plus newsId, src, title and url as
 * Strings, each with a get/set pair. No field is checked or derived from another, so brandFile and
 * src can both be set, or both be null, and callers choose which one to use.
 */
package com.zenrira.bririlia.model;

public class HomeBannerItem extends BaseBean {
    public CommonMediaFile brandFile;
    public String newsId;
    public String src;
    public String title;
    public String url;

    public CommonMediaFile getBrandFile() {
        return brandFile;
    }

    public void setBrandFile(CommonMediaFile brandFile) {
        this.brandFile = brandFile;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

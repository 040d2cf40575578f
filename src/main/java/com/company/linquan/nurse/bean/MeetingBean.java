/*
 * Holds the display fields of one list entry as strings, with a getter and setter each. Values are
 * stored and returned as given.
 */
package com.company.linquan.nurse.bean;

/**
 * An entry of the meeting tab's list (a meeting, article or video): its title, publisher, time,
 * picture and opening text.
 */
public class MeetingBean {
    /**
     * This is the only identifying field, and nothing here checks that it is set or unique.
     */
    private String id;
    private String title;
    private String publishManName;
    /**
     * Text as received; no date is parsed or formatted here.
     */
    private String createTime;
    private String imgUrl;
    private String partContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishManName() {
        return publishManName;
    }

    public void setPublishManName(String publishManName) {
        this.publishManName = publishManName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPartContent() {
        return partContent;
    }

    /**
     * Stores the given text as is; no length limit or trimming applies here.
     */
    public void setPartContent(String partContent) {
        this.partContent = partContent;
    }
}

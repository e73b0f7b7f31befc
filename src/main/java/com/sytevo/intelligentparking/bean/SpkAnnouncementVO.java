/*
 * A serializable item with a title, preformatted time text and content, all read-only strings with
 * no setters.
 */
package com.sytevo.intelligentparking.bean;

import java.io.Serializable;

public class SpkAnnouncementVO implements Serializable {
    private String title;
    private String timeStr;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getContent() {
        return content;
    }
}

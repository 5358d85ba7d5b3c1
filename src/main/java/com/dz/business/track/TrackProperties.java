/*
 * Holds the properties of one tracking event and converts them into a key/value map. Each field
 * has a plain getter and setter with no checks. toMap copies every non-null field under a fixed
 * key in a fixed order. ignoreAutoTrack is read only through its getter and never reaches the map.
 * Serializing an instance also writes elementParam, so its runtime value must itself be
 * Serializable.
 */
package com.dz.business.track;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackProperties implements Serializable {
    /**
     * Goes into the map as "book_id"; for this and every other String field, null means unset.
     */
    private String bookId;
    private String bookName;
    private String buttonFunction;
    private String channelId;
    private String channelName;
    private String columnId;
    private String columnName;
    /**
     * Held as text rather than a number, and passed on unchanged under "column_pos".
     */
    private String columnPos;
    private String contentId;
    private String contentName;
    private String contentType;
    private String elementContent;
    private String elementId;
    /**
     * The only property that is not a String; toMap stores the object itself under
     * "ele_param_value".
     */
    private Object elementParam;
    /**
     * Defaults to false and is the only field toMap leaves out.
     */
    private boolean ignoreAutoTrack;
    private String pType;
    private String rankType;
    private String title;

    public final String getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final String getButtonFunction() {
        return this.buttonFunction;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getColumnId() {
        return this.columnId;
    }

    public final String getColumnName() {
        return this.columnName;
    }

    public final String getColumnPos() {
        return this.columnPos;
    }

    public final String getContentId() {
        return this.contentId;
    }

    public final String getContentName() {
        return this.contentName;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getElementContent() {
        return this.elementContent;
    }

    public final String getElementId() {
        return this.elementId;
    }

    public final Object getElementParam() {
        return this.elementParam;
    }

    public final boolean getIgnoreAutoTrack() {
        return this.ignoreAutoTrack;
    }

    public final String getPType() {
        return this.pType;
    }

    public final String getRankType() {
        return this.rankType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setButtonFunction(String buttonFunction) {
        this.buttonFunction = buttonFunction;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public final void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public final void setColumnPos(String columnPos) {
        this.columnPos = columnPos;
    }

    public final void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public final void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    public final void setElementId(String elementId) {
        this.elementId = elementId;
    }

    /**
     * Any object is accepted and stored as is, then placed in the map unchanged.
     */
    public final void setElementParam(Object elementParam) {
        this.elementParam = elementParam;
    }

    /**
     * Changing this flag never changes what toMap returns.
     */
    public final void setIgnoreAutoTrack(boolean ignoreAutoTrack) {
        this.ignoreAutoTrack = ignoreAutoTrack;
    }

    public final void setPType(String pType) {
        this.pType = pType;
    }

    public final void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    // Only properties that are set end up in the map
    public final Map<String, Object> toMap() {
        // The LinkedHashMap keeps the puts in the order below, so iteration order is fixed:
        // ele_param_value comes first and rank_type last, and unset keys are simply absent.
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        Object elementParam = this.elementParam;
        // Here and below only null is skipped, so an empty string still counts as set. Example:
        // with elementId "btn", title "" and everything else null, the result is {$element_id=btn,
        // title=}.
        if (elementParam != null) {
            linkedHashMap.put("ele_param_value", elementParam);
        }
        String elementContent = this.elementContent;
        if (elementContent != null) {
            // The element content and element id keys carry a leading $, unlike the snake_case
            // keys that follow.
            linkedHashMap.put("$element_content", elementContent);
        }
        String elementId = this.elementId;
        if (elementId != null) {
            linkedHashMap.put("$element_id", elementId);
        }
        // A new map is built on every call, so callers may change the returned map without
        // touching these fields.
        String channelId = this.channelId;
        if (channelId != null) {
            linkedHashMap.put("channel_id", channelId);
        }
        String channelName = this.channelName;
        if (channelName != null) {
            linkedHashMap.put("channel_name", channelName);
        }
        String columnId = this.columnId;
        if (columnId != null) {
            linkedHashMap.put("column_id", columnId);
        }
        String columnName = this.columnName;
        if (columnName != null) {
            linkedHashMap.put("column_name", columnName);
        }
        String columnPos = this.columnPos;
        if (columnPos != null) {
            linkedHashMap.put("column_pos", columnPos);
        }
        String contentId = this.contentId;
        if (contentId != null) {
            linkedHashMap.put("content_id", contentId);
        }
        String contentName = this.contentName;
        if (contentName != null) {
            linkedHashMap.put("content_name", contentName);
        }
        String contentType = this.contentType;
        if (contentType != null) {
            linkedHashMap.put("content_type", contentType);
        }
        String title = this.title;
        if (title != null) {
            linkedHashMap.put("title", title);
        }
        String buttonFunction = this.buttonFunction;
        if (buttonFunction != null) {
            linkedHashMap.put("button_function", buttonFunction);
        }
        String bookId = this.bookId;
        if (bookId != null) {
            linkedHashMap.put("book_id", bookId);
        }
        String bookName = this.bookName;
        if (bookName != null) {
            linkedHashMap.put("book_name", bookName);
        }
        String pType = this.pType;
        // pType is written under the all-lowercase key "ptype".
        if (pType != null) {
            linkedHashMap.put("ptype", pType);
        }
        String rankType = this.rankType;
        if (rankType != null) {
            linkedHashMap.put("rank_type", rankType);
        }
        // The map is empty when no field is set.
        return linkedHashMap;
    }
}

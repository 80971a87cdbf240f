/*
 * Row entity for LOCAL_COUNT with a key, an event id and a click count. All three are boxed, so a
 * NULL column stays null rather than turning into 0.
 */
package com.evtemex.fwz.dao;

/**
 * 用户点击统计：每个事件 id 一行，记点击次数
 */
public class LocalCount {

    /**
     * Null until the entity is inserted; LocalCountDao then sets it to the new row id.
     */
    private Long id;
    private String eventId;
    private Long clickNum;

    public LocalCount() {
    }

    public LocalCount(Long id, String eventId, Long clickNum) {
        this.id = id;
        this.eventId = eventId;
        this.clickNum = clickNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Long getClickNum() {
        return clickNum;
    }

    public void setClickNum(Long clickNum) {
        this.clickNum = clickNum;
    }
}

package com.example.admin.dongdaoz_business.entity;

/**
 * EventBus 事件：eventId 区分事件（1 关闭购买会员页面，2 重新获取企业中心数据），
 * eventStr 是说明文字；调用方传的附带数据 eventObj 都是 null，不保存。
 */
public class EventBean {

    private final int eventId;
    private final String eventStr;

    public EventBean(int eventId, String eventStr, Object eventObj) {
        this.eventId = eventId;
        this.eventStr = eventStr;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventStr() {
        return eventStr;
    }
}

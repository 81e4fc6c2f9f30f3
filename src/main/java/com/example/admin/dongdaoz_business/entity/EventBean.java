package com.example.admin.dongdaoz_business.entity;

/**
 * EventBus 事件：eventId 区分事件（1 关闭购买会员页面，2 重新获取企业中心数据），
 * eventStr 是说明文字，eventObj 是附带的数据（目前调用方都传 null）。
 */
public class EventBean {

    private final int eventId;
    private final String eventStr;
    private final Object eventObj;

    public EventBean(int eventId, String eventStr, Object eventObj) {
        this.eventId = eventId;
        this.eventStr = eventStr;
        this.eventObj = eventObj;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventStr() {
        return eventStr;
    }
}

/*
 * Gson shape of the order-creation reply: the BaseRes status fields plus one orderno string, which
 * stays null when the reply has no orderno.
 */
package com.example.admin.dongdaoz_business.entity;

/**
 * CreateOrder 的返回：{"state":1,"info":"","orderno":"…"}，orderno 是新建的未支付订单号。
 */
public class VipOrder extends BaseRes {

    private String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}

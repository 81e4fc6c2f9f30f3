package com.example.admin.dongdaoz_business.entity;

/**
 * 面试（邀请）列表。与 YuyueList 是同一份数据：沿用它的字段和 ListEntity（已是 Serializable）。
 */
public class Mianshi extends YuyueList {
}

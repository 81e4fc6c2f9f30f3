package com.example.admin.dongdaoz_business.entity;

/**
 * 发布职位时的职位类别列表（parm=getzhiwei 的返回，也是 Const.getPositionCategory() 缓存的内容）。
 * id 是字符串：作为 "id" extra 传给 PositionInfo，那里用 getStringExtra 读取。
 */
public class PositionType extends ZhiWei {
}

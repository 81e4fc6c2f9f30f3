package com.example.admin.dongdaoz_business.entity;

/**
 * 匹配人才列表（parm=GetPipeiRencaiList，PipeiRencai 页面）。
 * 与 VideoResumeTalents 同形（同样的人才卡片，同样读取的字段），沿用它的 ListEntity。
 */
public class Talents extends VideoResumeTalents {
}

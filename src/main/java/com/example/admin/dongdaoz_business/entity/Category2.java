package com.example.admin.dongdaoz_business.entity;

/**
 * 人才库筛选用的职位类别列表（parm=getzhiwei 的返回）。
 */
public class Category2 extends ZhiWei {
}

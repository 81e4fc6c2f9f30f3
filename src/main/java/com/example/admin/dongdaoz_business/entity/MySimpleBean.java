package com.example.admin.dongdaoz_business.entity;

/**
 * GsonRequest 使用的简单返回（职位上下线、删除职位、查看人才电话），只读 state。
 */
public class MySimpleBean extends BaseRes {
}

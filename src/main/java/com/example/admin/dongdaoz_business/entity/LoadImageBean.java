package com.example.admin.dongdaoz_business.entity;

/**
 * 启动页图片（parm=GetPicSy）：key 为 "1" 时显示 value 指向的图片，为 "2" 时直接进入主页。state 是字符串。
 */
public class LoadImageBean extends GetPicture {
}

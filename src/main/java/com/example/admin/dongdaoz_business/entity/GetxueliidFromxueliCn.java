/*
 * Maps one of ten fixed Chinese labels to an id string from 0 to 9.
 */
package com.example.admin.dongdaoz_business.entity;

public class GetxueliidFromxueliCn {
    /**
     * Each test calls equals on the literal, so null input causes no exception. Any label not
     * listed, null included, returns an empty string; 本科, for example, returns 5.
     */
    public static String GetxueliidFromxueliCn(String xuelicn){
        String xueliId="";
        if("不限".equals(xuelicn)){
            xueliId = "0";
        }
        if("高中".equals(xuelicn)){
            xueliId = "9";
        }
        if("中技".equals(xuelicn)){
            xueliId = "8";
        }
        if("中专".equals(xuelicn)){
            xueliId = "7";
        }
        if("大专".equals(xuelicn)){
            xueliId = "6";
        }
        if("本科".equals(xuelicn)){
            xueliId = "5";
        }
        if("硕士".equals(xuelicn)){
            xueliId = "4";
        }
        if("MBA/EMBA".equals(xuelicn)){
            xueliId = "3";
        }
        if("博士".equals(xuelicn)){
            xueliId = "2";
        }
        if("博士后".equals(xuelicn)){
            xueliId = "1";
        }
        return xueliId;
    }
}

package com.example.admin.dongdaoz_business.entity;

public class GetxueliidFromxueliCn {
    /**
     * Maps an education label to its id string. For example, "本科" gives "5" and "不限" gives "0".
     * Matching is exact and case-sensitive. Null or any unlisted label returns an empty string.
     * The labels are distinct, so at most one branch sets the result.
     */
    public static String GetxueliidFromxueliCn(String xuelicn){
        String xieliId="";
        if("不限".equals(xuelicn)){
            xieliId = "0";
        }
        if("高中".equals(xuelicn)){
            xieliId = "9";
        }
        if("中技".equals(xuelicn)){
            xieliId = "8";
        }
        if("中专".equals(xuelicn)){
            xieliId = "7";
        }
        if("大专".equals(xuelicn)){
            xieliId = "6";
        }
        if("本科".equals(xuelicn)){
            xieliId = "5";
        }
        if("硕士".equals(xuelicn)){
            xieliId = "4";
        }
        if("MBA/EMBA".equals(xuelicn)){
            xieliId = "3";
        }
        if("博士".equals(xuelicn)){
            xieliId = "2";
        }
        if("博士后".equals(xuelicn)){
            xieliId = "1";
        }
        return xieliId;
    }
}

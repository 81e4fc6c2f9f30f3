/*
 * Holds the nearby and matched talent reply as BaseRes state and info plus ListEntity records.
 * ListEntity extends VideoResumeTalents.ListEntity, so every card field of that class is
 * inherited, and only four fields are added here. Any Serializable behaviour comes from that
 * parent, since this class does not declare it.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 附近人才 / 匹配人才的卡片列表（GetFujinRencaiTop、GetFujinRencai、RencaiByTouxiang、GetPipeiRencaiList）。
 * ListEntity 经 Bundle 放在地图标注里，所以是 Serializable。
 * chushengnianfen 是出生年份（卡片上用当前年份减它算年龄）；distinct 是距离（Km）；
 * baiduzuobiao 是 "经度,纬度"；xingji 是 "" 或 "0".."5"。
 */
public class NearbyTalents extends BaseRes {

    /**
     * Null when never set, so check it before building cards or map markers.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /** 在人才卡片的字段之外，还有出生年份、地区、坐标和距离。 */
    public static class ListEntity extends VideoResumeTalents.ListEntity {
        /**
         * An int, so the age is a plain subtraction from the current year; a value never set is 0,
         * and the result would then equal the year itself.
         */
        private int chushengnianfen;
        private String diqucn;
        /**
         * One string; split on ',' it yields two parts, with longitude at index 0 and latitude at
         * index 1.
         */
        private String baiduzuobiao;
        /**
         * Text as returned, e.g. "1.5" for 1.5 Km; parse it before ordering, because as strings
         * "10" sorts before "9".
         */
        private String distinct;

        public int getChushengnianfen() {
            return chushengnianfen;
        }

        public void setChushengnianfen(int chushengnianfen) {
            this.chushengnianfen = chushengnianfen;
        }

        public String getDiqucn() {
            return diqucn;
        }

        public void setDiqucn(String diqucn) {
            this.diqucn = diqucn;
        }

        public String getBaiduzuobiao() {
            return baiduzuobiao;
        }

        public void setBaiduzuobiao(String baiduzuobiao) {
            this.baiduzuobiao = baiduzuobiao;
        }

        public String getDistinct() {
            return distinct;
        }

        public void setDistinct(String distinct) {
            this.distinct = distinct;
        }
    }
}

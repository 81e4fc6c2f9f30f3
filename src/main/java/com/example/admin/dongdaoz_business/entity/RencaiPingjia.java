/*
 * Holds the evaluation reply as BaseRes state and info plus one ListBean with three float scores
 * and the text neirong.
 */
package com.example.admin.dongdaoz_business.entity;

/**
 * 企业对人才的评价（parm=SelectPingjiaRencai）。list 是单个对象，不是数组。
 * fenshu1（人才形象）、fenshu2（面试态度）、fenshu3（综合评价）交给 RatingBar.setRating(float)，所以是 float。
 */
public class RencaiPingjia extends BaseRes {

    /**
     * A single object; null when never set, so callers check it before reading the scores.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Floats that read 0 when never set, which a RatingBar shows with no stars filled; a score
         * of 3.5 fills three and a half stars on a bar stepping by 0.5.
         */
        private float fenshu1;
        private float fenshu2;
        private float fenshu3;
        private String neirong;

        public float getFenshu1() {
            return fenshu1;
        }

        public void setFenshu1(float fenshu1) {
            this.fenshu1 = fenshu1;
        }

        public float getFenshu2() {
            return fenshu2;
        }

        public void setFenshu2(float fenshu2) {
            this.fenshu2 = fenshu2;
        }

        public float getFenshu3() {
            return fenshu3;
        }

        public void setFenshu3(float fenshu3) {
            this.fenshu3 = fenshu3;
        }

        public String getNeirong() {
            return neirong;
        }

        public void setNeirong(String neirong) {
            this.neirong = neirong;
        }
    }
}

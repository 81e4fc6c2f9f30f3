/*
 * Wraps the profile reply as BaseRes state and info plus a list of ListEntity records, of which
 * callers read only the first. Every ListEntity field except id is a String, so codes such as
 * diquid, hangye and membertype are compared as text. A field that is never set stays null, and id
 * stays 0.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 企业资料（parm=SetCompany），只用 list 的第一项。
 * qiyehuanjin 是逗号分隔的企业环境图片地址；membertype "0" 为非会员。
 */
public class CompanyInfo extends BaseRes {

    /**
     * Null when never set and possibly empty, so check it before taking element 0.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {
        /**
         * The only numeric field; it reads 0 when never set.
         */
        private int id;
        private String gongsiming;
        private String baiduzuobiao;
        private String diquid;
        /**
         * diquid and diqucn are separate fields holding a code and its text; setting one does not
         * update the other, so both must change together.
         */
        private String diqucn;
        private String dizhi;
        private String jieshao;
        private String renshucn;
        private String hrlianxiren;
        private String tel;
        private String hrtel;
        private String hangye;
        /**
         * Like diquid and diqucn, hangye and hangyecn are kept separately and must be updated as a
         * pair.
         */
        private String hangyecn;
        private String qiyelogo;
        /**
         * Several addresses share this one string: "a.jpg,b.jpg" split on ',' gives two entries,
         * while an empty string still splits into one empty entry.
         */
        private String qiyehuanjin;
        /**
         * A String, so the value "0" must be matched with equals rather than ==.
         */
        private String membertype;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGongsiming() {
            return gongsiming;
        }

        public void setGongsiming(String gongsiming) {
            this.gongsiming = gongsiming;
        }

        public String getBaiduzuobiao() {
            return baiduzuobiao;
        }

        public void setBaiduzuobiao(String baiduzuobiao) {
            this.baiduzuobiao = baiduzuobiao;
        }

        public String getDiquid() {
            return diquid;
        }

        public void setDiquid(String diquid) {
            this.diquid = diquid;
        }

        public String getDiqucn() {
            return diqucn;
        }

        public void setDiqucn(String diqucn) {
            this.diqucn = diqucn;
        }

        public String getDizhi() {
            return dizhi;
        }

        public void setDizhi(String dizhi) {
            this.dizhi = dizhi;
        }

        public String getJieshao() {
            return jieshao;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public String getRenshucn() {
            return renshucn;
        }

        public void setRenshucn(String renshucn) {
            this.renshucn = renshucn;
        }

        public String getHrlianxiren() {
            return hrlianxiren;
        }

        public void setHrlianxiren(String hrlianxiren) {
            this.hrlianxiren = hrlianxiren;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getHrtel() {
            return hrtel;
        }

        public void setHrtel(String hrtel) {
            this.hrtel = hrtel;
        }

        public String getHangye() {
            return hangye;
        }

        public void setHangye(String hangye) {
            this.hangye = hangye;
        }

        public String getHangyecn() {
            return hangyecn;
        }

        public void setHangyecn(String hangyecn) {
            this.hangyecn = hangyecn;
        }

        public String getQiyelogo() {
            return qiyelogo;
        }

        public void setQiyelogo(String qiyelogo) {
            this.qiyelogo = qiyelogo;
        }

        public String getQiyehuanjin() {
            return qiyehuanjin;
        }

        public void setQiyehuanjin(String qiyehuanjin) {
            this.qiyehuanjin = qiyehuanjin;
        }

        public String getMembertype() {
            return membertype;
        }

        public void setMembertype(String membertype) {
            this.membertype = membertype;
        }
    }
}

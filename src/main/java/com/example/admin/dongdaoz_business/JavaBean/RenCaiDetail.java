/*
 * Holds one detail response: an int state, an info string and a single ListEntity record, which in
 * turn holds profile fields plus a list of ResumegongzuosEntity entries. Several values come as an
 * int field next to a String field whose name adds cn, and no code here keeps such pairs
 * consistent. All members are plain getters and setters, so the class computes nothing, checks
 * nothing and needs no call order. Unset ints read 0; unset references read null.
 */
package com.example.admin.dongdaoz_business.JavaBean;

import java.util.List;

/**
 * Neither this class nor its nested classes implement Serializable, unlike the row classes of the
 * Fragment beans, so Java serialization cannot write any of them.
 */
public class RenCaiDetail {

    private int state;
    private String info;

    /**
     * Despite its name, this holds one ListEntity object, not a collection. It is null until
     * setList is called, so callers must check it before reading fields from it.
     */
    private ListEntity list;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ListEntity getList() {
        return list;
    }

    public void setList(ListEntity list) {
        this.list = list;
    }

    /**
     * All fields are private with public accessors, and no accessor derives, copies or checks a
     * value.
     */
    public static class ListEntity {
        private String realname;
        private String sex;
        /**
         * An int here while gongzuonianfen below is a String, so the two need different parsing
         * and comparison; an unset chushengnianfen reads as 0.
         */
        private int chushengnianfen;
        private String gongzuonianfen;
        private String touxiang;
        /**
         * category and categorycn are stored separately; changing one leaves the other as it was.
         */
        private int category;
        private String categorycn;
        private String zhiwei;
        private String zhiweicn;
        /**
         * A String in this class but an int in ResumegongzuosEntity, so copying between the two
         * needs an explicit conversion.
         */
        private String diquid;
        private String diqucn;
        /**
         * zhuangtai and zhuangtaicn, like xueli and xuelicn below, are set independently and can
         * disagree.
         */
        private int zhuangtai;
        private String zhuangtaicn;
        private String qiwangyuexin;
        private String jieshao;
        private int xueli;
        private String xuelicn;
        private String video;
        private String videoimg;
        private String xingji;
        /**
         * Kept as a String, not a boolean; the class does not restrict which strings it holds.
         */
        private String checked;
        private String refreshtime;
        private String alertcontent;
        /**
         * mobile and mobilestatus are separate fields; setting one does not update the other.
         */
        private String mobile;
        private int mobilestatus;
        /**
         * Typed Object, so any value may be stored. Code reading it must check its runtime type
         * before casting, or a wrong cast throws ClassCastException.
         */
        private Object resumejiaoyus;

        /**
         * Null until set; an empty list is kept as given.
         */
        private List<ResumegongzuosEntity> resumegongzuos;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getChushengnianfen() {
            return chushengnianfen;
        }

        public void setChushengnianfen(int chushengnianfen) {
            this.chushengnianfen = chushengnianfen;
        }

        public String getGongzuonianfen() {
            return gongzuonianfen;
        }

        public void setGongzuonianfen(String gongzuonianfen) {
            this.gongzuonianfen = gongzuonianfen;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCategorycn() {
            return categorycn;
        }

        public void setCategorycn(String categorycn) {
            this.categorycn = categorycn;
        }

        public String getZhiwei() {
            return zhiwei;
        }

        public void setZhiwei(String zhiwei) {
            this.zhiwei = zhiwei;
        }

        public String getZhiweicn() {
            return zhiweicn;
        }

        public void setZhiweicn(String zhiweicn) {
            this.zhiweicn = zhiweicn;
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

        public int getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(int zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        public String getZhuangtaicn() {
            return zhuangtaicn;
        }

        public void setZhuangtaicn(String zhuangtaicn) {
            this.zhuangtaicn = zhuangtaicn;
        }

        public String getQiwangyuexin() {
            return qiwangyuexin;
        }

        public void setQiwangyuexin(String qiwangyuexin) {
            this.qiwangyuexin = qiwangyuexin;
        }

        public String getJieshao() {
            return jieshao;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public int getXueli() {
            return xueli;
        }

        public void setXueli(int xueli) {
            this.xueli = xueli;
        }

        public String getXuelicn() {
            return xuelicn;
        }

        public void setXuelicn(String xuelicn) {
            this.xuelicn = xuelicn;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideoimg() {
            return videoimg;
        }

        public void setVideoimg(String videoimg) {
            this.videoimg = videoimg;
        }

        public String getXingji() {
            return xingji;
        }

        public void setXingji(String xingji) {
            this.xingji = xingji;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public String getRefreshtime() {
            return refreshtime;
        }

        public void setRefreshtime(String refreshtime) {
            this.refreshtime = refreshtime;
        }

        public String getAlertcontent() {
            return alertcontent;
        }

        public void setAlertcontent(String alertcontent) {
            this.alertcontent = alertcontent;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getMobilestatus() {
            return mobilestatus;
        }

        public void setMobilestatus(int mobilestatus) {
            this.mobilestatus = mobilestatus;
        }

        public Object getResumejiaoyus() {
            return resumejiaoyus;
        }

        public void setResumejiaoyus(Object resumejiaoyus) {
            this.resumejiaoyus = resumejiaoyus;
        }

        /**
         * Hands back the stored list itself, so adding entries through it changes this record.
         */
        public List<ResumegongzuosEntity> getResumegongzuos() {
            return resumegongzuos;
        }

        public void setResumegongzuos(List<ResumegongzuosEntity> resumegongzuos) {
            this.resumegongzuos = resumegongzuos;
        }

        /**
         * Each entry is one element of resumegongzuos. Its fields are independent of the enclosing
         * ListEntity, so its category, zhiwei and diqucn values need not match those of the record
         * above.
         */
        public static class ResumegongzuosEntity {
            /**
             * id and memberguid are independent; nothing here relates either to the enclosing
             * record.
             */
            private int id;
            private String memberguid;
            private String kaishinianyue;
            private String jiesunianyue;
            private String gongsiming;
            private int category;
            private String categorycn;
            private String zhiwei;
            /**
             * Declared int here, so a String from ListEntity.getDiquid must be converted before
             * calling setDiquid; Integer.parseInt throws NumberFormatException on non-numeric
             * text.
             */
            private int diquid;
            private String diqucn;
            private String zhize;
            /**
             * An int, unlike the String kaishinianyue and jiesunianyue fields above; an unset
             * value reads 0.
             */
            private int createtime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMemberguid() {
                return memberguid;
            }

            public void setMemberguid(String memberguid) {
                this.memberguid = memberguid;
            }

            public String getKaishinianyue() {
                return kaishinianyue;
            }

            public void setKaishinianyue(String kaishinianyue) {
                this.kaishinianyue = kaishinianyue;
            }

            public String getJiesunianyue() {
                return jiesunianyue;
            }

            public void setJiesunianyue(String jiesunianyue) {
                this.jiesunianyue = jiesunianyue;
            }

            public String getGongsiming() {
                return gongsiming;
            }

            public void setGongsiming(String gongsiming) {
                this.gongsiming = gongsiming;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getCategorycn() {
                return categorycn;
            }

            public void setCategorycn(String categorycn) {
                this.categorycn = categorycn;
            }

            public String getZhiwei() {
                return zhiwei;
            }

            public void setZhiwei(String zhiwei) {
                this.zhiwei = zhiwei;
            }

            public int getDiquid() {
                return diquid;
            }

            public void setDiquid(int diquid) {
                this.diquid = diquid;
            }

            public String getDiqucn() {
                return diqucn;
            }

            public void setDiqucn(String diqucn) {
                this.diqucn = diqucn;
            }

            public String getZhize() {
                return zhize;
            }

            public void setZhize(String zhize) {
                this.zhize = zhize;
            }

            public int getCreatetime() {
                return createtime;
            }

            /**
             * Assigns without checks, as every setter in this file does.
             */
            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }
        }
    }
}

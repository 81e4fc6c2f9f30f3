/*
 * A plain data holder with no logic: a top-level state and info pair wraps one ListBean, and that
 * ListBean in turn holds two lists of nested records (ResumejiaoyusBean and ResumegongzuosBean).
 * Every method either reads or writes exactly one field, with no checks and no conversion. Nothing
 * is initialised, so any field that is never set stays at its Java default: 0 for int fields and
 * null for String, List and ListBean fields.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

public class rencaiInfo {

    /**
     * Plain int defaulting to 0. Elsewhere in this program, responses are accepted only when their
     * state equals 1, but nothing in this class checks or limits the value.
     */
    private int state;
    private String info;

    /**
     * Despite its name, this holds a single ListBean object, not a collection. It stays null until
     * setList is called, so callers must check it before reading nested values.
     */
    private ListBean list;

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

    /**
     * Returns the stored reference itself, not a copy. Any change made through the returned
     * ListBean is visible to every holder of this rencaiInfo.
     */
    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Declared static, so instances can be created without an enclosing rencaiInfo. The outer
     * object links to one only through setList.
     */
    public static class ListBean {
        private String realname;
        private String sex;
        /**
         * Stored as int while gongzuonianfen just below is a String, so the two are read and
         * compared differently. Because the int defaults to 0, an unset value and an explicit 0
         * cannot be told apart.
         */
        private int chushengnianfen;
        private String gongzuonianfen;
        private String touxiang;
        /**
         * category and categorycn are stored independently, and nothing keeps them in step.
         * Setting one never updates the other; the same holds for zhuangtai/zhuangtaicn and
         * xueli/xuelicn below.
         */
        private int category;
        private String categorycn;
        private String zhiwei;
        private String zhiweicn;
        /**
         * A String here, but the field of the same name in ResumegongzuosBean is an int. Comparing
         * the two needs an explicit conversion, and a non-numeric string here would make that
         * conversion fail.
         */
        private String diquid;
        private String diqucn;
        private int zhuangtai;
        private String zhuangtaicn;
        private String qiwangyuexin;
        private String jieshao;
        private int xueli;
        private String xuelicn;
        private String video;
        private String videoimg;
        private String xingji;
        private String checked;
        private String refreshtime;
        private String alertcontent;
        private String mobile;
        /**
         * An int flag kept separately from the mobile String above; neither setter reads or
         * changes the other field.
         */
        private int mobilestatus;

        /**
         * Null until setResumejiaoyus is called, so code that iterates it must handle null as well
         * as an empty list.
         */
        private List<ResumejiaoyusBean> resumejiaoyus;

        /**
         * Has the same null-until-set rule as resumejiaoyus. The two lists are independent, and
         * nothing ties their lengths or order together.
         */
        private List<ResumegongzuosBean> resumegongzuos;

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

        /**
         * Hands back the live list, so adding or removing elements through it changes this
         * ListBean's contents directly.
         */
        public List<ResumejiaoyusBean> getResumejiaoyus() {
            return resumejiaoyus;
        }

        /**
         * Stores the caller's list reference as is, without copying. Later changes the caller
         * makes to that list show up here too.
         */
        public void setResumejiaoyus(List<ResumejiaoyusBean> resumejiaoyus) {
            this.resumejiaoyus = resumejiaoyus;
        }

        public List<ResumegongzuosBean> getResumegongzuos() {
            return resumegongzuos;
        }

        public void setResumegongzuos(List<ResumegongzuosBean> resumegongzuos) {
            this.resumegongzuos = resumegongzuos;
        }

        /**
         * Element type of resumejiaoyus. It carries its own xueli/xuelicn pair, separate from the
         * one on ListBean, so the two levels can hold different values.
         */
        public static class ResumejiaoyusBean {
            private int id;
            private String memberguid;
            private String kaishinianyue;
            private String jiesunianyue;
            private String xuexiao;
            private String zhuanye;
            private int xueli;
            private String xuelicn;
            private int istongzhao;
            /**
             * Here createtime is a String, while ResumegongzuosBean declares createtime as an int.
             * Code handling both element types cannot treat these fields the same way.
             */
            private String createtime;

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

            public String getXuexiao() {
                return xuexiao;
            }

            public void setXuexiao(String xuexiao) {
                this.xuexiao = xuexiao;
            }

            public String getZhuanye() {
                return zhuanye;
            }

            public void setZhuanye(String zhuanye) {
                this.zhuanye = zhuanye;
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

            public int getIstongzhao() {
                return istongzhao;
            }

            public void setIstongzhao(int istongzhao) {
                this.istongzhao = istongzhao;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }

        /**
         * Element type of resumegongzuos. It shares id, memberguid and the two nianyue String
         * fields with ResumejiaoyusBean, but has no common supertype with it.
         */
        public static class ResumegongzuosBean {
            private int id;
            private String memberguid;
            private String kaishinianyue;
            private String jiesunianyue;
            private String gongsiming;
            private int category;
            private String categorycn;
            private String zhiwei;
            /**
             * An int here, unlike the String diquid on ListBean. An unset value reads as 0.
             */
            private int diquid;
            private String diqucn;
            private String zhize;
            /**
             * Stored as int, so any value beyond the int range cannot be held in this field.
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

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }
        }
    }
}

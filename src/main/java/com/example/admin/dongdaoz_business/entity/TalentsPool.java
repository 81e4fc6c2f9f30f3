/*
 * Holds talent fields together with a list whose elements are of this same class. As a result, one
 * type describes both the outer object and each element, and each element again carries its own
 * list and whatever BaseRes adds. Every field has a plain setter and getter with no checks, and
 * there is no toString override, so printing shows only the class name and hash. Serializing an
 * object also serializes every nested element in list.
 */
package com.example.admin.dongdaoz_business.entity;

import java.io.Serializable;
import java.util.List;

public class TalentsPool extends BaseRes implements Serializable {

    /**
     * Null until setList is called; getList returns the same reference that was set.
     */
    private List<TalentsPool> list;
    /**
     * An int, so it reads 0 until setId is called.
     */
    private int id;
    private String memberguid;
    private String realname;
    private String sex;
    private int chushengnianfen;
    private String gongzuonianfen;
    private String touxiang;
    private String video;
    private String videoimg;
    /**
     * category, zhuangtai and xueli are Strings here, while TalentsForHomepageFragment.ListEntity
     * stores them as int.
     */
    private String category;
    private String categorycn;
    private String zhiwei;
    private String zhiweicn;
    private String diquid;
    private String diqucn;
    private String zhuangtai;
    private String zhuangtaicn;
    private String qiwangyuexin;
    private String jieshao;
    /**
     * Typed as Object, so Java serialization of this object fails with NotSerializableException if
     * the stored value is not serializable.
     */
    private Object refreshtime;
    private String checked;
    private String xingji;
    /**
     * A String, so it can hold an id string such as the 5 that GetxueliidFromxueliCn returns
     * without conversion.
     */
    private String xueli;
    private String xuelicn;


    public void setList(List<TalentsPool> list) {
        this.list = list;
    }

    public List<TalentsPool> getList() {
        return list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberguid(String memberguid) {
        this.memberguid = memberguid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setChushengnianfen(int chushengnianfen) {
        this.chushengnianfen = chushengnianfen;
    }

    public void setGongzuonianfen(String gongzuonianfen) {
        this.gongzuonianfen = gongzuonianfen;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategorycn(String categorycn) {
        this.categorycn = categorycn;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public void setZhiweicn(String zhiweicn) {
        this.zhiweicn = zhiweicn;
    }

    public void setDiquid(String diquid) {
        this.diquid = diquid;
    }

    public void setDiqucn(String diqucn) {
        this.diqucn = diqucn;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public void setZhuangtaicn(String zhuangtaicn) {
        this.zhuangtaicn = zhuangtaicn;
    }

    public void setQiwangyuexin(String qiwangyuexin) {
        this.qiwangyuexin = qiwangyuexin;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public void setRefreshtime(Object refreshtime) {
        this.refreshtime = refreshtime;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setXingji(String xingji) {
        this.xingji = xingji;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public void setXuelicn(String xuelicn) {
        this.xuelicn = xuelicn;
    }

    /**
     * No getter applies defaults or conversion, so values read back exactly as set, including
     * null, and getId reads 0 if setId was never called.
     */
    public int getId() {
        return id;
    }

    public String getMemberguid() {
        return memberguid;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public int getChushengnianfen() {
        return chushengnianfen;
    }

    public String getGongzuonianfen() {
        return gongzuonianfen;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public String getCategory() {
        return category;
    }

    public String getCategorycn() {
        return categorycn;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public String getZhiweicn() {
        return zhiweicn;
    }

    public String getDiquid() {
        return diquid;
    }

    public String getDiqucn() {
        return diqucn;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public String getZhuangtaicn() {
        return zhuangtaicn;
    }

    public String getQiwangyuexin() {
        return qiwangyuexin;
    }

    public String getJieshao() {
        return jieshao;
    }

    /**
     * Returns the stored Object unchanged; callers must check its type before using it.
     */
    public Object getRefreshtime() {
        return refreshtime;
    }

    public String getChecked() {
        return checked;
    }

    public String getXingji() {
        return xingji;
    }

    public String getXueli() {
        return xueli;
    }

    public String getXuelicn() {
        return xuelicn;
    }
}

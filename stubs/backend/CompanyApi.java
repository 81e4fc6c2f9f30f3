// Stand-in for the app's backend (its real HTTP backend cannot be had): the company and its
// positions. SelectCompanyPay, SetCompany, SaveCompany, UpdateJingweidu, SetQiyeLogo and
// settouxiang (POST /upload.aspx), InsertZhiwei, SelectZhiweiList, UpdateShangxiaxian, DelJob.
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CompanyApi {
    private final Store st;

    CompanyApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> h) {
        h.put("SelectCompanyPay", this::selectCompanyPay);
        h.put("SetCompany", this::setCompany);
        h.put("SaveCompany", this::saveCompany);
        h.put("UpdateJingweidu", this::updateJingweidu);
        h.put("SetQiyeLogo", r -> upload(r, "Logo", false));
        h.put("settouxiang", r -> upload(r, "Qiyehuanjing", true));
        h.put("InsertZhiwei", this::insertZhiwei);
        h.put("SelectZhiweiList", this::selectZhiweiList);
        h.put("UpdateShangxiaxian", this::updateShangxiaxian);
        h.put("DelJob", this::delJob);
    }

    /** The company-centre header; list is an object. */
    private Map<String, Object> selectCompanyPay(Req r) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.list(0, "请先登录", new LinkedHashMap<>());
        }
        Store.Pack pack = st.currentPack(c.memberguid);
        Set<String> served = new HashSet<>();
        for (Store.Interview i : st.d.appointments) {
            if (i.qiyeid.equals(c.memberguid) && !i.cancelled) {
                served.add(i.rencaiid);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gongsiming", Store.s(c.gongsiming));
        m.put("membertype", pack == null ? 0 : 1);
        m.put("packname", (pack == null ? st.d.freePackage : pack).packname + "会员");
        m.put("chargefee", pack == null ? "0" : pack.packprice);
        m.put("tuisongcount", served.size() + "人");
        m.put("readmobilecount", String.valueOf(st.viewsLeft(c.memberguid)));
        m.put("many", "0");
        m.put("yaoqingcount", st.invitesPerDay(c.memberguid) + "次/天");
        m.put("qiyelogo", st.abs(c.qiyelogo));
        return Res.list(1, "", m);
    }

    /** Reads the profile: exactly one element for an existing account, blank fields included. */
    private Map<String, Object> setCompany(Req r) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.fail("企业不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("memberguid", c.memberguid);
        m.put("gongsiming", Store.s(c.gongsiming));
        m.put("baiduzuobiao", Store.s(c.baiduzuobiao));
        m.put("diquid", Store.s(c.diquid));
        Store.Region region = st.region(Store.s(c.diquid));
        m.put("diqucn", region == null ? "" : region.value);
        m.put("dizhi", Store.s(c.dizhi));
        m.put("jieshao", Store.s(c.jieshao));
        m.put("renshu", c.renshu == null || c.renshu.isEmpty() ? "-1" : c.renshu);
        m.put("renshucn", Store.name(st.d.companySizes, c.renshu));
        m.put("hrlianxiren", Store.s(c.hrlianxiren));
        m.put("tel", Store.s(c.tel));
        m.put("hrtel", Store.s(c.hrtel));
        m.put("hangye", Store.s(c.hangye));
        m.put("hangyecn", Store.name(st.d.industries, c.hangye));
        m.put("qiyelogo", st.abs(c.qiyelogo));
        m.put("qiyehuanjin", st.absList(c.qiyehuanjin));
        m.put("membertype", st.isMember(c.memberguid) ? "1" : "0");
        List<Object> list = new ArrayList<>();
        list.add(m);
        return Res.list(1, "", list);
    }

    /** Upsert by MemberGuid (the Id the app sends is not trusted). */
    private Map<String, Object> saveCompany(Req r) {
        Store.Company c = st.company(r.get("MemberGuid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        String name = r.get("Gongsiming").trim();
        if (name.isEmpty()) {
            return Res.fail("企业名称不能为空");
        }
        if (Store.name(st.d.industries, r.get("Hangye")).isEmpty()) {
            return Res.fail("请选择所属行业");
        }
        if (st.region(r.get("DiquId").trim()) == null) {
            return Res.fail("请选择所在地区");
        }
        if (Store.name(st.d.companySizes, r.get("Renshu")).isEmpty()) {
            return Res.fail("请选择企业规模");
        }
        c.gongsiming = name;
        c.hangye = r.get("Hangye").trim();
        c.diquid = r.get("DiquId").trim();
        c.dizhi = r.get("Dizhi");
        c.jieshao = r.get("Jieshao");
        c.renshu = r.get("Renshu").trim();
        c.tel = r.get("Tel");
        c.hrlianxiren = r.get("HrLianxiren");
        c.hrtel = r.get("HrTel");
        return Res.ok("保存成功");
    }

    /** memberguid, BaiduZuobiao "lng,lat" */
    private Map<String, Object> updateJingweidu(Req r) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        double[] p = Store.point(r.get("BaiduZuobiao"));
        if (p == null) {
            return Res.fail("坐标格式不正确");
        }
        c.baiduzuobiao = r.get("BaiduZuobiao").trim();
        return Res.ok("保存成功");
    }

    /** A Base64 picture: the logo, or one more environment picture. */
    private Map<String, Object> upload(Req r, String field, boolean environment) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        String text = r.get(field).replaceAll("\\s", "");
        if (text.isEmpty()) {
            return Res.fail("图片不能为空");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return Res.fail("图片格式不正确");
        }
        if (Store.imageType(bytes).equals("application/octet-stream")) {
            return Res.fail("图片格式不正确");
        }
        String path = "/upload/" + st.addUpload(bytes) + ".jpg";
        if (environment) {
            if (c.qiyehuanjin == null) {
                c.qiyehuanjin = new ArrayList<>();
            }
            c.qiyehuanjin.add(path);
        } else {
            c.qiyelogo = path;
        }
        Map<String, Object> m = Res.ok("上传成功");
        m.put("touxiangUrl", st.abs(path));
        return m;
    }

    /** Id "0" creates; another Id edits that position of this company. */
    private Map<String, Object> insertZhiwei(Req r) {
        Store.Company c = st.company(r.get("MemberGuid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        int id = r.getInt("Id", 0);
        Store.Position p;
        if (id == 0) {
            p = new Store.Position();
        } else {
            p = st.position(id);
            if (p == null || !p.memberguid.equals(c.memberguid)) {
                return Res.fail("职位不存在");
            }
        }
        String title = r.get("Biaoti").trim();
        if (title.isEmpty()) {
            return Res.fail("职位名称不能为空");
        }
        if (Store.name(st.d.categories, r.get("Zhiwei")).isEmpty()) {
            return Res.fail("请选择职位类别");
        }
        p.memberguid = c.memberguid;
        p.biaoti = title;
        p.jizhao = r.get("Jizhao");
        p.zhiwei = r.get("Zhiwei").trim();
        p.category = r.get("Category").isEmpty() ? Store.s(c.hangye) : r.get("Category").trim();
        p.bumen = r.get("Bumen");
        p.yuexinqishi = r.get("YuexinQishi");
        p.yuexinjiezhi = r.get("YuexinJiezhi");
        p.zhiweimiaoshu = r.get("ZhiweiMiaoshu");
        p.nianlingqishi = r.get("NianlingQishi");
        p.nianlingjiezhi = r.get("NianlingJiezhi");
        p.sex = r.get("Sex");
        p.zhuanye = r.get("Zhuanye");
        p.gongzuonianxian = r.get("GongzuoNianxian").trim();
        p.xueli = r.get("Xueli").trim();
        p.mianshitime = r.get("MianshiTime");
        p.biaoqian = r.get("Biaoqian");
        p.renshu = r.get("Renshu").trim();
        if (id == 0) {
            p.id = st.nextPositionId();
            p.isxiaxian = "1";
            p.createtime = Store.now();
            st.d.positions.add(p);
            return Res.ok("发布成功");
        }
        return Res.ok("修改成功");
    }

    /** All positions of the company that are not deleted, newest first (type is not used). */
    private Map<String, Object> selectZhiweiList(Req r) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        List<Store.Position> mine = new ArrayList<>();
        for (Store.Position p : st.d.positions) {
            if (!p.deleted && p.memberguid.equals(c.memberguid)) {
                mine.add(p);
            }
        }
        mine.sort((a, b) -> a.createtime != b.createtime ? Long.compare(b.createtime, a.createtime) : b.id - a.id);
        List<Object> list = new ArrayList<>();
        for (Store.Position p : mine) {
            list.add(positionRow(p, c));
        }
        return Res.list(1, "", list);
    }

    private Map<String, Object> positionRow(Store.Position p, Store.Company c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(p.id));
        m.put("memberguid", p.memberguid);
        m.put("biaoti", Store.s(p.biaoti));
        m.put("zhiwei", Store.s(p.zhiwei));
        m.put("zhiweicn", Store.name(st.d.categories, p.zhiwei));
        m.put("category", Store.s(p.category));
        m.put("bumen", Store.s(p.bumen));
        m.put("yuexinqishi", Store.s(p.yuexinqishi));
        m.put("yuexinjiezhi", Store.s(p.yuexinjiezhi));
        m.put("zhiweimiaoshu", Store.s(p.zhiweimiaoshu));
        m.put("nianlingqishi", Store.s(p.nianlingqishi));
        m.put("nianlingjiezhi", Store.s(p.nianlingjiezhi));
        m.put("sex", Store.s(p.sex));
        m.put("zhuanye", Store.s(p.zhuanye));
        m.put("gongzuonianxian", Store.s(p.gongzuonianxian));
        m.put("gongzuonianxiancn", Store.name(st.d.workYears, p.gongzuonianxian));
        m.put("xueli", Store.s(p.xueli));
        m.put("xuelicn", Store.name(st.d.education, p.xueli));
        m.put("mianshitime", Store.s(p.mianshitime));
        m.put("biaoqian", Store.s(p.biaoqian));
        m.put("renshu", Store.s(p.renshu));
        m.put("isxiaxian", Store.s(p.isxiaxian));
        m.put("gongsiming", Store.s(c.gongsiming));
        m.put("qiyelogo", st.abs(c.qiyelogo));
        m.put("refreshtime", st.time(p.createtime, "yyyy-MM-dd HH:mm:ss"));
        return m;
    }

    /** Id, IsXiaXian: 1 online, 0 offline. */
    private Map<String, Object> updateShangxiaxian(Req r) {
        Store.Position p = st.position(r.getInt("Id", -1));
        if (p == null) {
            return Res.fail("职位不存在");
        }
        String v = r.get("IsXiaXian").trim();
        if (!v.equals("0") && !v.equals("1")) {
            return Res.fail("参数错误");
        }
        p.isxiaxian = v;
        return Res.ok(v.equals("1") ? "职位已上线" : "职位已下线");
    }

    private Map<String, Object> delJob(Req r) {
        int id = r.getInt("id", -1);
        for (Store.Position p : st.d.positions) {
            if (p.id == id) {
                p.deleted = true;
                return Res.ok("删除成功");
            }
        }
        return Res.fail("职位不存在");
    }
}

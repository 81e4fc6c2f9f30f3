/*
 * Static string store backed by SharedPreferences. Most public getter/setter pairs map to one
 * fixed key and go through get and set; the park_ entries build their key from a caller-supplied
 * id, and setIsRegist writes a boolean directly. get and set depend on the context field that
 * setContext fills, and without it they return "" or write nothing. The per-region "park_" entries
 * share the same file as the fixed keys.
 */
package com.example.admin.dongdaoz_business.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的数据(登录信息、城市、缓存的分类和地区数据)。
 * Everything lives in one SharedPreferences file, so the values survive a restart. setContext must
 * be called first (ApplicationEntry.onCreate does it); before that every getter returns "" and
 * every setter does nothing. No getter returns null: an unset value reads as "".
 */
public class Const {
    /**
     * Every value lives in this one file. Renaming it would make all previously stored values
     * unreachable.
     */
    private static final String PREFS_NAME = "dongdaoz_business";

    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_USER_CODE = "userCode";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_USER_PHOTO = "userPhoto";
    private static final String KEY_NOW_CITY_ID = "nowCityId";
    private static final String KEY_NOW_CITY_NAME = "nowCityName";
    private static final String KEY_MY_CITY = "myCity";
    private static final String KEY_PARK = "park";
    /**
     * The caller's id is appended to this prefix. For example, id "10" is stored under the key
     * "park_10".
     */
    private static final String KEY_PARK_PREFIX = "park_";
    private static final String KEY_COMPANY_INFO = "companyInfo";
    private static final String KEY_MEMBER_TYPE = "memberType";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_POSITION_CATEGORY = "positionCategory";
    private static final String KEY_INDUSTRY_CATEGORY = "industryCategory";
    private static final String KEY_PACKNAME = "packname";
    private static final String KEY_FLAG = "flag";
    private static final String KEY_IS_REGIST = "isRegist";

    private static Context context;

    public static void setContext(Context c) {
        // The application context is kept when there is one, so this static field does not keep an
        // Activity alive. If getApplicationContext() returns null, c itself is stored.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    private static SharedPreferences getPrefs() {
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE restricts the file to this app. The same instance is returned on every
        // call, so getting it each time costs little.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return "";
        }
        String value = prefs.getString(key, "");
        // This maps a null result to "", so every getter can be compared with "" without a null
        // check.
        return value == null ? "" : value;
    }

    private static void set(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        // putString with null removes the key, so it then reads as "" again.
        prefs.edit().putString(key, value).apply();
    }

    //登录用户的memberguid,""表示未登录
    public static String getUserInfo() {
        return get(KEY_USER_INFO);
    }

    public static void setUserInfo(String userInfo) {
        set(KEY_USER_INFO, userInfo);
    }

    //登录账号
    public static String getUserCode() {
        return get(KEY_USER_CODE);
    }

    public static void setUserCode(String userCode) {
        set(KEY_USER_CODE, userCode);
    }

    public static void setMobile(String mobile) {
        set(KEY_MOBILE, mobile);
    }

    //企业logo地址
    public static String getUserPhoto() {
        return get(KEY_USER_PHOTO);
    }

    public static void setUserPhoto(String userPhoto) {
        set(KEY_USER_PHOTO, userPhoto);
    }

    //当前城市id
    public static String getNowCityId() {
        return get(KEY_NOW_CITY_ID);
    }

    public static void setNowCityId(String nowCityId) {
        set(KEY_NOW_CITY_ID, nowCityId);
    }

    //当前城市名(不带"市")
    public static String getNowCityName() {
        return get(KEY_NOW_CITY_NAME);
    }

    public static void setNowCityName(String nowCityName) {
        set(KEY_NOW_CITY_NAME, nowCityName);
    }

    //缓存的城市列表(parm=getdiqu&diqu=0 的原始json)
    public static String getMyCity() {
        return get(KEY_MY_CITY);
    }

    public static void setMyCity(String myCity) {
        set(KEY_MY_CITY, myCity);
    }

    //按上级地区id缓存的下级地区json
    public static String getParkByKey(String key) {
        // The caller supplies the parent region id. For example, getParkByKey("10") reads the
        // entry stored under "park_10".
        return get(KEY_PARK_PREFIX + key);
    }

    public static void setParkByKey(String key, String json) {
        set(KEY_PARK_PREFIX + key, json);
    }

    /**
     * This writes the single "park" key, which is separate from the per-id "park_" entries.
     */
    public static void setPark(String park) {
        set(KEY_PARK, park);
    }

    //缓存的企业资料json; getCompanyinfo and setCompanyInfo share one key
    public static String getCompanyinfo() {
        return get(KEY_COMPANY_INFO);
    }

    public static void setCompanyInfo(String companyInfo) {
        set(KEY_COMPANY_INFO, companyInfo);
    }

    //会员类型 "0"非会员 "1"会员
    public static String getMemberType() {
        return get(KEY_MEMBER_TYPE);
    }

    public static void setMemberType(String memberType) {
        set(KEY_MEMBER_TYPE, memberType);
    }

    //企业坐标 "经度,纬度"
    public static String getLocation() {
        return get(KEY_LOCATION);
    }

    public static void setLocation(String location) {
        set(KEY_LOCATION, location);
    }

    //缓存的职位分类json(parm=getzhiwei)
    public static String getPositionCategory() {
        return get(KEY_POSITION_CATEGORY);
    }

    public static void setPositionCategory(String positionCategory) {
        set(KEY_POSITION_CATEGORY, positionCategory);
    }

    //缓存的行业分类json(parm=gethangye)
    public static String getIndustryCategory() {
        return get(KEY_INDUSTRY_CATEGORY);
    }

    public static void setIndustryCategory(String industryCategory) {
        set(KEY_INDUSTRY_CATEGORY, industryCategory);
    }

    public static void setPackname(String packname) {
        set(KEY_PACKNAME, packname);
    }

    public static void setflag(String flag) {
        set(KEY_FLAG, flag);
    }

    public static String getflag() {
        // Returns "" until setflag has been called with a non-null value.
        return get(KEY_FLAG);
    }

    /**
     * The value is stored as a boolean, so it has to be read with getBoolean. Reading this key
     * through the string helper get would throw ClassCastException.
     */
    public static void setIsRegist(boolean isRegist) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(KEY_IS_REGIST, isRegist).apply();
    }
}

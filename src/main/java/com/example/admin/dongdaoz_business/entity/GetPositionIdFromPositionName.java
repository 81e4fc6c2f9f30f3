/*
 * Maps a position category name to its id by parsing the cached category JSON with Gson and
 * scanning the entries; every failure path returns the default id.
 */
package com.example.admin.dongdaoz_business.entity;

import com.example.admin.dongdaoz_business.provider.Const;
import com.google.gson.Gson;

public class GetPositionIdFromPositionName {
    /**
     * 根据职位类别名称（如 "销售"）查出它的 id（如 "12"）。数据是缓存的 getzhiwei 列表
     * （Const.getPositionCategory()）。"全部"、没有缓存或查不到时返回 "10000"，
     * 调用方把 10000 当作"全部职位"。
     */
    public static String getPositionIdFromPositionName(String positionName) {
        String positionId = "10000";
        String json = Const.getPositionCategory();
        if (positionName == null || json == null || "".equals(json)) {
            return positionId;
        }
        PositionType positionType;
        try {
            // Malformed JSON makes Gson throw; the catch turns that into the default id instead of
            // an error for the caller.
            positionType = new Gson().fromJson(json, PositionType.class);
        } catch (Exception e) {
            return positionId;
        }
        if (positionType == null || positionType.getList() == null) {
            return positionId;
        }
        for (PositionType.ListEntity entity : positionType.getList()) {
            // Both sides are trimmed, so " 销售" matches "销售 "; the first entry with an equal value
            // and a non-empty id wins, and an entry with an empty id is skipped so a later match
            // can still be used.
            if (entity.getValue() != null && positionName.trim().equals(entity.getValue().trim())
                    && entity.getId() != null && !"".equals(entity.getId())) {
                positionId = entity.getId();
                break;
            }
        }
        return positionId;
    }
}

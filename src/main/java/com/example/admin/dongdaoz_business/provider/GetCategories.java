/*
 * Fetches the job and industry category lists with Volley. When a reply's state is "1", the raw
 * json is stored through Const. getCategoryId later parses the stored json to map a display name
 * to its id. Each fetch is asynchronous, so getCategoryId returns "" for a type whose list has not
 * yet been cached.
 */
package com.example.admin.dongdaoz_business.provider;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取并缓存分类数据(职位分类、行业分类). Both lists have the shape
 * {"state":"1","list":[{"id":"11","value":"互联网"}]}; the raw json is kept in Const when state is
 * "1", and getCategoryId reads it back.
 */
public class GetCategories {
    private static final String TAG = "GetCategories";
    //职位分类
    public static final String TYPE_POSITION = "positioncategory";
    //行业分类
    public static final String TYPE_INDUSTRY = "industrycategory";

    public GetCategories(Context context) {
    }

    /**
     * 获取职位分类(parm=getzhiwei),缓存到Const.setPositionCategory
     */
    public void getPositionCategory() {
        request("parm=getzhiwei", TYPE_POSITION);
    }

    /**
     * 获取行业分类(parm=gethangye),缓存到Const.setIndustryCategory
     */
    public void getIndustryCategory() {
        request("parm=gethangye", TYPE_INDUSTRY);
    }

    /**
     * Returns the id of the entry called name in the cached list of type ("positioncategory" or
     * "industrycategory"), "" when the list is not cached or has no such entry.
     */
    public String getCategoryId(String type, String name) {
        String json;
        if (TYPE_POSITION.equals(type)) {
            json = Const.getPositionCategory();
        } else if (TYPE_INDUSTRY.equals(type)) {
            json = Const.getIndustryCategory();
        } else {
            return "";
        }
        // A null name, or a list that has never been cached, gives "" without any parsing.
        if (name == null || "".equals(json)) {
            return "";
        }
        try {
            // optJSONArray returns null when "list" is missing or is not an array, and that case
            // is handled just below.
            JSONArray list = new JSONObject(json).optJSONArray("list");
            if (list == null) {
                return "";
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Both sides are trimmed. For example, name " 销售 " matches the entry
                // {"id":"12","value":"销售"} and returns "12".
                if (item != null && name.trim().equals(item.optString("value").trim())) {
                    // The first match wins, so if two entries have the same value the earlier id
                    // is returned.
                    return item.optString("id");
                }
            }
        } catch (JSONException e) {
            // Malformed cached json is only logged, and the method then falls through to return
            // "".
            Log.e(TAG, "json parse error");
        }
        return "";
    }

    /**
     * type chooses the Const setter for the reply. Any type other than TYPE_POSITION is stored as
     * the industry list.
     */
    private void request(String parm, final String type) {
        ApplicationEntry app = ApplicationEntry.getInstance();
        RequestQueue queue = app.requestQueue;
        // When the shared queue has not been created yet, the fetch is skipped silently and the
        // cache stays as it was.
        if (queue == null) {
            return;
        }
        // The request goes to requestUrl, not requestCompanyUrl, which the order and invoice lists
        // use.
        StringRequest request = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // optString turns a numeric state 1 into "1" as well, so both "1" and
                            // 1 count as success.
                            if ("1".equals(object.optString("state"))) {
                                if (TYPE_POSITION.equals(type)) {
                                    // The whole response text is stored, so getCategoryId parses
                                    // it again on every lookup.
                                    Const.setPositionCategory(response);
                                } else {
                                    Const.setIndustryCategory(response);
                                }
                            } else {
                                // A reply with any other state leaves the previously cached list
                                // in place.
                                Log.e(TAG, "state-error:" + object.optString("state"));
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "json parse error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "" + error);
            }
        });
        queue.add(request);
    }
}

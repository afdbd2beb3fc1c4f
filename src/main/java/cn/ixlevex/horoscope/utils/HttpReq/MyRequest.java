/*
 * Builds xUtils RequestParams for a URL, adding each entry of an optional string map as a request
 * parameter and logging every key and value.
 */
package cn.ixlevex.horoscope.utils.HttpReq;

import com.vallalin.tools.LogUtil;

import java.util.Map;

import org.xutils.http.RequestParams;

public class MyRequest {

    /**
     * A null map yields params carrying only the URL.
     */
    public static RequestParams getMyRequestParams(String url, Map<String, String> params) {

        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            requestParams = addParams(requestParams, params);
        }
        return requestParams;
    }

    /**
     * Mutates and returns the same params object it was given.
     */
    public static RequestParams addParams(RequestParams params, Map<String, String> paramsMap) {
        for (String key : paramsMap.keySet()) {
            LogUtil.e("key", key + "------");
            LogUtil.e("value", "" + paramsMap.get(key));
            params.addParameter(key, paramsMap.get(key));

        }
        return params;
    }
}

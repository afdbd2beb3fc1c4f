/*
 * Sends POST requests synchronously on a short-lived thread pool, with the caller blocking up to
 * 2000 ms for the result. Parameters come from MyRequest.getMyRequestParams, and the xUtils
 * postSync call runs on the worker thread. post returns the raw body, while postRespInfo parses it
 * as JSON and unwraps an envelope down to data.info. Both return null on any failure, log the
 * cause, and shut the pool down in finally.
 */
package cn.ixlevex.horoscope.utils.HttpReq;

import com.vallalin.tools.LogUtil;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HttpUtils {
    private static ImageOptions options;
    private static HttpResponse httpResponse;

    /**
     * Returns the response text, or null when the request throws, yields null, or does not finish
     * within 2000 ms.
     */
    public static String post(final String url,final Map<String, String> map){
        ExecutorService executorService= Executors.newFixedThreadPool(2);
        try {

            // A TimeoutException or ExecutionException from get lands in the outer catch and
            // yields null.
            String res = executorService.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {

                    RequestParams requestParams = MyRequest.getMyRequestParams(url, map);
                    // This 10000 ms connect timeout applies inside the worker, but the outer get
                    // still gives up after 2000 ms.
                    requestParams.setConnectTimeout(10000);
                    String httpPost = null;
                    try {
                        // Errors inside the worker become a null result instead of propagating, so
                        // the caller sees them as res == null.
                        httpPost = x.http().postSync(requestParams, String.class);
                    } catch (Throwable throwable) {
                        LogUtil.e("HttpUtils","httpPost fail, exception:"+throwable.getMessage());
                        return null;
                    }
                    return httpPost;
                }
            }).get(2000, TimeUnit.MILLISECONDS);
            LogUtil.i("HttpUtils-post","req:"+map+", resp:"+res);
            if (res == null) {
                LogUtil.e("HttpUtils","http post resp == null");
                return null;
            } else {
                return res;
            }
        } catch (Exception e) {
            LogUtil.e("HttpUtils", "http post resp parse failed, exception:"+e.getMessage());
        } finally {
            // The worker ends once its request is done.
            executorService.shutdown();
        }
        return null;
    }

    /**
     * For example, {"ret":"200","data":{"code":0,"info":{...}}} returns the info object, while
     * "ret":"500" or "code":1 returns null.
     */
    public static JSONObject postRespInfo(final String url,final Map<String, String> map){
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        try {

            String res = executorService.submit(new Callable<String>() {
                @Override
                public String call() {
                    try {
                        RequestParams requestParams = MyRequest.getMyRequestParams(url, map);
                        requestParams.setConnectTimeout(10000);
                        return x.http().postSync(requestParams, String.class);
                    } catch (Throwable throwable) {
                        LogUtil.e("HttpUtils", "httpPost fail, exception:"+throwable.getMessage());
                        return null;
                    }
                }
            }).get(2000, TimeUnit.MILLISECONDS);

            if (res == null) {
                LogUtil.e("HttpUtils","http post resp == null");
                return null;
            } else {
                // A body that is not a JSON object makes this constructor throw, which is caught
                // below as a parse failure.
                JSONObject obj = new JSONObject(res);
                if (!"200".equals(obj.optString("ret"))) {
                    LogUtil.e("HttpUtils","http post resp ret != 200, error:"+obj.optString("msg"));
                    return null;
                }
                obj = obj.optJSONObject("data");
                if (obj == null) {
                    LogUtil.e("HttpUtils","http post resp data == null");
                    return null;
                }
                // optInt gives 0 when "code" is absent, so a data object with no code passes this
                // check.
                if (obj.optInt("code") != 0) {
                    LogUtil.e("HttpUtils","http post resp code != 0, error:"+obj.optString("msg"));
                    return null;
                }
                return obj.optJSONObject("info");
            }
        } catch (Exception e) {
            LogUtil.e("HttpUtils", "http post resp parse failed, exception:"+e.getMessage());
        } finally {
            executorService.shutdown();
        }
        return null;
    }
}

/*
 * Sends GET or POST requests through HttpUtils and hands back a JSON string, either the parsed
 * response or a built object with status -2 on an HTTP error or -3 on an empty response. The first
 * URL is the target and any further URLs become retry URLs, with the retry count set to their
 * number. Parameters go to the query string for GET and to the body for POST. When the map holds a
 * sign_key entry, that entry is replaced by a signature over the other sorted parameters. The
 * async send keeps its handler so cancelHttp can stop the latest request.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BCoreHttp {
    
    /**
     * Parameter name under which the computed signature is sent.
     */
    public static final String SIGN = "sign";  
    /**
     * Map key that asks for signing; its value is appended to the signed string and is itself
     * never sent as a parameter.
     */
    public static final String SIGN_KEY = "sign_key";  

    public enum BCoreHttpMethod {
        GET(HttpRequest.HttpMethod.GET), POST(HttpRequest.HttpMethod.POST);
        private HttpRequest.HttpMethod method;

        BCoreHttpMethod(HttpRequest.HttpMethod method) {
            this.method = method;
        }

        public HttpRequest.HttpMethod toHttpMethod() {
            return method;
        }

        public String toString() {
            return method.toString();
        }
    }
	
    public interface BCoreHttpListener {
        void onResult(String json);
    }

    /**
     * Static, so shared by every instance; the constructor raises any value below 5000 back to
     * 5000 before HttpUtils is built.
     */
    public static int mTimeout = 5000;

    private HttpUtils mHttpUtils;
    /**
     * Handler of the most recent async send only; each send overwrites it, so cancelHttp reaches
     * just that request.
     */
    private HttpHandler<JSONObject> mHandler;

    public BCoreHttp() {
        if (mTimeout < 5000) {
            mTimeout = 5000;
        }
        mHttpUtils = new HttpUtils(mTimeout);
    }

    /**
     * Builds the request parameters: retry URLs from urls, headers from header, and query or body
     * parameters from map depending on method.
     */
    private RequestParams generateParams(BCoreHttpMethod method, String[] urls, Map<String, String> header, Map<String, String> map) {

        RequestParams params = new RequestParams();

        // the first url is the request url, the rest are retry urls
        if (urls != null && urls.length > 1) {
            // Starting at index 1 skips the target URL; for {a, b, c} the retry URLs are b and c.
            for (int i = 1, len = urls.length; i < len; i++) {
                params.addRetryUrl(urls[i]);
            }
        }

        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }
        
        if (map != null && !map.isEmpty()) {
            if(method.equals(BCoreHttpMethod.GET)){
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if(SIGN_KEY.equals(entry.getKey())){
                        // The sign_key entry is swapped for sign, computed over the whole map; the
                        // other entries are added in the map's iteration order.
                        params.addQueryStringParameter(SIGN, signParams(map));
                    } else {
                        params.addQueryStringParameter(entry.getKey(), entry.getValue());
                    }
                }	
            } else if(method.equals(BCoreHttpMethod.POST)){
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if(SIGN_KEY.equals(entry.getKey())){
                        params.addBodyParameter(SIGN, signParams(map));
                    } else {
                        params.addBodyParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
        }


        return params;
    }
    
    /**
     * Sorts the entries by key, joins all but sign_key as key=value with &, then passes that
     * string with the sign_key value appended to EncryptUtils.MD5. For {b=2, a=1, sign_key=s} the
     * hashed input is "a=1&b=2s". Values are joined as they are, with no encoding, and a map
     * holding only sign_key returns "" without hashing.
     */
    private String signParams(Map<String, String> map) {
        String args = "";  
        List<Map.Entry<String, String>> items = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        Collections.sort(items, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for(int i=0; i<items.size(); i++) {
            if(!SIGN_KEY.equals(items.get(i).getKey())){
                // Only the first pair is written without a leading &.
                if(TextUtils.isEmpty(args)){  
                    args = String.format("%s=%s", items.get(i).getKey(), items.get(i).getValue());
                } else {
                    args = args + String.format("&%s=%s", items.get(i).getKey(), items.get(i).getValue());
                }
            }
        }
        if(!TextUtils.isEmpty(args)){
            args = EncryptUtils.MD5(args+map.get(SIGN_KEY));
        }
        return args;  
    }
    
    public void cancelHttp() {
        BCoreLog.d("request cancel");
        if (mHandler != null) {
            // Clearing the handler after cancel makes a repeated call do nothing.
            mHandler.cancel();
            mHandler = null;
        }
    }

    /**
     * The map passed as header is forwarded as the request parameters, and no headers are set.
     */
    public void send(BCoreHttpMethod method, String url, Map<String, String> header, BCoreHttpListener listener) {
        send(method, url, null, header, listener);
    }

    public void send(BCoreHttpMethod method, String url, Map<String, String> header, Map<String, String> map, BCoreHttpListener listener) {
        // Wrapping the single URL in an array gives zero retries.
        send(method, new String[]{url}, header, map, listener);
    }

    /**
     * As with the single-URL form, header is forwarded as the parameter map with no headers.
     */
    public void send(BCoreHttpMethod method, String[] urls, Map<String, String> header, BCoreHttpListener listener) {
        send(method, urls, null, header, listener);
    }
    
    public void send(BCoreHttpMethod method, final String[] urls, Map<String, String> header, Map<String, String> map, final BCoreHttpListener listener) {
        BCoreLog.d("request start");
        final RequestParams params= generateParams(method, urls, header, map);
        // The URL is null when the array is empty or its first element is null.
        final String url = urls != null && urls.length > 0 && urls[0] != null ? urls[0] : null;
        BCoreLog.v(url + params);
        // The retry setting lives on the shared HttpUtils and is reset on every send to the number
        // of extra URLs.
        mHttpUtils.configRetryTimes(urls.length-1);
        mHandler = mHttpUtils.send(method.toHttpMethod(), url, params, new RequestCallBack() {

            // A null parse result is replaced by a status -3 object so the listener still receives
            // JSON.
            public void handleSuccess(JSONObject responseInfo) {
                BCoreLog.d("request success");
                BCoreLog.v(getRequestUrl());
                // The URL reported by the callback is recorded as the last URL, on success and on
                // failure alike.
                BCoreUrls.getInstance().setLastUrl(getRequestUrl());
                if (responseInfo == null) {
                    BCoreLog.d("response error");
                    responseInfo = new JSONObject();
                    responseInfo.put("status", -3);
                    responseInfo.put("msg", "send success, but response is empty");
                }
                if (listener != null) {
                    BCoreLog.d("request callback");
                    BCoreLog.v(listener + "");
                    BCoreLog.v(responseInfo.toJSONString());
                    listener.onResult(responseInfo.toJSONString());
                }
                BCoreLog.d("request end");
            }
            
            @Override
            public void onCancelled() {
                // Cancellation does not reach the listener, so a cancelled request never calls
                // onResult.
                super.onCancelled();
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
                // Builds a status -2 object whose msg carries the error text plus the URL and
                // parameters, then passes it to the listener as on success.
                BCoreLog.w("request error");
                BCoreLog.w(getRequestUrl());
                BCoreLog.w(msg);
                BCoreLog.v(Log.getStackTraceString(error));
                BCoreUrls.getInstance().setLastUrl(getRequestUrl());
                JSONObject responseInfo = new JSONObject();
                responseInfo.put("status", -2);
                responseInfo.put("msg", msg + ", " + url+params);
                if (listener != null) {
                    BCoreLog.d("request callback");
                    BCoreLog.v(responseInfo.toString());
                    listener.onResult(responseInfo.toJSONString());
                }
                BCoreLog.d("request end");
            }

            @Override
            public void onSuccess(Object result) {
                // The raw result is cast to String and parsed into a JSONObject before the shared
                // success path runs.
                handleSuccess(JsonUtils.parseObject((String) result));
            }
        });
    }

    /**
     * The map passed as header is forwarded as the request parameters, and no headers are set.
     */
    public String sendSync(BCoreHttpMethod method, String url, Map<String, String> header) {
        return sendSync(method, url, null, header);
    }

    public String sendSync(BCoreHttpMethod method, String url, Map<String, String> header, Map<String, String> map) {
        return sendSync(method, new String[]{url}, header, map);
    }

    public String sendSync(BCoreHttpMethod method, String[] urls, Map<String, String> header) {
        return sendSync(method, urls, null, header);
    }
    
    /**
     * Blocks until HttpUtils.sendSync returns a JSONObject. An HttpException becomes a status -2
     * object and a null result a status -3 object, so each of these cases returns a JSON string.
     * No handler is stored, so cancelHttp has no effect on this call.
     */
    public String sendSync(BCoreHttpMethod method, String[] urls, Map<String, String> header, Map<String, String> map) {
        BCoreLog.d("request start");
        JSONObject response = null;
        RequestParams params= generateParams(method, urls, header, map);
        final String url = urls != null && urls.length > 0 && urls[0] != null ? urls[0] : null;
        BCoreLog.v(url + params);
        mHttpUtils.configRetryTimes(urls.length-1);
        try {
            response = mHttpUtils.sendSync(method.toHttpMethod(), url, params, JSONObject.class);
        } catch (HttpException error) {
            BCoreLog.d("request error");
            BCoreLog.v(Log.getStackTraceString(error));
            response = new JSONObject();
            response.put("status", -2);
            // The message joins the exception text with the URL and parameters to show which
            // request failed.
            response.put("msg", error.getMessage() + ", " + url + params);
        }
        if (response == null) {
            BCoreLog.d("response error");
            response = new JSONObject();
            response.put("status", -3);
            response.put("msg", "sendSync response is empty");
        }
        BCoreLog.d("request callback");
        BCoreLog.v(response.toString());
        BCoreLog.d("request end");
        return response.toJSONString();
    }
}

/*
 * Collects the parts of one request and renders them as text. Headers go into a HeaderGroup. Query
 * and body pairs keep their insertion order and duplicate names, and both are serialised by the
 * same encode routine. getHeaders and getRetryUrls return the live collections, so changes made
 * through them change these params.
 */
package com.elvano.android.framework.http;

import com.elvano.android.framework.http.client.multipart.Header;
import com.elvano.android.framework.http.client.multipart.HeaderGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Headers, query string and form body parameters, and the URLs to retry with, of one request. */
public class RequestParams {

    private final HeaderGroup headers = new HeaderGroup();
    private final List<String[]> queryStringParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<String> retryUrls = new ArrayList<String>();

    public void addHeader(String name, String value) {
        headers.add(new Header(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addRetryUrl(String url) {
        retryUrls.add(url);
    }

    public HeaderGroup getHeaders() {
        return headers;
    }

    public List<String> getRetryUrls() {
        return retryUrls;
    }

    /** The query string parameters, URL-encoded and joined by "&"; "" when there are none. */
    public String getQueryString() {
        return encode(queryStringParams);
    }

    /** The body parameters as an application/x-www-form-urlencoded text. */
    public String getBodyString() {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] pair : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Name and value are encoded as UTF-8 with URLEncoder, so a space becomes + and &
                // becomes %26: ("a b", "x&y") gives a+b=x%26y, and a null value gives "a+b=".
                sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                        .append(pair[1] == null ? "" : URLEncoder.encode(pair[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this path is not expected to run; it rethrows
            // unchecked so the getters declare no checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        String query = getQueryString();
        String body = getBodyString();
        // For logging: with query a=1, an empty body and no retry URLs this gives "?a=1"; empty
        // parts add nothing.
        return (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " body: " + body)
                + (retryUrls.isEmpty() ? "" : " retry: " + retryUrls);
    }
}

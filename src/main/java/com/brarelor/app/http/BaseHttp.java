/*
 * Static HTTP layer used by subclasses. post, get and postAndFile turn a string map into a form
 * body, a query string or a multipart body, then pass the request builder to execute. execute adds
 * the stored session cookie, runs the call synchronously on the shared OkHttpClient and returns
 * the body text. A malformed URL in get, an I/O error or a non-2xx status each comes out as a
 * BaseException with a user-facing message. Calls block, so they must run off Android's main
 * thread.
 */
package com.brarelor.app.http;

import android.content.Context;

import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.exception.BaseException;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP基础请求：表单post、get、带文件的post。请求带上登录时保存的session(JSESSIONID)，返回响应文本。
 */
public class BaseHttp {

    /**
     * One client is reused by every request so connections are pooled. getClient creates it on
     * first use.
     */
    private static OkHttpClient client;

    /**
     * synchronized so that two threads racing on the first request cannot build two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
            // Connecting gives up after 15 s and each read after 30 s. A timeout surfaces as
            // IOException, and therefore as BaseException.
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            client.setReadTimeout(30, TimeUnit.SECONDS);
        }
        return client;
    }

    protected static String post(Context ctx, String url) throws BaseException {
        // Sends an empty form body rather than no body, because an OkHttp POST needs a body.
        return post(ctx, url, new HashMap<String, String>());
    }

    protected static String post(Context ctx, String url, HashMap<String, String> params) throws BaseException {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings, so the key still appears in the form.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return execute(new Request.Builder().url(url).post(builder.build()));
    }

    protected static String get(Context ctx, String url, HashMap<String, String> params) throws BaseException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for a malformed or non-http(s) URL. That case becomes the
        // same generic network error.
        if (httpUrl == null) {
            throw new BaseException("网络异常");
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return execute(new Request.Builder().url(builder.build()).get());
    }

    protected static String postAndFile(Context ctx, String url, HashMap<String, String> params, File file) throws BaseException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // The file always goes under the part name "file", with its own name as the filename and a
        // generic binary type. It is read only when the body is written, so a missing file
        // surfaces as IOException inside execute.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return execute(new Request.Builder().url(url).post(builder.build()));
    }

    private static String execute(Request.Builder builder) throws BaseException {
        String session = SharePeferenceHelper.getSession();
        // The cookie is added only when a non-empty session is stored, so requests made before
        // login carry none.
        if (!"".equals(session)) {
            builder.header("Cookie", "JSESSIONID=" + session);
        }
        try {
            Response response = getClient().newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                // The body is closed before throwing so the pooled connection is released.
                response.body().close();
                throw new BaseException("网络异常(" + response.code() + ")");
            }
            // string() reads the whole body into memory and closes it.
            return response.body().string();
        } catch (IOException e) {
            throw new BaseException("网络异常", e);
        } catch (IllegalArgumentException e) {
            throw new BaseException("网络异常", e);
        }
    }
}

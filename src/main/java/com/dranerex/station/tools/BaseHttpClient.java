/*
 * Sends every GET and POST through one AsyncHttpClient after prepare adds the login token and the
 * signature to the caller's params. The params object is changed in place and returned, not
 * copied. decode reads the params back as the form body, so the signature covers the names and
 * values that will be sent. mWithToken is fixed at construction, while mSignFlag can be switched
 * before each request.
 */
package com.dranerex.station.tools;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * (1)作用：对 AsyncHttpClient 的封装，所有网络请求都经过这里
 * (2)登录令牌：new BaseHttpClient(true) 的请求多一个参数 token = Tools.getToken()（登录、注册成功时保存）
 * (3)签名（默认开，setSignFlag(false) 关闭，如上传文件）：参数（含 token）再加 timestamp = 当前毫秒数，
 * 然后加 sign = md5 小写十六进制，原文为除 sign 外的全部参数按参数名排序（String 顺序）后逐个写成
 * "名=值&"（名和值都是未做 URL 编码的 UTF-8 原文，末尾也有 &）。例：city=广州&timestamp=1458000000000&
 */
public class BaseHttpClient {

    private final AsyncHttpClient mClient = new AsyncHttpClient();

    private final boolean mWithToken;

    private boolean mSignFlag = true;

    /**
     * @param withToken 为 true 时请求带上登录令牌
     */
    public BaseHttpClient(boolean withToken) {
        mWithToken = withToken;
    }

    public void setSignFlag(boolean signFlag) {
        mSignFlag = signFlag;
    }

    public void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        mClient.get(url, prepare(params), handler);
    }

    public void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        mClient.post(url, prepare(params), handler);
    }

    private RequestParams prepare(RequestParams params) {
        if (mWithToken) {
            params.put("token", Tools.getToken());
        }
        if (mSignFlag) {
            // The timestamp is added before the source is built, so it is part of the signed text,
            // and the form body is never empty when decode splits it.
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            StringBuilder source = new StringBuilder();
            // Keys come out in TreeMap order, for example city, timestamp, token, which gives
            // "city=...&timestamp=...&token=...&". Sign is not present yet, so it is left out of
            // its own source.
            for (Map.Entry<String, String> entry : decode(params).entrySet()) {
                source.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            // getMD5 returns upper case, so the result is lowered here to match the lower-case hex
            // of the signing rule.
            params.put("sign", ChecksumUtils.getMD5(source.toString()).toLowerCase());
        }
        return params;
    }

    /**
     * 参数以表单编码取出再解码，得到每个参数的原文，按参数名排序
     */
    private static TreeMap<String, String> decode(RequestParams params) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            params.getEntity(null).writeTo(out);
            for (String pair : out.toString("UTF-8").split("&")) {
                // The split is at the first '=' only, and an '=' inside a value arrives
                // form-encoded, so the rest of the pair is the whole value.
                int index = pair.indexOf('=');
                map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
                        URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        } catch (IOException e) {
            // IO errors while writing to memory are rethrown unchecked, so get and post do not
            // declare them.
            throw new RuntimeException(e);
        }
        return map;
    }
}

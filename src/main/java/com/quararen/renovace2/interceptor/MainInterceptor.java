/*
 * An OkHttp interceptor that reads per-call settings packed into a renovace_header request header,
 * applies any timeout entries to the chain, and turns the remaining key=value entries into real
 * headers. parseHeaderList returns a mutable list; applyTimeouts removes the timeout entries from
 * it, and parseHeaderMap then consumes the rest and clears it. For that reason the timeout pass
 * must run before the header pass. The renovace_header header itself is removed before every
 * request goes on.
 */
package com.quararen.renovace2.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description
 * <p>
 * restful 风格下，方法再动态执行过程中
 * 可以通过给 HeaderMap 传递参数，
 * 最后由该拦截器去根据参数去修改请求头参数或者超时时间
 */

public class MainInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        List<String> paraList = parseHeaderList(original);
        Request.Builder requestBuilder = chain.request().newBuilder();

        // The chain is reassigned because each withXTimeout call returns a new chain; proceeding
        // on the old one would keep its original timeouts.
        chain = applyTimeouts(chain, paraList);
        Map<String, String> headers = parseHeaderMap(paraList);

        requestBuilder.removeHeader("renovace_header");

        if (headers == null || headers.isEmpty()) {
            return chain.proceed(requestBuilder.build());
        } else {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            return chain.proceed(requestBuilder.build());
        }
    }


    //设置该请求的超时时间
    private Chain applyTimeouts(Chain chain, List<String> paraList) {
        if (paraList != null && !paraList.isEmpty()) {
            List<String> removeList = new ArrayList<String>();
            for (String s : paraList) {
                String[] paras = s.split("=");
                // Values are milliseconds, so renovace_readTimeOut=5000 sets a 5 s read timeout.
                // An unparsable number is silently ignored, but the entry is still removed, so it
                // never becomes a header.
                if (paras.length == 2) {
                    String key = paras[0].trim();
                    String value = paras[1].trim();
                    if ("renovace_connectTimeOut".equals(key)) {
                        try {
                            chain = chain.withConnectTimeout(Integer.parseInt(value),
                                    TimeUnit.MILLISECONDS);
                        } catch (Exception e) {

                        } finally {
                            removeList.add(s);
                        }
                    } else if ("renovace_writeTimeOut".equals(key)) {
                        try {
                            chain = chain.withWriteTimeout(Integer.parseInt(value),
                                    TimeUnit.MILLISECONDS);
                        } catch (Exception e) {

                        } finally {
                            removeList.add(s);
                        }
                    } else if ("renovace_readTimeOut".equals(key)) {
                        try {
                            chain = chain.withReadTimeout(Integer.parseInt(value),
                                    TimeUnit.MILLISECONDS);
                        } catch (Exception e) {

                        } finally {
                            removeList.add(s);
                        }
                    }
                }
            }
            paraList.removeAll(removeList);
        }
        return chain;
    }


    //设置该请求的Header
    private Map<String, String> parseHeaderMap(List<String> paraList) {
        if (paraList != null && !paraList.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            for (String s : paraList) {
                String[] paras = s.split("=");
                // Entries without exactly one '=' are dropped, so a value that itself contains '='
                // is lost. For duplicate keys the last value wins.
                if (paras.length == 2) {
                    map.put(paras[0].trim(), paras[1].trim());
                }
            }
            // This empties the caller's list, which is shared with the caller, so nothing should
            // read it afterwards.
            paraList.clear();
            return map;
        } else {
            return null;
        }
    }

    private List<String> parseHeaderList(Request original) {
        String head = original.header("renovace_header");
        if (head == null || head.equals("{}")) {
            return null;
        } else {
            // Strips the first and last characters, meant to be braces, and splits on commas:
            // {a=1, b=2} yields "a=1" and " b=2", and the spaces are trimmed later.
            head = head.substring(1, head.length() - 1);
            String[] paraList = head.split(",");
            // 返回可修改的列表，后续会对其执行 removeAll 和 clear
            return new ArrayList<>(Arrays.asList(paraList));
        }
    }

}

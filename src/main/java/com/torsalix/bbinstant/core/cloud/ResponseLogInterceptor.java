/*
 * OkHttp interceptor that collects each call's URL, request headers and response status and body
 * into a map and hands it to Plower as a LogEvent, also when the call throws.
 */
package com.torsalix.bbinstant.core.cloud;

import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.LogEvent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

public class ResponseLogInterceptor implements Interceptor {
    // returns loggable map extracted from the response
    public static LinkedHashMap responseToMap(Response response) {
        LinkedHashMap responseMap = new LinkedHashMap<>();
        if (null != response) {
            responseMap.put("status", response.code());
            try {
                // for logging, reduce body to string

                // buffer the source
                final BufferedSource source = response.body().source();
                // Buffers the whole body and reads a clone of the buffer, so the body is still
                // unread for whoever consumes the response later. Any failure, a null body
                // included, stores the exception text as "body".
                source.request(Long.MAX_VALUE);
                responseMap.put("body", source.getBuffer().clone().readString(Charset.forName("UTF-8")));
            } catch (Exception e) {
                responseMap.put("body", e.toString());
            }
        }
        return responseMap;
    }


    @Override
    public final Response intercept(Chain chain) throws IOException {
        Response response;
        LinkedHashMap logMap = new LinkedHashMap<>();
        try {
            Request request = chain.request();
            response = chain.proceed(request);
            logMap.put("url", request.url().toString());
            logMap.put("headers", request.headers().toMultimap());
            logMap.put("response", responseToMap(response));
            return response;
        } catch (Exception e) {
            logMap.put("exception", e.toString());
            throw e;
        } finally {
            Plower.getInstance().track(new LogEvent(logMap));
        }
    }

}

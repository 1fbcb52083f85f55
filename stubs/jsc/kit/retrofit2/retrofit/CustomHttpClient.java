package jsc.kit.retrofit2.retrofit;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stand-in for JSCKit's OkHttp client builder: the headers are added to every request, the
 * connect timeout (ms) applies, and the log switch adds OkHttp's body logging.
 */
public class CustomHttpClient {

    private final List<Pair<String, String>> headers = new ArrayList<>();
    private long connectTimeout = 10000;
    private boolean showLog;

    public CustomHttpClient addHeader(Pair<String, String> header) {
        headers.add(header);
        return this;
    }

    public CustomHttpClient setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public CustomHttpClient setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Pair<String, String> header : headers) {
                        if (header.first != null && header.second != null) {
                            request.header(header.first, header.second);
                        }
                    }
                    return chain.proceed(request.build());
                });
        if (showLog) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return builder.build();
    }
}

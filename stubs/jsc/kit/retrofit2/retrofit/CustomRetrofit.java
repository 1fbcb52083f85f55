package jsc.kit.retrofit2.retrofit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for JSCKit's Retrofit builder: Gson for bodies, RxJava2 for calls.
 */
public class CustomRetrofit {

    private String baseUrl;
    private OkHttpClient okHttpClient;

    public CustomRetrofit setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public CustomRetrofit setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (okHttpClient != null) {
            builder.client(okHttpClient);
        }
        return builder.build();
    }
}

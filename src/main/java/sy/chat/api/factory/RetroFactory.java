/*
 * Builds a RetrofitService for a base host. Its OkHttp client copies the caller's headers onto
 * each request, logs at BASIC level and applies 30-second timeouts. Gson built by buildGson parses
 * bodies, and the RxJava2 adapter turns each call into an Observable. Every call creates a new
 * client and service, and nothing is cached.
 */
package sy.chat.api.factory;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sy.chat.api.RetrofitService;
import sy.chat.api.util.ApiLogTools;

public class RetroFactory {
    /**
     * Measured in seconds and applied alike to the connect, read and write timeouts.
     */
    private static final long TIMEOUT = 30;

    public static RetrofitService getInstance(String host) {
        return getInstance(host, null);
    }

    /**
     * A null headerMap leaves requests unchanged. Retrofit's baseUrl throws if host is not a valid
     * HTTP URL, or if it has a path that does not end in a slash.
     */
    public static RetrofitService getInstance(String host, final Map<String, String> headerMap) {
        OkHttpClient httpClient = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                if (headerMap != null) {
                    // header() replaces any existing value under the same name rather than adding
                    // a second header.
                    headerMap.forEach(requestBuilder::header);
                }

                return chain.proceed(requestBuilder.build());
            }
        }).addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String msg) {
                System.out.println();
                // At BASIC level this logger receives only the request and response lines, not
                // headers or bodies.
                ApiLogTools.i(msg);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BASIC)).connectTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl(host).addConverterFactory(GsonConverterFactory.create(RetroFactory.buildGson())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(httpClient).build().create(RetrofitService.class);
    }

    public static Gson buildGson() {
        // serializeNulls writes null fields into the JSON output, and IDENTITY keeps Java field
        // names unchanged as JSON keys.
        return new GsonBuilder().serializeNulls().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
    }
}

/*
 * Declares generic Retrofit endpoints in which every method takes a full URL through @Url and
 * returns an Observable of untyped Object. Callers choose the verb and body style, and the
 * configured converter parses the reply.
 */
package sy.chat.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {
    @GET
    Observable<Object> get(@Url String urlString);

    @GET
    Observable<Object> get(@Url String urlString, @QueryMap Map<String, String> map);

    @GET
    Observable<Object> get(@Url String urlString, @Body JsonObject jsonObject);

    @POST
    Observable<Object> post(@Url String urlString);

    @FormUrlEncoded
    @POST
    Observable<Object> post(@Url String urlString, @FieldMap Map<String, String> map);

    @POST
    Observable<Object> post(@Url String urlString, @Body JsonObject jsonObject);

    @FormUrlEncoded
    @PUT
    Observable<Object> put(@Url String urlString, @FieldMap Map<String, String> map);

    @PUT
    Observable<Object> put(@Url String urlString, @Body JsonObject jsonObject);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<Object> delete(@Url String urlString, @Body JsonObject jsonObject);

    /**
     * The multipart body is sent as given, so its content type, boundary included, comes from the
     * body itself.
     */
    @POST
    Observable<Object> uploadFile(@Url String urlString, @Body MultipartBody multipartBody);
}

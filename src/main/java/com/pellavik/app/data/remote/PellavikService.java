/*
 * Retrofit interface for the app's HTTP API, plus a nested factory that builds its implementation.
 * Each method maps one endpoint path, relative to the base URL, to a Call that does nothing until
 * the caller executes or enqueues it. Creator builds an OkHttp client whose interceptors add a
 * Debug header and an Accept JSON header, plus an Authorization header in the authorized variant.
 * The client parses responses with Gson, using a custom adapter for BlockHolder. Every factory
 * call builds a new client and Retrofit instance, so services share no connection pool or other
 * state.
 */
package com.pellavik.app.data.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellavik.app.data.gson.BlockTypeAdapter;
import com.pellavik.app.data.gson.pojo.content.Block;
import com.pellavik.app.data.gson.pojo.content.BlockHolder;
import com.pellavik.app.data.gson.pojo.content.ContentResponse;
import com.pellavik.app.data.gson.pojo.events.EventResponse;
import com.pellavik.app.data.gson.pojo.info.InfoResponse;
import com.pellavik.app.data.gson.pojo.links.InfoLinksResponse;
import com.pellavik.app.data.gson.pojo.main.MainResponse;
import com.pellavik.app.data.gson.pojo.message.MessageResponse;
import com.pellavik.app.data.gson.pojo.news.NewsResponse;
import com.pellavik.app.data.gson.pojo.standard.SuccessResponse;
import com.pellavik.app.data.gson.pojo.user.ChildResponse;
import com.pellavik.app.data.gson.pojo.user.UpdateUserRequest;
import com.pellavik.app.data.gson.pojo.user.User;
import com.pellavik.app.data.gson.pojo.user.UserResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PellavikService {

    /**
     * Paths have no leading slash, so they resolve below the base URL's own path instead of
     * replacing it.
     */
    @GET("api/main")
    Call<MainResponse> getMain();

    @GET("api/info")
    Call<List<InfoResponse>> getInfo();

    @GET("api/v2/app/news")
    Call<List<NewsResponse>> getNews();

    @GET("api/v2/app/event")
    Call<List<EventResponse>> getEvents();

    @FormUrlEncoded
    @POST("api/v2/app/user")
    Call<UserResponse> createUser(@Field("device") String device,
                                  @Field("firmware") String firmware,
                                  @Field("app_version") String version,
                                  @Field("language") String language,
                                  @Field("base_language") String baseLanguage,
                                  @Field("plzs") String plzs);

    /**
     * Returns the raw ResponseBody without Gson parsing; the caller has to read or close it to
     * release the connection.
     */
    @GET("api/v2/app/user/prepare")
    Call<ResponseBody> prepareUser();

    /**
     * userId fills the path segment, and the Gson converter serializes the request object into the
     * JSON body.
     */
    @PUT("api/v2/app/user/{userId}")
    Call<User> updateUser(@Path("userId") int userId,
                          @Body UpdateUserRequest updateUserRequest);

    /**
     * Retrofit URL-encodes the search text into a single path segment, so a "/" or a space in it
     * cannot split the path.
     */
    @GET("api/content_app/search/{searchText}")
    Call<List<ContentResponse>> searchContent(@Path("searchText") String searchText);

    @FormUrlEncoded
    @POST("api/feedback")
    Call<SuccessResponse> sendFeedback(@Field("device") String device,
                                       @Field("firmware") String firmware,
                                       @Field("version") String version,
                                       @Field("email") String email,
                                       @Field("subject") String subject,
                                       @Field("message") String message);

    /**
     * A null lastUpdate drops the last_update query parameter entirely rather than sending an
     * empty value.
     */
    @GET("api/v2/app/content")
    Call<List<ContentResponse>> getContent(@Query("last_update") String lastUpdate);

    @FormUrlEncoded
    @POST("api/child")
    Call<ChildResponse> addChild(@Field("name") String name,
                                 @Field("gender") int gender,
                                 @Field("birth_date") long birthDate);

    /**
     * Returns the unparsed body, like prepareUser.
     */
    @DELETE("api/child/{childId}")
    Call<ResponseBody> deleteChild(@Path("childId") int childId);

    @GET("api/v2/app/info")
    Call<InfoLinksResponse> getInfoLinks();

    @GET("api/v2/app/push")
    Call<List<MessageResponse>> getMessages();

    /**
     * Two overloads share this name; the second adds releaseDate as a third path segment after
     * contentId.
     */
    @GET("api/v2/app/push/read/{type}/{contentId}")
    Call<SuccessResponse> readMessage(@Path("type") String type, @Path("contentId") int contentId);
    @GET("api/v2/app/push/read/{type}/{contentId}/{releaseDate}")
    Call<SuccessResponse> readMessage(@Path("type") String type, @Path("contentId") int contentId, @Path("releaseDate") String releaseDate);

    @GET("api/v2/app/content/{id}/{key}")
    Call<ContentResponse> getContentByIdWithKey(@Path("id") int id, @Path("key") String key);

    @GET("api/v2/app/event/{id}/{key}")
    Call<EventResponse> getEventByIdWithKey(@Path("id") int id, @Path("key") String key);

    /**
     * The long releaseDate is written into the path as its decimal string, between the id and the
     * key.
     */
    @GET("api/v2/app/event/{id}/{releaseDate}/{key}")
    Call<EventResponse> getEventByIdAndReleaseDateWithKey(@Path("id") int id, @Path("releaseDate") long releaseDate, @Path("key") String key);

    @GET("api/v2/app/news/{id}/{key}")
    Call<NewsResponse> getNewsByIdWithKey(@Path("id") int id, @Path("key") String key);

    /**
     * The Gson converter parses the response into a list of Block.
     */
    @GET("api/v2/app/content/{contentId}/blocks/{languageCode}")
    Call<List<Block>> getContentBlocksByLanguage(@Path("contentId") int contentId, @Path("languageCode") String languageCode);

    /**
     * Static factories only; each returns a fresh Retrofit proxy for this interface.
     */
    class Creator {
        public static PellavikService createService(String baseUrl, boolean previewMode) {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            // Added first, so it runs before the Accept interceptor; both are application
            // interceptors and run in the order they are added.
            httpBuilder.addInterceptor(addPreviewInterceptor(previewMode));
            httpBuilder.addInterceptor(
                    new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            // header() replaces any existing Accept value. The method and body are
                            // copied from the original, so only the headers change.
                            Request request = original.newBuilder()
                                    .header("Accept", "application/json")
                                    .method(original.method(), original.body())
                                    .build();
                            return chain.proceed(request);
                        }
                    });
            // Retrofit requires the base URL to end in "/" and throws IllegalArgumentException
            // otherwise.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create(getGsonConverter()))
                    .build();
            return retrofit.create(PellavikService.class);
        }

        /**
         * Same as createService except for the Authorization header below.
         */
        public static PellavikService createAuthorizedService(
                String baseUrl, String token, boolean previewMode) {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.addInterceptor(addPreviewInterceptor(previewMode));
            httpBuilder.addInterceptor(
                    new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            // The token is sent exactly as passed, with no prefix added; it must
                            // be non-null, because OkHttp rejects a null header value.
                            Request request = original.newBuilder()
                                    .header("Authorization", token)
                                    .header("Accept", "application/json")
                                    .method(original.method(), original.body())
                                    .build();
                            return chain.proceed(request);
                        }
                    });
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create(getGsonConverter()))
                    .build();
            return retrofit.create(PellavikService.class);
        }

        /**
         * The lambda captures previewMode once, so a service keeps sending the same Debug value
         * for its whole life.
         */
        private static Interceptor addPreviewInterceptor(boolean previewMode) {
            return chain -> {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .addHeader("Debug", previewMode ? "1" : "0")
                        .build();
                return chain.proceed(request);
            };
        }

        /**
         * Builds a new Gson for each service. Only BlockHolder goes through the custom adapter;
         * every other type uses Gson's default field mapping.
         */
        private static Gson getGsonConverter() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(BlockHolder.class, new BlockTypeAdapter());
            return gsonBuilder.create();
        }
    }
}

/*
 * Creates Retrofit clients that share one OkHttp base client and attach a bearer token to each
 * request. init must run first to set the default session. It also clears the cached client and
 * service, which getClient and getApiService then rebuild lazily under the class lock.
 * getClient(SessionManager) builds a new, uncached client on every call. All clients deliver
 * callbacks on the main thread.
 */
package com.pritetix.mobile.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pritetix.mobile.utils.Constants;
import com.pritetix.mobile.utils.SessionManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for the backend. Every request carries the token saved at sign-in
 * as "Authorization: Bearer &lt;token&gt;", read when the request is sent, so a sign-in or logout
 * after the client was built is picked up.
 */
public class ApiClient {

    /**
     * The default token source, set only by init. While it is null, requests through the default
     * client go out without a token.
     */
    private static SessionManager session;
    /**
     * The cached default client and service. Both are null until first use and again after each
     * init.
     */
    private static Retrofit retrofit;
    private static ApiService apiService;
    /** Shared by every client, so they all use one connection pool. */
    private static final OkHttpClient baseHttp = new OkHttpClient();

    /**
     * Called from PriteTixApp.onCreate. The clients are built again after it, so a new
     * application (and base URL) is never served by clients of an earlier one.
     */
    public static synchronized void init(Context context) {
        session = new SessionManager(context.getApplicationContext());
        retrofit = null;
        apiService = null;
    }

    /** The client whose token comes from the session opened in init. */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) retrofit = build(null);
        return retrofit;
    }

    /** A client whose token comes from the given session. */
    public static Retrofit getClient(SessionManager sessionManager) {
        // Neither cached nor synchronized, so each call builds a new Retrofit and OkHttpClient.
        // The new client still shares baseHttp's pool through newBuilder.
        return build(sessionManager);
    }

    public static synchronized ApiService getApiService() {
        // Built from the cached default client, so this service uses the init session's token.
        // Both methods lock the class, so the nested call holds the same lock.
        if (apiService == null) apiService = getClient().create(ApiService.class);
        return apiService;
    }

    /** A null tokenSource means the session opened in init. */
    private static Retrofit build(SessionManager tokenSource) {
        // newBuilder keeps baseHttp's settings, pool and dispatcher and adds only this client's
        // token interceptor.
        OkHttpClient http = baseHttp.newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The static session is read inside the interceptor rather than captured at
                    // build time. A client built before a later init therefore picks up the new
                    // session.
                    SessionManager source = tokenSource != null ? tokenSource : session;
                    // Before sign-in (or without init) there is no token and nothing is added.
                    String token = source != null ? source.getAuthToken() : null;
                    if (token == null || token.isEmpty()) return chain.proceed(request);
                    // header() replaces any Authorization header already on the request instead of
                    // adding a second one.
                    return chain.proceed(request.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .build());
                })
                .build();
        // Constants.BASE_URL unless the "pritetix.baseUrl" system property is set; either must
        // end with '/' so the relative endpoint paths resolve under it.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("pritetix.baseUrl", Constants.BASE_URL))
                .client(http)
                // Replies are handled on the main thread, as Retrofit does by default only where
                // it detects a Dalvik VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

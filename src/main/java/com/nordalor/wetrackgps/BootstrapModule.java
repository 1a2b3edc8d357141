/*
 * Builds the app's networking and account collaborators: an event bus, a logout service, an API
 * key provider backed by the account manager, a user-agent provider, and a Retrofit adapter whose
 * OkHttp interceptor rewrites every request. Services built on the adapter inherit that
 * interceptor, so each call sends the user agent, plus the token when an account has one stored.
 * Only the bus and the logout service are marked singleton; the adapter, its client, Gson and the
 * services are rebuilt for each dependent that asks.
 */
package com.nordalor.wetrackgps;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.nordalor.wetrackgps.authenticator.ApiKeyProvider;
import com.nordalor.wetrackgps.authenticator.LogoutService;
import com.nordalor.wetrackgps.core.BootstrapService;
import com.nordalor.wetrackgps.core.UserAgentProvider;
import com.nordalor.wetrackgps.util.ServerSetting;
import com.squareup.otto.Bus;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Bus, REST adapter, services and account helpers.
 */
@Module
public class BootstrapModule {

    @Singleton
    @Provides
    Bus provideOttoBus() {
        return new Bus();
    }

    @Provides
    @Singleton
    LogoutService provideLogoutService(final Context context, final AccountManager accountManager) {
        return new LogoutService(context, accountManager);
    }

    /**
     * Not scoped, so each injection gets a new service on a newly built adapter.
     */
    @Provides
    BootstrapService provideBootstrapService(Retrofit restAdapter) {
        return new BootstrapService(restAdapter);
    }

    @Provides
    BootstrapServiceProvider provideBootstrapServiceProvider(Retrofit restAdapter, ApiKeyProvider apiKeyProvider) {
        // The provider is built without touching the account; sign-in waits until getService is
        // called.
        return new BootstrapServiceProviderImpl(restAdapter, apiKeyProvider);
    }

    @Provides
    ApiKeyProvider provideApiKeyProvider(AccountManager accountManager) {
        return new ApiKeyProvider(accountManager);
    }

    @Provides
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    UserAgentProvider providesUserAgentProvider(ApplicationInfo appInfo, PackageInfo packageInfo,
                                                TelephonyManager telephonyManager, ClassLoader classLoader) {
        return new UserAgentProvider(appInfo, packageInfo, telephonyManager, classLoader);
    }

    /**
     * Every request carries the user agent and the account's auth token, and goes to the host
     * of the server_url setting when one is set.
     */
    @Provides
    Retrofit provideRestAdapter(final UserAgentProvider userAgentProvider, final AccountManager accountManager, Gson gson) {
        // The interceptor runs once per request, so the server setting, user agent and token are
        // read fresh on each call rather than fixed when the adapter is built.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The base URL given below is only the starting point that this rewrite works
                // from.
                Request.Builder builder = request.newBuilder()
                        .url(ServerSetting.apply(BootstrapApplication.getInstance(), request.url().toString()))
                        .header("User-Agent", userAgentProvider.get());
                // This literal equals BootstrapAccountAuthenticator.ACCOUNT_TYPE and serves as
                // both account type and token type; only the first account found is used.
                Account[] accounts = accountManager.getAccountsByType("com.nordalor.wetrackgps");
                // peekAuthToken reads the cached token and never starts sign-in, so with no
                // account or no stored token the request goes out without the header, as the
                // authenticate call does.
                String token = accounts.length == 0 ? null : accountManager.peekAuthToken(accounts[0], "com.nordalor.wetrackgps");
                if (token != null) {
                    builder.header("X-Auth-Token", token);
                }
                return chain.proceed(builder.build());
            }
        }).build();
        // The Gson from the graph decodes response bodies; relative service paths resolve against
        // this base before the interceptor rewrites them.
        return new Retrofit.Builder()
                .baseUrl("http://backend.example:8080/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}

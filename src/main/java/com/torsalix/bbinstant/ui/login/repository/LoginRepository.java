/*
 * Provides two LoginService clients. cloudLoginService comes from the shared CloudClient Retrofit
 * instance. loginService uses its own OkHttp client with CloudClient's TokenAuthenticator and
 * 15-second connect, read and write timeouts, pointed at the base URL from Constants.
 */
package com.torsalix.bbinstant.ui.login.repository;

import com.torsalix.bbinstant.core.Constants;
import com.torsalix.bbinstant.core.cloud.CloudClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LoginRepository {

    public final LoginService loginService;

    public final LoginService cloudLoginService;


    public LoginRepository() {

        this.cloudLoginService = CloudClient.getInstance().retrofit.create(LoginService.class);

        CloudClient.getInstance();

        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(new CloudClient.TokenAuthenticator())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constants.Urls.Base.baseUrl)
                .build();

        this.loginService = retrofit.create(LoginService.class);
    }
}

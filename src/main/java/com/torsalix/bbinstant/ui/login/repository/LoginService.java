/*
 * Retrofit endpoints for registering a user and for sending or resending an OTP. Each call returns
 * an RxJava Single and takes the Authorization and X-Channel header values from the caller.
 */
package com.torsalix.bbinstant.ui.login.repository;

import com.torsalix.bbinstant.ui.login.enitity.OtpData;
import com.torsalix.bbinstant.ui.login.repository.entity.SendOTPResponse;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginService {

    @POST("auth/v3/users")
    Single<UserEntity> registerUser(@Header("Authorization") String authKey,
                                    @Header("X-Channel") String channel,
                                    @Body JsonObject credentials
                                    );

    /**
     * The phone number is put into the URL path, not into a body.
     */
    @POST("auth/v3/register/{phoneNumber}")
    Single<SendOTPResponse> sendOtp(@Header("Authorization") String authKey,
                                    @Header("X-Channel") String channel,
                                    @Path("phoneNumber") String phoneNumber
                                    );

    @POST("auth/v3/register/resend/{phoneNumber}")
    Single<SendOTPResponse> resendOtp(@Header("Authorization") String authKey,
                                      @Header("X-Channel") String channel,
                                      @Body OtpData otpData,
                                      @Path("phoneNumber") String phoneNumber
                                      );
}

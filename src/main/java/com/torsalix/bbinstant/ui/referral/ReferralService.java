package com.torsalix.bbinstant.ui.referral;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ReferralService {

    /**
     * Activates a referral code for the signed-in user. The body is {"referralCode": code}; a
     * successful response means the code was accepted.
     */
    @POST("kwik24/v2/referral/activate")
    Single<Response<Void>> activateReferralCode(@Header("Authorization") String accessToken,
                                                @Body Map<String, String> body);
}

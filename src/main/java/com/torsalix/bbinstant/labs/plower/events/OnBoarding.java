/*
 * Builds analytics events for onboarding the same way Connection does. LoginEvent fills map with
 * the phone number and status. attachData then adds event_name and the lowercased ON_BOARDING
 * group, and puts the map into payload under "data".
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Locale;

public class OnBoarding extends BasicEvent {

    protected String mEventName;
    protected Map<String, Object> map;

    private OnBoarding() {
        map = new LinkedHashMap<>();
    }

    public void attachData() {
        map.put(Connection.Key.EVENT_NAME, mEventName);
        map.put(Connection.Key.EVENT_GROUP, EventGroup.ON_BOARDING.toString().toLowerCase(Locale.ROOT));
        payload.add(Connection.Key.DATA, map);
    }

    public enum OnBoardingOtpStep {
        OTP_VALIDATE,
        OTP_REQUEST,
        OTP_VERIFIED,
        OTP_RESEND,
        OTP_VERIFICATION_FAILED,
    }

    public static class LoginEvent extends OnBoarding {
        /**
         * The status is taken as a plain string rather than an OnBoardingOtpStep, so whatever text
         * is passed is recorded as given.
         */
        public LoginEvent(String phoneNumber, String onBoardingOtpStep) {
            mEventName = "login";
            // Key here resolves to OnBoarding.Key, while attachData uses Connection.Key; both
            // spell "status" the same way.
            map.put(Key.PHONE_NUMBER, phoneNumber);
            map.put(Key.STATUS, onBoardingOtpStep);
            attachData();
        }
    }

    public static final class Key {
        public static final String PHONE_NUMBER = "phone_number";
        public static final String STATUS = "status";
    }

}

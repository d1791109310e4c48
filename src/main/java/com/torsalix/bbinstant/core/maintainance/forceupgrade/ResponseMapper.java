/*
 * One RxJava Function whose behaviour is fixed by the mode given to its constructor. Modes 0, 4
 * and 5 unwrap one value from a parsed response: the force-upgrade flag, the feedback-required
 * flag and the invalidate-session value. Modes 1, 2, 3, 6 and any other value treat the input as a
 * Throwable and replace it with a fresh default object. Because the raw Function type returns
 * Object, the mode must match the element type of the stream it is attached to.
 */
package com.torsalix.bbinstant.core.maintainance.forceupgrade;

import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.core.maintainance.ForceUpgrade;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryData;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRequired;
import com.torsalix.bbinstant.ui.login.repository.entity.ValidateUser;

import io.reactivex.functions.Function;

import java.util.HashMap;

// Maps a response to one of its values, or an error to a fallback value, depending on the mode.
public final class ResponseMapper implements Function {
    /**
     * Selects the switch branch in apply. It is set once by the constructor, so each instance maps
     * one kind of input only.
     */
    public final int mode;

    @Override
    public final Object apply(Object input) {
        switch (mode)
        {
            case 0:
                // Any input that is not a ForceUpgrade throws ClassCastException here. The
                // primitive flag comes back boxed as a Boolean.
                ForceUpgrade forceUpgrade = (ForceUpgrade) input;
                return forceUpgrade.isForceupgrade();
            case 1:
                Throwable e1 = (Throwable) input;
                // Errors in mode 1 fall back to empty category data, as the reactive library
                // rejects null.
                return new CategoryData();
            case 2:
                Throwable e2 = (Throwable) input;
                return new Promotions();
            case 3:
                Throwable e3 = (Throwable) input;
                return new Promotions();
            case 4:
                FeedbackRequired feedbackRequired = (FeedbackRequired) input;
                return feedbackRequired.isFeedbackRequired();
            case 5:
                ValidateUser validateUser = (ValidateUser) input;
                return validateUser.getInvalidateSession();
            case 6:
                Throwable e4 = (Throwable) input;
                return new HashMap<>();
            // Unrecognised modes get the same empty Promotions fallback as modes 2 and 3.
            default:
                Throwable e = (Throwable) input;
                return new Promotions();
        }
    }

    public ResponseMapper(int mode) {
        this.mode = mode;
    }
}

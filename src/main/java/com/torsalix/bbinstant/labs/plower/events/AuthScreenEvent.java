/*
 * Screen-view event for the login and on-boarding screens, built on the screen constructor of
 * CategorizedEvent.
 */
package com.torsalix.bbinstant.labs.plower.events;

import java.util.Locale;

public final class AuthScreenEvent extends CategorizedEvent {
    // Screen 8 is reported as on-boarding, any other screen as login
    public AuthScreenEvent(int rst, int ric,
                           int authScreen) {
        // authScreen 8 gives screen type 16, any other value gives 17.
        super(authScreen == 8 ? 16 : 17,
                rst, ric);
        eventName = authScreen == 8 ? "on_boarding" :
                "LOGIN".toLowerCase(Locale.ROOT);
        // The super constructor already stored both referrer keys from the same arguments, so
        // these puts write equal values again without moving the keys.
        data.put("referrer_screen_type", ViewInflater.screenTypeName(rst).toLowerCase(Locale.ROOT));
        data.put("referrer_inpage_context", ViewInflater.inpageContextName(ric).toLowerCase(Locale.ROOT));
        // Group is 5 from the super constructor, so event_group becomes screen_view.
        fillPayload();
    }

    /**
     * Never calls fillPayload, so the payload has no data entry until the caller sets eventName
     * and calls it.
     */
    public AuthScreenEvent(int screenType, int referrerScreenType, int inpageContext, int variant) {
        super(screenType, referrerScreenType, inpageContext);
    }
}

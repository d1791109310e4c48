/*
 * Compares two chat message objects by sendDate read as longs, returning -1, 0 or 1; as a raw
 * Comparator it accepts untyped lists.
 */
package com.solnebex.kapchatsdk.activity;

import com.solnebex.kapchatsdk.KapchatMessageList;

import java.util.Comparator;

/**
 * Orders messages oldest first by timestamps parsed as longs. Parsing matters because as strings
 * "9" would sort after "10".
 */
class KapchatScreenMessageDateComparator implements Comparator {
    public KapchatScreenMessageDateComparator() {
        super();
    }

    @Override
    public final int compare(Object first, Object second) {
        // The casts sit outside the try, so a non-message element throws ClassCastException to the
        // sort instead of comparing equal.
        KapchatMessageList firstMessage = (KapchatMessageList)first;
        KapchatMessageList secondMessage = (KapchatMessageList)second;
        int result = 0;
        try {
            long firstTime = Long.parseLong(firstMessage.sendDate);
            long secondTime = Long.parseLong(secondMessage.sendDate);
            if(firstTime < secondTime) {
                result = -1;
            }
            else if(firstTime > secondTime) {
                result = 1;
            }
        }
        catch(Exception e) {
            // A null or non-numeric sendDate ends here: the error is logged and 0 is returned,
            // e.g. "abc" against "5" counts as equal.
            e.printStackTrace();
            String firstTimestamp = firstMessage.sendDate;
            String secondTimestamp = secondMessage.sendDate;
        }

        return result;
    }
}

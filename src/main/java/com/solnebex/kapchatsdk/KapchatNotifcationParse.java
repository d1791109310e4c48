package com.solnebex.kapchatsdk;

import java.util.ArrayList;

/**
 * Wrapper matching the stored {"KapchatNotificationStructure": [...]} JSON object.
 */
public class KapchatNotifcationParse {
    // Filled by Gson from the stored "KapchatNotificationStructure" array
    public ArrayList<KapchatNotificationStructure> KapchatNotificationStructure = new ArrayList<>();
}

/*
 * Adds a data map, a numeric group and an event name to BasicEvent. Subclasses call a constructor,
 * put their own fields into data, set eventName and then call fillPayload, which appends
 * event_name and event_group and adds data to the payload under data. The screen constructor fixes
 * the group at 5 and the product constructor at 4.
 */
package com.torsalix.bbinstant.labs.plower.events;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public abstract class CategorizedEvent extends BasicEvent {
    /**
     * Raw type, so values of any type go in, such as the nested HashMaps here and the map that
     * LogEvent stores; the key order follows the put order.
     */
    public final LinkedHashMap data;
    public int group;
    public String eventName;

    public CategorizedEvent(int eventGroup) {
        // Every branch creates the same empty map; the group number matters only later, in
        // fillPayload.
        switch (eventGroup) {
            case 1: {
                data = new LinkedHashMap<>();
            }
            break;
            case 2: {
                data = new LinkedHashMap<>();
            }
            break;
            case 3: {
                data = new LinkedHashMap<>();
            }
            break;
            case 4: {
                data = new LinkedHashMap<>();
            }
            break;
            case 5: {
                data = new LinkedHashMap<>();
            }
            break;
            default: {
                data = new LinkedHashMap<>();
            }
        }
        // Stored unchanged, so any value outside 0 to 4 is later reported as screen_view.
        group = eventGroup;
    }

    /**
     * Group 5; referrer_url and both additional info maps start empty.
     */
    public CategorizedEvent(int screenType,
                            int referrerScreenType, int inpageContext) {
        this(5);
        // Lowercased with Locale.ROOT so the stored name is the same in any device locale.
        data.put("screen_type", ViewInflater.screenTypeName(screenType).toLowerCase(Locale.ROOT));
        data.put("referrer_inpage_context", ViewInflater.inpageContextName(inpageContext).toLowerCase(Locale.ROOT));
        data.put("referrer_screen_type", ViewInflater.screenTypeName(referrerScreenType).toLowerCase(Locale.ROOT));
        data.put("referrer_url", "");
        data.put("additional_info_1", new HashMap<>());
        data.put("additional_info_2", new HashMap<>());
    }

    /**
     * Group 4; the six product values are stored as given, null included.
     */
    public CategorizedEvent(String skuId, String skuName, String containerName, String trayName, String mrp, String sp) {
        this(4);
        data.put("sku_id", skuId);
        data.put("sku_name", skuName);
        data.put("container_name", containerName);
        data.put("tray_name", trayName);
        data.put("mrp", mrp);
        data.put("sp", sp);
    }

    /**
     * Call it once, after eventName is set, since a null eventName is stored as null. Trace: group
     * 2 with eventName log gives data ending in event_name log and event_group debug.
     */
    public final void fillPayload() {
        switch (group) {
            case 1: {
                data.put("event_name", eventName);
                data.put("event_group", "CONNECTION".toLowerCase(Locale.ROOT));
                payload.add("data", data);
            }
            break;
            case 2: {
                data.put("event_name", eventName);
                data.put("event_group", "DEBUG".toLowerCase(Locale.ROOT));
                payload.add("data", data);
            }
            break;
            // Group 0 has no dedicated constructor here; it is reached only through the int
            // constructor, e.g. GenericEvent(0).
            case 0: {
                data.put("event_name", eventName);
                data.put("event_group", "API_CALLS".toLowerCase(Locale.ROOT));
                payload.add("data", data);
            }
            break;
            case 3: {
                data.put("event_name", eventName);
                data.put("event_group", "MACHINE_INTERACTION".toLowerCase(Locale.ROOT));
                payload.add("data", data);
            }
            break;
            case 4: {
                data.put("event_name", eventName);
                data.put("event_group", "PRODUCT_INTERACTION".toLowerCase(Locale.ROOT));
                payload.add("data", data);
            }
            break;
            // Group 5 and any value not matched above, such as -1 or 9, is reported as
            // screen_view.
            default: {
                data.put("event_name", eventName);
                data.put("event_group", "SCREEN_VIEW".toLowerCase(Locale.ROOT));
                payload.add("data", data);
            }
            break;
        }
    }
}

/*
 * One notification's text, an element of KapchatNotifcationParse's list.
 */
package com.solnebex.kapchatsdk;

public class KapchatNotificationStructure {
    public String message;
}

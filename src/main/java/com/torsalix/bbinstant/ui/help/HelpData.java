/*
 * Mutable holder for one string, which HelpFragment either sets directly or hands to a consumer.
 */
package com.torsalix.bbinstant.ui.help;

public final class HelpData{
    public String data;
}

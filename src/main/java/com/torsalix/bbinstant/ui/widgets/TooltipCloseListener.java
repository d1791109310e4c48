/*
 * Empty listener type taken by Tooltip.setOnCloseListener.
 */
package com.torsalix.bbinstant.ui.widgets;

public interface TooltipCloseListener {
}

/*
 * Empty callback type taken by ClearableEditText.setTextClearCallBack.
 */
package com.torsalix.bbinstant.ui.widgets;

public interface TextClearCallback {
}

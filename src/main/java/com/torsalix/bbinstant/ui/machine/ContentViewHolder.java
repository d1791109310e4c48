/*
 * Bare holder for one View reference, which callers fill in after construction.
 */
package com.torsalix.bbinstant.ui.machine;

import android.view.View;

public final class ContentViewHolder
{
    public View view;

    public ContentViewHolder()
    {
    }
}

/*
 * Callback for taps and long presses on a list item, identified by its position.
 */
package com.solnebex.kapchatsdk.interfaces;

public interface MessageListItemClickListner
{
    public void onItemClicked(int position);

    public void onItemLongClicked(int position);
}

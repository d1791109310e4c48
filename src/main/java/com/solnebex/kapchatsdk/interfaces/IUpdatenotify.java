/*
 * Callback with one method that implementers run to signal an update.
 */
package com.solnebex.kapchatsdk.interfaces;

public interface IUpdatenotify
{
    public void notifyUpdate();
}

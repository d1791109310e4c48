/*
 * Declares an empty interface with no methods to implement.
 */
package com.solnebex.kapchatsdk.interfaces;

public interface IReturnExchange
{
}

/*
 * Declares an empty helper class with no fields or methods.
 */
package com.solnebex.kapchatsdk.helper;

public class ReturnExchange
{
}

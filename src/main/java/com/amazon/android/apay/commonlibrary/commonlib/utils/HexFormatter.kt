/*
 * Formats one byte as two uppercase hex digits, so -1 gives "FF".
 */
package com.amazon.android.apay.commonlibrary.commonlib.utils

internal object HexFormatter : Function1<Byte, CharSequence> {
    override fun invoke(byte: Byte): CharSequence {
        return "%02X".format(byte)
    }
}

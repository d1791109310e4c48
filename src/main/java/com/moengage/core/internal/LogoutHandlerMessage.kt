/*
 * Supplies LogoutHandler log texts by index when invoked: start, completion and error prefixes for
 * handleLogout, plus listener and tracking texts. The handler is held but never read.
 */
package com.moengage.core.internal

internal class LogoutHandlerMessage(
    private val logoutHandler: LogoutHandler,
    private val caseIndex: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Any index outside 0 to 4 gives the generic trackLogoutEvent prefix.
        return when (caseIndex) {
            0 -> "Core_LogoutHandler handleLogout() : Logout process started."
            1 -> "Core_LogoutHandler handleLogout() : Logout process completed."
            2 -> "Core_LogoutHandler handleLogout() : "
            3 -> "Core_LogoutHandler notifyLogoutCompleteListener() : "
            4 -> "Core_LogoutHandler trackLogoutEvent() : SDK disabled."
            else -> "Core_LogoutHandler trackLogoutEvent() : "
        }
    }
}

/*
 * Checks that a fresh start shows the login screen with its Server field.
 */
package io.obrevik.taigamobile

import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun opensLoginScreen() {
        waitFor("Log in")
        waitFor("Server")
    }
}

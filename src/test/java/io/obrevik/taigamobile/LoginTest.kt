/*
 * Tests the login screen: wrong and then right credentials, a user who needs LDAP, unreachable
 * servers, empty fields, and the theme and log-out options on the settings screen.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import io.obrevik.taigamobile.state.ThemeSetting
import io.obrevik.taigamobile.stubs.StubServer
import io.obrevik.taigamobile.ui.screens.main.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    @Test
    fun wrongPasswordIsRefusedThenLoginLandsOnDashboard() {
        // Stops after submitting, so the error can be checked and the password retyped.
        login(password = "wrong", project = null)
        waitFor("Wrong login or password")
        type("Password", "anna123")
        click("Log in")
        click("Apollo")
        waitFor("Working on")
    }

    @Test
    fun ldapUserNeedsLdap() {
        // The same credentials fail until the LDAP option is chosen.
        login("carl", "carl123", project = null)
        waitFor("Wrong login or password")
        click("LDAP")
        click("Log in")
        waitFor("Choose a project")
    }

    @Test
    fun unreachableServerIsReported() {
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions from any thread, so a crash inside a background request fails the
        // test at the end instead of going unnoticed.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        // The address lacks the colon after the scheme, so it is malformed.
        type("Server", "https//127.0.0.1")
        type("Login", "anna")
        type("Password", "anna123")
        click("Log in")
        waitFor("Cannot reach the server")
        // Starting and stopping a server at once yields an address where nothing is listening.
        val stopped = StubServer().start().apply { stop() }
        type("Server", stopped.address)
        click("Log in")
        waitFor("Cannot reach the server")
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun emptyFieldBlocksTheRequest() {
        type("Server", server.address)
        click("Log in")
        waitFor("Fill in every field")
        assertTrue(gone("Wrong login or password"))
        // A fresh MainViewModel reads the session, and a null token shows no login was stored.
        assertEquals(null, MainViewModel().session.token.value)
    }

    @Test
    fun darkThemeIsKeptAndApplied() {
        login()
        click("More")
        click("Settings")
        waitFor("Anna Berg")
        click("Dark")
        // Recreating the activity checks that the choice is stored, not just held in the screen.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("Dark").assertIsSelected()
        assertEquals(ThemeSetting.Dark, MainViewModel().settings.themeSetting.value)
    }

    @Test
    fun logoutReturnsToLogin() {
        login()
        click("More")
        click("Settings")
        click("Log out")
        waitFor("Log in")
        assertTrue(gone("Working on"))
    }
}

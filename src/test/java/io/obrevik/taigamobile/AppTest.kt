/*
 * Base class for Robolectric tests that drive MainActivity through Compose test APIs against a
 * StubServer. Each test gets its server in a field initializer, before the rule launches the
 * activity, and stops it afterwards. The helpers wrap semantics queries: waitFor polls for text,
 * click waits, scrolls and taps, type replaces a labelled field's text, and login fills the login
 * form with the server's address. Tests then assert on both the screen and the server's stored
 * records.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import io.obrevik.taigamobile.stubs.StubServer
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Starts MainActivity against a stand-in server seeded with stubs/seed.json. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server loaded from the
     * seed file and changes never leak between tests.
     */
    val server = StubServer(File("stubs/seed.json").readText()).start()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stopServer() = server.stop()

    /**
     * Waits up to ten seconds; catching Throwable also covers the timeout error, which is rethrown
     * after the semantics tree is printed to help diagnose the failure.
     */
    fun waitFor(text: String, substring: Boolean = false) = try {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(rule.onRoot().printToString())
        throw e
    }

    /**
     * Checks once without waiting, so callers that expect text to disappear wrap it in waitUntil.
     */
    fun gone(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()

    /**
     * Matches the single node that both accepts text and carries the label; onNode fails if none
     * or several match.
     */
    fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    /** Clicks the first node with [text], or the last one (a dialog's) when [last]. */
    fun click(text: String, last: Boolean = false) {
        waitFor(text)
        val nodes = rule.onAllNodes(hasText(text))
        (if (last) nodes.onLast() else nodes[0]).apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Brings an item of the screen's lazy list into view. */
    fun scrollTo(text: String) = rule.waitUntil(10_000) {
        // Retried until it succeeds within ten seconds, because the scrollable list or its item
        // may not be composed yet.
        runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    fun login(login: String = "anna", password: String = "anna123", project: String? = "Apollo") {
        waitFor("Log in")
        type("Server", server.address)
        type("Login", login)
        type("Password", password)
        click("Log in")
        // With a null project the test stops after submitting the credentials, so it can check
        // login errors or the project list.
        if (project != null) {
            click(project)
            waitFor("Dashboard")
        }
    }
}

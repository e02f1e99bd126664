package io.obrevik.taigamobile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
    val server = StubServer(File("stubs/seed.json").readText()).start()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stopServer() = server.stop()

    fun waitFor(text: String, substring: Boolean = false) = try {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(rule.onRoot().printToString())
        throw e
    }

    fun gone(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()

    fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    fun click(text: String) {
        waitFor(text)
        rule.onAllNodes(hasText(text))[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    fun login(login: String = "anna", password: String = "anna123", project: String? = "Apollo") {
        waitFor("Log in")
        type("Server", server.address)
        type("Login", login)
        type("Password", password)
        click("Log in")
        if (project != null) {
            click(project)
            waitFor("Dashboard")
        }
    }
}

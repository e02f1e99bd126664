/*
 * Tests the custom fields, comments and attachments sections of story 3. Before each test a
 * numeric custom attribute with id 403 is added to the server, so the fields section shows it next
 * to the seeded attributes. Saved values are checked on the server as a map from attribute id
 * strings to values.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test

class ItemSectionsTest : AppTest() {
    @Before
    fun openStory() {
        // Added before login, so the app sees the attribute when it first loads the story.
        server.collection("custom_attributes").add(
            mutableMapOf("id" to 403L, "project" to 1L, "kind" to "userstory", "name" to "Effort", "order" to 3L, "type" to "number")
        )
        login()
        click("Story #3 Crew login page")
        waitFor("Status: New")
    }

    @Test
    fun customFieldsAreSaved() {
        scrollTo("Save fields")
        type("Risk", "low")
        // performTextInput adds one character at a time, so typing "1", "." and "5" must end as
        // 1.5, which the server stores as a number.
        listOf("1", ".", "5").forEach { rule.onNode(hasSetTextAction() and hasText("Effort")).performTextInput(it) }
        click("Lander")
        click("Save fields")
        // Polls the server for up to five seconds, because the save reaches it asynchronously.
        rule.waitUntil(5_000) {
            server.collection("custom_values").any { it["attributes_values"] == mapOf("401" to "low", "402" to "Lander", "403" to 1.5) }
        }
    }

    @Test
    fun commentIsAddedAndDeletedByItsAuthor() {
        scrollTo("wireframe.png")
        scrollTo("New comment")
        type("New comment", "Looks good")
        click("Send")
        scrollTo("Looks good")
        waitFor("Anna Berg · ", substring = true)
        rule.onNodeWithContentDescription("Delete comment").performClick()
        rule.waitUntil { gone("Looks good") }
        // Deleting leaves the comment stored but sets delete_comment_date; single also checks that
        // exactly one comment exists.
        assertNotNull(server.collection("comments").single()["delete_comment_date"])
    }

    @Test
    fun attachmentsAreListedWithSizes() {
        scrollTo("wireframe.png")
        waitFor("20.0 KB")
    }
}

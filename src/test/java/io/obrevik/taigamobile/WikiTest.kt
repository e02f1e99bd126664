/*
 * Drives the wiki screens through the AppTest helpers against the stub server: opening and editing
 * a page, creating one, refusing an empty title and deleting a page. Each test starts logged in on
 * the wiki list showing the Landing checklist page and the radio-codes entry. It then checks what
 * is on screen and, through the server's stored collections, what the app actually sent.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class WikiTest : AppTest() {
    @Before
    fun openWiki() {
        login()
        click("More")
        click("Wiki")
        waitFor("Landing checklist")
        waitFor("radio-codes")
    }

    private fun icon(description: String) = rule.onNodeWithContentDescription(description).performClick()

    @Test
    fun editedContentIsStoredAndShown() {
        click("Landing checklist")
        waitFor("Last modified by Bob Dale on 2026-12-10")
        icon("Edit")
        type("Content", "Gear down, lights on, flaps")
        click("Save")
        waitFor("Gear down, lights on, flaps")
        waitFor("Last modified by Anna Berg", substring = true)
        // The server raises a page's version by one for each content change it accepts, so 2 here
        // means a single accepted save.
        assertEquals(2L, server.find("wiki", 601)!!["version"])
    }

    @Test
    fun createdPageIsOpenedAndListed() {
        icon("Create")
        type("Title", "Crew Roster")
        type("Content", "Anna, Bob")
        click("Create")
        waitFor("crew-roster")
        waitFor("Anna, Bob")
        // Back is sent through the activity's dispatcher to leave the new page; the list should
        // then show its title and slug.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Crew Roster")
        waitFor("crew-roster")
    }

    @Test
    fun emptyTitleIsRefused() {
        icon("Create")
        click("Create")
        waitFor("Enter a title")
        // The stored page count stays at 2, showing that the empty form created nothing.
        assertEquals(2, server.collection("wiki").size)
    }

    @Test
    fun deletedPageLeavesTheList() {
        click("Landing checklist")
        waitFor("1. Gear down", substring = true)
        icon("Delete")
        click("Delete")
        waitFor("radio-codes")
        assertTrue(gone("Landing checklist") && gone("landing-checklist"))
        // A server DELETE on a page leaves wiki-links untouched, so this checks that the app also
        // deletes the page's link with its own request.
        assertTrue(server.collection("wiki-links").isEmpty())
    }
}

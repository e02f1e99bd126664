/*
 * End-to-end tests of an item's detail screen: each one changes a field through the UI, waits for
 * the screen to show it, then checks the server record. Most tests open story 103, and story reads
 * that record again on each access, so assertions see the latest stored values. Other tests cover
 * display, a version conflict and deletion. A later test shows that deleting an epic leaves its
 * stories listed on the dashboard.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CommonTaskTest : AppTest() {
    /**
     * A getter, not a stored value, so each use fetches the current record; the !! fails once the
     * story is deleted, which is why the delete test calls find directly.
     */
    private val story get() = server.find("userstories", 103)!!

    private fun openCrewLoginStory() {
        login()
        click("Story #3 Crew login page")
        waitFor("Status: New")
    }

    @Test
    fun storyShowsItsFields() {
        login()
        click("Story #1 Landing gear telemetry")
        waitFor("Status: In progress")
        waitFor("Read the gear sensors every second.")
        waitFor("Sprint: Sprint 1")
        waitFor("Anna Berg")
        waitFor("Created", substring = true)
        scrollTo("Tags: hardware")
        waitFor("Due 2026-12-20", substring = true)
        scrollTo("#6 Safe descent")
        scrollTo("Task #5 Wire the sensors")
    }

    @Test
    fun statusChangeIsStored() {
        openCrewLoginStory()
        click("Status: New")
        click("Ready for test")
        waitFor("Status: Ready for test")
        // Expects the stored version to read 2 after this single status change.
        assertEquals(2L, story["version"])
    }

    @Test
    fun assigneeAndWatcherAreAdded() {
        openCrewLoginStory()
        click("Assigned to")
        click("Bob Dale")
        waitFor("✓ Bob Dale")
        click("Close")
        scrollTo("Watchers")
        click("Watchers")
        click("Bob Dale", last = true)
        waitFor("✓ Bob Dale")
        // Assignees hold only the new user id 2, while watchers keep the existing id 1 and add 2
        // after it.
        assertEquals(listOf(2L), story["assigned_users"])
        assertEquals(listOf(1L, 2L), story["watchers"])
    }

    @Test
    fun storyMovesToSprintAndBack() {
        openCrewLoginStory()
        click("Sprint: No sprint")
        click("Sprint 1")
        waitFor("Sprint: Sprint 1")
        assertEquals(201L, story["milestone"])
        click("Sprint: Sprint 1")
        // Choosing "No sprint" must clear milestone to null, not to some other value.
        click("No sprint", last = true)
        waitFor("Sprint: No sprint")
        assertNull(story["milestone"])
    }

    @Test
    fun epicIsLinkedAndUnlinked() {
        openCrewLoginStory()
        scrollTo("Link to epic")
        click("Link to epic")
        click("#7 Crew comfort")
        waitFor("#7 Crew comfort")
        // A link row ties epic 132 to story 103; after unlinking no row for story 103 may remain.
        assertTrue(server.collection("epic_links").any { it["epic"] == 132L && it["user_story"] == 103L })
        rule.onNodeWithContentDescription("Unlink").performClick()
        rule.waitUntil { gone("#7 Crew comfort") }
        assertTrue(server.collection("epic_links").none { it["user_story"] == 103L })
    }

    @Test
    fun staleVersionReloadsWithMessage() {
        openCrewLoginStory()
        // Changes the record behind the app's back: a newer subject and version 3, so the app's
        // next write carries an older version than the server holds.
        story["subject"] = "Crew login screen"
        story["version"] = 3L
        click("Status: New")
        click("Done")
        waitFor("Someone changed this item meanwhile: it was reloaded, try again", substring = true)
        waitFor("Crew login screen")
        // After the conflict the screen shows the server's subject and keeps the old status, since
        // the change was not stored.
        waitFor("Status: New")
    }

    @Test
    fun deleteReturnsToTheDashboard() {
        openCrewLoginStory()
        // The icon opens the confirmation, and the text button clicked next confirms it.
        rule.onNodeWithContentDescription("Delete").performClick()
        click("Delete")
        // This text belongs to the dashboard, so seeing it means the app left the deleted item.
        waitFor("Working on")
        rule.waitUntil { gone("Story #3 Crew login page") }
        assertNull(server.find("userstories", 103))
    }

    @Test
    fun deletedEpicLeavesItsStoriesListed() {
        login()
        click("Epics")
        click("Epic #6 Safe descent")
        waitFor("Status: New")
        rule.onNodeWithContentDescription("Delete").performClick()
        click("Delete")
        rule.waitUntil { gone("Epic #6 Safe descent") }
        click("Dashboard")
        waitFor("Story #1 Landing gear telemetry")
    }
}

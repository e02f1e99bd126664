/*
 * Tests list screens after logging in before each test: filtering epics by status and issues by
 * type, where each filter label shows a count, and the kanban board's column placement and
 * swimlane switch.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class ListsTest : AppTest() {
    @Before
    fun logIn() = login()

    @Test
    fun epicsListNarrowedByStatus() {
        click("Epics")
        waitFor("Epic #6 Safe descent")
        waitFor("Epic #7 Crew comfort")
        click("Filters (0)")
        click("Ready (1)")
        rule.waitUntil { gone("Epic #6 Safe descent") }
        waitFor("Epic #7 Crew comfort")
    }

    @Test
    fun issuesListNarrowedByType() {
        click("Issues")
        waitFor("Issue #9 Manual has a typo")
        click("Filters (0)")
        click("Bug (1)")
        rule.waitUntil { gone("Issue #9 Manual has a typo") }
        waitFor("Issue #8 Altimeter drifts")
    }

    @Test
    fun kanbanColumnsAndSwimlanes() {
        click("More")
        click("Kanban")
        waitFor("#1 Landing gear telemetry")
        waitFor("Anna Berg")
        // Compares the left edges of the column header and the card, allowing 30 pixels, to check
        // the card sits in the In progress column.
        val column = rule.onNodeWithText("In progress").fetchSemanticsNode().boundsInRoot.left
        val card = rule.onNodeWithText("#1 Landing gear telemetry").fetchSemanticsNode().boundsInRoot.left
        assertEquals(column, card, 30f)
        // Before a swimlane is chosen story 3 is not shown; after picking one it is, and story 1
        // then disappears.
        assertTrue(gone("#3 Crew login page"))
        click("Software")
        click("#3 Crew login page")
        waitFor("Status: New")
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("#3 Crew login page")
        assertTrue(gone("#1 Landing gear telemetry"))
    }
}

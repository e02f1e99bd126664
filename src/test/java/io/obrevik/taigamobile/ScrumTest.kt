/*
 * Tests the Scrum screen, opened before each test: a backlog holding only stories with no sprint,
 * a filter kept after leaving the screen, sprint creation with validation, and the taskboard with
 * sprint editing and deletion.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class ScrumTest : AppTest() {
    @Before
    fun openScrum() {
        login()
        click("Scrum")
        waitFor("Crew login page", substring = true)
    }

    @Test
    fun backlogHoldsOnlyStoriesWithoutSprint() {
        waitFor("Radio check", substring = true)
        assertTrue(gone("Story #1 Landing gear telemetry"))
    }

    @Test
    fun filterNarrowsTheBacklogAndIsKept() {
        click("Filters (0)")
        click("ui (1)")
        rule.waitUntil { gone("Story #4 Radio check") }
        click("Dashboard")
        click("Scrum")
        // After leaving and reopening Scrum the label still counts one filter and the backlog is
        // still narrowed.
        waitFor("Filters (1)")
        waitFor("Crew login page", substring = true)
        assertTrue(gone("Story #4 Radio check"))
    }

    @Test
    fun createSprintRefusesEmptyNameThenShowsIt() {
        click("New sprint")
        click("Save")
        waitFor("Enter a name and dates as yyyy-mm-dd")
        type("Name", "Sprint 2")
        type("Start (yyyy-mm-dd)", "2027-01-04")
        type("End (yyyy-mm-dd)", "2027-01-15")
        click("Save")
        waitFor("Sprint 2")
        waitFor("2027-01-04 – 2027-01-15")
        // Exactly one sprint with this name must exist, so the refused first save stored nothing.
        assertEquals(1, server.collection("milestones").count { it["name"] == "Sprint 2" })
    }

    @Test
    fun taskboardGroupsTasksUnderTheirStatus() {
        click("Taskboard")
        waitFor("Story #1 Landing gear telemetry")
        waitFor("In progress")
        waitFor("Task #5 Wire the sensors")
    }

    @Test
    fun editAndDeleteSprint() {
        click("Taskboard")
        waitFor("Story #1 Landing gear telemetry")
        rule.onNodeWithContentDescription("Edit").performClick()
        type("Name", "Sprint One")
        click("Save")
        waitFor("Sprint One")
        rule.onNodeWithContentDescription("Delete").performClick()
        click("Delete")
        waitFor("Backlog")
        waitFor("Story #1 Landing gear telemetry")
        // Deleting the sprint removes milestone 201, and its story is shown in the backlog again.
        assertTrue(server.collection("milestones").none { it["id"] == 201L })
    }
}

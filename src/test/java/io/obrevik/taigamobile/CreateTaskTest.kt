/*
 * Tests creating items from the backlog, from inside a story, and with an empty title. clickCreate
 * taps the first node described as Create, which opens the form; click("Create") then taps the
 * form's button. After creating, the tests go back through the activity's back dispatcher and
 * check that the new item is listed, and the story test also checks what the server stored.
 */
package io.obrevik.taigamobile

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test

class CreateTaskTest : AppTest() {
    private fun clickCreate() = rule.onAllNodesWithContentDescription("Create").onFirst().performClick()

    @Test
    fun storyCreatedFromTheBacklogIsShownThere() {
        login()
        click("Scrum")
        waitFor("Backlog")
        clickCreate()
        type("Title", "Oxygen sensor")
        click("Create")
        waitFor("Status: New")
        waitFor("Oxygen sensor")
        // Goes back the way the system back button does, returning to the backlog.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Story #10 Oxygen sensor")
    }

    @Test
    fun taskCreatedFromAStoryIsListedUnderIt() {
        login(project = "Borealis")
        click("Story #1 Landing gear telemetry")
        scrollTo("Task #5 Wire the sensors")
        clickCreate()
        type("Title", "Calibrate the gear")
        click("Create")
        scrollTo("#1 Landing gear telemetry")
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scrollTo("Task #10 Calibrate the gear")
        // The last task in the collection is the one just created; it must carry the project, the
        // story 101 it was created from, and that story's milestone 201.
        val task = server.collection("tasks").last()
        assertEquals(1L, task["project"])
        assertEquals(101L, task["user_story"])
        assertEquals(201L, task["milestone"])
    }

    @Test
    fun emptyTitleIsRefused() {
        login()
        click("Issues")
        waitFor("Issue #8 Altimeter drifts")
        clickCreate()
        click("Create")
        waitFor("Enter a title")
        // The count stays at the seeded two, so the empty title never reached the server.
        assertEquals(2, server.collection("issues").size)
    }
}

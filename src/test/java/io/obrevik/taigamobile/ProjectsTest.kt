/*
 * Tests the project chooser, the dashboard and the team screen. Search text narrows the project
 * list, the dashboard shows only open items of the logged-in user, and the team screen lists
 * members with roles, opens a member's profile with counts, and switches project from the top bar.
 */
package io.obrevik.taigamobile

import org.junit.Assert.assertTrue
import org.junit.Test

class ProjectsTest : AppTest() {
    @Test
    fun searchNarrowsAndChoosingShowsTheNameInTheTopBar() {
        login(project = null)
        waitFor("Borealis")
        type("Search", "apo")
        // The other project must leave the list once the search text no longer matches it.
        rule.waitUntil { gone("Borealis") }
        click("Apollo")
        click("More")
        click("Team")
        waitFor("Apollo")
    }

    @Test
    fun dashboardListsMyOpenItemsOnly() {
        login()
        waitFor("Story #1 Landing gear telemetry")
        waitFor("Issue #8 Altimeter drifts")
        waitFor("Story #3 Crew login page")
        assertTrue(gone("Fuel gauge calibration"))
        assertTrue(gone("Radio check"))
    }

    @Test
    fun teamListsMembersWithRolesAndOpensProfileStats() {
        login()
        click("More")
        click("Team")
        waitFor("Product Owner")
        waitFor("Back")
        click("Bob Dale")
        waitFor("@bob")
        waitFor("Projects: 1")
        waitFor("Contacts: 1")
        waitFor("Closed stories: 0")
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Tapping the current project and then another switches project, after which only that
        // project's members are listed.
        click("Apollo")
        click("Borealis")
        waitFor("Carl Ek")
        assertTrue(gone("Bob Dale"))
    }
}

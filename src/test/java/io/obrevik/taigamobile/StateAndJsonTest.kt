/*
 * Checks, under Robolectric, that Session keeps filters per task list and clears its state on a
 * project change and on reset, and that Comment JSON yields the author and a local creation time.
 * Every step builds a new Session from the same application context and Moshi, so each assertion
 * reads what an earlier instance left behind rather than one object's memory.
 */
package io.obrevik.taigamobile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.obrevik.taigamobile.dagger.DataModule
import io.obrevik.taigamobile.domain.entities.Comment
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.state.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StateAndJsonTest {
    private val moshi = DataModule().provideMoshi()
    private fun session() = Session(ApplicationProvider.getApplicationContext<Context>(), moshi)

    @Test
    fun filtersAreKeptPerListUntilTheProjectChanges() {
        session().changeFilters(CommonTaskType.Issue, mapOf("type" to listOf("3", "null")))
        assertEquals(listOf("3", "null"), session().filters(CommonTaskType.Issue).value["type"])
        assertTrue(session().filters(CommonTaskType.Epic).value.isEmpty())
        // Switching the current project is expected to empty the Issue filters set above.
        session().changeCurrentProject(2, "Borealis")
        assertTrue(session().filters(CommonTaskType.Issue).value.isEmpty())
        session().changeToken("t")
        // After reset the token is expected to be null and the project id back to -1.
        session().reset()
        assertNull(session().token.value)
        assertEquals(-1L, session().currentProjectId.value)
    }

    @Test
    fun historyUserAndInstantsAreRead() {
        val zone = TimeZone.getDefault()
        // Oslo is on summer time on 1 May, two hours ahead of UTC, so 10:20:30.123Z should read as
        // 12:20:30.123 local.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Oslo"))
        val comment = moshi.adapter(Comment::class.java).fromJson(
            """{"id":"c1","user":{"pk":7,"username":"eve","name":"Eve Ray","photo":null},"comment":"Hi",
               "created_at":"2024-05-01T10:20:30.123Z","delete_comment_date":null}"""
        )!!
        assertEquals(7L, comment.author.id)
        // The display name is expected to come from the JSON name field, not from username.
        assertEquals("Eve Ray", comment.author.displayName)
        assertEquals(LocalDateTime.of(2024, 5, 1, 12, 20, 30, 123_000_000), comment.postDateTime)
        // Puts back the zone saved at the start, so later tests run in their usual default zone.
        TimeZone.setDefault(zone)
    }
}

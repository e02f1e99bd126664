/*
 * The sprint operations: listing a project's sprints, fetching one by id, and creating, editing or
 * deleting one, each with a name and start and end dates. Every call suspends, so it must run from
 * a coroutine.
 */
package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.Sprint
import java.time.LocalDate

interface ISprintsRepository {
    /** A project's sprints, newest first: the current project's by default. */
    suspend fun getSprints(projectId: Long? = null): List<Sprint>
    suspend fun getSprint(id: Long): Sprint
    suspend fun createSprint(name: String, start: LocalDate, end: LocalDate)
    suspend fun editSprint(id: Long, name: String, start: LocalDate, end: LocalDate)
    suspend fun deleteSprint(id: Long)
}

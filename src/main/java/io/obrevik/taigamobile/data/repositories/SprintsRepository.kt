/*
 * Reads and writes sprints, mapping milestone replies to Sprint. A null projectId and every create
 * use Session's current project at call time, while edits send no project at all.
 */
package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.CreateSprintRequest
import io.obrevik.taigamobile.data.api.EditSprintRequest
import io.obrevik.taigamobile.data.api.SprintResponse
import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.entities.Sprint
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.state.Session
import java.time.LocalDate
import javax.inject.Inject

class SprintsRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : ISprintsRepository {
    override suspend fun getSprints(projectId: Long?) =
        taigaApi.getSprints(projectId ?: session.currentProjectId.value).map { it.toSprint() }

    override suspend fun getSprint(id: Long) = taigaApi.getSprint(id).toSprint()

    override suspend fun createSprint(name: String, start: LocalDate, end: LocalDate) {
        taigaApi.createSprint(CreateSprintRequest(name, start, end, session.currentProjectId.value))
    }

    override suspend fun editSprint(id: Long, name: String, start: LocalDate, end: LocalDate) {
        taigaApi.editSprint(id, EditSprintRequest(name, start, end))
    }

    override suspend fun deleteSprint(id: Long) = taigaApi.deleteSprint(id)

    /**
     * Sprint keeps only a story count: a reply listing three user stories yields 3.
     */
    private fun SprintResponse.toSprint() =
        Sprint(id, name, order, estimated_start, estimated_finish, user_stories.size, closed)
}

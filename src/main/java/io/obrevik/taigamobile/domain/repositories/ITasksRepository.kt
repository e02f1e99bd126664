package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.CommonTask

interface ITasksRepository {
    /** Stories, tasks and issues assigned to me and not closed, in my projects. */
    suspend fun getWorkingOn(): List<CommonTask>

    /** Stories, tasks and issues that I watch, not closed. */
    suspend fun getWatching(): List<CommonTask>
}

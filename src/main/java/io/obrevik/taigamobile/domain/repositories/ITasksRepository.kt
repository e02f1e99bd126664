package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.FilterGroup
import io.obrevik.taigamobile.domain.entities.Filters
import io.obrevik.taigamobile.domain.entities.Status

interface ITasksRepository {
    /** Stories, tasks and issues assigned to me and not closed, in my projects. */
    suspend fun getWorkingOn(): List<CommonTask>

    /** Stories, tasks and issues that I watch, not closed. */
    suspend fun getWatching(): List<CommonTask>

    /** The current project's items of [kind], narrowed by the chosen [filters] and by [query]. */
    suspend fun getItems(kind: CommonTaskType, filters: Filters = emptyMap(), query: Map<String, String> = emptyMap()): List<CommonTask>

    suspend fun getFiltersData(kind: CommonTaskType): List<FilterGroup>

    /** The current project's statuses of [kind], in their order. */
    suspend fun getStatuses(kind: CommonTaskType): List<Status>

    /** The current project's kanban swimlanes, in their order; empty when it has none. */
    suspend fun getSwimlanes(): List<Status>
}

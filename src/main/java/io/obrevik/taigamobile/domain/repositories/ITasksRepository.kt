package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.Attachment
import io.obrevik.taigamobile.domain.entities.Comment
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CustomFieldValue
import io.obrevik.taigamobile.domain.entities.CustomFields
import io.obrevik.taigamobile.domain.entities.CommonTaskExtended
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

    /** A project's statuses of [kind], in their order: the current project's by default. */
    suspend fun getStatuses(kind: CommonTaskType, projectId: Long? = null): List<Status>

    /** The current project's kanban swimlanes, in their order; empty when it has none. */
    suspend fun getSwimlanes(): List<Status>

    suspend fun getTask(kind: CommonTaskType, id: Long): CommonTaskExtended

    /** Creates an item in the current project (under [storyId], in the story's), in [sprintId] when given; returns its id. */
    suspend fun createTask(kind: CommonTaskType, subject: String, description: String, sprintId: Long?, storyId: Long?): Long

    /** Sends [task]'s values as one edit, with its version. */
    suspend fun editTask(task: CommonTaskExtended)

    suspend fun deleteTask(kind: CommonTaskType, id: Long)

    suspend fun linkToEpic(epicId: Long, storyId: Long)

    suspend fun unlinkFromEpic(epicId: Long, storyId: Long)

    /** The project's custom fields of the item's kind, with the item's values. */
    suspend fun getCustomFields(task: CommonTaskExtended): CustomFields

    suspend fun editCustomFields(task: CommonTaskExtended, version: Int, values: Map<Long, CustomFieldValue?>)

    /** The item's comments, oldest first, deleted ones left out. */
    suspend fun getComments(task: CommonTaskExtended): List<Comment>

    suspend fun createComment(task: CommonTaskExtended, text: String)

    suspend fun deleteComment(task: CommonTaskExtended, commentId: String)

    suspend fun getAttachments(task: CommonTaskExtended): List<Attachment>
}

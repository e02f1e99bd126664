package io.obrevik.taigamobile.domain.entities

import java.time.LocalDate
import java.time.LocalDateTime

/** A story, task, epic or issue as its own screen shows and edits it. */
data class CommonTaskExtended(
    val id: Long,
    val kind: CommonTaskType,
    val ref: Int,
    val subject: String,
    val description: String,
    val projectId: Long,
    val projectName: String,
    val statusId: Long,
    val statusName: String,
    val createdDate: LocalDateTime,
    val ownerId: Long?,
    val assignedTo: Long?,
    val assignedUsers: List<Long>,
    val watchers: List<Long>,
    val sprintId: Long?,
    val swimlane: Long?,
    val tags: List<String>,
    val dueDate: LocalDate?,
    val dueDateStatus: DueDateStatus?,
    val isBlocked: Boolean,
    val blockedNote: String,
    val color: String?,
    val typeId: Long?,
    val typeName: String?,
    val severityId: Long?,
    val severityName: String?,
    val priorityId: Long?,
    val priorityName: String?,
    val epics: List<EpicShortInfo>,
    val userStory: UserStoryShortInfo?,
    val version: Int
)

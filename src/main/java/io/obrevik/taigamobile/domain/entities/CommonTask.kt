package io.obrevik.taigamobile.domain.entities

/** A story, task, epic or issue as lists show it. */
data class CommonTask(
    val id: Long,
    val ref: Int,
    val kind: CommonTaskType,
    val subject: String,
    val projectName: String,
    val statusId: Long,
    val statusName: String,
    val assignee: User?,
    val assignedUsers: List<Long>,
    val storyId: Long?,
    val swimlane: Long?
)

/*
 * Decoded reply for any of the four item kinds; TasksRepository reads it into either the short
 * list form or the full form. Property names are the JSON keys exactly as the server sends them.
 * Non-null properties such as blocked_note and version must be present, or decoding of the whole
 * reply fails; the nullable ones may be missing or null.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass
import io.obrevik.taigamobile.domain.entities.DueDateStatus
import io.obrevik.taigamobile.domain.entities.EpicShortInfo
import io.obrevik.taigamobile.domain.entities.Project
import io.obrevik.taigamobile.domain.entities.User
import io.obrevik.taigamobile.domain.entities.UserStoryShortInfo
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Each tag arrives as an inner list, and TasksRepository keeps only its first element as the tag
 * name.
 */
@JsonClass(generateAdapter = true)
data class CommonTaskResponse(
    val id: Long,
    val subject: String,
    val created_date: LocalDateTime,
    val status: Long,
    val ref: Int,
    val assigned_to_extra_info: User?,
    val status_extra_info: StatusExtra,
    val project_extra_info: Project,
    val milestone: Long?,
    val assigned_users: List<Long>?,
    val assigned_to: Long?,
    val watchers: List<Long>?,
    val owner: Long?,
    val description: String?,
    val epics: List<EpicShortInfo>?,
    val user_story_extra_info: UserStoryShortInfo?,
    val version: Int,
    val is_closed: Boolean,
    val tags: List<List<String?>>?,
    val swimlane: Long?,
    val due_date: LocalDate?,
    val due_date_status: DueDateStatus?,
    val blocked_note: String,
    val is_blocked: Boolean,
    val color: String?,
    val type: Long?,
    val severity: Long?,
    val priority: Long?
) {
    data class StatusExtra(val name: String, val color: String)
}

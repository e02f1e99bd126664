/*
 * PATCH body that TasksRepository.editTask builds from a CommonTaskExtended. Every field is sent
 * on each edit, with nulls written as JSON null, and tags go as one-element lists. version is the
 * value read with the item.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class EditCommonTaskRequest(
    val subject: String,
    val description: String,
    val status: Long,
    val type: Long?,
    val severity: Long?,
    val priority: Long?,
    val milestone: Long?,
    val assigned_to: Long?,
    val assigned_users: List<Long>,
    val watchers: List<Long>,
    val swimlane: Long?,
    val due_date: LocalDate?,
    val color: String?,
    val tags: List<List<String>>,
    val blocked_note: String,
    val is_blocked: Boolean,
    val version: Int
)

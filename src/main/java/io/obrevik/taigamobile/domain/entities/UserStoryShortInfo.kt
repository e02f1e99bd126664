/*
 * A story as other items refer to it, with its epics when they are known.
 */
package io.obrevik.taigamobile.domain.entities

data class UserStoryShortInfo(
    val id: Long,
    val ref: Int,
    val subject: String,
    val epics: List<EpicShortInfo>? = null
)

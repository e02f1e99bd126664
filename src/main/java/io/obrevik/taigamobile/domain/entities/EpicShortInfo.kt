/*
 * An epic as other items refer to it; its colour is optional.
 */
package io.obrevik.taigamobile.domain.entities

data class EpicShortInfo(
    val id: Long,
    val ref: Int,
    val subject: String,
    val color: String? = null
)

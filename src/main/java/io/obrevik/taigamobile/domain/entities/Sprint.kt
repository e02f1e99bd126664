/*
 * A sprint's dates, its place in the order, its story count and whether it is closed.
 */
package io.obrevik.taigamobile.domain.entities

import java.time.LocalDate

data class Sprint(
    val id: Long,
    val name: String,
    val order: Int,
    val start: LocalDate,
    val end: LocalDate,
    val storiesCount: Int,
    val isClosed: Boolean
)

/*
 * A project's id, name and slug, with an optional description.
 */
package io.obrevik.taigamobile.domain.entities

data class Project(
    val id: Long,
    val name: String,
    val slug: String,
    val description: String? = null
)

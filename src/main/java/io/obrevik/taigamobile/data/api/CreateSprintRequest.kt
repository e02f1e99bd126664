/*
 * JSON body giving a sprint's name, its estimated date span and its project.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass

import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class CreateSprintRequest(
    val name: String,
    val estimated_start: LocalDate,
    val estimated_finish: LocalDate,
    val project: Long
)

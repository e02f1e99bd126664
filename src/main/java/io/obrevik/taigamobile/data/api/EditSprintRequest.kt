/*
 * Holds the name and the estimated start and finish dates that Moshi serializes for a sprint edit
 * request.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class EditSprintRequest(
    val name: String,
    val estimated_start: LocalDate,
    val estimated_finish: LocalDate
)

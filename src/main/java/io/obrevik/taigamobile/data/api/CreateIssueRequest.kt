/*
 * Body for a new issue; a null milestone is sent as an explicit JSON null.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateIssueRequest(
    val project: Long,
    val subject: String,
    val description: String,
    val milestone: Long?
)

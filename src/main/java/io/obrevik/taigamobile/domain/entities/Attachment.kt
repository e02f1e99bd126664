/*
 * Models an attachment parsed from JSON, whose byte size arrives under the key size.
 */
package io.obrevik.taigamobile.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attachment(
    val id: Long,
    val name: String,
    @Json(name = "size") val sizeInBytes: Long,
    val url: String
)

package io.obrevik.taigamobile.domain.entities

import com.squareup.moshi.Json

/**
 * Reads both the usual user object (`id`, `full_name_display`) and the history's one (`pk`,
 * `name`), so [id] and [displayName] take whichever the JSON held.
 */
data class User(
    @Json(name = "id") val _id: Long? = null,
    @Json(name = "full_name_display") val fullName: String? = null,
    val photo: String? = null,
    @Json(name = "big_photo") val bigPhoto: String? = null,
    val username: String,
    val name: String? = null,
    val pk: Long? = null
) {
    val id: Long get() = _id ?: pk ?: -1
    val displayName: String get() = fullName ?: name ?: username
}

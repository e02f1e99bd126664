/*
 * Definition of one custom field; TasksRepository sorts the definitions by order and pairs each
 * with its stored value by id.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass
import io.obrevik.taigamobile.domain.entities.CustomFieldType

@JsonClass(generateAdapter = true)
data class CustomAttributeResponse(
    val id: Long,
    val name: String,
    val description: String?,
    val order: Int,
    val type: CustomFieldType,
    val extra: List<String>?
)

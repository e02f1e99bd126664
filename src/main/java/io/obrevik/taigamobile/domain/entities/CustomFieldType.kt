/*
 * The kinds of custom field; Moshi reads and writes each one under its lowercase JSON name.
 */
package io.obrevik.taigamobile.domain.entities

import com.squareup.moshi.Json

enum class CustomFieldType {
    @Json(name = "text") Text,
    @Json(name = "multiline") Multiline,
    @Json(name = "richtext") RichText,
    @Json(name = "date") Date,
    @Json(name = "url") Url,
    @Json(name = "dropdown") Dropdown,
    @Json(name = "number") Number,
    @Json(name = "checkbox") Checkbox
}

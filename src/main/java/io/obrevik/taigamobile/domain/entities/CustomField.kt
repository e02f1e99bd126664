package io.obrevik.taigamobile.domain.entities

/** A project's custom field of some kind, with an item's value; [options] are a dropdown's. */
data class CustomField(
    val id: Long,
    val name: String,
    val description: String?,
    val type: CustomFieldType,
    val options: List<String>,
    val value: CustomFieldValue?
)

/** An item's custom fields, with the version that their values are saved against. */
data class CustomFields(val version: Int, val fields: List<CustomField>)

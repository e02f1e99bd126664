package io.obrevik.taigamobile.domain.entities

/**
 * A custom field's value as the server keeps it: text, a number or a checkbox's boolean.
 */
data class CustomFieldValue(val value: Any)

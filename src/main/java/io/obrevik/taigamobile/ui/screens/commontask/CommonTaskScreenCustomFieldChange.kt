/*
 * Replaces one custom-field entry in a Compose state map by storing a rebuilt map.
 */
package io.obrevik.taigamobile.ui.screens.commontask

import androidx.compose.runtime.MutableState
import io.obrevik.taigamobile.domain.entities.CustomFieldValue

internal class CommonTaskScreenCustomFieldChange(
    private val customFieldsValues: MutableState<Map<Long, CustomFieldValue?>>
) : Function2<Long, CustomFieldValue?, Unit> {
    override operator fun invoke(id: Long, value: CustomFieldValue?) {
        // A null value stays as a key rather than removing it: {1:a, 2:b} with (2, null) gives
        // {1:a, 2:null}.
        customFieldsValues.value = customFieldsValues.value - id + (id to value)
    }
}

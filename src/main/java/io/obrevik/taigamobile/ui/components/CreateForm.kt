/*
 * A form with a title field and a text field for creating something, with the caller's save result
 * shown below them. The fields survive rotation through rememberSaveable. The caller does the
 * saving and passes its state back as result.
 */
package io.obrevik.taigamobile.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.ui.utils.LoadingResult

/** A title and a text to create something from; an empty title is refused before [onCreate]. */
@Composable
fun CreateForm(textLabel: Int, result: LoadingResult<*>?, onCreate: (title: String, text: String) -> Unit) {
    var title by rememberSaveable { mutableStateOf("") }
    var text by rememberSaveable { mutableStateOf("") }
    // This is set only when Create is pressed, so the title is not marked as an error before the
    // user tries to create.
    var isTitleMissing by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.padding(16.dp)) {
        OutlinedTextField(
            title, { title = it }, label = { Text(stringResource(R.string.title)) },
            isError = isTitleMissing, singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(text, { text = it }, label = { Text(stringResource(textLabel)) }, minLines = 3, modifier = Modifier.fillMaxWidth())
        if (isTitleMissing) Text(stringResource(R.string.title_missing), color = MaterialTheme.colorScheme.error)
        (result as? LoadingResult.Error)?.let { ErrorText(it.message) }
        // A blank title, such as one made only of spaces, is refused. Otherwise the title is sent
        // trimmed and the text as typed. The button is disabled while result is Loading, so a
        // second tap cannot start another create.
        Button(
            onClick = {
                isTitleMissing = title.isBlank()
                if (!isTitleMissing) onCreate(title.trim(), text)
            },
            enabled = result !is LoadingResult.Loading
        ) { Text(stringResource(R.string.create)) }
    }
}

/*
 * Shows one wiki page, chosen by slug, and lets the user edit its content inline or delete it.
 * Loading is keyed on the slug, and two local flags track whether the editor and the delete dialog
 * are open. The view model's action flow drives what happens after a request: a successful delete
 * pops the back stack, a successful edit closes the editor, and an error is shown above the page
 * while the content stays visible. The header line shows the last modifier's name and the
 * modification date without its time. Saving calls edit with the typed text, and confirming the
 * dialog calls delete.
 */
package io.obrevik.taigamobile.ui.screens.wiki.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.ConfirmDeleteDialog
import io.obrevik.taigamobile.ui.components.ErrorText
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.utils.LoadingResult

@Composable
fun WikiPageScreen(navController: NavController, slug: String, viewModel: WikiPageViewModel = viewModel()) {
    // Keyed on slug, so a different slug reloads the page, while recomposing with the same slug
    // does not.
    LaunchedEffect(slug) { viewModel.load(slug) }
    val page by viewModel.page.collectAsState()
    val action by viewModel.action.collectAsState()
    // Held with remember, so both flags survive recomposition but are reset when the composable
    // leaves composition.
    var isEditing by remember { mutableStateOf(false) }
    var isDeleting by remember { mutableStateOf(false) }
    // Runs each time action changes; act always sets Loading before the result, so two successive
    // saves still move Loading to Success(false) and close the editor each time.
    LaunchedEffect(action) {
        // Copied into a local val because a delegated property cannot be smart-cast to Success.
        val result = action
        // The outer if has no else, so the else belongs to the inner if: Success(true) pops the
        // screen, Success(false) leaves edit mode, and Loading or Error change nothing here.
        if (result is LoadingResult.Success) if (result.data) navController.popBackStack() else isEditing = false
    }
    Column {
        AppTopBar(slug, navController) {
            IconButton(onClick = { isEditing = true }) { Icon(Icons.Filled.Edit, stringResource(R.string.edit)) }
            IconButton(onClick = { isDeleting = true }) { Icon(Icons.Filled.Delete, stringResource(R.string.delete)) }
        }
        (action as? LoadingResult.Error)?.let { ErrorText(it.message) }
        // Destructures the loaded WikiPageView, shadowing the outer page state with the WikiPage
        // itself; lastModifier is empty when the page has no last modifier id.
        Loadable(page) { (page, lastModifier) ->
            Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
                Text(
                    stringResource(R.string.last_modified, lastModifier, page.modifiedDate.toLocalDate().toString()),
                    style = MaterialTheme.typography.bodySmall
                )
                if (isEditing) {
                    // Created when edit mode opens and dropped when it closes, so reopening the
                    // editor starts again from the current page content rather than from earlier
                    // unsaved text.
                    var content by remember { mutableStateOf(page.content) }
                    OutlinedTextField(content, { content = it }, label = { Text(stringResource(R.string.content)) }, modifier = Modifier.fillMaxWidth())
                    // Saving does not close the editor itself; it closes only when the action
                    // becomes Success(false), so on an error the editor stays open with the typed
                    // text.
                    TextButton(onClick = { viewModel.edit(content) }) { Text(stringResource(R.string.save)) }
                } else {
                    Text(page.content)
                }
            }
        }
    }
    // Placed after the Column so the dialog overlays the page; only the dismiss callback clears
    // the flag, and a successful delete leaves the screen through the action effect above.
    if (isDeleting) ConfirmDeleteDialog(stringResource(R.string.delete_page_question), { viewModel.delete() }, { isDeleting = false })
}

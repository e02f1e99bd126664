/*
 * Shows a create form for a work item and, once the view model reports the new id, opens that
 * item's screen in place of this one. The form's title and text go to CreateTaskViewModel.create
 * together with the sprint and story ids the screen was opened with.
 */
package io.obrevik.taigamobile.ui.screens.createtask

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.CreateForm
import io.obrevik.taigamobile.ui.components.Routes
import io.obrevik.taigamobile.ui.components.kindName
import io.obrevik.taigamobile.ui.utils.LoadingResult

/** Creates an item of [kind], in the sprint and under the story that it was opened from. */
@Composable
fun CreateTaskScreen(
    navController: NavController,
    kind: CommonTaskType,
    sprintId: Long?,
    storyId: Long?,
    viewModel: CreateTaskViewModel = viewModel()
) {
    val created by viewModel.created.collectAsState()
    // Keyed on created, so it runs each time the result changes and navigates only for a Success
    // carrying the new id.
    LaunchedEffect(created) {
        (created as? LoadingResult.Success)?.let {
            // popUpTo with inclusive removes the create screen from the back stack, so going back
            // from the new item skips the form.
            navController.navigate("${Routes.COMMON_TASK}/${kind.name}/${it.data}") { popUpTo(Routes.CREATE_TASK_ROUTE) { inclusive = true } }
        }
    }
    Column {
        AppTopBar(stringResource(R.string.create_item, stringResource(kindName(kind))), navController)
        CreateForm(R.string.description, created) { title, text -> viewModel.create(kind, title, text, sprintId, storyId) }
    }
}

/*
 * Lists projects with a search box and lets the user pick one as the current project. The list
 * loads once, when the view model is created, and filtering happens locally on every keystroke.
 * After a pick, the screen returns to where it was opened from. If it is the bottom of the stack,
 * it replaces itself with the dashboard instead.
 */
package io.obrevik.taigamobile.ui.screens.projectselector

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.Routes

@Composable
fun ProjectSelectorScreen(navController: NavController, viewModel: ProjectSelectorViewModel = viewModel()) {
    val projects by viewModel.projects.collectAsState()
    var query by rememberSaveable { mutableStateOf("") }
    Column {
        AppTopBar(stringResource(R.string.choose_project), navController)
        OutlinedTextField(
            value = query, onValueChange = { query = it },
            label = { Text(stringResource(R.string.search)) }, singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        )
        Loadable(projects) { list ->
            LazyColumn {
                // Case-insensitive substring match on the name after trimming the query, e.g. "
                // lab " matches Lab Tools; a blank query matches every project.
                items(list.filter { it.name.contains(query.trim(), ignoreCase = true) }) { project ->
                    ListItemRow(project.name, project.description.orEmpty()) {
                        viewModel.selectProject(project)
                        // With no previous entry, as after login once the login route has been
                        // removed, it navigates to the dashboard and drops itself so that back
                        // does not return here.
                        if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        } else {
                            navController.navigate(Routes.DASHBOARD) { popUpTo(Routes.PROJECT_SELECTOR) { inclusive = true } }
                        }
                    }
                }
            }
        }
    }
}

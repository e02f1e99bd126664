/*
 * Shows the dashboard for the current project as one vertically scrolling column under the top
 * bar: a working-on task list, a watching task list and a list of projects. DashboardScreen starts
 * the view model's three loads. It then collects the view model's three state flows and the
 * session's current project name, so each section redraws on its own when its result arrives.
 * TasksSection draws one titled task list and opens a task when a row is tapped.
 */
package io.obrevik.taigamobile.ui.screens.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.CommonTaskRow
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.SectionTitle
import io.obrevik.taigamobile.ui.components.openTask
import io.obrevik.taigamobile.ui.utils.LoadingResult

@Composable
fun DashboardScreen(navController: NavController, viewModel: DashboardViewModel = viewModel()) {
    // Keyed on Unit, so the loads start once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    val projectName by viewModel.session.currentProjectName.collectAsState()
    val workingOn by viewModel.workingOn.collectAsState()
    val watching by viewModel.watching.collectAsState()
    val myProjects by viewModel.myProjects.collectAsState()
    Column {
        AppTopBar(projectName, navController, isSection = true)
        Column(Modifier.verticalScroll(rememberScrollState())) {
            TasksSection(R.string.working_on, workingOn, navController)
            TasksSection(R.string.watching, watching, navController)
            SectionTitle(stringResource(R.string.my_projects))
            Loadable(myProjects) { projects ->
                if (projects.isEmpty()) ListItemRow(stringResource(R.string.nothing_here))
                // Tapping a row only hands the project to the view model, which makes it the
                // session's current project; no navigation happens here, and a missing description
                // shows as an empty subtitle.
                projects.forEach { ListItemRow(it.name, it.description.orEmpty()) { viewModel.selectProject(it) } }
            }
        }
    }
}

@Composable
private fun TasksSection(title: Int, tasks: LoadingResult<List<CommonTask>>, navController: NavController) {
    SectionTitle(stringResource(title))
    Loadable(tasks) { list ->
        if (list.isEmpty()) ListItemRow(stringResource(R.string.nothing_here))
        list.forEach { CommonTaskRow(it) { openTask(navController, it) } }
    }
}

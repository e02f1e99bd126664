/*
 * Lists the current project's team members under the project name, and tapping a member opens the
 * profile route with that member's id. The list loads again each time the screen enters
 * composition.
 */
package io.obrevik.taigamobile.ui.screens.team

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.PersonRow
import io.obrevik.taigamobile.ui.components.Routes

@Composable
fun TeamScreen(navController: NavController, viewModel: TeamViewModel = viewModel()) {
    LaunchedEffect(Unit) { viewModel.load() }
    val projectName by viewModel.session.currentProjectName.collectAsState()
    val team by viewModel.team.collectAsState()
    Column {
        AppTopBar(projectName, navController, isSection = true)
        // LazyColumn composes only the rows on screen, so a long team list is not drawn all at
        // once.
        Loadable(team) { members ->
            LazyColumn {
                // The member id becomes a path segment: a member with id 7 opens Routes.PROFILE
                // followed by /7.
                items(members) { PersonRow(it.name, it.role) { navController.navigate("${Routes.PROFILE}/${it.id}") } }
            }
        }
    }
}

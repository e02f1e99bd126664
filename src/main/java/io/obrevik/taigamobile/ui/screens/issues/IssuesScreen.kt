/*
 * Renders issues through the shared filtered-task screen, backed by a view model fixed to the
 * Issue task type.
 */
package io.obrevik.taigamobile.ui.screens.issues

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.ui.components.FilteredTasksScreen

@Composable
fun IssuesScreen(navController: NavController, viewModel: IssuesViewModel = viewModel()) =
    FilteredTasksScreen(navController, viewModel)

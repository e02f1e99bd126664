/*
 * Renders epics through the shared filtered-task screen, backed by a view model fixed to the Epic
 * task type.
 */
package io.obrevik.taigamobile.ui.screens.epics

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.ui.components.FilteredTasksScreen

@Composable
fun EpicsScreen(navController: NavController, viewModel: EpicsViewModel = viewModel()) =
    FilteredTasksScreen(navController, viewModel)

package io.obrevik.taigamobile.ui.screens.scrum

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.obrevik.taigamobile.domain.entities.Sprint

@Composable
fun ScrumScreenContent(projectName: String) {
    Text(projectName)
}

@Composable
fun SprintItem(sprint: Sprint) {
    Text(sprint.name)
}

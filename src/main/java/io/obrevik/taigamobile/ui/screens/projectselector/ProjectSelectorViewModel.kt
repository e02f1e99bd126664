/*
 * Loads the project list for the selector and records the chosen project's id and name in the
 * session.
 */
package io.obrevik.taigamobile.ui.screens.projectselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.Project
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class ProjectSelectorViewModel : ViewModel() {
    @Inject lateinit var projectsRepository: IProjectsRepository
    @Inject lateinit var session: Session

    val projects = MutableStateFlow<LoadingResult<List<Project>>>(LoadingResult.Loading)

    init {
        TaigaApp.appComponent.inject(this)
        // The load starts in init after injection, so it runs once per view model rather than on
        // each recomposition of the screen.
        viewModelScope.loadInto(projects) { projectsRepository.getProjects() }
    }

    fun selectProject(project: Project) = session.changeCurrentProject(project.id, project.name)
}

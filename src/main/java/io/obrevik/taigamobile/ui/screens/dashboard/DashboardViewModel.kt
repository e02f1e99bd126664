/*
 * Holds the dashboard's three lists as state flows that start as Loading and are filled by load.
 * It also holds the project switch the screen calls. Its dependencies come from the app component
 * in init.
 */
package io.obrevik.taigamobile.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.Project
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class DashboardViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var projectsRepository: IProjectsRepository
    @Inject lateinit var session: Session

    val workingOn = MutableStateFlow<LoadingResult<List<CommonTask>>>(LoadingResult.Loading)
    val watching = MutableStateFlow<LoadingResult<List<CommonTask>>>(LoadingResult.Loading)
    val myProjects = MutableStateFlow<LoadingResult<List<Project>>>(LoadingResult.Loading)

    init {
        // Must run before load or selectProject, since reading a lateinit repository or the
        // session before injection throws.
        TaigaApp.appComponent.inject(this)
    }

    fun load() {
        // Each section is launched on its own in the view model scope, so each one can fill as
        // soon as its own request returns.
        viewModelScope.loadInto(workingOn) { tasksRepository.getWorkingOn() }
        viewModelScope.loadInto(watching) { tasksRepository.getWatching() }
        viewModelScope.loadInto(myProjects) { projectsRepository.getProjects() }
    }

    fun selectProject(project: Project) = session.changeCurrentProject(project.id, project.name)
}

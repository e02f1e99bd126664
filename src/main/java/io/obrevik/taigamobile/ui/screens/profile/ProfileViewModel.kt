/*
 * Loads a user, that user's statistics and that user's projects into three flows that start as
 * Loading. Nothing but Loading is shown until load is called with an id. Injection in init fills
 * the repositories before that.
 */
package io.obrevik.taigamobile.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.Project
import io.obrevik.taigamobile.domain.entities.User
import io.obrevik.taigamobile.domain.entities.UserStats
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class ProfileViewModel : ViewModel() {
    @Inject lateinit var usersRepository: IUsersRepository
    @Inject lateinit var projectsRepository: IProjectsRepository
    @Inject lateinit var session: Session

    val user = MutableStateFlow<LoadingResult<User>>(LoadingResult.Loading)
    val stats = MutableStateFlow<LoadingResult<UserStats>>(LoadingResult.Loading)
    val projects = MutableStateFlow<LoadingResult<List<Project>>>(LoadingResult.Loading)

    init {
        TaigaApp.appComponent.inject(this)
    }

    fun load(userId: Long) {
        // The three requests are launched separately, so each block can fill as soon as its own
        // request returns.
        viewModelScope.loadInto(user) { usersRepository.getUser(userId) }
        viewModelScope.loadInto(stats) { usersRepository.getUserStats(userId) }
        // Projects are requested for the given user id, unlike the dashboard's parameterless call.
        viewModelScope.loadInto(projects) { projectsRepository.getProjects(userId) }
    }
}

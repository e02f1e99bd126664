/*
 * Holds the team list for the team screen, and the session from which the screen reads the project
 * name. team starts as Loading, and load replaces it with the repository's result.
 */
package io.obrevik.taigamobile.ui.screens.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.TeamMember
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class TeamViewModel : ViewModel() {
    @Inject lateinit var usersRepository: IUsersRepository
    @Inject lateinit var session: Session

    val team = MutableStateFlow<LoadingResult<List<TeamMember>>>(LoadingResult.Loading)

    init {
        TaigaApp.appComponent.inject(this)
    }

    /**
     * Nothing loads at construction; the screen's effect calls this. Each call starts a fresh
     * request into the same flow.
     */
    fun load() = viewModelScope.loadInto(team) { usersRepository.getTeam() }
}

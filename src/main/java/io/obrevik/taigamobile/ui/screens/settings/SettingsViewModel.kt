/*
 * Holds the settings screen's state: the current user, loaded once when the view model is created.
 * Theme changes and log-out pass straight through to the injected Settings and Session.
 */
package io.obrevik.taigamobile.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.User
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.state.Settings
import io.obrevik.taigamobile.state.ThemeSetting
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class SettingsViewModel : ViewModel() {
    @Inject lateinit var session: Session
    @Inject lateinit var settings: Settings
    @Inject lateinit var userRepository: IUsersRepository

    val user = MutableStateFlow<LoadingResult<User>>(LoadingResult.Loading)

    init {
        // Injection must come before the load, because the load reads the lateinit userRepository,
        // and reading it before assignment throws.
        TaigaApp.appComponent.inject(this)
        viewModelScope.loadInto(user) { userRepository.getMe() }
    }

    fun changeTheme(value: ThemeSetting) = settings.changeThemeSetting(value)

    fun logout() = session.reset()
}

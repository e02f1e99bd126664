/*
 * Runs a login request and reports its outcome as a LoginState flow that the login screen watches.
 * Each call moves the state to Loading, then to Success or to one of two failure states.
 */
package io.obrevik.taigamobile.ui.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.AuthType
import io.obrevik.taigamobile.domain.repositories.IAuthRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import javax.inject.Inject

enum class LoginState { Idle, Loading, Success, Refused, Unreachable }

class LoginViewModel : ViewModel() {
    @Inject lateinit var authRepository: IAuthRepository

    private val _state = MutableStateFlow(LoginState.Idle)
    val state: StateFlow<LoginState> = _state

    init {
        TaigaApp.appComponent.inject(this)
    }

    fun login(server: String, authType: AuthType, login: String, password: String) = viewModelScope.launch {
        _state.value = LoginState.Loading
        _state.value = try {
            authRepository.auth(server.trim(), authType, login.trim(), password)
            LoginState.Success
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the view model scope stops the coroutine instead of
            // being shown as Unreachable.
            throw e
        } catch (e: HttpException) {
            // Codes 400 through 403 become Refused, e.g. 401; any other HTTP code, such as 404 or
            // 500, becomes Unreachable.
            if (e.code() in 400..403) LoginState.Refused else LoginState.Unreachable
        } catch (e: Exception) {
            LoginState.Unreachable
        }
    }
}

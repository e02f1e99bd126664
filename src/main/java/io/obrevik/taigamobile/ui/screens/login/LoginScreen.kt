/*
 * Collects a server, login, password and auth type, checks them when the log-in button is pressed,
 * and hands them to LoginViewModel. The view model's state drives the rest of the screen. Loading
 * swaps the button for a spinner, Refused and Unreachable each add an error line, and Success
 * fires onLoggedIn through a LaunchedEffect keyed on the state. The form fields live in
 * rememberSaveable so they survive configuration changes, while the login outcome lives in the
 * view model.
 */
package io.obrevik.taigamobile.ui.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.AuthType

@Composable
fun LoginScreen(onLoggedIn: () -> Unit, viewModel: LoginViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    // Keyed on the state, so onLoggedIn runs once when the state becomes Success rather than on
    // every recomposition.
    LaunchedEffect(state) { if (state == LoginState.Success) onLoggedIn() }

    var server by rememberSaveable { mutableStateOf("") }
    var login by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var authType by rememberSaveable { mutableStateOf(AuthType.Normal) }
    // Stays false until the first button press, so empty fields are not flagged in red before the
    // user has tried to log in.
    var checked by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(
            value = server, onValueChange = { server = it },
            label = { Text(stringResource(R.string.server)) },
            isError = checked && server.isBlank(), singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = login, onValueChange = { login = it },
            label = { Text(stringResource(R.string.login)) },
            isError = checked && login.isBlank(), singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = password, onValueChange = { password = it },
            label = { Text(stringResource(R.string.password)) },
            isError = checked && password.isEmpty(), singleLine = true,
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth()
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per AuthType entry; Normal gets its own label and every other entry shares
            // the LDAP label.
            AuthType.entries.forEach {
                FilterChip(
                    selected = authType == it, onClick = { authType = it },
                    label = { Text(stringResource(if (it == AuthType.Normal) R.string.auth_normal else R.string.auth_ldap)) }
                )
            }
        }
        // Shown after a press while any of the three fields is empty or whitespace only.
        if (checked && listOf(server, login, password).any { it.isBlank() }) {
            Text(stringResource(R.string.field_empty), color = MaterialTheme.colorScheme.error)
        }
        when (state) {
            LoginState.Refused -> Text(stringResource(R.string.login_refused), color = MaterialTheme.colorScheme.error)
            LoginState.Unreachable -> Text(stringResource(R.string.login_unreachable), color = MaterialTheme.colorScheme.error)
            else -> {}
        }
        if (state == LoginState.Loading) {
            CircularProgressIndicator()
        } else {
            // The spinner replaces the button while a request runs, so no second press is possible
            // meanwhile. Setting checked reveals any field errors, and the request is sent only
            // when all three fields are non-blank.
            Button(onClick = {
                checked = true
                if (listOf(server, login, password).none { it.isBlank() }) {
                    // Values are passed as typed; the view model trims the server and login, but
                    // not the password.
                    viewModel.login(server, authType, login, password)
                }
            }) {
                Text(stringResource(R.string.log_in))
            }
        }
    }
}

/*
 * Keeps the chosen theme in its own preferences file and exposes it as a StateFlow. It is System
 * until a choice is saved, and each change is written to the preferences before the flow updates.
 */
package io.obrevik.taigamobile.state

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class ThemeSetting { Light, Dark, System }

class Settings(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    private val _themeSetting = MutableStateFlow(
        ThemeSetting.valueOf(prefs.getString(THEME, null) ?: ThemeSetting.System.name)
    )
    val themeSetting: StateFlow<ThemeSetting> = _themeSetting

    fun changeThemeSetting(value: ThemeSetting) {
        prefs.edit().putString(THEME, value.name).apply()
        _themeSetting.value = value
    }

    private companion object {
        const val THEME = "theme"
    }
}

/*
 * Maps the stored ThemeSetting to a light or dark Material 3 scheme and wraps the content in
 * MaterialTheme, overriding only the primary colour and leaving every other colour at the library
 * default; System follows the device setting and recomposes when it changes.
 */
package io.obrevik.taigamobile.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import io.obrevik.taigamobile.state.ThemeSetting

private val taigaGreen = Color(0xFF2E7D32)

@Composable
fun TaigaTheme(themeSetting: ThemeSetting, content: @Composable () -> Unit) {
    // Used as an expression, so this when must cover every ThemeSetting value, and adding one
    // breaks compilation until it is mapped here.
    val dark = when (themeSetting) {
        ThemeSetting.Light -> false
        ThemeSetting.Dark -> true
        ThemeSetting.System -> isSystemInDarkTheme()
    }
    MaterialTheme(
        colorScheme = if (dark) darkColorScheme(primary = Color(0xFF81C784)) else lightColorScheme(primary = taigaGreen),
        content = content
    )
}

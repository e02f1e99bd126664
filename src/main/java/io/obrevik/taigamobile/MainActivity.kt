/*
 * Starts the app's interface: on creation the activity sets its whole Compose content to
 * MainScreen and does nothing else.
 */
package io.obrevik.taigamobile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.obrevik.taigamobile.ui.screens.main.MainScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainScreen() }
    }
}

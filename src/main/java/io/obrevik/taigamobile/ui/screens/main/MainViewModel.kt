/*
 * Gives the main screen the injected session and settings, filled from the app component when the
 * view model is created.
 */
package io.obrevik.taigamobile.ui.screens.main

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.state.Settings
import javax.inject.Inject

class MainViewModel : ViewModel() {
    @Inject lateinit var session: Session
    @Inject lateinit var settings: Settings

    init {
        TaigaApp.appComponent.inject(this)
    }
}

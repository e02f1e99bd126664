/*
 * Callback that shows the watchers selector by setting its shared visibility flag to true; repeat
 * calls change nothing.
 */
package io.obrevik.taigamobile.ui.screens.commontask

import androidx.compose.runtime.MutableState

internal class CommonTaskScreenShowWatchersSelector(
    private val isWatchersSelectorVisible: MutableState<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        isWatchersSelectorVisible.value = true
    }
}

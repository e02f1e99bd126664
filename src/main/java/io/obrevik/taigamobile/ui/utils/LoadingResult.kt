/*
 * Three-state result of an asynchronous load, plus helpers that run a suspend call and turn its
 * outcome into one. Exceptions other than cancellation become Error with a message, so callers
 * never see them thrown.
 */
package io.obrevik.taigamobile.ui.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * out T lets Loading and Error, typed with Nothing, stand in for a LoadingResult of any type.
 */
sealed interface LoadingResult<out T> {
    data object Loading : LoadingResult<Nothing>
    data class Success<T>(val data: T) : LoadingResult<T>
    data class Error(val message: String) : LoadingResult<Nothing>
}

/** Runs [load] in this scope, with its progress and result in [state]. */
fun <T> CoroutineScope.loadInto(state: MutableStateFlow<in LoadingResult<T>>, load: suspend () -> T) = launch {
    // Each reload resets to Loading, so a previous Success is not kept while the new request runs.
    state.value = LoadingResult.Loading
    state.value = runLoading(load)
}

suspend fun <T> runLoading(load: suspend () -> T): LoadingResult<T> = try {
    LoadingResult.Success(load())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // An HTTP failure gives its status code and the error body, for example "404 " followed by the
    // body text, or just "404 " with no body; any other exception uses toString, its class name
    // and message.
    LoadingResult.Error(
        if (e is HttpException) "${e.code()} ${e.response()?.errorBody()?.string().orEmpty()}" else e.toString()
    )
}

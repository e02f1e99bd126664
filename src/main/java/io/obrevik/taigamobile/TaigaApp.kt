package io.obrevik.taigamobile

import android.app.Application
import io.obrevik.taigamobile.dagger.AppComponent
import io.obrevik.taigamobile.dagger.DaggerAppComponent

class TaigaApp : Application() {
    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.builder().context(this).build()
    }

    companion object {
        /** The one component: its scoped Session, Settings, TaigaApi and repositories are shared. */
        lateinit var appComponent: AppComponent
    }
}

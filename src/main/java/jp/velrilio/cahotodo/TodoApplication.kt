package jp.velrilio.cahotodo

import android.app.Application

import jp.velrilio.cahotodo.data.Director

/**
 * The application class the manifest names. It hands Director its Context before any screen starts.
 */
class TodoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Director.context = this
    }
}

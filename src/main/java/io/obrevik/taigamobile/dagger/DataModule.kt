/*
 * Builds the data layer's shared objects: a Moshi with date adapters, the Session and Settings,
 * and the TaigaApi. The API client's interceptor reads Session on every request, so a server or
 * token changed after startup is used by the next call without rebuilding the client. Moshi is
 * unscoped, so each place that asks for it gets a new instance.
 */
package io.obrevik.taigamobile.dagger

import android.content.Context
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.state.Settings
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Singleton

@Module
class DataModule {
    /**
     * DateAdapters is added before the Kotlin factory, so its date conversions are consulted
     * first; the Kotlin factory lets constructor defaults fill keys a reply leaves out.
     */
    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(DateAdapters)
        .add(KotlinJsonAdapterFactory())
        .build()

    @Provides
    @Singleton
    fun provideSession(context: Context, moshi: Moshi) = Session(context, moshi)

    @Provides
    @Singleton
    fun provideSettings(context: Context) = Settings(context)

    @Provides
    @Singleton
    fun provideTaigaApi(session: Session, moshi: Moshi): TaigaApi {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                // Retrofit's base URL is a placeholder: every call goes to the server typed at login.
                val request = chain.request()
                val server = session.server.trimEnd('/').let { if (it.startsWith("http")) it else "https://$it" }
                // A mistyped address fails the call like an unreachable server, not the OkHttp thread.
                val url = ("$server/api/v1/${request.url.encodedPath.removePrefix(API_PATH)}".toHttpUrlOrNull()
                    ?: throw IOException("Not a server address: $server"))
                    .newBuilder().encodedQuery(request.url.encodedQuery).build()
                // The Authorization header is only added once Session holds a token, so a call
                // made before login goes without one. The query string is copied across on its own
                // because only the path is rebuilt.
                chain.proceed(
                    request.newBuilder().url(url)
                        .header("x-disable-pagination", "True")
                        .apply { session.token.value?.let { header("Authorization", "Bearer $it") } }
                        .build()
                )
            }
            .build()
        // Retrofit needs a base URL that ends in a slash; relative paths resolve under API_PATH,
        // which the interceptor strips again, so localhost is never contacted. With null
        // serialization, null properties are written as JSON null rather than left out.
        return Retrofit.Builder()
            .baseUrl("http://localhost$API_PATH")
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi).withNullSerialization())
            .build()
            .create(TaigaApi::class.java)
    }

    /**
     * LocalDate uses ISO year-month-day text. A date-time is read as a UTC instant and shown in
     * the device zone, and it is written back the same way: an instant at 10:00 UTC reads as 13:00
     * on a device at UTC+3. Text that is not an ISO instant makes parsing throw.
     */
    private object DateAdapters {
        @FromJson fun localDate(value: String): LocalDate = LocalDate.parse(value)
        @ToJson fun localDate(value: LocalDate) = value.toString()

        @FromJson fun localDateTime(value: String): LocalDateTime =
            Instant.parse(value).atZone(ZoneId.systemDefault()).toLocalDateTime()
        @ToJson fun localDateTime(value: LocalDateTime) =
            value.atZone(ZoneId.systemDefault()).toInstant().toString()
    }

    private companion object {
        const val API_PATH = "/api/v1/"
    }
}

package ch.slf.whiteriskmobile

import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import androidx.core.content.FileProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.startup.AppInitializer
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.layer.LayerFactory
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.HeadingSensorLiveData
import ch.slf.whiteriskmobile.components.snow.SnowProduct
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibility
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService
import ch.slf.whiteriskmobile.core.location.LocationService
import ch.slf.whiteriskmobile.standin.StandInServers
import com.google.firebase.FirebaseApp
import com.google.firebase.sessions.SessionLifecycleService
import io.reactivex.subjects.BehaviorSubject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method
import java.net.ContentHandler
import java.net.URLConnection
import java.util.concurrent.atomic.AtomicBoolean
import sun.misc.Unsafe

/**
 * The app's Application as the tests run it (src/test/resources/robolectric.properties names it).
 * Before the real onCreate runs: Firebase forgets the last test's Application (its singletons
 * would keep that Application's files), as a new process would; the stand-in servers start,
 * because Firebase's first HTTPS request fixes the JVM's default trust store, which must already
 * hold the servers' certificate; and Robolectric gets the binders of the services that Firebase
 * Sessions and the tour database bind, each for the intent it binds with (Robolectric connects a
 * bound service only to a binder it is given; else Firebase Sessions' client fails on a Firebase
 * thread, and Crashlytics then ends the JVM). The map service's and the position's statics are emptied too. Once per JVM, URLConnection.getContent gives the
 * body's stream for images as on Android (the JDK would hand them to its desktop image decoders
 * and answer null when asked for an InputStream). As Android's runtime, it gives the process a default
 * uncaught-exception handler: an exception on a background thread fails the running test.
 */
@OptIn(ExperimentalRoomApi::class)
class TestEvlaLixApplication : EvlaLixApplication(), TestLifecycleApplication {
    @Volatile private var uncaught: Throwable? = null

    override fun onCreate() {
        // Android's runtime gives every process a default handler (Robolectric gives none): it logs the exception, and the
        // running test fails. One that reaches it after its test ended (thrown while Robolectric reset the host) is logged only,
        // as is one that says the host has no package like this app's: a running test's host has it, so an ended test's work
        // threw it (Firebase Sessions' late logging), though it may reach the handler after the next test has started.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            val ended = generateSequence(e) { it.cause }.any { it is PackageManager.NameNotFoundException && it.message == packageName }
            val counted = running === this@TestEvlaLixApplication && !ended
            System.err.println("FATAL EXCEPTION: ${thread.name}${if (counted) "" else " (after its test: logged only)"}\n${e.stackTraceToString()}")
            if (counted) uncaught = uncaught ?: e
        }
        // The handler tells by the time it is reached, so the way to it must not be slow: coroutines find their platform
        // handlers (a scan of the whole classpath) at their first uncaught exception, which outlasted the host's reset and
        // the next test's start, and an exception thrown by an ended test's work was counted against the next one.
        Class.forName("kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt")
        running = this
        FirebaseApp.clearInstancesForTest()
        // The map service, its open MBTiles files and the layer choice are kept in statics: a new process starts without them.
        LayerFactory::class.java.getDeclaredField("openHelper").apply { isAccessible = true }.set(null, null)
        MapService.instance.javaClass.declaredFields.filter { MutableMap::class.java.isAssignableFrom(it.type) }
            .forEach { (it.apply { isAccessible = true }.get(MapService.instance) as MutableMap<*, *>).clear() }
        LayerVisibilityService::class.java.getDeclaredField("latestLayerConfig").apply { isAccessible = true }.set(null, null)
        // statics that a new process starts without: the tour database and the view-model factory's Application (closing
        // the last one unbinds its invalidation service, which on Android calls no onServiceDisconnected)
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false)
        TourDatabase.deleteDatabase(this)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // Its stream too (it would replay the last test's choice to the new screens): a new one, in its final statics.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val stream = BehaviorSubject.create<LayerVisibility>()
        listOf("onLayerConfigChangeSubject", "onLayerVisibilityChange").map { LayerVisibilityService::class.java.getDeclaredField(it) }
            .forEach { unsafe.putObject(unsafe.staticFieldBase(it), unsafe.staticFieldOffset(it), stream) }
        // So are the position's listeners, its updates and its last fix.
        LocationService::class.java.declaredFields.filter { it.name in setOf("listeners", "context", "updating", "lastLocation") }.forEach { field ->
            field.isAccessible = true
            when (val value = field.get(null)) { is MutableSet<*> -> value.clear(); is Boolean -> field.setBoolean(null, false); else -> field.set(null, null) }
        }
        // And the heading's, with the last Application's sensors (its listener would stay unregistered).
        HeadingSensorLiveData::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear() // its roots lie in the last Application's files
        Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches").apply { isAccessible = true }.invoke(null)
        StandInServers.start()
        // The built-in snow products as they start (a download writes the stored visibility and order into them; read
        // after the servers start, as SnowProduct's downloader fixes the trust store).
        SnowProduct.staticSnowProducts.zip(snowProductsAtStart) { product, (visible, order) -> product.visible = visible; product.order = order }
        synchronized(System.getProperties()) {
            if (System.getProperty("test.contentHandlers") == null) {
                URLConnection.setContentHandlerFactory { type -> if (type.startsWith("image/")) StreamContent() else null }
                System.setProperty("test.contentHandlers", "android")
            }
        }
        bind(SessionLifecycleService::class.java, Intent(this, SessionLifecycleService::class.java).setAction(Process.myPid().toString()).setPackage(packageName))
        bind(MultiInstanceInvalidationService::class.java, Intent(this, MultiInstanceInvalidationService::class.java))
        // As Android does at process start, the manifest's content providers are created before onCreate (Robolectric creates
        // one at its authority's first use): androidx.startup's provider starts ProcessLifecycleOwner, whose statics are new.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        ProcessLifecycleOwner::class.java.getDeclaredField("newInstance").let { field ->
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), ProcessLifecycleOwner::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}
    override fun prepareTest(test: Any) {}
    override fun afterTest(method: Method) {
        running = null
        uncaught?.let { throw AssertionError("uncaught on a background thread", it) }
    }

    private class StreamContent : ContentHandler() {
        override fun getContent(connection: URLConnection): Any = connection.getInputStream()
    }

    private fun bind(service: Class<out Service>, intent: Intent) {
        val binder = Robolectric.setupService(service).onBind(Intent())
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(this, service), binder)
    }

    companion object {
        @Volatile private var running: TestEvlaLixApplication? = null
        private val snowProductsAtStart by lazy { SnowProduct.staticSnowProducts.map { it.visible to it.order } }
    }
}

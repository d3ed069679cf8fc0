package ch.slf.whiteriskmobile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import ch.slf.whiteriskmobile.components.SplashscreenActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's host (README, "Start the app"): launches the launcher activity under Robolectric as a user
 * starts the app, follows it to the terms and the main screen, opens each tab and saves a screenshot of each screen
 * it reaches under target/screens. The tests' Application (TestEvlaLixApplication) starts the stand-in servers. Not a
 * test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        Robolectric.buildActivity(SplashscreenActivity::class.java).setup()
        val terms = next()
        save(terms, "terms")
        terms.findViewById<Button>(R.id.btnAccept)?.performClick()
        val main = next()
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        for ((id, name) in listOf(R.id.navigation_avalanche to "avalanche", R.id.navigation_snow to "snow",
                R.id.navigation_tour to "tour", R.id.navigation_knowledge to "knowhow", R.id.navigation_more to "more")) {
            navigation.selectedItemId = id
            save(main, "main-$name")
        }
    }

    /** The activity the app started last, created and shown. */
    private fun next(): Activity {
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun save(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(screens, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }
}

/*
 * Hosts five tabs behind a bottom navigation bar and swaps exactly one fragment at a time into one
 * of two containers: the tour fragment goes into the full-screen container, and every other
 * fragment goes into the normal container placed below the action bar. The selected tab is saved
 * on pause through toTab and restored on a fresh start through menuId. Intents that carry a tour
 * id switch to the tour tab and pass the id to the tour fragment. lastFragment is the state these
 * methods share: it is used to skip repeated selections, to remove the old fragment, to save the
 * tab and to route tour ids.
 */
package ch.slf.whiteriskmobile.components.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.bulletin.ui.BulletinFragment
import ch.slf.whiteriskmobile.components.fragments.menu.KnowhowFragment
import ch.slf.whiteriskmobile.components.fragments.menu.MoreViewFragment
import ch.slf.whiteriskmobile.components.main.service.ActiveTabService
import ch.slf.whiteriskmobile.components.snow.SnowInfoFragment
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.components.tour.ui.TourContainerFragment
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager
import ch.slf.whiteriskmobile.core.util.LayoutHelper
import ch.slf.whiteriskmobile.ui.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.system.exitProcess

class MainActivity : BaseActivity() {

    /**
     * The fragment currently shown. It is null until the first tab is selected. After recreation
     * from saved state, onCreate takes it from whichever container holds the restored fragment.
     */
    private var lastFragment: MainActivityFragment? = null
    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_main)
        configureFullScreenLayout()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        supportActionBar?.setIcon(R.drawable.actionbar_logo)
        // show icon in ActionBar
        supportActionBar?.setDisplayShowHomeEnabled(true)
        bottomNavigation = findViewById<View>(R.id.navigation) as BottomNavigationView

        // Setting selectedItemId in code also goes through this listener. Returning showFragment's
        // result means an unknown menu id leaves the selection unchanged.
        bottomNavigation.setOnNavigationItemSelectedListener { item -> showFragment(item.itemId) }

        // Only a fresh start restores the stored tab. On recreation nothing is selected here.
        if (savedInstanceState == null) {
            val tab = ActiveTabService.getActiveTab(this)
            bottomNavigation.selectedItemId = tab.menuId()
        } else {
            lastFragment =
                supportFragmentManager.findFragmentById(R.id.evlalix_root_fullscreen) as? MainActivityFragment
                    ?: supportFragmentManager.findFragmentById(R.id.evlalix_root_normal) as? MainActivityFragment
            // The layout shows only the normal container; the tour fragment lives in the full-screen one.
            if (lastFragment is TourContainerFragment) {
                findViewById<View>(R.id.evlalix_root_normal).visibility = View.GONE
                findViewById<View>(R.id.evlalix_root_fullscreen).visibility = View.VISIBLE
            }
        }

        // The previous handler is captured before it is replaced, so any crash that does not match
        // the two messages still reaches it.
        if (!crashHandlerInstalled) {
            crashHandlerInstalled = true
            val app = application
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { t, e ->
                if (defaultHandler == null) exitProcess(0)
                // known map/database failures reset the tour data and restart instead of crashing
                if (e.toString().contains("EGL_SUCCESS") || e.toString()
                        .contains("no such table: metadata")
                ) {
                    // On the UI thread, the accounts and the tour database are removed, the error is
                    // logged, and the activity is relaunched with showError true so that the new
                    // instance shows the dialog.
                    val recover = Runnable {
                        AccountUtil.removeAccountsAndDeleteTourDatabase(app)
                        CrashReporting.log(e)
                        launch(app, true)
                    }
                    if (Looper.myLooper() == Looper.getMainLooper()) recover.run()
                    else Handler(Looper.getMainLooper()).post(recover)
                } else defaultHandler.uncaughtException(t, e)
            })
        }

        // This extra is set only by launch(), and it is true only after the crash recovery above.
        if (savedInstanceState == null && intent.getBooleanExtra(SHOW_ARCGIS_ERROR, false)) {
            AlertDialog.Builder(this)
                .setTitle("ArcGIS not supported")
                .setMessage("White Risk uses ArcGIS to display maps, which is not supported on your phone. You are not able to use the TOUR part.")
                .show()
        }
        // An optional "url" extra is opened in whichever app handles ACTION_VIEW for it.
        val url = intent.getStringExtra("url")
        if (savedInstanceState == null && url != null) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * The flags draw the layout behind the status bar, so the normal container is pushed down by
     * the action bar plus status bar height. The full-screen container gets no margin. On P and
     * later, content may also extend into the display cutout.
     */
    private fun configureFullScreenLayout() {
        val lp =
            findViewById<View>(R.id.evlalix_root_normal).layoutParams as CoordinatorLayout.LayoutParams
        val topMargin = LayoutHelper.getActionBarAndStatusBarHeight(this)
        lp.setMargins(0, topMargin, 0, 0)

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    override fun onPause() {
        // The tab is stored before super.onPause. If the current fragment maps to no tab, nothing
        // is stored.
        lastFragment?.let { fragment -> fragment.toTab()?.let { ActiveTabService.storeActiveTab(this, it) } }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The intent is parsed here as well as in onNewIntent, so the intent that started the
        // activity is also handled. parseIntent removes the tour id, so it is handled once.
        parseIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent) {
        // A value of -1 means the extra is absent.
        val openTourId = intent.getLongExtra(OPEN_TOUR_ID, -1)
        if (openTourId != -1L) {
            intent.removeExtra(OPEN_TOUR_ID)
            // This goes through the listener, so lastFragment becomes a new TourContainerFragment.
            // If the tour tab is already showing, showFragment returns early and the existing
            // fragment receives the id, which it hands to the tour screen it already holds.
            bottomNavigation.selectedItemId = R.id.navigation_tour

            val fragment = lastFragment
            if (fragment is TourContainerFragment) {
                fragment.setRequestedTourId(openTourId)
            }
        }
    }

    /**
     * Each known tab shows its fragment and logs a tab event to Firebase Analytics, even when that
     * tab is already showing.
     */
    private fun showFragment(menuId: Int): Boolean {
        return when (menuId) {
            R.id.navigation_avalanche -> {
                showFragment(BulletinFragment::class.java)
                firebaseAnalytics.logEvent(StatisticsManager.EVENT_tab, StatisticsManager.getTabNameFromEvent(StatisticsManager.EVENT_tab_param_avalanche))
                true
            }
            R.id.navigation_snow -> {
                showFragment(SnowInfoFragment::class.java)
                firebaseAnalytics.logEvent(StatisticsManager.EVENT_tab, StatisticsManager.getTabNameFromEvent(StatisticsManager.EVENT_tab_param_snow))
                true
            }
            R.id.navigation_tour -> {
                showFragment(TourContainerFragment::class.java)
                firebaseAnalytics.logEvent(StatisticsManager.EVENT_tab, StatisticsManager.getTabNameFromEvent(StatisticsManager.EVENT_tab_param_tour))
                true
            }
            R.id.navigation_knowledge -> {
                showFragment(KnowhowFragment::class.java)
                firebaseAnalytics.logEvent(StatisticsManager.EVENT_tab, StatisticsManager.getTabNameFromEvent(StatisticsManager.EVENT_tab_param_knowledge))
                true
            }
            R.id.navigation_more -> {
                showFragment(MoreViewFragment::class.java)
                firebaseAnalytics.logEvent(StatisticsManager.EVENT_tab, StatisticsManager.getTabNameFromEvent(StatisticsManager.EVENT_tab_param_more))
                true
            }
            else -> false
        }
    }

    /**
     * Selecting the class that is already shown does nothing. Any other selection always creates a
     * new instance.
     */
    private fun showFragment(fragmentClass: Class<out MainActivityFragment>) {
        lastFragment?.let { fragment ->
            if (fragmentClass == fragment::class.java) {
                return@showFragment
            }
        }

        val fragment =
            Fragment.instantiate(this, fragmentClass.name) as MainActivityFragment

        // Both containers are hidden and only the target is shown, so exactly one container is
        // visible at a time.
        var target = R.id.evlalix_root_fullscreen

        this.findViewById<View>(R.id.evlalix_root_fullscreen).visibility = View.GONE
        this.findViewById<View>(R.id.evlalix_root_normal).visibility = View.GONE

        if (!(fragment is TourContainerFragment)) target = R.id.evlalix_root_normal

        this.findViewById<View>(target).visibility = View.VISIBLE

        // replace fragment
        val ft = supportFragmentManager.beginTransaction()
        // The old fragment is removed explicitly because it may sit in the other container, which
        // replace on the target would not touch.
        lastFragment?.let { ft.remove(it) }
        ft.replace(target, fragment)
        // commit runs asynchronously, but lastFragment is updated at once, so the next call
        // already compares against the new fragment.
        ft.commit()

        lastFragment = fragment
    }

    companion object {

        /**
         * This key expects a long tour id. It is public so that callers can put the id on the
         * intent.
         */
        const val OPEN_TOUR_ID = "OPEN_TOUR_ID"
        private const val SHOW_ARCGIS_ERROR = "SHOW_ARCGIS_ERROR"
        private var crashHandlerInstalled = false

        @JvmStatic
        fun launch(context: Context, showError: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(SHOW_ARCGIS_ERROR, showError)
            context.startActivity(intent)
        }
    }
}

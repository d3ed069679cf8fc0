package ch.slf.whiteriskmobile.components.main
class MainActivity : androidx.appcompat.app.AppCompatActivity() { companion object { const val OPEN_TOUR_ID = "OPEN_TOUR_ID"; @JvmStatic fun launch(c: android.content.Context, b: Boolean) { c.startActivity(android.content.Intent(c, MainActivity::class.java).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)) } } }

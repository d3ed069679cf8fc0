package ch.slf.whiteriskmobile.components.misc
object LocaleManager { @JvmStatic fun updateResources(c: android.content.Context): android.content.Context = c }

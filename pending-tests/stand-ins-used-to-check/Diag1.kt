package ch.slf.whiteriskmobile
open class EvlaLixApplication : android.app.Application()

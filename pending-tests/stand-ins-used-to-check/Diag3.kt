package ch.slf.whiteriskmobile.components.map.service.layer
class LayerVersionService { fun updateVersion(c: android.content.Context, n: String?, v: Long?) { android.util.Log.i("DIAG", "version $n $v") } companion object { @JvmStatic fun getInstance() = LayerVersionService() } }

/*
 * Memoizes loader results per key in an unsynchronized HashMap; a null cached value makes every
 * get call the loader again.
 */
package ch.slf.whiteriskmobile.core.util

import java.util.HashMap

class SimpleCache<K, V>(private val loader: (K) -> V) {
    private val cache = HashMap<K, V?>()

    operator fun get(key: K): V = cache[key] ?: loadAndCache(key)

    fun clear() {
        cache.clear()
    }

    private fun loadAndCache(key: K): V = loader(key).also { cache[key] = it }
}

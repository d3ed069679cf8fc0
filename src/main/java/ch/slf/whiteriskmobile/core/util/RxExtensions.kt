/*
 * Adds a pairing operator to RxJava Observables by seeding the stream with a Unit marker and
 * sliding a two-value window.
 */
package ch.slf.whiteriskmobile.core.util

import io.reactivex.Observable

// Emits each value paired with its predecessor; the first value is paired with null.
fun <T> Observable<T>.pairwise(): Observable<Pair<T?, T>> {
    return cast(Any::class.java)
        .startWith(Unit)
        .buffer(2, 1)
        .filter { it.size == 2 }
        .map { previousCurrent ->
            val previous = previousCurrent[0]
            val current = previousCurrent[1]
            if (previous == Unit) Pair(null, current as T) else Pair(previous as T, current as T)
        }
}

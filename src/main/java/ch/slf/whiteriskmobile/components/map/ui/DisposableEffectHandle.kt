/*
 * Wraps an RxJava Disposable as a Compose DisposableEffectResult, so the subscription ends when
 * the effect is disposed.
 */
package ch.slf.whiteriskmobile.components.map.ui

import androidx.compose.runtime.DisposableEffectResult
import io.reactivex.disposables.Disposable

private class DisposableEffectHandle(
    private val disposable: Disposable
) : DisposableEffectResult {

    override fun dispose() {
        disposable.dispose()
    }
}

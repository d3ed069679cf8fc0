/*
 * Stand-in for androidx.lifecycle.compose.ExperimentalLifecycleComposeApi, the opt-in marker of
 * early lifecycle-runtime-compose versions (in no served version).
 */
package androidx.lifecycle.compose

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalLifecycleComposeApi

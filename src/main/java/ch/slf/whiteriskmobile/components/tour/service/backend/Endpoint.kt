/*
 * Base for backend endpoints that wrap a generated API client. configure must be called before a
 * subclass uses api(), which otherwise throws. Calls run either blocking through execute or
 * suspending through executeSuspended, and both turn a non-successful HTTP response into
 * NotSuccessfulException.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

open class Endpoint<T_API> {
    private var api: T_API? = null

    fun configure(api: T_API) {
        this.api = api
    }

    @Throws(IOException::class)
    protected fun<T> execute(call: Call<T>): T {
        val response = call.execute()
        if (!response.isSuccessful) {
            throw response.createNotSuccessfulException()
        }
        return response.body() as T
    }

    /**
     * Enqueues the call asynchronously and suspends until the callback resumes the coroutine with
     * the body, the HTTP error or the transport failure.
     */
    protected suspend fun<T> executeSuspended(call: Call<T>): T = suspendCoroutine { continuation ->
        call.enqueue(object: Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (!response.isSuccessful) {
                    continuation.resumeWithException(response.createNotSuccessfulException())
                } else {
                    continuation.resume(response.body() as T)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

    protected fun api() = api!!
}

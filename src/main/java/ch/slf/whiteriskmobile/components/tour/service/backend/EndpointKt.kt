/*
 * Builds a NotSuccessfulException from a failed response's HTTP status code and its extracted
 * error message.
 */
@file:JvmName("EndpointKt")

package ch.slf.whiteriskmobile.components.tour.service.backend

import retrofit2.Response

internal fun <T> Response<T>.createNotSuccessfulException() =
    NotSuccessfulException(
        this.code(), EvlaLixBackendUtil.getErrorMessage(this)
    )

/*
 * A backend response that was not successful: carries its HTTP status code and the error message
 * read from its body.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend

import java.io.IOException

class NotSuccessfulException(val code: Int, message: String?) : IOException(message)

package com.elnefen.magnumapi.network.exception

/**
 * A failed content API call; the cause is the underlying network or parsing error.
 */
open class ApiException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/**
 * The server did not answer in time.
 */
class ApiTimeoutException(cause: Throwable? = null) : ApiException("The request timed out.", cause)

package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.exception.ApiException

/**
 * The outcome of a content API call: the parsed data, or the error that stopped it.
 */
sealed class ApiResult<out T>

data class Success<out T>(val data: T) : ApiResult<T>()

data class Failure(val error: ApiException) : ApiResult<Nothing>()

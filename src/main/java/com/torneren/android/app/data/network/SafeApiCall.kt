package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import java.io.InterruptedIOException
import kotlinx.coroutines.CancellationException

/**
 * Runs a network call; any exception it throws comes back as [Either.Left].
 */
suspend fun <T> safeApiCall(call: suspend () -> T): Either<Throwable, T> = try {
  Either.Right(call())
} catch (e: CancellationException) {
  throw e
} catch (e: Exception) {
  Either.Left(e)
}

/**
 * A timed-out call becomes [ApiTimeoutException], any other error an [ApiException].
 */
fun <T> Either<Throwable, T>.convertToApiResult(): ApiResult<T> = when (this) {
  is Either.Right -> Success(right)
  is Either.Left -> Failure(
    when (left) {
      is ApiException -> left
      is InterruptedIOException -> ApiTimeoutException(left)
      else -> ApiException(left.message, left)
    }
  )
}

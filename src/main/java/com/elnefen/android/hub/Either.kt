package com.elnefen.android.hub

/**
 * A result that is either an error ([Left]) or a value ([Right]).
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val left: L) : Either<L, Nothing>()
    data class Right<out R>(val right: R) : Either<Nothing, R>()
}

val <L> Either.Left<L>.error: L get() = left

val <R> Either.Right<R>.value: R get() = right

fun <L, R> Either<L, R>.getError(): L? = (this as? Either.Left)?.left

fun <R> Either<Throwable, R>.getOrThrow(): R = when (this) {
    is Either.Left -> throw left
    is Either.Right -> right
}

inline fun <L, R, T> Either<L, R>.map(transform: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(transform(right))
}

/**
 * Like [map], but an exception thrown by [transform] becomes a [Either.Left].
 */
inline fun <R, T> Either<Throwable, R>.mapCatching(transform: (R) -> T): Either<Throwable, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> try {
        Either.Right(transform(right))
    } catch (e: Exception) {
        Either.Left(e)
    }
}

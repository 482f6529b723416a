/*
 * Maps an exception to an ErrorResult: an HttpError with code 400–499 becomes ClientError and one
 * with 500 or above becomes ServerError; other codes such as 302, and any other exception, become
 * UnknownError.
 */
package auth.token.param

import auth.token.result.ErrorResult
import auth.token.result.HttpError

internal val defaultErrorHandler = { exception: Exception ->
    when (exception) {
        is HttpError -> when {
            exception.isClientError -> ErrorResult.ClientError(exception)
            exception.isServerError -> ErrorResult.ServerError(exception)
            else -> ErrorResult.UnknownError(exception)
        }
        else -> ErrorResult.UnknownError(exception)
    }
}

internal val HttpError.isClientError get(): Boolean = code in 400..499

/**
 * There is no upper bound, so a code of 600 also counts as a server error.
 */
internal val HttpError.isServerError get(): Boolean = code >= 500

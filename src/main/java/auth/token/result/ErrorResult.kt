/*
 * Classifies a failure as client, server or unknown; the wrapped errors are not stored as
 * properties.
 */
package auth.token.result

internal sealed class ErrorResult {

    class ClientError(error: HttpError) : ErrorResult()
    class UnknownError(error: Exception) : ErrorResult()
    class ServerError(error: HttpError) : ErrorResult()

}

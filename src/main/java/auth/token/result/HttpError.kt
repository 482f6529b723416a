/*
 * An exception that carries an HTTP status code, content type and error body.
 */
package auth.token.result

internal class HttpError(
    val code: Int,
    val contentType: String,
    val errorBody: String
) : Exception()

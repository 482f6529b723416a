/*
 * Builds an HttpError from a status code and an optional OkHttp body; a missing body or content
 * type becomes an empty string.
 */
package auth.token.result

import okhttp3.ResponseBody

internal object HttpErrorFactory {

    fun fromResponse(body: ResponseBody?, code: Int) = buildError(body, code)

    fun buildError(body: ResponseBody?, code: Int) : HttpError {
        val type = body?.contentType()?.toString().orEmpty()
        // string() reads and consumes the body.
        val errorStr = body?.string().orEmpty()
        return HttpError(code, type, errorStr)
    }

}

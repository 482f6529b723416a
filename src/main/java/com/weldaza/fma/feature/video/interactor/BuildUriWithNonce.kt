package com.weldaza.fma.feature.video.interactor

import com.weldaza.fma.core.visit.UseCase
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

class BuildUriWithNonce(
    private val exchangeNonce: ExchangeNonce
) : UseCase<String?, String> {

    override suspend operator fun invoke(param: String?): String {
        requireNotNull(param) { "Base Url Param is null" }

        var builtUri: String? = param
        try {
            // A null nonce leaves the URL unchanged.
            exchangeNonce()?.let { nonce ->
                builtUri = param.toHttpUrlOrNull()
                    ?.newBuilder()
                    ?.addQueryParameter("nonce", nonce)
                    ?.toString()
            }
        } catch (exception: Throwable) {
            //Swallow all exception thrown. If the nonce is not returned correctly
            //then the best bet is to just pass the base string back without
            //breaking the flow
            Timber.e(exception, "Unable to exchange the nonce token")
        }

        // builtUri becomes null when param does not parse as an http(s) URL, so the base string is
        // returned as is.
        return builtUri ?: param
    }
}

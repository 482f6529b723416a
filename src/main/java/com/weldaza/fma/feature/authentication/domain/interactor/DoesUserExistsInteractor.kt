/*
 * Decides whether an email belongs to an existing account by calling checkEmail. A successful call
 * means ExistingUser, an HTTP 404 means NewUser, and any other HTTP error is rethrown as
 * ServerException.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.classes.service.AccountModel
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.visit.failure.ServerException
import com.weldaza.fma.feature.authentication.domain.AccountStatus
import com.weldaza.fma.feature.authentication.domain.interactor.params.DoesUserExistsParams
import retrofit2.HttpException

/**
 * @see AccountModel.checkEmail
 */
class DoesUserExistsInteractor(
    private val anonymousUserService: AccountModel
) : UseCase<DoesUserExistsParams, AccountStatus> {

    override suspend operator fun invoke(params: DoesUserExistsParams?): AccountStatus {
        if (params == null) {
            throw IllegalArgumentException("Missing email parameter")
        }
        return try {
            anonymousUserService.checkEmail(emailAddress = params.email)
            AccountStatus.ExistingUser
        } catch (e: HttpException) {
            // Only 404 counts as not registered; for example, a 500 or a 401 surfaces as a
            // ServerException instead of NewUser.
            if (e.code() != 404) {
                throw ServerException(cause = e)
            }
            AccountStatus.NewUser
        }
    }
}

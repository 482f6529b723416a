/*
 * Loads the gender options for the selected location, and skips the request when the profile
 * fields do not require gender. The filter is built outside the try block, so a failure to read
 * the location is not caught here. A Volley error that signals a missing user becomes a one-item
 * list from GetFallbackGenderOption, and any other Volley error is rethrown.
 */
package com.weldaza.fma.feature.profile.interactor

import com.android.volley.VolleyError
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.GenderOptionsRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.model.request.GenderOptionsFilter
import com.weldaza.fma.model.request.GetGenderOptionsParam
import com.galrelor.connect.utils.VolleyErrorParser

class GetGenderOptions(
    private val getSelectedLocation: GetSelectedLocation,
    private val genderOptionsRepository: GenderOptionsRepository,
    private val getFallbackGenderOption: GetFallbackGenderOption,
    private val volleyErrorParser: VolleyErrorParser,
    private val getRequiredFields: GetRequiredProfileFields
) : UseCase<GetGenderOptionsParam?, List<Gender>> {

    override suspend fun invoke(param: GetGenderOptionsParam?): List<Gender> {
        // A null param is rejected with IllegalArgumentException before any lookup.
        val params = param ?: throw IllegalArgumentException()

        val genderParam = GenderOptionsFilter(
            getSelectedLocation.fetchSelectedLocation().id.toInt(),
            params.includeInactive,
            params.includeSystem,
            emptyList()
        )
        return try {
            // When gender is optional, an empty list is returned and the repository is never
            // called.
            if (!getRequiredFields.invoke().isGenderRequired) {
                emptyList()
            } else {
                // forceRefresh passes LiveSource; otherwise null is passed as the source filter.
                val clientStatusFilter = if (params.forceRefresh) {
                    AuthorizationRequest.LiveSource
                } else {
                    null
                }
                genderOptionsRepository.getGenderOptionsSuspend(genderParam, clientStatusFilter)
            }
        } catch (volleyError: VolleyError) {
            val parsedError = volleyErrorParser.parseError(volleyError)
            // Either code 105 or that exact message triggers the fallback. A null parse result
            // matches neither check, so the error is rethrown.
            if(parsedError?.code == 105 || parsedError?.message == "User is required.") {
                listOf(getFallbackGenderOption())
            } else {
                throw volleyError
            }
        }
    }

}

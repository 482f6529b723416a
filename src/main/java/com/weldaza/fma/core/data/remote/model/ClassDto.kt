package com.weldaza.fma.core.data.remote.model

/**
 * A class instance of the API: its day [date] and [startTime] (ISO texts), [duration] in minutes, its teacher and
 * location, the member's booking [status] (with the waitlist [error] when the status is 13), and its [contentTypes]
 * ("InPerson", "Livestream:Mindbody", ...) with the stream's url.
 */
data class ClassDto(
    val classInstanceId: Long?,
    val classType: String?,
    val description: String?,
    val date: String?,
    val startTime: String?,
    val duration: Int?,
    val staff: StaffDto?,
    val location: LocationDto?,
    val status: Status?,
    val error: Error?,
    val contentTypes: List<String>?,
    val streamUrl: String?
) {
    /**
     * Only a code is read. Status 13 comes with the waitlist error.
     */
    data class Status(val code: Int?)

    /**
     * Both code and message may be missing, even when the status is 13.
     */
    data class Error(val code: Int?, val message: String?)
}

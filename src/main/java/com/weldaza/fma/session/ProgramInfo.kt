package com.weldaza.fma.session

/**
 * The studio the app is working for: the site and location ids that requests are made for.
 */
interface ProgramInfo {
    /**
     * Every id defaults to empty until an implementation supplies it.
     */
    fun getSiteId(): String = ""

    fun getLocationId(): String = ""

    fun getLabel(): String = ""

    /**
     * Identifier and account id follow the site id unless overridden themselves.
     */
    fun getIdentifier(): String = getSiteId()

    fun getAccountId(): String = getSiteId()
}

package com.weldaza.fma.common.data.remote.model.visits

/** Which visits a query selects by check-in: any ([NONE]) or only those the member signed in to ([IS_SIGNED_IN]). */
enum class VisitSignInState { NONE, IS_SIGNED_IN }

/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.weldaza.fma.core.visit.failure

class ApiException(message: String) : RuntimeException(message)

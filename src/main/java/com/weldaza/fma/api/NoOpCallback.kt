package com.weldaza.fma.api

/** Callback that ignores its argument. */
internal object NoOpCallback : (Any?) -> Unit {
    /**
     * Does nothing for any value, including null.
     */
    override fun invoke(value: Any?) {
    }
}

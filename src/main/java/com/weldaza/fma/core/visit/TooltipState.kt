package com.weldaza.fma.core.visit

/** Whether the navigation's tooltip is shown. */
enum class TooltipState {
    /**
     * Only two states; there is no unknown or pending one.
     */
    SHOW,
    HIDE
}

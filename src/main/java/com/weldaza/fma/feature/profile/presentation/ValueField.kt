package com.weldaza.fma.feature.profile.presentation

interface ValueField<T, V> {
    val label: String
    val isEnabled: Boolean
    val value: V
    val isVisible: Boolean
}

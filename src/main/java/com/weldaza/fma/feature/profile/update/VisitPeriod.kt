/*
 * Three constants for choosing which visits to count: all, previous or upcoming.
 */
package com.weldaza.fma.feature.profile.update

enum class VisitPeriod { ALL, PREVIOUS, UPCOMING }

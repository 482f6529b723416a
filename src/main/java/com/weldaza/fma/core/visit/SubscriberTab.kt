/*
 * Models the schedule's tabs as five kinds. Each has an id, an optional title, a list of program
 * ids and a sort rank, and each kind's rank defaults to a fixed value: classes 0, appointments 1,
 * class 2, membership 3, other 4. The first four kinds offer an empty() tab with id 0, no title
 * and no programs. OtherTab has no empty() and requires a non-null title.
 */
package com.weldaza.fma.core.visit

/**
 * A tab of the Book tab's schedule: its kind, its id and title at the studio, and the programs it lists.
 * Tabs show in [sortOrder].
 */
sealed class SubscriberTab {
    abstract val id: Int
    abstract val title: String?
    abstract val items: List<Int>
    /**
     * SubscriberTabMapper multiplies this by a billion and adds the id. For example, ClassTab id 7
     * gives 2,000,000,007, so tabs of different kinds keep apart while ids stay below a billion.
     */
    abstract val sortOrder: Int

    /**
     * Returns items itself, so program ids and items are one list.
     */
    fun programIds(): List<Int> = items

    data class ClassesTab(
        override val id: Int, override val title: String?, override val items: List<Int>, override val sortOrder: Int = 0
    ) : SubscriberTab() {
        companion object {
            fun empty() = ClassesTab(0, null, emptyList())
        }
    }

    data class AppointmentsTab(
        override val id: Int, override val title: String?, override val items: List<Int>, override val sortOrder: Int = 1
    ) : SubscriberTab() {
        companion object {
            fun empty() = AppointmentsTab(0, null, emptyList())
        }
    }

    data class ClassTab(
        override val id: Int, override val title: String?, override val items: List<Int>, override val sortOrder: Int = 2
    ) : SubscriberTab() {
        companion object {
            fun empty() = ClassTab(0, null, emptyList())
        }
    }

    data class MembershipTab(
        override val id: Int, override val title: String?, override val items: List<Int>, override val sortOrder: Int = 3
    ) : SubscriberTab() {
        companion object {
            fun empty() = MembershipTab(0, null, emptyList())
        }
    }

    data class OtherTab(
        override val id: Int, override val title: String, override val items: List<Int>, override val sortOrder: Int = 4
    ) : SubscriberTab()
}

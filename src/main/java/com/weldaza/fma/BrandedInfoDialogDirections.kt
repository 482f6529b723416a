/*
 * Builds the navigation directions for the global action that opens the branded info dialog. The
 * companion factory returns a private NavDirections that carries five nullable strings. Those
 * strings are written into a Bundle under fixed keys when navigation asks for arguments. Equality
 * and hashing are value-based, so two directions with the same strings compare equal.
 */
package com.weldaza.fma

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class BrandedInfoDialogDirections {
    private class BrandedInfoDialogAction(
        private val titleString: String?,
        private val messageString: String?,
        private val positiveButtonLabel: String?,
        private val negativeButtonLabel: String?,
        private val resultListenerKey: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_brandedInfoDialogFragment

        /**
         * The keys must match the destination's argument names exactly; null values are stored as
         * null entries rather than being omitted.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("titleString", this.titleString)
            result.putString("messageString", this.messageString)
            result.putString("positiveButtonLabel", this.positiveButtonLabel)
            result.putString("negativeButtonLabel", this.negativeButtonLabel)
            result.putString("resultListenerKey", this.resultListenerKey)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass, not using is, makes an object of any other class, including a
            // subclass, unequal.
            if (other?.javaClass != javaClass) return false

            other as BrandedInfoDialogAction

            if (titleString != other.titleString) return false
            if (messageString != other.messageString) return false
            if (positiveButtonLabel != other.positiveButtonLabel) return false
            if (negativeButtonLabel != other.negativeButtonLabel) return false
            if (resultListenerKey != other.resultListenerKey) return false

            return true
        }

        /**
         * Each null field counts as 0 and each step multiplies by 31; with all five fields null
         * the result is 0.
         */
        override fun hashCode(): Int {
            var result = titleString?.hashCode() ?: 0
            result = 31 * result + (messageString?.hashCode() ?: 0)
            result = 31 * result + (positiveButtonLabel?.hashCode() ?: 0)
            result = 31 * result + (negativeButtonLabel?.hashCode() ?: 0)
            result = 31 * result + (resultListenerKey?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionGlobalBrandedInfoDialogFragment(titleString=$titleString, messageString=$messageString, positiveButtonLabel=$positiveButtonLabel, negativeButtonLabel=$negativeButtonLabel, resultListenerKey=$resultListenerKey)"
    }

    companion object BrandedInfoDialogDirectionsFactory {
        /**
         * Any argument may be null; nothing is checked until the Bundle is built.
         */
        fun brandedInfoDialog(
            titleString: String?,
            messageString: String?,
            positiveButtonLabel: String?,
            negativeButtonLabel: String?,
            resultListenerKey: String?
        ): NavDirections = BrandedInfoDialogAction(
            titleString, messageString, positiveButtonLabel,
            negativeButtonLabel, resultListenerKey
        )
    }
}

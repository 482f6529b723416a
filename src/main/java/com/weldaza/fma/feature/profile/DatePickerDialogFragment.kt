/*
 * Shows a date picker in a dialog and hands the chosen date back to the previous back-stack
 * destination through that destination's SavedStateHandle, under a key taken from the navigation
 * arguments. The initial, minimum and maximum dates arrive as epoch seconds and are read in UTC.
 * Each picker change overwrites selectedDate. OK stores it as an Instant at UTC midnight, and
 * Cancel removes any value already stored under the key. The caller registers with
 * subscribeToDatePickerResult, which collects the value when its entry resumes.
 */
package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.annotation.IdRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.databinding.FragmentDatePickerBinding
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.instrumentation.Instrumented
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

@Instrumented
class DatePickerDialogFragment : DialogFragment(), TraceFieldInterface {
    val args by navArgs<DatePickerArgs>()
    /**
     * This starting value is replaced in onCreateDialog by the argument date before the picker is
     * set up; after that it holds the latest picked day.
     */
    private var selectedDate = OffsetDateTime.now()

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Clears any value stored under the result key on the previous entry, so that after Cancel the
     * subscriber has nothing to deliver.
     */
    private fun removeResult(): Instant? {
        val savedStateHandle = findNavController().previousBackStackEntry?.savedStateHandle
        return savedStateHandle?.remove(args.resultKey)
    }

    /**
     * DatePicker months are zero-based, so March (monthValue 3) becomes index 2.
     */
    private fun toMonthIndex(time: OffsetDateTime): Int {
        return time.monthValue - 1
    }

    private fun setupPicker(
        binding: FragmentDatePickerBinding,
        minDate: Instant,
        maxDate: Instant
    ) {
        binding.datePicker.apply {
            this.minDate = minDate.toEpochMilli()
            this.maxDate = maxDate.toEpochMilli()
            init(
                selectedDate.year,
                toMonthIndex(selectedDate),
                selectedDate.dayOfMonth,
                DatePicker.OnDateChangedListener { _, year, month, day ->
                    selectedDate = toOffsetDateTime(year, month, day)
                }
            )
        }
    }

    /**
     * Reverses toMonthIndex, so picker month 0 becomes January, and pins the time to midnight UTC.
     */
    private fun toOffsetDateTime(year: Int, month: Int, day: Int): OffsetDateTime =
        OffsetDateTime.of(year, month + 1, day, 0, 0, 0, 0, ZoneOffset.UTC)

    private fun saveResult() {
        // When there is no previous back-stack entry, the result is dropped without error.
        val savedStateHandle = findNavController().previousBackStackEntry?.savedStateHandle ?: return
        savedStateHandle[args.resultKey] = selectedDate.toInstant()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // For example, selectedDateEpochSeconds 86400 gives 1970-01-02T00:00Z.
        selectedDate = OffsetDateTime.ofInstant(
            Instant.ofEpochSecond(args.selectedDateEpochSeconds),
            ZoneOffset.UTC
        )

        val binding = FragmentDatePickerBinding.inflate(layoutInflater)

        val minDate = Instant.ofEpochSecond(args.minDateEpochSeconds)
        val maxDate = Instant.ofEpochSecond(args.maxDateEpochSeconds)

        setupPicker(binding, minDate, maxDate)

        // The dialog is built with the app theme wrapped around the fragment's context.
        val wrapper = ContextThemeWrapper(context, R.style.FitnessBmaTheme)
        val dialog = MaterialAlertDialogBuilder(wrapper)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> saveResult() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> removeResult() }
            .create()
        return dialog
    }

    companion object {
        /**
         * The id must name a destination already on the back stack, because getBackStackEntry
         * throws otherwise.
         */
        fun NavController.subscribeToDatePickerResult(
            @IdRes id: Int,
            key: String,
            onResult: (Instant) -> Unit
        ) {
            val backStackEntry = getBackStackEntry(id)
            val lifecycleEventObserver = LifecycleEventObserver { _, event ->
                // Deliver a pending picker result once the subscribing destination is resumed
                if (event == Lifecycle.Event.ON_RESUME && backStackEntry.savedStateHandle.contains(key)) {
                    // remove both reads and clears the value, so each stored result is delivered
                    // once.
                    backStackEntry.savedStateHandle.remove<Instant>(key)?.let(onResult)
                }
            }
            // The observer stays attached for the entry's lifetime, so every later resume checks
            // the key again.
            backStackEntry.lifecycle.addObserver(lifecycleEventObserver)
        }
    }

    // Required by TraceFieldInterface; no trace is kept.
    override fun _nr_setTrace(trace: Trace?) = Unit
}

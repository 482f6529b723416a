/*
 * Shows a booking confirmation whose binding gets a BookingItem wired to two actions: add the
 * class to a calendar, or dismiss. The booked class travels in the fragment arguments set by
 * newInstance, so it survives recreation, and onCreateDialog reads it back. Adding to the calendar
 * runs in the dialog's lifecycle scope and writes to the first calendar the device reports. It
 * then shows a toast with the outcome and dismisses the dialog.
 */
package com.weldaza.fma.feature.book

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.DialogBookingConfirmedBinding
import com.weldaza.fma.feature.book.classdetail.BookingItem
import com.weldaza.fma.feature.book.dialog.BookedClassDialogArgument
import com.weldaza.fma.feature.book.domain.interactor.params.AddClassesToCalendarParams
import com.weldaza.fma.feature.book.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.interactor.GetUserCalendars
import com.weldaza.fma.feature.book.mapping.toDomain
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Confirms a booking and offers to add the class to the device's calendar.
 */
class BookingSuccessDialog : DialogFragment() {

    private val getUserCalendars: GetUserCalendars by inject()
    private val addClassesToCalendar: AddClassesToCalendar by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog must be created through newInstance; without that argument the !! throws.
        val booked = requireArguments().getParcelable<BookedClassDialogArgument>(ARG_BOOKED_CLASS)!!
        val binding = DialogBookingConfirmedBinding.inflate(layoutInflater)
        binding.setBooking(BookingItem(booked.className, { addToCalendar(booked) }, { dismiss() }))
        binding.executePendingBindings()
        return MaterialAlertDialogBuilder(requireContext()).setView(binding.root).create()
    }

    private fun addToCalendar(booked: BookedClassDialogArgument) {
        // Captured before the coroutine starts, so the toast after the suspending call does not
        // call requireContext again.
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            val result = ApiCaller.call {
                // Only the first calendar returned is used; with an empty list, first() throws
                // NoSuchElementException.
                val calendar = getUserCalendars().first()
                addClassesToCalendar(AddClassesToCalendarParams(calendar.id, listOf(booked.toDomain())))
            }
            // Any result other than Success, whatever its cause, shows the not-available message.
            val message = if (result is Resource2.Success) R.string.calendar_added_success else R.string.calendar_not_available
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Dismisses whether or not the class was added.
            dismiss()
        }
    }

    companion object {
        private const val ARG_BOOKED_CLASS = "booked_class"

        fun newInstance(bookedClass: BookedClassDialogArgument) = BookingSuccessDialog().apply {
            arguments = bundleOf(ARG_BOOKED_CLASS to bookedClass)
        }
    }
}

/*
 * A day/month/year picker dialog built from three NumberPickers laid out in the locale's date
 * order, limited to whole years around the current year. newInstance puts the title, visible-field
 * flags, year offsets and default date in the arguments. onCreateDialog reads them and picks a
 * start date: saved state first, then the default, else now. It then narrows the range with
 * setMinDate and setMaxDate. Every picker change goes through onValueChange, which moves
 * selectedDate by calendar arithmetic, clamps it in setSelectedDate and calls updatePickerRanges
 * to re-limit and refresh all three pickers; OK reports the selection with a 0-based month.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.weldaza.yogaroom.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

@Instrumented
public class ExpirationDatePickerDialog extends DialogFragment implements NumberPicker.OnValueChangeListener, TraceFieldInterface {
  /**
   * Bit flags combined with |: for example FLAG_MONTH | FLAG_YEAR = 6 shows only month and year,
   * and all three (7) is the default when there are no arguments.
   */
  public static int FLAG_DAY = 0x1;
  public static int FLAG_MONTH = 0x2;
  public static int FLAG_YEAR = 0x4;
  private NumberPicker dayPicker;
  private NumberPicker monthPicker;
  private NumberPicker yearPicker;
  private ViewGroup spinnerContainer;
  private DatePickerDialog.OnDateSetListener dateSetListener;
  private DialogInterface.OnDismissListener dismissListener;
  /**
   * Month abbreviations of the default locale, indexed 0..11 like Calendar.MONTH;
   * updatePickerRanges slices this array to label the month picker.
   */
  private String[] shortMonths = new DateFormatSymbols().getShortMonths();

  // ranges
  private Calendar minDate;
  private Calendar maxDate;
  /**
   * All three calendars are created in onCreateDialog, so the getters, setMinDate and setMaxDate
   * need the dialog to be created first.
   */
  private Calendar selectedDate;

  public ExpirationDatePickerDialog() {
  }

  public int getSelectedDay() {
    // Day is 1..31
    return selectedDate.get(Calendar.DAY_OF_MONTH);
  }

  public int getSelectedMonth() {
    // 0..11
    return selectedDate.get(Calendar.MONTH);
  }

  public int getSelectedYear() {
    return selectedDate.get(Calendar.YEAR);
  }

  public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
    this.dateSetListener = dateSetListener;
  }

  public void setMaxDate(long maxDate) {
    final Calendar maxDateCal = Calendar.getInstance();
    maxDateCal.setTimeInMillis(maxDate);

    // A new maximum in the same year as the current one but on a different day of the year is
    // ignored. Otherwise it replaces maxDate, pulls selectedDate back if it now lies past it, and
    // refreshes the pickers. For example, with the max on Dec 31 of year Y, a new max on Jun 30 of
    // Y is dropped, while one in year Y + 5 is applied.
    if (maxDateCal.get(Calendar.YEAR) == this.maxDate.get(Calendar.YEAR) &&
            maxDateCal.get(Calendar.DAY_OF_YEAR) != this.maxDate.get(Calendar.DAY_OF_YEAR)) {
      return;
    }

    this.maxDate.setTimeInMillis(maxDate);
    if (selectedDate.after(this.maxDate)) {
      selectedDate.setTimeInMillis(this.maxDate.getTimeInMillis());
    }

    updatePickerRanges();
  }

  public void setMinDate(long minDate) {
    final Calendar minDateCal = Calendar.getInstance();
    minDateCal.setTimeInMillis(minDate);

    // Mirrors setMaxDate: a new minimum in the current minimum's year but on another day is
    // ignored; otherwise selectedDate is pushed forward if it now lies before the new minimum.
    if (minDateCal.get(Calendar.YEAR) == this.minDate.get(Calendar.YEAR) &&
            minDateCal.get(Calendar.DAY_OF_YEAR) != this.minDate.get(Calendar.DAY_OF_YEAR)) {
      return;
    }

    this.minDate.setTimeInMillis(minDate);
    if (selectedDate.before(this.minDate)) {
      selectedDate.setTimeInMillis(this.minDate.getTimeInMillis());
    }

    updatePickerRanges();
  }

  private void updateFieldVisibility(int fields) {
    // GONE rather than INVISIBLE, so a hidden picker takes no room in the spinner container.
    dayPicker.setVisibility((fields & FLAG_DAY) == FLAG_DAY ? View.VISIBLE : View.GONE);
    monthPicker.setVisibility((fields & FLAG_MONTH) == FLAG_MONTH ? View.VISIBLE : View.GONE);
    yearPicker.setVisibility((fields & FLAG_YEAR) == FLAG_YEAR ? View.VISIBLE : View.GONE);
  }

  private void arrangeSpinners() {
    spinnerContainer.removeAllViews();
    // Chars from the locale's date pattern: for example 'd', 'M', 'y' in that order put day, month
    // and year left to right, and any other char throws.
    char[] order = DateFormat.getDateFormatOrder(getActivity());
    for (char c : order) {
      switch (c) {
        case DateFormat.DATE:
          spinnerContainer.addView(dayPicker);
          break;
        case DateFormat.MONTH:
          spinnerContainer.addView(monthPicker);
          break;
        case DateFormat.YEAR:
          spinnerContainer.addView(yearPicker);
          break;
        default:
          throw new IllegalArgumentException();
      }
    }
  }

  public static ExpirationDatePickerDialog newInstance(int title,
                                                       int minusYears,
                                                       int plusYears,
                                                       Calendar defaultDate,
                                                       int fields,
                                                       DatePickerDialog.OnDateSetListener onDateSetListener,
                                                       DialogInterface.OnDismissListener dismissListener) {
    ExpirationDatePickerDialog datePickerDialog = new ExpirationDatePickerDialog();
    Bundle args = new Bundle();
    // Listeners are kept in fields, not in the bundle, so a dialog recreated by the system has
    // none; only setOnDateSetListener can restore the date listener, and only this method sets
    // dismissListener.
    datePickerDialog.dateSetListener = onDateSetListener;
    datePickerDialog.dismissListener = dismissListener;
    args.putInt("title", title);
    args.putInt("fields", fields);
    args.putInt("minusYears", minusYears);
    args.putInt("plusYears", plusYears);
    // Stored as epoch millis; onCreateDialog treats 0 as no default and keeps the current date.
    args.putLong("defaultDate", defaultDate.getTimeInMillis());

    datePickerDialog.setArguments(args);

    return datePickerDialog;
  }

  private void setSelectedDate(int year, int month, int day) {
    // This makes it so that we don't allow out of range values
    selectedDate.set(year, month, day);

    if (selectedDate.before(minDate)) {
      selectedDate.setTimeInMillis(minDate.getTimeInMillis());
    } else if (selectedDate.after(maxDate)) {
      selectedDate.setTimeInMillis(maxDate.getTimeInMillis());
    }
  }

  private void updatePickerRanges() {
    // Holds when selectedDate was clamped onto minDate, because setSelectedDate and setMinDate
    // copy minDate's millis exactly.
    if (selectedDate.equals(minDate)) {
      // Current date is minDate. We range from minDate to end of month
      // with Min and Max at same values, the spinners aren't wrappable
      dayPicker.setMinValue(selectedDate.get(Calendar.DAY_OF_MONTH));
      dayPicker.setMaxValue(selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));
      dayPicker.setWrapSelectorWheel(false);

      // Labels are cleared before the range changes and set again after the branches from the new
      // range, so their count matches max - min + 1.
      monthPicker.setDisplayedValues(null);
      monthPicker.setMinValue(selectedDate.get(Calendar.MONTH));
      monthPicker.setMaxValue(selectedDate.getActualMaximum(Calendar.MONTH));
      monthPicker.setWrapSelectorWheel(false);
    } else if (selectedDate.equals(maxDate)) {
      // Current date is maxDate. We range from 1st of month to maxDate
      // with min and max at same values, the spinners aren't wrappable
      dayPicker.setMinValue(selectedDate.getActualMinimum(Calendar.DAY_OF_MONTH));
      dayPicker.setMaxValue(selectedDate.get(Calendar.DAY_OF_MONTH));
      dayPicker.setWrapSelectorWheel(false);

      monthPicker.setDisplayedValues(null);
      monthPicker.setMinValue(selectedDate.getActualMinimum(Calendar.MONTH));
      monthPicker.setMaxValue(selectedDate.get(Calendar.MONTH));
      monthPicker.setWrapSelectorWheel(false);
    } else {
      // Min and Max have different values.
      // Just use full range for day and month.
      dayPicker.setMinValue(1);
      dayPicker.setMaxValue(selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));
      dayPicker.setWrapSelectorWheel(true);

      // reset display values
      monthPicker.setDisplayedValues(null);
      monthPicker.setMinValue(0);
      monthPicker.setMaxValue(11);
      monthPicker.setWrapSelectorWheel(true);
    }
    // show only the values between the min and max range
    String[] nextMonths = Arrays.copyOfRange(shortMonths, monthPicker.getMinValue(), monthPicker.getMaxValue() + 1);
    monthPicker.setDisplayedValues(nextMonths);

    // we modify the min and max range of the year depending on the previous min and max range
    yearPicker.setMinValue(minDate.get(Calendar.YEAR));
    yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
    // Years never wrap, so scrolling past the last year stops there instead of jumping back to the
    // first.
    yearPicker.setWrapSelectorWheel(false);

    // Set last picker values
    yearPicker.setValue(selectedDate.get(Calendar.YEAR));
    monthPicker.setValue(selectedDate.get(Calendar.MONTH));
    dayPicker.setValue(selectedDate.get(Calendar.DAY_OF_MONTH));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
    LayoutInflater inflater = (LayoutInflater) builder.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    // Inflated with the builder's themed context and not attached, because builder.setView places
    // it.
    View view = inflater.inflate(R.layout.expiration_date_picker, (ViewGroup) getView(), false);

    int fields = FLAG_DAY | FLAG_MONTH | FLAG_YEAR;

    int minusYears = 0;
    int plusYears = 0;
    long defaultDate = 0;

    final Bundle args = getArguments();

    if (args != null) {
      builder.setTitle(args.getInt("title"));
      fields = args.getInt("fields");
      minusYears = args.getInt("minusYears");
      plusYears = args.getInt("plusYears");
      defaultDate = args.getLong("defaultDate");
    }

    // Wide placeholder bounds of 1900 and 2100 let setSelectedDate clamp the start date before the
    // real range is applied further down.
    selectedDate = Calendar.getInstance();
    minDate = Calendar.getInstance();
    minDate.set(Calendar.YEAR, 1900);
    maxDate = Calendar.getInstance();
    maxDate.set(Calendar.YEAR, 2100);

    // Saved year, month and day take precedence over the default date, so a recreated dialog keeps
    // the user's last choice.
    if (savedInstanceState != null) {
      final int year = savedInstanceState.getInt(SAVED_INSTANCE_YEAR);
      final int month = savedInstanceState.getInt(SAVED_INSTANCE_MONTH);
      final int day = savedInstanceState.getInt(SAVED_INSTANCE_DAY);
      setSelectedDate(year, month, day);
    } else if (defaultDate != 0) {
      Calendar defaultCal = Calendar.getInstance();
      defaultCal.setTimeInMillis(defaultDate);
      setSelectedDate(defaultCal.get(Calendar.YEAR), defaultCal.get(Calendar.MONTH), defaultCal.get(Calendar.DAY_OF_MONTH));
    }


    spinnerContainer = view.findViewById(R.id.spinners);
    monthPicker = view.findViewById(R.id.month);
    dayPicker = view.findViewById(R.id.day);
    yearPicker = view.findViewById(R.id.year);

    // Must run after the three pickers are found, since it re-adds them to spinnerContainer in
    // locale order.
    arrangeSpinners();

    // If we will not display the day field, set it to the first day of the month.
    if ((fields & FLAG_DAY) == 0) {
      // With the day hidden, the date starts on the 1st of its month.
      selectedDate.set(Calendar.DAY_OF_MONTH, 1);
    }

    updateFieldVisibility(fields);

    dayPicker.setOnValueChangedListener(this);
    monthPicker.setOnValueChangedListener(this);
    yearPicker.setOnValueChangedListener(this);

    // The range is whole years: Jan 1 of currentYear - minusYears up to Dec 31 of currentYear +
    // plusYears. For example minusYears 0 and plusYears 10 allow this year through ten years
    // ahead. The set calls are resolved together when getTimeInMillis runs, so setting the day
    // before the month still yields Dec 31.
    final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    final Calendar rangeMinDate = Calendar.getInstance();
    rangeMinDate.set(Calendar.YEAR, currentYear - minusYears);
    rangeMinDate.set(Calendar.DAY_OF_MONTH, 1);
    rangeMinDate.set(Calendar.MONTH, 0);
    // setMinDate and setMaxDate also call updatePickerRanges, which gives the pickers their first
    // limits and values.
    setMinDate(rangeMinDate.getTimeInMillis());
    final Calendar rangeMaxDate = Calendar.getInstance();
    rangeMaxDate.set(Calendar.YEAR, currentYear + plusYears);
    rangeMaxDate.set(Calendar.DAY_OF_MONTH, 31);
    rangeMaxDate.set(Calendar.MONTH, 11);
    setMaxDate(rangeMaxDate.getTimeInMillis());

    // Only an OK button is added; closing the dialog any other way reports no date.
    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onPositiveClick(dialog, which));

    builder.setView(view);
    return builder.create();
  }

  private void onPositiveClick(DialogInterface dialog, int which) {
    // Passes null for the DatePicker argument, since there is no platform DatePicker here; the
    // month is 0-based, as in Calendar.
    if (which == DialogInterface.BUTTON_POSITIVE && dateSetListener != null)
      dateSetListener.onDateSet(null, getSelectedYear(), getSelectedMonth(), getSelectedDay());
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    if (dismissListener != null)
      dismissListener.onDismiss(dialogInterface);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  // Required by TraceFieldInterface; no trace is kept.
  @Override
  public void _nr_setTrace(Trace trace) {
  }

  private static final String SAVED_INSTANCE_YEAR = "SAVED_INSTANCE_YEAR";
  private static final String SAVED_INSTANCE_MONTH = "SAVED_INSTANCE_MONTH";
  private static final String SAVED_INSTANCE_DAY = "SAVED_INSTANCE_DAY";

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Year, month and day are stored separately so that onCreateDialog can rebuild the date
    // through setSelectedDate, which also clamps it.
    outState.putInt(SAVED_INSTANCE_YEAR, getSelectedYear());
    outState.putInt(SAVED_INSTANCE_MONTH, getSelectedMonth());
    outState.putInt(SAVED_INSTANCE_DAY, getSelectedDay());
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    // Works on a copy, so selectedDate changes only through setSelectedDate's clamp.
    final Calendar currentCal = Calendar.getInstance();
    currentCal.setTimeInMillis(selectedDate.getTimeInMillis());
    if (picker == dayPicker) {
      int maxDay = currentCal.getActualMaximum(Calendar.DAY_OF_MONTH);
      // A jump from the month's last day to 1 means the wheel wrapped forward, so the date moves
      // one day ahead instead of back by maxDay - 1; for example Jan 31 to 1 gives Feb 1. The
      // reverse jump moves one day back.
      if (oldVal == maxDay && newVal == 1) {
        currentCal.add(Calendar.DAY_OF_MONTH, 1);
      } else if (oldVal == 1 && newVal == maxDay) {
        currentCal.add(Calendar.DAY_OF_MONTH, -1);
      } else {
        currentCal.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
      }
    } else if (picker == monthPicker) {
      // The same wrap rule applies to months: 11 to 0 advances into January of the next year, and
      // 0 to 11 goes back into December of the previous year.
      if (oldVal == 11 && newVal == 0) {
        currentCal.add(Calendar.MONTH, 1);
      } else if (oldVal == 0 && newVal == 11) {
        currentCal.add(Calendar.MONTH, -1);
      } else {
        currentCal.add(Calendar.MONTH, newVal - oldVal);
      }
    } else if (picker == yearPicker) {
      // The year is set directly and the month and day are kept.
      currentCal.set(Calendar.YEAR, newVal);
    } else {
      throw new IllegalArgumentException();
    }

    setSelectedDate(
            currentCal.get(Calendar.YEAR),
            currentCal.get(Calendar.MONTH),
            currentCal.get(Calendar.DAY_OF_MONTH));

    // Ranges are refreshed after every change, since the day count and the min/max limits depend
    // on the new date.
    updatePickerRanges();
  }
}

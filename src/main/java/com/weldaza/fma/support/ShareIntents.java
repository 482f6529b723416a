/*
 * Builds Android share intents for sessions, classes, class schedules and images. The scheduling
 * variants put a name, a duration in minutes and a date into text and pass it to shareText.
 * shareText sets a plain-text type, adds the app name as the subject and logs a Share analytics
 * event. shareImage instead writes a PNG into the cache, attaches it through a FileProvider and
 * wraps the intent in a chooser.
 */
package com.weldaza.fma.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableKt;

import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.yogaroom.R;
import com.galrelor.domain.ClassTypeObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import timber.log.Timber;

public class ShareIntents {

    public static Intent shareSession(Activity context, ScheduleItem scheduleItem){
        // The start time also serves as the date to show.
        return shareTimeRange(context, scheduleItem.getSessionType().getName(), scheduleItem.getStartDateTime(), scheduleItem.getEndDateTime());
    }

    public static Intent shareClass(Activity context, SessionStore sessionStore, ClassTypeObject sessionItem) {
        // fromHtml turns markup and entities in the name into plain text.
        String name = Html.fromHtml(sessionItem.getName()).toString();
        final String duration;
        final String dateString;
        // When the time is TBD, the same placeholder text fills both the duration and the date.
        if (sessionItem.isClassTimeTBD()) {
            duration = context.getString(R.string.enrollment_time_tbd);
            dateString = duration;
        } else {
            // Integer division drops seconds: 5,430,000 ms becomes 5430 s and then 90 minutes.
            long minutes = (sessionItem.getEndDate().getTime() - sessionItem.getStartDate().getTime())/1000/60;
            duration = context.getString(R.string.class_duration_min, minutes);
            // Uses a 12-hour clock with an AM/PM marker.
            dateString = DateFormat.format("EEE MMM dd, yyyy h:mm a", sessionItem.getStartDate()).toString();
        }
        String text = context.getString(R.string.share_text, name, duration, dateString);
        return shareText(context, text);
    }

    public static Intent shareClassSchedule(Activity context, ClassSchedule classSchedule) {
        String name = Html.fromHtml(classSchedule.getClassDescription().getName()).toString();
        return buildShareIntent(context, name, classSchedule.getStartDate(), classSchedule.getStartTime(), classSchedule.getEndTime());
    }

    public static Intent shareImage(Context context, String text, Drawable image) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        OutputStream out = null;
        try {
            // The FileProvider authority, which is the package name plus ".fileprovider", must
            // cover this cache subfolder, or getUriForFile rejects the file.
            File rootPath = new File(context.getCacheDir() + File.separator + "shared-images");
            if(!rootPath.exists()) {
                rootPath.mkdir();
            }
            // createTempFile picks a unique name on each call, and nothing here deletes the file.
            File imageFile = File.createTempFile("image", ".png", rootPath);
            out = new FileOutputStream(imageFile);

            // The bitmap is drawn at the drawable's intrinsic size.
            Bitmap bitmap = DrawableKt.toBitmap(image, image.getIntrinsicWidth(), image.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/png");
        } catch (IOException|SecurityException e) {
            Timber.w("Caught exception when trying to share image");

            // When writing fails, the intent still goes out carrying only the text.
            shareIntent.setType("text/plain");
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Timber.w("Failed to close output stream");
            }
        }

        // A null chooser title lets the system choose its default. This path sets no subject and
        // logs no analytics event.
        return Intent.createChooser(shareIntent, null);
    }

    public static Intent shareText(Activity context, String text) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        AnalyticsTracker.getInstance().trackEvent("Share");

        return shareIntent;
    }

    private static Intent shareTimeRange(Activity context, String desc, Date start,
                                Date end) {
        return buildShareIntent(context, desc, start, start, end);
    }

    private static Intent buildShareIntent(Activity context, String name, Date date, Date start, Date end) {
        // A missing start or end counts as 0 ms for both the duration and the time shown.
        long startTime = 0;
        if (start != null) {
            startTime = start.getTime();
        }

        long endTime = 0;
        if (end != null) {
            endTime = end.getTime();
        }

        long durationMillis = endTime - startTime;
        long durationMinutes = durationMillis / 1000 / 60;
        String duration = context.getString(R.string.class_duration_min, durationMinutes);

        // date has no null check, so callers must pass a non-null date.
        String dateString = DateFormat.format("EEE MMM dd yyyy", date.getTime()).toString();
        String timeString = DateFormat.format("h:mm a", startTime).toString();

        // The name and duration go on the first line and the date and time on the second.
        String format = "%s - %s\n%s, %s";
        String text = String.format(format, name, duration, dateString, timeString);
        return shareText(context, text);
    }
}

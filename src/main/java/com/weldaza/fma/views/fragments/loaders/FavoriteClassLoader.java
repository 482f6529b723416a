/*
 * Fetches the current user's favorite classes a page at a time from the appointment API, over a
 * window of 180 days from the start date. The results go into a ClassListAdapter with one section
 * per day. As in the enrollment loader, firstLoad decides two things. When it is false, the next
 * request starts at the last listed item's start time. When it is true, buildAdapter clears the
 * list first. onDateChanged sets it back to true.
 */
package com.weldaza.fma.views.fragments.loaders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.util.date.format.DateFormats;
import com.weldaza.fma.views.fragments.adapters.ClassListAdapter;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.data.services.network.TokenRequestManager;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.FavoriteClass;
import com.galrelor.domain.comparator.ClassObjectOrderHelper;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FavoriteClassLoader extends BaseDataLoader<FavoriteClass[]> {

    /**
     * Cleared by the first buildAdapter and set again by onDateChanged. While false, createRequest
     * pages forward from the last item.
     */
    private boolean firstLoad = true;
    private SessionStore repository;

    public FavoriteClassLoader(Context context, SessionStore repository, MBOTab tab) {
        super(context, tab);
        this.repository = repository;
    }

    public boolean shouldUseCache() {
        return false;
    }

    @Override
    protected CancellableRequest<FavoriteClass[]> createRequest() {
        ZonedDateTime startDate = startDateTime;
        ClassListAdapter adapter = (ClassListAdapter) getAdapter();
        // A later page starts at the last listed class's start time, and its items are added with
        // addAllSkippingDuplicates.
        if (adapter != null && !firstLoad) {
            ClassTypeObject lastItem = (ClassTypeObject) adapter.getLastItem();
            if (lastItem != null) {
                startDate = lastItem.getStartDateTime();
            }
        }
        // Location and site ids default to empty strings when no location info is returned. The
        // site id is sent as a string, not parsed.
        String id = "";
        String pwd = "";
        if(repository.getLocationInfoOrEmpty() != null){
            id =  repository.getLocationInfoOrEmpty().getLocationId();
            pwd =  repository.getLocationInfoOrEmpty().getSiteId();
        }
        String programIDs = "";
        if(getTab() != null){
            programIDs =  getTab().getProgramIDs();
        }

        // programs stays null when there is no tab or the id string is null or empty. Otherwise
        // entries that fail to parse become 0.
        int[] programs = null;
        if (programIDs != null && !programIDs.isEmpty()) {
            String[] stringArray = programIDs.split(",");
            programs = new int[stringArray.length];
            for (int i = 0; i < stringArray.length; i++) {
                try {
                    programs[i] = Integer.parseInt(stringArray[i]);
                } catch (NumberFormatException e) {}
            }
        }

        // The end of the window is 6 * 30 = 180 days after startDate.
        ZonedDateTime endTime = startDate.plus(6*30, ChronoUnit.DAYS);
        // Asks for 50 results from offset 0 for the current user's id. The loader passes itself
        // twice as the callback arguments.
        CancellableRequest<FavoriteClass[]> request = TokenRequestManager.getInstance().getAppointmentApi().getFavoriteClasses(id, pwd, startDate, endTime, programs, 50, 0, TokenRequestManager.getCurrentUser().getId(),this, this);
        return request;
    }

    @Override
    protected String getErrorMessage(Exception e) {
        return e.getMessage();
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Swaps in the shared SessionStore instance for this context.
        repository = SessionStore.getInstance(c);
    }

    @Override
    public void onDateChanged(ZonedDateTime dateTime) {
        super.onDateChanged(dateTime);
        // Makes the next load restart at the new date and replace the list.
        firstLoad = true;
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> buildAdapter(FavoriteClass[] classes) {
        // Cancelled classes are dropped only when location info and settings exist and the hide
        // setting is true.
        boolean hideCanceledClasses = repository.getLocationInfo() != null
                && repository.getLocationInfo().getSettings() != null
                && repository.getLocationInfo().getSettings().getHideCanceledClasses();
        List<ClassTypeObject> favoriteClasses = new ArrayList<>();
        for (ClassTypeObject classe : classes) {
            if(classe.isCancelled() && hideCanceledClasses)
                continue;
            favoriteClasses.add(classe);
        }
        // Date order makes the final element the latest class, which sets the number of sections
        // below.
        Collections.sort(favoriteClasses, ClassObjectOrderHelper.getClassDateTimeComparator());


        boolean subsInRed = repository.getLocationSettings() != null && repository.getLocationSettings().getSubsInRed();
        GymSettings settings = repository.getLocationInfo() != null ? repository.getLocationInfo().getSettings() : null;
        ClassListAdapter adapter = (ClassListAdapter) getAdapter();
        if (adapter == null) {
            adapter = new ClassListAdapter(getContext(), new ArrayList<ClassTypeObject>(), settings, subsInRed);
        }
        else {
            // A reused adapter gets the current settings. subsInRed takes effect only when a new
            // adapter is built.
            adapter.setClient(settings);
        }
        if (firstLoad) {
            adapter.clearItems();
            firstLoad = false;
        }
        // The section count is the number of days, both ends included, from startDateTime's date
        // to the last class's date in that zone. A start on a Friday with a last class on Sunday
        // gives 3 headers. With fewer than two classes there is exactly one header.
        ZonedDateTime dateItorator = ZonedDateTime.from(startDateTime);
        int daysAdapter = 1;
        if(favoriteClasses.size() > 0){
            ZonedDateTime lastDay =  favoriteClasses.get(favoriteClasses.size() - 1).getStartDateTime();
            if(favoriteClasses.size() > 1){
                daysAdapter = (int) ChronoUnit.DAYS.between(dateItorator.toLocalDate(),
                        lastDay.withZoneSameInstant(dateItorator.getZone()).toLocalDate()) + 1;
            }
        }

        String[] sectionTitles = new String[daysAdapter];
        for (int i = 0; i < sectionTitles.length; i++) {
            String dayDate = DateFormats.getSectionHeaderFormatter().format(dateItorator).toUpperCase(Locale.getDefault());
            sectionTitles[i] = dayDate; //contruir uma lista
            dateItorator = dateItorator.plus(1, ChronoUnit.DAYS);

        }
        adapter.addSections(sectionTitles);
        // Classes are added after their day sections exist.
        adapter.addAllSkippingDuplicates(favoriteClasses, true);

        return adapter;
    }
}

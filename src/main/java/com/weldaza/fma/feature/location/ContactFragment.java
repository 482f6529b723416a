/*
 * Shows a gym's contact details: an optional map with a marker, an address row, business hours,
 * comments, phone, email, website and extra link buttons. onCreateView decides whether the map is
 * used, which needs Play services to be available and the stored settings not to hide it. With a
 * map, loading waits until onMapReady stores the GoogleMap; without one, it starts at once.
 * loadContactData renders any cached contact from SessionStore and then sends a GetClientRequest
 * whose success callback renders the list again. Marker placement resolves coordinates on a
 * background thread and posts the map calls back through a Handler.
 */
package com.weldaza.fma.feature.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldaza.fma.core.data.remote.model.Contact;
import com.weldaza.fma.core.data.remote.model.ExtraLink;
import com.weldaza.fma.core.data.remote.model.GymInfo;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.databinding.ContactBusinessHoursBinding;
import com.weldaza.fma.databinding.ContactBusinessHoursRowBinding;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.model.views.ContactInfo;
import com.weldaza.fma.api.request.GetClientRequest;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.DateFormatsKt;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.fma.drawable.DrawableUtilsKt;
import com.weldaza.fma.toolbar.ToolbarUtilsKt;
import com.weldaza.fma.views.fragments.BaseFragment;
import com.weldaza.fma.views.widgets.LockableParallaxScrollView;
import com.weldaza.yogaroom.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;

/**
 * Implements OnMapReadyCallback so that the map fragment created in onCreateView can hand over the
 * GoogleMap once it is ready.
 */
public class ContactFragment extends BaseFragment implements OnMapReadyCallback {

  /**
   * Holds the request while it is in flight; both callbacks clear it, and onPause cancels it while
   * it is set.
   */
  private GetClientRequest pendingRequest;
  private SupportMapFragment mapFragment;
  /**
   * Stays null until onMapReady runs; updateMapLocation skips all marker work while it is null.
   */
  private GoogleMap googleMap;
  /**
   * True while the map container is enlarged to fill the scroll view; only toggleMapExpansion
   * flips it.
   */
  private boolean hoursExpanded;
  private boolean mapUnavailable;
  /**
   * The address row's view, whose height is kept visible above the map when the map expands.
   */
  private View firstItemView;
  /**
   * Pixel height that the map container returns to when it collapses.
   */
  private int mapDefaultHeight;

  private LockableParallaxScrollView scrollView;
  private ViewGroup listContainer;
  private ViewGroup mapContainerView;

  /**
   * Builds rows in a fixed order: the address, the hours placeholder, then comments, phone, email
   * and website only when non-null and non-empty, then one button for each extra link. As a side
   * effect it also updates the map marker.
   */
  private List<ContactInfo> buildContactItems(Contact contactInfo) {
    List<ContactInfo> contactInfoList = new ArrayList<>();

    ContactInfo.ContactItemActionClickListener actionListener =
            (view, infoView) -> handleContactAction(view, infoView);

    // add the address first
    String address = contactInfo.getAddress();
    // The marker is looked up from the first address line only, before the second line is appended
    // below.
    updateMapLocation(address,
            contactInfo.getTitle(),
            contactInfo.getLatitude(),
            contactInfo.getLongitude());
    if (contactInfo.getAddress2() != null) {
      // add the second address line to the view
      address += "\n" + contactInfo.getAddress2();
    }

    ContactInfo info = new ContactInfo();
    info.setInfo(address);
    info.setTitle(getString(R.string.contact_title_address));
    info.setType(ContactInfo.ContactInfoType.ContactLogo);
    // if the map is not available don't make the address row actionable
    if (!mapUnavailable) {
      // The address row's button enlarges or shrinks the map instead of opening an intent, so it
      // is attached only when a map exists.
      info.setActionListener((view, infoView) -> toggleHours(view, infoView));
    }
    contactInfoList.add(info);

    // A placeholder with no text; populateContactList recognises it by its type and puts the
    // business hours section in its place.
    info = new ContactInfo();
    info.setType(ContactInfo.ContactInfoType.ContactHours);
    contactInfoList.add(info);

    String value = contactInfo.getComments();
    if (value != null && !"".equals(value)) {
      info = new ContactInfo();
      info.setType(ContactInfo.ContactInfoType.ContactNormal);
      info.setInfo(value);
      info.setTitle(getString(R.string.contact_title_comments));
      contactInfoList.add(info);
    }

    value = contactInfo.getPhone();
    if (value != null && !"".equals(value)) {
      info = new ContactInfo();
      info.setType(ContactInfo.ContactInfoType.ContactPhone);
      info.setInfo(value);
      // The phone number is passed as a format argument to the title string.
      info.setTitle(getString(R.string.contact_title_phone, value));
      info.setActionListener(actionListener);
      contactInfoList.add(info);
    }

    value = contactInfo.getEmail();
    if (value != null && !"".equals(value)) {
      info = new ContactInfo();
      info.setType(ContactInfo.ContactInfoType.ContactEmail);
      info.setInfo(value);
      info.setTitle(getString(R.string.contact_title_email));
      info.setActionListener(actionListener);
      contactInfoList.add(info);
    }

    value = contactInfo.getWebsite();
    if (value != null && !"".equals(value)) {
      info = new ContactInfo();
      info.setType(ContactInfo.ContactInfoType.ContactButton);
      info.setInfo(value);
      info.setTitle(getString(R.string.contact_title_website));
      info.setActionListener(actionListener);
      contactInfoList.add(info);
    }

    // Each extra link becomes a button titled with its label; its URL is opened by the default
    // VIEW branch of handleContactAction.
    List<ExtraLink> extraLinks = contactInfo.getExtraLinks();
    if (extraLinks != null && extraLinks.size() > 0) {
      for (ExtraLink extraLink : extraLinks) {
        info = new ContactInfo();
        info.setType(ContactInfo.ContactInfoType.ContactButton);
        info.setInfo(extraLink.getUrl());
        info.setTitle(extraLink.getLabel());
        info.setActionListener(actionListener);
        contactInfoList.add(info);
      }
    }

    return contactInfoList;
  }

  /**
   * LinkedHashMap keeps insertion order, so rows run Monday to Sunday. Days with null or empty
   * hours are left out, and the keys are localized day names in upper case.
   */
  private HashMap<String, String> buildHoursMap(Contact contactInfo) {
    HashMap<String, String> hours = new LinkedHashMap<>();
    String value = contactInfo.getMonday();
    if (value != null && !"".equals(value)) {
      hours.put(DateFormatsKt.formatDayName(Calendar.MONDAY).toUpperCase(Locale.getDefault()), value);
    }
    value = contactInfo.getTuesday();
    if (value != null && !"".equals(value)) {
      hours.put(DateFormatsKt.formatDayName(Calendar.TUESDAY).toUpperCase(Locale.getDefault()), value);
    }
    value = contactInfo.getWednesday();
    if (value != null && !"".equals(value)) {
      hours.put(DateFormatsKt.formatDayName(Calendar.WEDNESDAY).toUpperCase(Locale.getDefault()), value);
    }
    value = contactInfo.getThursday();
    if (value != null && !"".equals(value)) {
      hours.put(DateFormatsKt.formatDayName(Calendar.THURSDAY).toUpperCase(Locale.getDefault()), value);
    }
    value = contactInfo.getFriday();
    if (value != null && !"".equals(value)) {
      hours.put(DateFormatsKt.formatDayName(Calendar.FRIDAY).toUpperCase(Locale.getDefault()), value);
    }
    value = contactInfo.getSaturday();
    if (value != null && !"".equals(value)) {
      hours.put(DateFormatsKt.formatDayName(Calendar.SATURDAY).toUpperCase(Locale.getDefault()), value);
    }
    value = contactInfo.getSunday();
    if (value != null && !"".equals(value)) {
      hours.put(DateFormatsKt.formatDayName(Calendar.SUNDAY).toUpperCase(Locale.getDefault()), value);
    }

    return hours;
  }

  /**
   * Renders the fresh response over any rows already drawn from the cached contact.
   */
  private void onContactLoaded(GymInfo locationInfoResponse) {
    pendingRequest = null;
    populateContactList(locationInfoResponse.getContact());
    getDialogHelper().dismissProgressDialog();
  }

  private void onContactError(VolleyError error) {
    pendingRequest = null;
    getDialogHelper().dismissProgressDialog();
    getDialogHelper().showNetworkErrorDialog();
  }

  /**
   * Picks an intent by row type: email becomes a VIEW of a mailto: URI, phone becomes a DIAL of a
   * tel: URI, and anything else is a VIEW of the raw trimmed text. Blank text turns into an empty
   * string.
   */
  private void handleContactAction(View view, ContactInfo info) {
    ContactInfo.ContactInfoType type = info.getType();
    String action = (StringUtils.isBlank(info.getInfo())) ? "" : info.getInfo().trim();

    Uri.parse(action).getHost();
    Intent intent;
    if (type == ContactInfo.ContactInfoType.ContactEmail) {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("mailto:" + action));
    } else if (type == ContactInfo.ContactInfoType.ContactPhone) {
      intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse("tel:" + action));
    } else {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(action));
    }
    // Checks that some activity can handle the intent before starting it; when none can, an error
    // dialog is shown instead of starting the chooser.
    List<ResolveInfo> availableApps = getActivity().getPackageManager().
        queryIntentActivities(intent, 0);
    if (availableApps != null && availableApps.size() > 0) {
      getActivity().startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    } else {
      getDialogHelper().showErrorWithTitle(
          new ApplicationException(getString(R.string.contact_invalid_intent_action)));
    }
  }

  /**
   * The icon is chosen from the state before toggleMapExpansion flips it, so expanding shows the
   * up chevron and collapsing shows the down chevron.
   */
  private void toggleHours(View view, ContactInfo info) {
    IconButton iconButton = (IconButton) view;
    iconButton.setText(
        "{" + ((hoursExpanded) ? FontAwesomeIcons.fa_chevron_circle_down.key()
            : FontAwesomeIcons.fa_chevron_circle_up.key()) + "}");
    toggleMapExpansion();
  }

  /**
   * Runs on the thread started by updateMapLocation, because the Geocoder lookup blocks.
   * Coordinates from the contact are preferred and both must be present; otherwise the address is
   * geocoded to at most one result. No result or an IOException means no marker is placed.
   */
  private void loadMapMarker(Double latitude, Double longitude, String markerAddress,
                             String markerTitle, Handler handler) {
    LatLng gymLocation;
    if (latitude != null && longitude != null) {
      gymLocation = new LatLng(latitude, longitude);
      Timber.d("Using Lat/Long From WAP: %s", gymLocation);
    } else {
      Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
      try {
        List<Address> addresses = geocoder.getFromLocationName(markerAddress, 1);
        if (addresses != null && !addresses.isEmpty()) {
          Timber.d("GeoCoder Addresses: %s", addresses.toString());
          Address address = addresses.get(0);
          gymLocation = new LatLng(address.getLatitude(), address.getLongitude());
        } else {
          // unavailable address, do not update the map location
          gymLocation = null;
        }
      } catch (IOException e) {
        gymLocation = null;
        e.printStackTrace();
      }
    }
    if (gymLocation != null) {
      final LatLng finalGymLocation = gymLocation;
      // Zoom level 14 centres the camera on the resolved location.
      final CameraUpdate updateCameraOptions = CameraUpdateFactory.newLatLngZoom(finalGymLocation, 14);
      final Context context = getContext();
      if (context != null) {
        int markerSize = (int) context.getResources().getDimension(R.dimen.contact_marker_size);
        // Loads the launcher icon, cropped to a circle and sized to contact_marker_size pixels, to
        // use as the marker image.
        Glide.with(context)
                .load(R.mipmap.ic_launcher)
                .circleCrop()
                .override(markerSize)
                .into(new CustomTarget<Drawable>() {
          @Override
          public void onLoadCleared(Drawable drawable) {
          }

          @Override
          public void onResourceReady(Drawable drawable,
                                      Transition<? super Drawable> animationViewTarget) {
            final BitmapDescriptor marker = DrawableUtilsKt.getBitmapDescriptor(drawable);
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(finalGymLocation);
            markerOptions.title(markerTitle);
            markerOptions.icon(marker);
            // The marker and camera calls are posted through the handler so that they run on the
            // thread that created it, not on the geocoding thread.
            handler.post(() -> placeMarker(markerOptions, updateCameraOptions));
          }

          private void placeMarker(MarkerOptions markerOptions,
                                   CameraUpdate updateCameraOptions) {
            googleMap.addMarker(markerOptions);
            googleMap.moveCamera(updateCameraOptions);
          }
        });
      }
    }
  }

  /**
   * The adapter is used only as a view factory: each row is built with no recycled view and added
   * straight into the container. The container is emptied first, so the second render (cache, then
   * network) replaces rows rather than duplicating them.
   */
  private void populateContactList(Contact contactInfo) {
    List<ContactInfo> infoList = buildContactItems(contactInfo);
    ContactItemAdapter adapter = new ContactItemAdapter(getActivity(), infoList);
    listContainer.removeAllViews();
    for (int i = 0; i < adapter.getCount(); i++) {
      int itemType = adapter.getItemViewType(i);
      if (itemType != ContactInfo.ContactInfoType.ContactHours.ordinal()) {
        View view = adapter.getView(i, null, listContainer);
        listContainer.addView(view);
        // Index 0 is always the address row, because buildContactItems adds it first.
        if (i == 0) {
          firstItemView = view;
        }
        continue;
      }

      // add the business hours section
      HashMap<String, String> hours = buildHoursMap(contactInfo);
      // When no day has hours, the whole hours section is left out, title included.
      if (!hours.isEmpty()) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        ContactBusinessHoursBinding hoursBinding = ContactBusinessHoursBinding.inflate(inflater);
        hoursBinding.title.setText(R.string.contact_title_hours);

        for (String dayOfWeek : hours.keySet()) {
          // Each row is inflated against the section root for its layout params but not attached,
          // then added explicitly.
          ContactBusinessHoursRowBinding rowBinding = ContactBusinessHoursRowBinding.inflate(inflater, hoursBinding.getRoot(), false);
          rowBinding.dayOfWeek.setText(dayOfWeek);
          rowBinding.hours.setText(hours.get(dayOfWeek));
          hoursBinding.getRoot().addView(rowBinding.getRoot());
        }

        listContainer.addView(hoursBinding.getRoot(), layoutParams);
      }
    }
  }

  private void updateMapLocation(final String markerAddress,
                                 final String markerTitle,
                                 final Double latitude,
                                 final Double longitude) {
    // only update the marker if we have a valid google map instance
    if (googleMap != null) {
      // Clearing first means each render leaves only one marker on the map.
      googleMap.clear();
      // The Handler binds to the calling thread's looper, which loadMapMarker later uses to get
      // back to that thread.
      final Handler handler = new Handler();
      new Thread(() -> loadMapMarker(latitude, longitude, markerAddress, markerTitle, handler)).start();
    }
  }

  /**
   * Shows cached contact data at once if there is any, then always fetches fresh data, which
   * redraws the list when it arrives.
   */
  private void loadContactData() {
    SessionStore sessionStore = getFMAApplication().getCredentialsManager();
    // use the stored location info if available
    Contact contactInfo = (sessionStore.getLocationInfo() != null) ?
            sessionStore.getLocationInfo().getContact() : null;
    if (contactInfo != null) {
      populateContactList(contactInfo);
    }

    requestContact(sessionStore);
  }

  /**
   * Expanding sets the map height to the scroll view height minus the address row, for example
   * 1800 − 200 = 1600 px, turns on map scroll and zoom, and locks page scrolling. Collapsing
   * restores mapDefaultHeight and reverses those settings.
   */
  private void toggleMapExpansion() {
    int newHeight = scrollView.getHeight() - firstItemView.getHeight();
    ViewGroup.LayoutParams params = mapContainerView.getLayoutParams();
    googleMap.getUiSettings().setScrollGesturesEnabled(!hoursExpanded);
    googleMap.getUiSettings().setZoomGesturesEnabled(!hoursExpanded);
    // disable scrolling if the map is expanded
    scrollView.setScrollingEnabled(hoursExpanded);
    // set the height based on whether or not the map is expanded
    params.height = (hoursExpanded) ? mapDefaultHeight : newHeight;
    mapContainerView.setLayoutParams(params);
    hoursExpanded = !hoursExpanded;
  }

  /**
   * The success and error callbacks both clear pendingRequest and dismiss the progress dialog that
   * was shown here.
   */
  protected void requestContact(SessionStore sessionStore) {
    pendingRequest = new GetClientRequest(
        sessionStore.getGymId(),
        sessionStore,
        this::onContactLoaded, this::onContactError);
    pendingRequest.addToQueue();
    getDialogHelper().showLoadingDialog();
  }

  // region: BaseFragment overrides

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    SessionStore sessionStore = SessionStore.getInstance(getContext());
    GymSettings settings = null;
    if (sessionStore != null && sessionStore.getLocationInfo() != null) {
      settings = sessionStore.getLocationInfo().getSettings();
    }
    // A missing settings object or a null flag counts as showing the map.
    boolean hideMap = (settings != null && settings.getHideMap() != null) ? settings.getHideMap() :
            false;
    mapUnavailable =
            (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())
                    != ConnectionResult.SUCCESS) || hideMap;
    mapDefaultHeight = getResources().getDimensionPixelSize(R.dimen.contact_map_default_height);
    View view;
    if (!mapUnavailable) {
      view = inflater.inflate(R.layout.fragment_contact, container, false);
    } else {
      view = inflater.inflate(R.layout.fragment_contact_no_map, container, false);
    }
    // the list of contact information
    listContainer = (ViewGroup) view.findViewById(android.R.id.list);
    // the base scroll view
    scrollView = (LockableParallaxScrollView) view.findViewById(R.id.contactScrollView);
    // The map is added as a child fragment, and getMapAsync leads to onMapReady, which starts
    // loading the data; without a map, loading starts right away below.
    if (!mapUnavailable) {
      // the view container for the map
      mapContainerView = (ViewGroup) view.findViewById(R.id.mapContainer);
      // create the map fragment
      mapFragment = SupportMapFragment.newInstance();
      // add the fragment to this view
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.add(R.id.mapContainer, mapFragment);
      transaction.commit();
      // the first step to load the map
      mapFragment.getMapAsync(this);
    } else {
      loadContactData();
    }
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancels an unfinished request so that its callbacks do not touch the UI after the fragment
    // pauses.
    if (pendingRequest != null) {
      pendingRequest.cancel();
      getDialogHelper().dismissProgressDialog();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Connects the toolbar to the navigation controller, treating top-level destinations as having
    // no up button.
    ToolbarUtilsKt.setupWithNavControllerTopDestinations(view.findViewById(R.id.appToolbar),
            Navigation.findNavController(view));
  }


  // endregion

  // region: OnMapReadyCallback methods

  @Override
  public void onMapReady(GoogleMap googleMap) {
    // All gestures and controls start disabled so the small map does not take touches from the
    // surrounding scroll view; toggleMapExpansion turns scroll and zoom back on. Data loads only
    // after the map is stored, so updateMapLocation can place the marker.
    this.googleMap = googleMap;
    final UiSettings settings = this.googleMap.getUiSettings();
    // turn off the map's gestures and controls
    settings.setScrollGesturesEnabled(false);
    settings.setZoomGesturesEnabled(false);
    settings.setRotateGesturesEnabled(false);
    settings.setZoomControlsEnabled(false);
    settings.setMapToolbarEnabled(false);
    settings.setTiltGesturesEnabled(false);
    loadContactData();
  }

  // endregion

}

/*
 * Builds a member card for the signed-in client: name, contact details, a photo and a barcode of
 * the client ID. The client is read from the session in onCreate and the views are bound in
 * onCreateView. populateCard, reached through refresh, fills them and uses the location's gym
 * settings to pick the barcode format and to hide the photo or the contact lines. The barcode is
 * drawn on a new thread and posted back to the UI thread, where it replaces the loading bar. A
 * phone number is shown in national format for the location's country when it parses.
 */
package com.weldaza.fma.views.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.feature.location.settings.mapping.BarcodeFormatMapper;
import com.weldaza.fma.imaging.ImageLoader;
import com.weldaza.fma.imaging.ImageLoaderKt;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.yogaroom.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.User;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import org.koin.java.KoinJavaComponent;

import java.util.Locale;

import kotlin.Lazy;
import timber.log.Timber;

public class ProfileMemberCardFragment extends BaseCardFragment {
    private ImageView barcodeView;
    private ImageView profileImageView;
    private TextView nameView;
    private TextView emailView;
    private TextView phoneView;
    private TextView addressView;
    private TextView cityView;
    private TextView countryView;
    private TextView memberIdView;
    private ProgressBar loadingBar;
    /**
     * Captured in onCreate. populateCard reads it directly, so it has to be set before refresh
     * runs.
     */
    private Client client;

    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    @Override
    public void refresh() {
        populateCard();
    }

    // Left-pads the value with zeros to the format's length, keeping its last digits
    private String padBarcodeValue(String value, BarcodeFormat format) {
        switch (format) {
            case EAN_13: {
                int blankField = 13;
                String zeroesString = "0000000000000";
                String paddedValue = zeroesString + value;
                // Worked example for "12345": 13 zeros plus 5 digits gives 18 characters, and
                // dropping the first 5 leaves the last 13, "0000000012345". A value longer than 13
                // keeps only its last 13 characters.
                return paddedValue.substring(value.length()).substring(0, blankField);
            }
            case EAN_8: {
                int blankField = 8;
                String zeroesString = "00000000";
                String paddedValue = zeroesString + value;
                // Same steps with 8 characters, so "123" becomes "00000123".
                return paddedValue.substring(value.length()).substring(0, blankField);
            }
            default:
                // Other formats are encoded unchanged, at whatever length the ID has.
                return value;
        }
    }

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    /**
     * Passing true hides all five contact views, and false shows all five whatever their content.
     */
    private void setContactVisibility(boolean hide) {
        emailView.setVisibility(hide ? View.GONE : View.VISIBLE);
        phoneView.setVisibility(hide ? View.GONE : View.VISIBLE);
        addressView.setVisibility(hide ? View.GONE : View.VISIBLE);
        cityView.setVisibility(hide ? View.GONE : View.VISIBLE);
        countryView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void showBarcodeBitmap(ImageView barcodeView, Bitmap bitmap) {
        barcodeView.setImageBitmap(bitmap);
        loadingBar.setVisibility(View.GONE);
    }

    private void generateBarcode(String clientId, BarcodeFormat format, ImageView imageView) {
        Resources resources = getResources();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenSideMargins = 20;
        // The width is the screen width in pixels less a fixed 20, so a 1080-pixel screen gives a
        // 1060-pixel barcode. The height comes from a dimension resource.
        int barcodeWidth = size.x - screenSideMargins;
        int barcodeHeight = resources.getDimensionPixelSize(R.dimen.member_card_barcode_height);

        Writer writer = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            // The ID is upper-cased with a fixed locale so the encoded text does not depend on the
            // device language. The loop below reads one matrix cell per bitmap pixel, barcodeWidth
            // by barcodeHeight.
            BitMatrix result = writer.encode(clientId.toUpperCase(Locale.US), format, barcodeWidth, barcodeHeight);
            bitmap = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < barcodeWidth; x++) {
                for (int y = 0; y < barcodeHeight; y++) {
                    bitmap.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // This runs on the background thread. The bitmap is handed to the UI thread, and the
        // hand-off is skipped if the fragment is no longer visible.
        if (bitmap != null && isVisible()) {
            final Bitmap finalBitmap = bitmap;
            getActivity().runOnUiThread(() -> showBarcodeBitmap(imageView, finalBitmap));
        }
    }

    private void loadProfileImage(String profilePicUrl) {
        // Falls back to the client record's photo URL when the user has none. If both are blank,
        // the loader still receives a blank URL.
        if (StringUtils.isBlank(profilePicUrl)) {
            if (this.client != null) {
                profilePicUrl = this.client.getPhotoURL();
            }
        }
        // Uses a classDetailTextColor placeholder and cross-fades into the profile image view.
        ImageLoaderKt.colorPlaceholder(ImageLoader.with(this)
                .load(profilePicUrl), getFMAApplication(), R.color.classDetailTextColor)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(profileImageView);
    }

    public void generateBarcodeAsync(final String clientId, final ImageView barcodeView,
                                     final BarcodeFormat format) {
        Timber.d("Generating code for ID %s", clientId);
        // Encoding and the pixel loop run off the main thread, and generateBarcode posts the
        // result back.
        new Thread(() -> generateBarcode(clientId, format, barcodeView)).start();
    }

    protected void populateCard() {
        SessionStore sessionStore = SessionStore.getInstance(getFMAApplication());
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        GymSettings gymSettings = null;
        String phone = null;
        User user = getAuthWrapper().getUser();

        // The phone is picked in the order mobile, then home, then work. The work phone is taken
        // even when it is null or empty.
        if (client.getMobilePhone() != null && client.getMobilePhone().length() > 0) {
            phone = client.getMobilePhone();
        } else if (client.getHomePhone() != null && client.getHomePhone().length() > 0) {
            phone = client.getHomePhone();
        } else {
            phone = client.getWorkPhone();
        }

        LocationMBOSettings locationMBOSettings = sessionStore.getLocationSettings();
        // The parsing region is the location's country code, or the device locale's country when
        // there are no location settings.
        String phoneCountryIdOrCode = locationMBOSettings == null ? Locale.getDefault().getCountry() : locationMBOSettings.getLocationCountryCode();

        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phone, phoneCountryIdOrCode);
            if (phoneNumber != null) {
                // On a parse failure the catch below leaves phone holding the raw, unformatted
                // text.
                phone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            }
        } catch (NumberParseException e) {
            // ignore errors
        }

        if (sessionStore.getLocationInfo() != null) {
            gymSettings = sessionStore.getLocationInfo().getSettings();
        }

        BarcodeFormat barcodeFormat;
        // Without gym settings Code 39 is used, and padBarcodeValue then returns the ID unchanged.
        if (gymSettings == null) {
            barcodeFormat = BarcodeFormat.CODE_39;
        } else {
            barcodeFormat = BarcodeFormatMapper.map(gymSettings.getBarcodeType());
        }

        String clientName = client.getFirstName() + " " + client.getLastName();
        nameView.setText(clientName);
        emailView.setText(client.getEmail());

        if (phone != null && !"".equals(phone)) {
            phoneView.setVisibility(TextView.VISIBLE);
            phoneView.setText(phone);
        } else {
            phoneView.setVisibility(TextView.GONE);
        }

        if (client.getAddressLine1() != null && !"".equals(client.getAddressLine1())) {
            addressView.setVisibility(TextView.VISIBLE);
            addressView.setText(client.getAddressLine1());
        } else {
            addressView.setVisibility(TextView.GONE);
        }

        if (client.getCity() != null && !"".equals(client.getCity())) {
            cityView.setVisibility(TextView.VISIBLE);
            cityView.setText(client.getCity());
        } else {
            cityView.setVisibility(TextView.GONE);
        }

        if (client.getCity() != null && !"".equals(client.getCity())) {
            countryView.setVisibility(TextView.VISIBLE);
            countryView.setText(client.getCountry());
        } else {
            countryView.setVisibility(TextView.GONE);
        }

        // This runs after the per-field checks above, so it sets the final visibility of all five
        // contact views. When it is false, views hidden above for empty values are shown again.
        boolean hideLabel = gymSettings != null && gymSettings.getHideMembershipProfileInfo();
        setContactVisibility(hideLabel);

        String idToPrint = client.getId();
        // The padded ID is both encoded in the barcode and printed under it. The encoder also
        // upper-cases its copy.
        idToPrint = padBarcodeValue(idToPrint, barcodeFormat);
        generateBarcodeAsync(idToPrint, barcodeView, barcodeFormat);
        memberIdView.setText(idToPrint);

        // An empty string when there is no signed-in user, which sends loadProfileImage to the
        // client's photo URL.
        loadProfileImage(user != null ? user.getProfileImageUrl() : "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance. Each refresh redraws from this same object.
        client = SessionStore.getInstance(getFMAApplication()).getClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SessionStore sessionStore = SessionStore.getInstance(getFMAApplication());
        GymSettings gymSettings = null;

        if (sessionStore.getLocationInfo() != null) {
            gymSettings = sessionStore.getLocationInfo().getSettings();
        }

        View view = inflater.inflate(R.layout.fragment_profile_member_card, container, false);

        profileImageView = view.findViewById(R.id.profile_pic);
        nameView = view.findViewById(R.id.profile_client_name);
        emailView = view.findViewById(R.id.profile_client_mail);
        phoneView = view.findViewById(R.id.profile_client_phone);
        addressView = view.findViewById(R.id.profile_client_address);
        cityView = view.findViewById(R.id.profile_client_city);
        countryView = view.findViewById(R.id.profile_client_country);
        memberIdView = view.findViewById(R.id.member_card_id);
        loadingBar = view.findViewById(R.id.member_card_loading);
        barcodeView = view.findViewById(R.id.member_card_barcode);

        // The photo is hidden here when the gym setting asks for it, and populateCard does not
        // change this again.
        boolean hideImage = gymSettings != null && gymSettings.getHideUserPhoto();
        profileImageView.setVisibility(hideImage ? View.GONE : View.VISIBLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavigationUI.setupWithNavController(toolbar, Navigation.findNavController(view));

        SessionStore sessionStore = SessionStore.getInstance(view.getContext());
        // The title is set only when both the location info and its contact exist. Otherwise the
        // title from the navigation setup stays.
        if (sessionStore.getLocationInfo() != null && sessionStore.getLocationInfo().getContact() != null) {
            toolbar.setTitle(sessionStore.getLocationInfo().getContact().getTitle());
        }
    }
}

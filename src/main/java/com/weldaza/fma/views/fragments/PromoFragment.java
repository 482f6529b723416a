/*
 * Shows one Promo handed in through the fragment arguments as an image, an optional caption and a
 * tap target for the promo link. onCreateView binds the views and reads the Promo back from the
 * arguments. onResume then fills the caption, attaches the click handler and loads the image, so
 * every resume reloads it. A tap goes through onPromoClick to openPromoLink, which logs a
 * PromoClick analytics event and opens the link in a Custom Tab.
 */
package com.weldaza.fma.views.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.weldaza.fma.imaging.ImageLoader;
import com.weldaza.fma.model.Promo;
import com.weldaza.fma.support.AnalyticsTracker;
import com.weldaza.fma.theme.ContextUtilsKt;
import com.weldaza.yogaroom.R;

import java.util.HashMap;
import java.util.Map;

public class PromoFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the Promo, and onCreateView, which reads it
     * back.
     */
    static private final String ARGS_PROMO = "PromoFragment.ARGS_PROMO";
    private Promo promo;
    private ImageView promoImage;
    private TextView captionView;
    private ProgressBar loadingBar;

    /**
     * Use this factory rather than the constructor: the Promo travels in the arguments Bundle,
     * which the framework keeps when it recreates the fragment, so Promo has to be Serializable.
     */
    public static Fragment newInstance(Promo promo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_PROMO, promo);
        Fragment fragment = new PromoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promo, container, false);
        captionView = rootView.findViewById(R.id.promo_caption);
        promoImage = rootView.findViewById(R.id.promo_image);
        loadingBar = rootView.findViewById(R.id.loading);
        Bundle args = getArguments();
        // Without arguments promo stays null, and onResume then leaves every view as inflated with
        // no click handler attached.
        if (args != null) {
            promo = (Promo) args.get(ARGS_PROMO);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (promo != null) {
            promoImage.setOnClickListener(this::onPromoClick);
            // A null or empty title hides the caption with GONE, so it takes no space in the
            // layout.
            if (promo.getTitle() != null && !promo.getTitle().isEmpty()) {
                captionView.setVisibility(View.VISIBLE);
                captionView.setText(promo.getTitle());
            } else {
                captionView.setVisibility(View.GONE);
            }
            loadImage();
        }
    }

    private void onPromoClick(View v) {
        openPromoLink();
    }

    private void loadImage() {
        String promoUrl = promo.getUrl();
        // Show the loading indicator.
        loadingBar.setVisibility(View.VISIBLE);
        // The listener only manages the loading bar. Both callbacks return false, so Glide still
        // puts the drawable into promoImage with the crossfade, or runs its own failure handling.
        ImageLoader.with(promoImage.getContext()).load(promoUrl).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Hide the loading indicator when the image is loaded.
                loadingBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(promoImage);
    }

    private void openPromoLink() {
        String promoLink = promo.getLink();
        // A promo without a link ignores the tap entirely, so no analytics event is logged for it
        // either.
        if (promoLink == null || "".equals(promoLink)) return;

        Map<String, String> eventData = new HashMap<>();
        String identifier = promo.getFlurryIdentifier();
        // The Identifier parameter is added only when present. Otherwise PromoClick is sent with
        // an empty map.
        if (identifier != null && !"".equals(identifier)) {
            eventData.put("Identifier", identifier);
        }
        AnalyticsTracker.getInstance().trackEventWithParams("PromoClick", eventData);

        Context context = getContext();
        // This check comes after tracking, so if the fragment is no longer attached the click is
        // still logged but no tab opens.
        if (context == null) return;
        // The toolbar takes the theme's brandColor attribute as resolved from this context, and
        // the tab shows the page title.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextUtilsKt.resolveColorAttribute(context, R.attr.brandColor))
                .setShowTitle(true)
                .build();
        customTabsIntent.launchUrl(context, Uri.parse(promoLink));
    }
}

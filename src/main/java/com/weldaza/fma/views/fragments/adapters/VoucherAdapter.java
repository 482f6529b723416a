/*
 * Binds PKVVoucher entries into a sectioned RecyclerView. Each row gets text details, a used or
 * unused colour style, and a barcode of the voucher code. bindItem fills the text, picks the
 * barcode format from the session's location settings and calls loadBarcode. loadBarcode pads the
 * code, then either shows a bitmap from an in-memory LRU cache or renders one with ZXing on a new
 * thread. The rendered bitmap is posted to the UI thread, where it is shown and cached, but only
 * while the ImageView's tag still holds the same value, because recycled rows may have been
 * rebound in the meantime.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.feature.location.settings.mapping.BarcodeFormatMapper;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.model.PKVVoucher;
import com.weldaza.fma.support.ColorUtils;
import com.weldaza.yogaroom.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.DateFormat;
import java.util.List;

public class VoucherAdapter extends SectionedRecyclerAdapter<PKVVoucher> {

    /**
     * Short date style for the default locale, fixed when the adapter is created.
     */
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private LruCache<String, Bitmap> barcodeCache;

    public VoucherAdapter(Context context, List<PKVVoucher> objectData) {
        super(context, R.layout.collapsible_header_row, android.R.id.text1, objectData, null);
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes and dividing by 8 gives an
        // eighth of the heap. For a 256 MB heap that is 262144 / 8 = 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        barcodeCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are measured in kilobytes to match the budget, so eviction follows
                // bitmap memory rather than entry count.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    // EAN values are left-padded with zeros and cut to their last 8 or 13 digits.
    private String padBarcodeValue(String barcodeValue, BarcodeFormat format) {
        switch (format) {
            case EAN_8:
                // Prefixing eight zeros and then dropping as many leading characters as the input
                // has keeps exactly eight. For example, "1234" becomes "000000001234", minus four
                // characters, giving "00001234", while the nine-digit "123456789" keeps
                // "23456789".
                barcodeValue = ("00000000" + barcodeValue).substring(barcodeValue.length()).substring(0, 8);
                break;
            case EAN_13:
                // Same scheme with thirteen zeros: "42" becomes "000000000000042", minus two
                // characters, giving "0000000000042".
                barcodeValue = ("0000000000000" + barcodeValue).substring(barcodeValue.length()).substring(0, 13);
                break;
        }
        // Any format other than the two EAN cases, such as CODE_39, returns the value as given.
        return barcodeValue;
    }

    /**
     * This only runs through the post in generateBarcode or on the bind path, so the cache is
     * written on the UI thread.
     */
    private void cacheAndShowBarcode(ImageView barcodeImageView, ProgressBar spinner, final Bitmap barcode, String barcodeValue) {
        showBarcodeBitmap(barcodeImageView, spinner, barcode);
        barcodeCache.put(barcodeValue, barcode);
    }

    private void generateBarcode(String barcodeValue, BarcodeFormat format, final ImageView barcodeImageView, final ProgressBar spinner) {
        Resources res = getContext().getResources();
        // The bitmap is 90% of the barcode dimension resources, truncated to an int. For example,
        // a 200 px height yields 180 px.
        final int height = (int) (res.getDimension(R.dimen.perkville_voucher_barcode_height) * 0.90f);
        final int width = (int) (res.getDimension(R.dimen.perkville_voucher_barcode_width) * 0.90f);

        Writer writer = new MultiFormatWriter();
        Bitmap barcode = null;
        try {
            // Each matrix cell within width by height becomes one black or white pixel. An
            // encoding error, or a value the format rejects, leaves barcode null.
            BitMatrix bitMatrix = writer.encode(barcodeValue, format, width, height);
            barcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    barcode.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }


        // The check below compares the tag by reference against the String that loadBarcode stored
        // and handed to this thread. A rebind that stores a different String object makes this
        // result be dropped.
        final Bitmap result = barcode;
        // Only show the result if the view was not rebound to another value meanwhile.
        if (result != null && barcodeImageView.getTag() == barcodeValue) {

            // View.post moves display and caching to the UI thread, because views may only be
            // touched there. When encoding failed, nothing is posted.
            barcodeImageView.post(() -> cacheAndShowBarcode(barcodeImageView, spinner, result, barcodeValue));

        }
    }

    @Override
    protected VoucherViewHolder createItemViewHolder(int layoutId, View view) {
        return new VoucherViewHolder(view);
    }

    private void applyUnusedStyle(VoucherViewHolder viewHolder) {
        // Index 1 of getCompoundDrawables is the top drawable. mutate keeps the colour change from
        // reaching other views that share its state, and clearing the filter undoes a tint
        // applyUsedStyle may have left on a recycled row.
        Drawable leftImageDraw = viewHolder.statusView.getCompoundDrawables()[1];
        if (leftImageDraw != null) {
            leftImageDraw.mutate();
            leftImageDraw.clearColorFilter();
        }
        int textColor = ContextCompat.getColor(getContext(), R.color.menuPrimaryText);
        // Unused vouchers show the status in successAction and the other texts in menuPrimaryText.
        viewHolder.statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.successAction));
        setTextColors(viewHolder, textColor);

    }

    private void showBarcodeBitmap(@NonNull ImageView barcodeImageView, @NonNull ProgressBar spinner, Bitmap barcode) {
        barcodeImageView.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        barcodeImageView.setImageBitmap(barcode);
    }

    private void applyUsedStyle(VoucherViewHolder viewHolder) {
        Drawable leftImageDraw = viewHolder.statusView.getCompoundDrawables()[1];
        if (leftImageDraw != null) {
            leftImageDraw.mutate();
            leftImageDraw.setColorFilter(ContextCompat.getColor(getContext(), R.color.menuPrimaryText), PorterDuff.Mode.SRC_ATOP);
        }
        // Used vouchers dim the status and all detail texts alike by passing menuPrimaryText and
        // 0.75f to ColorUtils.withAlpha.
        int textColor = ColorUtils.withAlpha(ContextCompat.getColor(getContext(), R.color.menuPrimaryText), 0.75f);
        viewHolder.statusView.setTextColor(textColor);
        setTextColors(viewHolder, textColor);
    }

    /**
     * The fine print is not recoloured by either style.
     */
    private void setTextColors(VoucherViewHolder viewHolder, int textColor) {
        viewHolder.titleView.setTextColor(textColor);
        viewHolder.locationView.setTextColor(textColor);
        viewHolder.expirationDateView.setTextColor(textColor);
        viewHolder.voucherIdView.setTextColor(textColor);
    }

    @Override
    protected void bindItem(int sectionRow, RecyclerView.ViewHolder viewHolder, int dataPosition) {
        PKVVoucher voucher = (PKVVoucher) getItem(sectionRow);
        SessionStore session = SessionStore.getInstance(getContext());
        VoucherViewHolder voucherViewHolder = (VoucherViewHolder) viewHolder;
        voucherViewHolder.titleView.setText(Html.fromHtml(voucher.getPerkTitle()));
        GymSettings settings = session.getLocationInfo() == null ? null : session.getLocationInfo().getSettings();
        // Without location settings the barcode falls back to CODE_39. Otherwise the mapper picks
        // the format from the configured barcode type.
        BarcodeFormat barcodeFormat = settings == null ? BarcodeFormat.CODE_39 : BarcodeFormatMapper.toBarcodeFormat(settings.getBarcodeType());
        voucherViewHolder.locationView.setText(voucher.getLocationName());
        voucherViewHolder.voucherIdView.setText(voucher.getVoucherCode());
        voucherViewHolder.expirationDateView.setText(dateFormat.format(voucher.getExpireDate()));
        voucherViewHolder.statusView.setText(voucher.getVoucherStatus());
        voucherViewHolder.finePrintView.setText(voucher.getFinePrint());
        // The spinner is shown and the old barcode hidden on every bind. loadBarcode reverses this
        // at once on a cache hit, or later when rendering finishes.
        voucherViewHolder.loadingSpinner.setVisibility(View.VISIBLE);
        voucherViewHolder.barcodeImage.setVisibility(View.GONE);

        loadBarcode(voucher, voucherViewHolder.barcodeImage, voucherViewHolder.loadingSpinner, barcodeFormat);

        // A style is applied on every bind, in both branches, because holders are recycled and
        // each style resets what the other one set.
        if (voucher.isUnused()) {
            applyUnusedStyle(voucherViewHolder);
        } else {
            applyUsedStyle(voucherViewHolder);
        }
    }

    public void loadBarcode(PKVVoucher voucher, final ImageView barcodeImageView, final ProgressBar spinner, BarcodeFormat format) {
        String barcodeValue = padBarcodeValue(voucher.getVoucherCode(), format);
        // The tag has to be set before the thread starts, because generateBarcode reads it to
        // decide whether its result still belongs to this view. Clearing the drawable stops a
        // recycled row from briefly showing the previous voucher's barcode.
        barcodeImageView.setTag(barcodeValue);
        barcodeImageView.setImageDrawable(null);

        // On a miss, each bind starts its own thread. A value bound again before its bitmap
        // reaches the cache is rendered a second time.
        Bitmap barcode = barcodeCache.get(barcodeValue);
        if (barcode != null) {
            showBarcodeBitmap(barcodeImageView, spinner, barcode);
        } else {
            new Thread(() -> generateBarcode(barcodeValue, format, barcodeImageView, spinner)).start();
        }
    }

    @Override
    protected int getItemLayoutRes(int sectionRow) {
        return R.layout.voucher_row;
    }

    @Override
    protected CharSequence getSectionCountText() {
        return null;
    }

    private class VoucherViewHolder extends SectionedRecyclerAdapter<PKVVoucher>.ItemViewHolder {
        TextView statusView;
        TextView titleView;
        TextView locationView;
        TextView expirationDateView;
        TextView voucherIdView;
        ImageView barcodeImage;
        TextView finePrintView;
        ProgressBar loadingSpinner;


        public VoucherViewHolder(View view) {
            super(view);
            statusView = view.findViewById(R.id.voucher_status);
            titleView = view.findViewById(R.id.voucher_title);
            locationView = view.findViewById(R.id.voucher_location);
            expirationDateView = view.findViewById(R.id.voucher_expiration_date);
            voucherIdView = view.findViewById(R.id.voucher_id);
            barcodeImage = view.findViewById(R.id.voucher_barcode);
            finePrintView = view.findViewById(R.id.voucher_fine_print);
            loadingSpinner = view.findViewById(R.id.voucher_loading);
        }
    }
}

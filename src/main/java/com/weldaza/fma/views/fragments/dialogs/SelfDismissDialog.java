/*
 * Shows an optionally tinted image above a message, using the fragment_self_dismiss_dialog layout.
 * Setters record resource ids before display, and onViewCreated finds the two views and has
 * updateViews turn the ids into a drawable and text. onSaveInstanceState keeps the drawable and
 * tint ids and the resolved message string, and onCreate reads them back, so a recreated dialog
 * shows the same content.
 */
package com.weldaza.fma.views.fragments.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.weldaza.yogaroom.R;
import com.galrelor.android.views.dialog.BaseDialogFragment;

/**
 * Dialog that shows an image with a message.
 */
public class SelfDismissDialog extends BaseDialogFragment<SelfDismissDialog> {

	private static final String TAG = SelfDismissDialog.class.getSimpleName();
	private static final String KEY_MESSAGE = TAG + ".SAVED_INSTANCE_MESSAGE";
	private static final String KEY_DRAWABLE_RES = TAG + ".SAVED_INSTANCE_DRAWABLE_RES";
	private static final String KEY_TINT_RES = TAG + ".SAVED_INSTANCE_TINT_RES";

	private ImageView imageView;
	private TextView messageView;

	/**
	 * Resolved text; once it is set, messageRes is no longer read, which is why only the string is
	 * saved.
	 */
	private String message;
	private Drawable drawable;
	@DrawableRes
	private int drawableRes;
	@ColorRes
	private int tintRes;

	@StringRes
    private int messageRes;

	private void restoreState(final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// 0 is the default for missing keys and means no image or no tint in updateViews.
			drawableRes = savedInstanceState.getInt(KEY_DRAWABLE_RES, 0);
			tintRes = savedInstanceState.getInt(KEY_TINT_RES, 0);
			message = savedInstanceState.getString(KEY_MESSAGE);
		}
	}

	private void updateViews() {
		// Loaded at view time with the fragment's context; a recreated fragment starts with a null
		// drawable and reloads it from drawableRes.
		if (drawable == null && drawableRes != 0) {
			drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
		}

		if (drawable != null && tintRes != 0) {
			// mutate() gives this drawable its own state, so the tint does not spread to other
			// drawables loaded from the same resource.
			DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(getContext(), tintRes));
		}

		imageView.setImageDrawable(drawable);

		if (message == null && messageRes != 0) {
            message = getString(messageRes);
		}

		messageView.setText(message);
	}

	/**
	 * Returns this for chaining; a tintRes of 0 leaves the image untinted.
	 */
	public SelfDismissDialog setDrawable(@DrawableRes final int drawableRes, @ColorRes final int tintRes) {
		this.drawableRes = drawableRes;
		this.tintRes = tintRes;
		return this;
	}

	public SelfDismissDialog setMessageRes(@StringRes final int resId) {
		this.messageRes = resId;
		return this;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreState(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 @Nullable final ViewGroup container,
							 @Nullable final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_self_dismiss_dialog, container, false);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_DRAWABLE_RES, drawableRes);
		outState.putInt(KEY_TINT_RES, tintRes);
		outState.putString(KEY_MESSAGE, message);
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageView = view.findViewById(com.weldaza.yogaroom.R.id.image);
		messageView = view.findViewById(com.weldaza.yogaroom.R.id.message);

		updateViews();
	}
}

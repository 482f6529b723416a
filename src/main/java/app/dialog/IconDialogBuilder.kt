/*
 * Builds a Material alert dialog whose title area is an inflated layout. The layout holds the
 * title text, an optional coloured band with a Font Awesome icon and an optional share button. The
 * setters only record values and return the builder for chaining. create() reads them, lets the
 * dialog type fill in colour and icon, writes everything into the layout and installs it as the
 * custom title. Only then does it call the base create, because the share button's click handler
 * needs the finished dialog. Base setTitle calls are routed into the same title field.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.weldaza.fma.databinding.DialogLayoutBinding
import com.weldaza.fma.support.ColorUtils
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.joanzapata.iconify.fonts.FontAwesomeIcons
import java.util.Locale

class IconDialogBuilder(private val mContext: Context) : MaterialAlertDialogBuilder(mContext) {
    private var shareListener: ShareListener? = null
    private var title: CharSequence? = null
    /**
     * False by default, so a touch outside the dialog does not dismiss it unless this is enabled.
     */
    private var canceledOnTouchOutside = false

    /**
     * A colour value, not a resource id; it stays 0 unless it is set or filled in by a typed
     * dialog.
     */
    @ColorInt
    private var backgroundColor = 0

    private var icon: FontAwesomeIcons? = null
    /**
     * DEFAULT drops any icon and so hides the coloured band.
     */
    private var type: DialogType = DialogType.DEFAULT

    @ColorRes
    private var titleColorRes = 0

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): IconDialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setShareListener(shareListener: ShareListener?): IconDialogBuilder {
        this.shareListener = shareListener
        return this
    }

    fun setTitleRes(title: Int): IconDialogBuilder {
        this.title = mContext.getString(title)
        return this
    }

    fun setTitleText(title: CharSequence?): IconDialogBuilder {
        this.title = title
        return this
    }

    fun setBackgroundColor(backgroundColor: Int): IconDialogBuilder {
        this.backgroundColor = backgroundColor
        return this
    }

    fun setIcon(icon: FontAwesomeIcons?): IconDialogBuilder {
        this.icon = icon
        return this
    }

    fun setType(type: DialogType): IconDialogBuilder {
        this.type = type
        return this
    }

    override fun create(): AlertDialog {
        val b: DialogLayoutBinding = DialogLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        when (type) {
            // Each typed case always overwrites backgroundColor with its own colour, but it
            // supplies an icon only when the caller set none.
            DialogType.SUCCESS_DIALOG -> {
                backgroundColor = ContextCompat.getColor(mContext, R.color.successAction)
                if (icon == null) setIcon(FontAwesomeIcons.fa_check_circle)
            }

            DialogType.ERROR_DIALOG -> {
                backgroundColor = ContextCompat.getColor(mContext, R.color.cancelAction)
                if (icon == null) setIcon(FontAwesomeIcons.fa_ban)
            }

            DialogType.WARNING_DIALOG -> {
                backgroundColor = ContextCompat.getColor(mContext, R.color.neutralAction)
                if (icon == null) setIcon(FontAwesomeIcons.fa_warning)
            }

            // CUSTOM keeps whatever colour and icon the caller set.
            DialogType.CUSTOM_DIALOG -> {}
            else -> setIcon(null as FontAwesomeIcons?)
        }

        // set default text contrast color based on background color
        var textColor = ColorUtils.getContrastColor(backgroundColor)

        // override contrast color with theme color
        if (titleColorRes != 0) {
            textColor = ContextCompat.getColor(mContext, titleColorRes)
        }

        b.titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        b.titleView.text = title
        b.titleIconView.setTextColor(textColor)
        b.iconographyLayout.setBackgroundColor(backgroundColor)
        if (icon != null) {
            b.iconographyLayout.visibility = View.VISIBLE
            b.shareButton.setTextColor(textColor)
            // Wrapping the key in braces is Iconify's icon markup, so the text view renders the
            // glyph rather than the key text.
            icon?.let { b.titleIconView.text = String.format(Locale.getDefault(), "{%1\$s}", it.key()) }
        } else {
            b.iconographyLayout.visibility = View.GONE
            // Without the band, the share button sits on the plain dialog background, so it takes
            // the theme's primary text colour instead of the contrast colour.
            b.shareButton.setTextColor(mContext.resolveColorAttribute(R.attr.primaryTextColor))
        }

        // This must come before super.create() so that the base builder puts the custom title into
        // the dialog it builds.
        setCustomTitle(b.root)
        val dialog: AlertDialog = super.create()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        if (shareListener != null) {
            b.shareButton.visibility = View.VISIBLE
            // The listener is looked up through the builder at click time, not captured here.
            b.shareButton.setOnClickListener(ShareClickListener(dialog, this))
        } else {
            b.shareButton.visibility = View.GONE
        }

        return dialog
    }

    /**
     * Sends the base title calls into the custom title field, so the title appears in the inflated
     * layout rather than in the standard title slot.
     */
    public override fun setTitle(title: CharSequence?): MaterialAlertDialogBuilder {
        return this.apply { setTitleText(title) }
    }

    public override fun setTitle(title: Int): MaterialAlertDialogBuilder {
        return this.apply { setTitleRes(title) }
    }

    interface ShareListener {
        fun onShare(dialog: DialogInterface)
    }

    private class ShareClickListener(private val mDialog: DialogInterface, private val mBuilder: IconDialogBuilder) : View.OnClickListener {
        override fun onClick(view: View) {
            mBuilder.shareListener?.onShare(mDialog)
        }
    }

    enum class DialogType {
        SUCCESS_DIALOG, WARNING_DIALOG, ERROR_DIALOG, CUSTOM_DIALOG, DEFAULT
    }
}

/*
 * Renders the More list from the [NavItemPresentation] list given to submitItems, picking a layout
 * per item type and binding it on each bind. Row taps go to the listener set by setListener. The
 * barcode row draws the member's code with zxing at bind time and shows no image when the code
 * can't be encoded.
 */
package com.weldaza.fma.feature.navigation

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.databinding.MemberCardBarcodeRowBinding
import com.weldaza.fma.databinding.MoreItemBinding
import com.weldaza.fma.databinding.MoreSignInBinding
import com.weldaza.fma.feature.navigation.presentation.NavItemPresentation
import com.weldaza.yogaroom.R
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.Locale

/**
 * The More list's rows: the sign-in prompt for a signed-out user, the member's barcode, and the items that open
 * their screens. A tap on a row hands its [NavItemPresentation] to the listener.
 */
class MoreAdapter : RecyclerView.Adapter<MoreAdapter.RowHolder>() {

    private var items: List<NavItemPresentation> = emptyList()
    /**
     * Null until setListener is called; taps before then are ignored.
     */
    private var listener: ((NavItemPresentation) -> Unit)? = null

    fun setListener(listener: (NavItemPresentation) -> Unit) {
        this.listener = listener
    }

    fun submitItems(items: List<NavItemPresentation>) {
        this.items = items
        // Every row rebinds, which also redraws the barcode.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can choose the binding from
     * it.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is NavItemPresentation.Login -> R.layout.view_more_sign_in
        is NavItemPresentation.Barcode -> R.layout.view_barcode_more_row
        is NavItemPresentation.Item -> R.layout.more_item_row
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RowHolder(
            when (viewType) {
                R.layout.view_more_sign_in -> MoreSignInBinding.inflate(inflater, parent, false).root
                R.layout.view_barcode_more_row -> MemberCardBarcodeRowBinding.inflate(inflater, parent, false).root
                else -> MoreItemBinding.inflate(inflater, parent, false).root
            }
        )
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        when (item) {
            is NavItemPresentation.Login -> MoreSignInBinding.bind(view).signInButton.run {
                setText(R.string.sign_in)
                setOnClickListener { listener?.invoke(item) }
            }
            is NavItemPresentation.Barcode -> MemberCardBarcodeRowBinding.bind(view).run {
                barcodeTitle.text = item.locationName
                // The barcode height comes from a dimension resource, and the requested width is
                // three times that height.
                memberCardBarcode.setImageBitmap(barcode(item, view.resources.getDimensionPixelSize(R.dimen.member_card_barcode_height)))
                root.setOnClickListener { listener?.invoke(item) }
            }
            is NavItemPresentation.Item -> {
                MoreItemBinding.bind(view).itemTitle.text = item.title
                view.setOnClickListener { listener?.invoke(item) }
            }
        }
    }

    /** The member's code drawn as a barcode of the studio's format, or none when the code can't be written in it. */
    private fun barcode(item: NavItemPresentation.Barcode, height: Int): Bitmap? = try {
        // The code is uppercased with Locale.US so the device locale can't change the letters;
        // Code 39, the fallback format, has no lower case. E.g. a height of 100 px requests a 300
        // by 100 matrix, and the bitmap takes the matrix's own size.
        val matrix = MultiFormatWriter().encode(item.code.uppercase(Locale.US), item.barcodeFormat, height * 3, height)
        Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
                // Each set module becomes a black pixel and every other pixel white.
                setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
    } catch (e: WriterException) {
        // WriterException means the content can't be encoded in that format.
        null
    } catch (e: IllegalArgumentException) {
        // zxing also reports unsupported formats or characters with IllegalArgumentException; a
        // null bitmap clears the image.
        null
    }

    class RowHolder(view: android.view.View) : RecyclerView.ViewHolder(view)
}

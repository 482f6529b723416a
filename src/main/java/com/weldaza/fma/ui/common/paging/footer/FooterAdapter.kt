/*
 * RecyclerView adapter that shows at most one row, an error message, and only while the rendered
 * state is an Error. render compares the row count before and after the state change to choose the
 * right notification.
 */
package com.weldaza.fma.ui.common.paging.footer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.ui.view.state.ViewState
import com.weldaza.yogaroom.R

/**
 * Footer of a paged list: a row telling that the next page failed to load, while the list's state is an error.
 */
class FooterAdapter : RecyclerView.Adapter<FooterAdapter.FooterViewHolder>() {

    private var state: ViewState = ViewState.Success

    /**
     * For example, Success to Error inserts row 0, Error to Error rebinds it, Error to any other
     * state removes it, and a change between two non-Error states sends no notification.
     */
    fun render(state: ViewState) {
        val hadFooter = itemCount > 0
        this.state = state
        val hasFooter = itemCount > 0
        when {
            hadFooter && !hasFooter -> notifyItemRemoved(0)
            !hadFooter && hasFooter -> notifyItemInserted(0)
            hasFooter -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (state is ViewState.Error) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder =
        FooterViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        (holder.itemView as? TextView)?.setText(R.string.generic_error_message_header)
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

package com.weldaza.fma.core.ui.paging.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.autofill.common.paging.state.LoadState
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.yogaroom.R

/**
 * Footer of a paged list showing the load state of its next page: a row while it loads, and a row that retries
 * ([retry], with the row's view) when it failed.
 */
class StateAdapter(private val retry: (View) -> Unit) : RecyclerView.Adapter<StateAdapter.StateViewHolder>() {

    /**
     * Success means there is no footer row; any other state shows one.
     */
    private var state: LoadState = LoadState.Success

    fun render(state: LoadState) {
        // The row count before and after the change picks the notify call. This keeps
        // RecyclerView's view of the single row at position 0 consistent, so it animates the
        // insert, removal or change.
        val hadRow = itemCount > 0
        this.state = state
        val hasRow = itemCount > 0
        when {
            hadRow && !hasRow -> notifyItemRemoved(0)
            !hadRow && hasRow -> notifyItemInserted(0)
            hasRow -> notifyItemChanged(0)
        }
    }

    /**
     * The footer has at most one row.
     */
    override fun getItemCount(): Int = if (state is LoadState.Success) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder =
        StateViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        // The cast relies on simple_list_item_1 being a single TextView.
        val text = holder.itemView as TextView
        // Only the error row retries. Other states clear the text and listener so that a recycled
        // row can't retry.
        if (state is LoadState.Error) {
            text.setText(R.string.generic_error_message_header)
            text.onDebounceClickDo(retry)
        } else {
            text.text = ""
            text.setOnClickListener(null)
        }
    }

    class StateViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/** The adapter of type [type] among this list's adapters (itself, or one joined in its ConcatAdapter). */
fun <T : RecyclerView.Adapter<*>> RecyclerView.findAdapter(type: Class<T>): T? {
    val current = adapter
    // A plain adapter is checked on its own. A ConcatAdapter's adapters are searched in order and
    // the first match wins. The result is null when nothing matches or there is no adapter.
    val adapters = if (current is ConcatAdapter) current.adapters else listOfNotNull(current)
    return adapters.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}

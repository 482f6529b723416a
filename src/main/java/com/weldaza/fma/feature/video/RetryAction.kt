package com.weldaza.fma.feature.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.ui.paging.list.findAdapter

/**
 * Retry of a category's next page of videos: invalidates the list's data source, so that a new paged list loads
 * and asks for the missing page again.
 */
object RetryAction : (View) -> Unit {
    override fun invoke(view: View) {
        var parent = view.parent
        // Walks up the view tree to the enclosing list; a view outside any RecyclerView does
        // nothing.
        while (parent != null && parent !is RecyclerView) parent = parent.parent
        (parent as? RecyclerView)?.findAdapter(VideoListAdapter::class.java)?.currentList?.dataSource?.invalidate()
    }
}

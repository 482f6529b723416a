/*
 * Adapts a list of items for a RecyclerView by grouping them into named sections and flattening
 * those sections into adapter positions. Each section gives one header row followed by its items,
 * unless the only section is NULL_HEADER, in which case items are listed with no headers. Items
 * enter through addItemToSection, which fills sections. rebuildVisibleSections then derives
 * visibleSections from it. getItemCount, getItem, getItemViewType and removeItem all walk
 * visibleSections in insertion order. On collapsible adapters, header taps hide or show a
 * section's items, and an optional loading row can be added as an extra empty entry.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.yogaroom.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * An extension of the {@link RecyclerView.Adapter} class that
 * segments the list into sections based on the {@link SectionNamer}
 * provided.
 *
 */
public abstract class SectionedRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable, LoadingMoreAdapter {

    /**
     * When false, header taps are ignored and isExpanded is always false, so every section shows
     * its items. Subclasses may set it directly, as the session type list does in its constructor.
     */
    protected boolean collapsible = false;

    /**
     * Names of sections whose items are hidden: rebuildVisibleSections maps each name listed here
     * to a fresh empty list when the adapter is collapsible. clearItems does not clear it, so a
     * name that is added again later starts hidden.
     */
    private List<String> expandedSections = new ArrayList<String>();

    /**
     * Static, so one monitor is shared by every adapter instance; it guards changes to sections
     * and the rebuild of visibleSections.
     */
    private static final Object lock = new Object();

    /**
     * Section key used for every item when no SectionNamer is set; a namer may not return it. Its
     * presence in visibleSections switches all position math to a flat list with no headers.
     */
    public static final String NULL_HEADER = "NULL_HEADER";
    /**
     * Key of the placeholder entry added by setLoadingMoreVisible; getItem returns this string for
     * its row, and getItemViewType maps it to the loading view type.
     */
    public static final String LOADING_MORE_HEADER = "LOADING_MORE_HEADER";

    @LayoutRes
    private int headerLayoutRes;
    @IdRes
    private int headerTextId;
    @LayoutRes
    private int loadingLayoutRes;
    @IdRes
    private int loadingProgressId;

    private Context context;
    /**
     * Top padding in pixels for header rows, set in the constructor from 10dp; bindSectionHeader
     * leaves it off the header at position 0.
     */
    private int headerPadding = 0;

    /**
     * What the list shows, rebuilt from sections. Entries are often the very ArrayList objects
     * held in sections (through putAll, or the default filterSectionItems), so edits made through
     * one map can show in the other.
     */
    private Map<String, ArrayList<T>> visibleSections;
    /**
     * All items by section name; as a LinkedHashMap it keeps sections in the order they were first
     * created.
     */
    private Map<String, ArrayList<T>> sections;
    private SectionNamer<T> sectionNamer;

    protected ItemListener<T> itemListener;

    private boolean hasFooter = false;

    public interface SectionNamer<T> {

        String getSectionName(T item);
    }

    public interface ItemListener<T> {

        void onItemClick(T item);

        boolean isSectionLocked(String sectionName);
    }

    public int getLoadingProgressId() {
        return loadingProgressId;
    }

    public int getLoadingLayoutRes() {
        return loadingLayoutRes;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns null for an unknown name; for a hidden section it returns an empty list rather than
     * the stored items.
     */
    protected ArrayList<T> getVisibleItems(String sectionName) {
        return visibleSections.get(sectionName);
    }

    protected Set<String> getSectionNames() {
        return sections.keySet();
    }

    protected boolean isExpanded(String sectionName) {
        return collapsible && expandedSections.contains(sectionName);
    }

    /**
     * Walks positions the same way as getItem and removes the item from the matching
     * visibleSections list. It returns that item, or null when the position is a header or past
     * the end. The RecyclerView is not notified here, so callers must do it. Whether sections also
     * loses the item depends on whether that visible list is shared with it. In flat mode an
     * out-of-range position throws from ArrayList.remove.
     */
    public T removeItem(int position) {
        T removed = null;

        // In flat mode the adapter position is the list index itself.
        if (visibleSections.containsKey(NULL_HEADER)) {
            removed = visibleSections.get(NULL_HEADER).remove(position);
        } else {
            for (String sectionName : visibleSections.keySet()) {
                // a header position holds no removable item
                if (position == 0) {
                    return null;
                }
                position--;
                ArrayList<T> items = visibleSections.get(sectionName);
                int sectionIndex = position;
                // A negative result means the position fell inside this section, at index
                // sectionIndex.
                position -= items.size();
                if (position < 0) {
                    removed = items.remove(sectionIndex);
                    break;
                }
            }
        }

        return removed;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void setItemListener(ItemListener<T> listener) {
        this.itemListener = listener;
    }

    /**
     * Adds or removes an empty LOADING_MORE_HEADER entry, notifying only when the state actually
     * changes. rebuildVisibleSections clears visibleSections, so any rebuild drops this entry
     * until it is set visible again.
     */
    @Override
    public void setLoadingMoreVisible(boolean visible) {
        if (visible) {
            if (!visibleSections.containsKey(LOADING_MORE_HEADER)) {
                // Inserted last in the LinkedHashMap. In sectioned mode its row follows every
                // section; in flat mode getItem and getItemCount place it right after the last
                // item.
                visibleSections.put(LOADING_MORE_HEADER, new ArrayList<>());
                notifyDataSetChanged();
            }
        } else {
            if (visibleSections.containsKey(LOADING_MORE_HEADER)) {
                visibleSections.remove(LOADING_MORE_HEADER);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Header row holder; tapping it hides or shows its section's items when the adapter is
     * collapsible. Subclasses supply an icon through getIconView to show the state; the base
     * returns none, so every icon call here does nothing.
     */
    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView countView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(getHeaderTextId());
            // Looked up by android.R.id.text2; it is null when the header layout lacks that id,
            // which bindCount tolerates.
            countView = (TextView) itemView.findViewById(android.R.id.text2);

            itemView.setOnClickListener((view) -> {
                onHeaderClick(view);
            });
        }

        /**
         * The section is identified by the header's displayed text, which must equal its key in
         * sections. The size is read from sections before toggling, so the notified range covers
         * the section's full item list. Example: a header at position 3 whose 4-item section
         * becomes hidden reports positions 4 to 7 as removed.
         */
        private void onHeaderClick(View view) {
            String title = titleView.getText().toString();

            boolean isLocked = itemListener != null && itemListener.isSectionLocked(title);
            if (isLocked || !collapsible) {
                return;
            }

            int visibleSectionItems = sections.get(title).size();

            // True means the name was just added to expandedSections, so the items are now hidden;
            // hence the removal branch below.
            boolean isExpanded = toggleSection(titleView.getText().toString());
            rebuildVisibleSections();

            // The header itself does not move; only the rows after it change.
            int headerPos = getAdapterPosition();

            // Notify the view that items have been removed or added
            if (isExpanded) {
                notifyItemRangeRemoved(headerPos + 1, visibleSectionItems);
            } else {
                notifyItemRangeInserted(headerPos + 1, visibleSectionItems);
            }
        }

        private boolean toggleSection(String sectionName) {
            if (isExpanded(sectionName)) {
                expandedSections.remove(sectionName);
                collapseIcon(getIconView());
                return false;
            } else {
                expandedSections.add(sectionName);
                expandIcon(getIconView());
                return true;
            }
        }

        /**
         * Sets the icon angle at once when binding, while expandIcon and collapseIcon animate to
         * the same angles over 150 ms after a tap.
         */
        public void setExpanded(boolean expanded) {
            View iconView = getIconView();
            if (iconView != null) {
                iconView.setRotation((expanded)
                    ?getExpandedRotation()
                    :getCollapsedRotation());
                iconView.setVisibility(View.VISIBLE);
            }
        }

        public void expandIcon(View iconView) {
            if (iconView != null) {
                iconView.animate()
                    .setDuration(150)
                    .rotation(getExpandedRotation());
            }
        }

        public void collapseIcon(View iconView) {
            if (iconView != null) {
                iconView.animate()
                    .setDuration(150)
                    .rotation(getCollapsedRotation());
            }
        }

        /**
         * Shows the count text only when the section's visible list is empty, the subclass
         * supplies non-null text and the section is not in expandedSections; otherwise the view is
         * gone.
         */
        public void bindCount(boolean isEmpty, boolean isExpanded) {
            if (countView != null) {
                countView.setVisibility((isEmpty
                    && getSectionCountText() != null
                    && !isExpanded)
                    ?View.VISIBLE
                    :View.GONE);
                countView.setText(getSectionCountText());
            }
        }

        protected View getIconView() {
            return null;
        }

        /**
         * Rotation in degrees used while the section is in expandedSections; getCollapsedRotation
         * gives 90 for the other state.
         */
        public int getExpandedRotation() {
            return 0;
        }

        public int getCollapsedRotation() {
            return 90;
        }
    }

    protected class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(getLoadingProgressId());
        }
    }

    /**
     * Checked by item holders before they forward a click; override it to return false for
     * positions that should ignore taps.
     */
    public boolean isItemClickable(int position) {
        return true;
    }

    /**
     * Base holder for item rows: it makes the row clickable and focusable and forwards taps to
     * itemListener with the item at the holder's layout position. getItem returns Object, hence
     * the unchecked cast.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ItemViewHolder(View view) {
            super(view);

            view.setClickable(true);
            view.setFocusable(true);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemListener != null && isItemClickable(getLayoutPosition())) {
                itemListener.onItemClick((T) getItem(getLayoutPosition()));
            }
        }
    }

    /**
     * A null collection is ignored. Items are sorted into sections one at a time, then
     * visibleSections is rebuilt once and the whole list is redrawn.
     */
    private void addAllItems(Collection<T> collection, boolean skipDuplicates) {
        if (collection == null) {
            return;
        }
        for (T item: collection) {
            addItemToSection(item, skipDuplicates);
        }
        rebuildVisibleSections();
        notifyDataSetChanged();
    }

    private void insertItem(T item) {
        addItemToSection(item, false);
    }

    /**
     * A section is created when its first item arrives. With skipDuplicates, an item already in
     * its section (by equals) is not added again; duplicates are only checked within the same
     * section.
     */
    private void addItemToSection(T item, boolean skipDuplicates) {
        synchronized (lock) {
            // Without a namer every item goes to NULL_HEADER, which makes the list flat.
            String sectionName = NULL_HEADER;
            if (sectionNamer != null) {
                sectionName = sectionNamer.getSectionName(item);
                if (NULL_HEADER.equals(sectionName)) {
                    throw new RuntimeException("Section name cannot be 'NULL_HEADER'");
                }
            }
            ArrayList<T> section = sections.get(sectionName);
            if (section == null) {
                section = new ArrayList<T>();
                sections.put(sectionName, section);
            }
            if (!skipDuplicates || !section.contains(item)) {
                section.add(item);
            }
        }
    }

    private RecyclerView.ViewHolder createLoadingViewHolder(View view) {
        return new LoadingViewHolder(view);
    }

    /**
     * Uses the platform's simple list item layout and its text1 view for headers.
     */
    public SectionedRecyclerAdapter(Context context, List<T> books, SectionNamer<T> namer) {
        this(context,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            books,
            namer);
    }

    public SectionedRecyclerAdapter(
            Context context,
            @LayoutRes int headerLayoutRes,
            int headerTextId,
            List<T> books,
            SectionNamer<T> namer) {
        // Uses the app's loading footer layout and progress view id for the loading row.
        this(context,
            headerLayoutRes,
            headerTextId,
            R.layout.listview_footer_loading,
            R.id.pull_to_refresh_progress,
            books,
            namer);
    }

    /**
     * Sorts the items, rebuilds and notifies inside the superclass constructor, before any
     * subclass constructor body runs. So subclass settings such as collapsible, or state read by
     * an overridden getFilter, are not yet in effect for this first build.
     */
    public SectionedRecyclerAdapter(
            Context context,
            @LayoutRes int headerLayoutRes,
            int headerTextId,
            @LayoutRes int loadingLayoutRes,
            @IdRes int loadingProgressId,
            List<T> books,
            SectionNamer<T> namer) {
        super();

        this.headerLayoutRes = headerLayoutRes;
        this.headerTextId = headerTextId;
        this.loadingLayoutRes = loadingLayoutRes;
        this.loadingProgressId = loadingProgressId;

        this.context = context;
        visibleSections = new LinkedHashMap<String, ArrayList<T>>();
        sections = new LinkedHashMap<String, ArrayList<T>>();
        this.sectionNamer = namer;

        headerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
            context.getResources().getDisplayMetrics());

        addAllItems(books, false);

        // Also builds visibleSections when books is null, since addAllItems returns early in that
        // case.
        rebuildVisibleSections();
    }

    public void addAll(Collection<T> collection) {
        addAllItems(collection, false);
    }

    public void addAllSkippingDuplicates(Collection<T> collection, boolean skipDuplicates) {
        addAllItems(collection, skipDuplicates);
    }

    /**
     * The item is added to sections only. It appears right away only if its section already exists
     * and that list is shared with visibleSections; a new section appears after the next rebuild.
     */
    public void appendItem(T item) {
        insertItem(item);
        notifyDataSetChanged();
    }

    /**
     * Creates empty sections ahead of time, upper-cased in the default locale, so they hold their
     * place in the order before items arrive. Names already present keep their items and position.
     */
    public void addSections(String[] itemArray) {
        for (String item : itemArray) {
            String sectionName = item.toUpperCase(Locale.getDefault());
            if (!sections.containsKey(sectionName)) {
                ArrayList<T> section = new ArrayList<T>();
                sections.put(sectionName, section);
            }
        }
        rebuildVisibleSections();
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position to a section name for a header row, or to an item. Example with
     * A=[a1,a2] and B=[b1]: position 4 passes A's header (3), then 3-2=1 is not negative; at B it
     * passes the header (0), and 0-1 is negative, so b1 at index 0 is returned. Past the end it
     * returns null in sectioned mode but throws from the list lookup in flat mode.
     */
    public Object getItem(int position) {
        if (visibleSections.containsKey(NULL_HEADER)) {
            if (visibleSections.containsKey(LOADING_MORE_HEADER)
                    && position == visibleSections.get(NULL_HEADER).size()) {
                return LOADING_MORE_HEADER;
            }
            return visibleSections.get(NULL_HEADER).get(position);
        } else {
            for (String sectionName : visibleSections.keySet()) {
                if (position == 0) {
                    return sectionName;
                }
                position--;
                ArrayList<T> books = visibleSections.get(sectionName);
                int sectionIndex = position;
                position -= books.size();
                if (position < 0) {
                    return books.get(sectionIndex);
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Flat mode counts the items plus one for a loading row. Sectioned mode counts one header
        // per entry plus its items, so A=[a1,a2] and B=[b1] give 5, and a loading entry adds one
        // row.
        int itemCount = 0;

        if (!visibleSections.isEmpty()) {
            if (visibleSections.containsKey(NULL_HEADER)) {
                int sectionSize = visibleSections.get(NULL_HEADER).size();
                itemCount = visibleSections.containsKey(LOADING_MORE_HEADER)
                    ?sectionSize + 1 // Offset for Loading More Section
                    :sectionSize;
            } else {
                for (String sectionName : visibleSections.keySet()) {
                    itemCount++;
                    ArrayList<?> sectionData = visibleSections.get(sectionName);
                    itemCount += sectionData.size();
                }
            }
        }

        if (hasFooter) {
            itemCount += 1; // Offset for empty footer
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first because getItem has no entry for that position. These
        // negative constants are shared with onCreateViewHolder and onBindViewHolder, and every
        // row that getItem resolves to a non-String gets the item type.
        if (position == getItemCount() - 1 && hasFooter) {
            // Reserve last footer position as empty footer
            return -0x36;
        }

        Object item = getItem(position);

        if (item instanceof String) {
            return (LOADING_MORE_HEADER.equals(item))
                ?-0x38 // loading more view holder
                :-0x37; // header view holder
        }

        return -0x3b; // item view holder
    }

    private void bindLoadingFooter(int position, RecyclerView.ViewHolder holder) {
    }

    /**
     * Hides a NULL_HEADER row entirely. Any other header gets its icon angle, top padding (none on
     * the first row), title, and count state from the section's visible list.
     */
    protected void bindSectionHeader(int position, RecyclerView.ViewHolder holder) {
        String sectionName = (String) getItem(position);
        SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;

        if (NULL_HEADER.equals(sectionName)) {
            sectionHolder.itemView.setVisibility(View.GONE);
        } else {
            sectionHolder.itemView.setVisibility(View.VISIBLE);
            sectionHolder.setExpanded(isExpanded(sectionName));
            sectionHolder.itemView.setPadding(0, (position == 0)?0:headerPadding, 0, 0);
            sectionHolder.titleView.setText(sectionName);
            sectionHolder.bindCount(visibleSections.get(sectionName).isEmpty(),
                isExpanded(sectionName));
        }
    }

    protected abstract CharSequence getSectionCountText();

    /**
     * Removes all sections and items but keeps expandedSections, so a section that comes back
     * under a hidden name starts hidden.
     */
    public void clearItems() {
        synchronized (lock) {
            sections.clear();
            rebuildVisibleSections();
        }
        notifyDataSetChanged();
    }

    /**
     * Puts every section name in expandedSections. On a collapsible adapter, the rebuild then
     * leaves every section with an empty visible list, so only headers show.
     */
    public void expandAll() {
        expandedSections.clear();
        expandedSections.addAll(getSectionNames());
        rebuildVisibleSections();
        notifyDataSetChanged();
    }

    protected RecyclerView.ViewHolder createEmptyFooterViewHolder(final View view) {
        return new EmptyFooterViewHolder(view);
    }

    /**
     * Recomputes the view type from the position rather than reading it from the holder. Anything
     * other than the footer, header or loading type goes to the subclass's bindItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -0x36:
                bindEmptyFooter(position, holder);
                break;
            case -0x37:
                bindSectionHeader(position, holder);
                break;
            case -0x38:
                bindLoadingFooter(position, holder);
                break;
            default:
                bindItem(position, holder, viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (final ViewGroup parent, int viewType) {
        // Views are inflated without attaching (false), since RecyclerView attaches row views
        // itself.
        LayoutInflater layoutInflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (viewType == -0x36) { // Last item in list
            View view =
                layoutInflater.inflate(getEmptyFooterLayoutRes(), parent, false);
            return createEmptyFooterViewHolder(view);
        }

        if (viewType == -0x37) { // Section header
            View view =
                layoutInflater.inflate(getHeaderLayoutRes(), parent, false);
            return createSectionHeaderViewHolder(view);
        }

        if (viewType == -0x38) { // Loading view
            View view =
                layoutInflater.inflate(getLoadingLayoutRes(), parent, false);
            return createLoadingViewHolder(view);
        }

        View view =
            layoutInflater.inflate(getItemLayoutRes(viewType), parent, false);
        return createItemViewHolder(viewType, view);
    }

    protected SectionHeaderViewHolder createSectionHeaderViewHolder(final View view) {
        return new SectionHeaderViewHolder(view);
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(int viewType, final View view);

    /**
     * Recreates visibleSections from sections in the same order. On a collapsible adapter, a
     * section in expandedSections gets a new empty list. Each other section gets its stored list,
     * or the result of filterSectionItems when getFilter is non-null. Callers notify the
     * RecyclerView themselves.
     */
    protected void rebuildVisibleSections() {
        synchronized (lock) {
            Filter filter = getFilter();
            if (filter == null) {
                visibleSections.clear();
                if (collapsible) {
                    for (String name : sections.keySet()) {
                        ArrayList<T> books = isExpanded(name) ?
                            new ArrayList<T>() : sections.get(name);
                        visibleSections.put(name, books);
                    }
                } else {
                    visibleSections.putAll(sections);
                }
            } else {
                visibleSections.clear();
                for (String name : sections.keySet()) {
                    ArrayList<T> books = isExpanded(name) ?
                        new ArrayList<T>() : filterSectionItems(sections.get(name));
                    visibleSections.put(name, books);
                }
            }
        }
    }

    protected abstract void bindItem(final int position, final RecyclerView.ViewHolder holder, int viewType);

    /**
     * Called only when getFilter returns non-null; the default returns the same list object, which
     * keeps it shared with sections.
     */
    protected ArrayList<T> filterSectionItems(ArrayList<T> items) {
        return items;
    }

    protected int getHeaderLayoutRes() {
        return headerLayoutRes;
    }

    protected int getHeaderTextId() {
        return headerTextId;
    }

    protected abstract int getItemLayoutRes(int viewType);

    /**
     * Null by default, which selects the unfiltered path in rebuildVisibleSections.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Searches sections rather than visibleSections, so items hidden by collapsing still count. It
     * returns the final item of the last non-empty section in insertion order, or null when every
     * section is empty.
     */
    public T getLastItem() {
        String lastSectionName = null;

        for (String sectionName : sections.keySet()) {
            if (!sections.get(sectionName).isEmpty()) {
                lastSectionName = sectionName;
            }
        }

        if (lastSectionName == null) {
            return null;
        }

        List<T> section = sections.get(lastSectionName);
        if (section.isEmpty()) {
            return null;
        }

        return section.get(section.size() - 1);
    }

    public void onItemsChanged(int itemPos) {
        // Override me!
    }

    protected void bindEmptyFooter(int position, RecyclerView.ViewHolder holder) {
        // Override me!
    }

    /**
     * Layout for the footer row that onCreateViewHolder creates.
     */
    @LayoutRes
    protected int getEmptyFooterLayoutRes() {
        return R.layout.view_empty_footer;
    }

    private class EmptyFooterViewHolder extends RecyclerView.ViewHolder {
        public EmptyFooterViewHolder(View view) {
            super(view);
        }
    }
}

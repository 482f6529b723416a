/*
 * Opens class details for a tapped class through the navigation controller, using the class id and
 * its location's site id. The list is paged through the loader.
 */
package com.weldaza.fma.views.fragments;

import android.view.View;

import androidx.navigation.Navigation;

import com.weldaza.fma.feature.book.BookFragmentDirections;
import com.weldaza.fma.views.fragments.loaders.FavoriteClassLoader;
import com.galrelor.domain.ClassTypeObject;

/**
 * The Classes tab: the classes of the tab's programs from the chosen day on; a class opens its details.
 */
public class ScheduleClassesFragment extends ScheduleFragment<FavoriteClassLoader> {

  @Override
  protected void onLoadMore() {
    fetchCurrent();
  }

  @Override
  protected boolean hasMoreItems() {
    // More items are offered only while the loader is not using its cache, and onLoadMore then
    // fetches again through fetchCurrent.
    return !getPresenter().shouldUseCache();
  }

  @Override
  public void onItemClick(Object item) {
    ClassTypeObject classTypeObject = (ClassTypeObject) item;
    View rootView = getView();

    // Nothing happens once the view is gone.
    if (rootView != null) {
      Navigation.findNavController(rootView).navigate(
          BookFragmentDirections.Companion.actionToClassDetails(classTypeObject.getId(),
              classTypeObject.getLocation().getSiteId(), false, false));
    }
  }

  @Override
  protected void createPresenter() {
    setPresenter(new FavoriteClassLoader(getActivity(), getSession(), tab));
  }
}

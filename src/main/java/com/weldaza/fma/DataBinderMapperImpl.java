/*
 * Maps Android layout resource ids and layout tag strings to data binding objects for the app's
 * data-bound layouts, as a DataBinderMapper for the data binding library. A static SparseIntArray
 * turns each R.layout id into a local constant from 1 to 24. getDataBinder switches on that
 * constant, checks the root view's tag against the expected "layout/<name>_0" string and builds
 * the matching binding class. getLayoutId works in the other direction, from tag string back to
 * resource id, through a holder map. convertBrIdToString names binding variable ids the same way,
 * and collectDependencies returns the library's base adapters mapper as its one dependency.
 */
package com.weldaza.fma;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.databinding.AppToolbarDataBinding2;
import com.weldaza.fma.databinding.BookClassDetailBinding;
import com.weldaza.fma.databinding.BookClassItemBindingImpl;
import com.weldaza.fma.databinding.BookingConfirmBinding;
import com.weldaza.fma.databinding.BookingDetailsItemBinding;
import com.weldaza.fma.databinding.ClassBookingBinding;
import com.weldaza.fma.databinding.ClassDescriptionBinding;
import com.weldaza.fma.databinding.ClassDetailBinding;
import com.weldaza.fma.databinding.EmptySectionBinding;
import com.weldaza.fma.databinding.FragmentHomeBinding;
import com.weldaza.fma.databinding.LastVisitModuleBindingImpl;
import com.weldaza.fma.databinding.LoadingOverlayDataBinding;
import com.weldaza.fma.databinding.LocationBinding;
import com.weldaza.fma.databinding.ModuleVideoBinding;
import com.weldaza.fma.databinding.MoreTextBinding;
import com.weldaza.fma.databinding.NewVideosModuleBindingImpl;
import com.weldaza.fma.databinding.RatingRowBindingImpl;
import com.weldaza.fma.databinding.ReviewDetailBinding2;
import com.weldaza.fma.databinding.StaffDetailBinding2;
import com.weldaza.fma.databinding.UpcomingClassesItemBinding;
import com.weldaza.fma.databinding.VideoThumbnailItemBinding;
import com.weldaza.fma.databinding.ViewCustomMessageModuleBinding2;
import com.weldaza.fma.databinding.ViewUpcomingClassBindingImpl;
import com.weldaza.fma.databinding.VisitCardBinding;
import com.weldaza.yogaroom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats any value above 0 as a known layout, so a constant of 0 could not be told
   * apart from an unknown layout id.
   */
  private static final int LAYOUT_APPTOOLBARDATA = 1;

  private static final int LAYOUT_DIALOGBOOKINGCONFIRMED = 2;

  private static final int LAYOUT_DIALOGREVIEWDETAIL = 3;

  private static final int LAYOUT_EMPTYSCREENLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTCLASSDETAIL = 5;

  private static final int LAYOUT_FRAGMENTHOME = 6;

  private static final int LAYOUT_FRAGMENTSTAFFDETAIL = 7;

  private static final int LAYOUT_LOADINGOVERLAYDATA = 8;

  private static final int LAYOUT_REVIEWHEADER = 9;

  private static final int LAYOUT_VIEWCLASSCHECKEDIN = 10;

  private static final int LAYOUT_VIEWCLASSDESCRIPTION = 11;

  private static final int LAYOUT_VIEWCLASSHEADER = 12;

  private static final int LAYOUT_VIEWCLASSLOCATION = 13;

  private static final int LAYOUT_VIEWCLASSSTAFF = 14;

  private static final int LAYOUT_VIEWCUSTOMMESSAGEMODULE = 15;

  private static final int LAYOUT_VIEWFRAGMENTHOMESHIMMER = 16;

  private static final int LAYOUT_VIEWLASTVISITMODULE = 17;

  private static final int LAYOUT_VIEWMORETEXTVIEW = 18;

  private static final int LAYOUT_VIEWNEWVIDEOSMODULE = 19;

  private static final int LAYOUT_VIEWNEXTVISITMODULE = 20;

  private static final int LAYOUT_VIEWNOUPCOMINGVISITMODULE = 21;

  private static final int LAYOUT_VIEWUPCOMINGCLASS = 22;

  private static final int LAYOUT_VIEWUPCOMINGCLASSESMODULE = 23;

  private static final int LAYOUT_VIEWVIDEOTHUMBNAIL = 24;

  /**
   * Sized for the 24 entries put in the static block below; keys are R.layout ids and values are
   * the LAYOUT_ constants above. Each layout needs an entry here, a case in getDataBinder and a
   * tag in InnerLayoutIdLookup. Without the entry here, getDataBinder returns null for that
   * layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Filled once during class initialization, before any getDataBinder call can read it; nothing
    // in this class writes to the table afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_toolbar_data, LAYOUT_APPTOOLBARDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_booking_confirmed, LAYOUT_DIALOGBOOKINGCONFIRMED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_review_detail, LAYOUT_DIALOGREVIEWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_screen_layout, LAYOUT_EMPTYSCREENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_detail, LAYOUT_FRAGMENTCLASSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staff_detail, LAYOUT_FRAGMENTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_overlay_data, LAYOUT_LOADINGOVERLAYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_header, LAYOUT_REVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_checked_in, LAYOUT_VIEWCLASSCHECKEDIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_description, LAYOUT_VIEWCLASSDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_header, LAYOUT_VIEWCLASSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_location, LAYOUT_VIEWCLASSLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_staff, LAYOUT_VIEWCLASSSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_message_module, LAYOUT_VIEWCUSTOMMESSAGEMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_fragment_home_shimmer, LAYOUT_VIEWFRAGMENTHOMESHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_last_visit_module, LAYOUT_VIEWLASTVISITMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_more_text_view, LAYOUT_VIEWMORETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_new_videos_module, LAYOUT_VIEWNEWVIDEOSMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_next_visit_module, LAYOUT_VIEWNEXTVISITMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_upcoming_visit_module, LAYOUT_VIEWNOUPCOMINGVISITMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_upcoming_class, LAYOUT_VIEWUPCOMINGCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_upcoming_classes_module, LAYOUT_VIEWUPCOMINGCLASSESMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_thumbnail, LAYOUT_VIEWVIDEOTHUMBNAIL);
  }

  /**
   * Builds the binding for a single root view. For example, R.layout.fragment_home looks up to 6,
   * the tag must equal "layout/fragment_home_0", and a FragmentHomeBinding is returned. An id
   * missing from the table looks up to 0, so the method skips the tag and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the 24 listed here. A null tag
      // on a known layout is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        // A RuntimeException here means the tag is absent. An IllegalArgumentException from a case
        // below means a tag is present but is not the one expected for that layout.
        throw new RuntimeException("view must have a tag");
      }
      // Every case is a string comparison followed by either a return or a throw. Calling equals
      // on the string literal means a tag that is not a String just fails the comparison instead
      // of throwing ClassCastException. The error message includes the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_APPTOOLBARDATA: {
          if("layout/app_toolbar_data_0".equals(tag)) {
            return new AppToolbarDataBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for app_toolbar_data is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOOKINGCONFIRMED: {
          if("layout/dialog_booking_confirmed_0".equals(tag)) {
            return new BookingConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_booking_confirmed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEWDETAIL: {
          if("layout/dialog_review_detail_0".equals(tag)) {
            return new ReviewDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_review_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSCREENLAYOUT: {
          if("layout/empty_screen_layout_0".equals(tag)) {
            return new ClassDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_screen_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSDETAIL: {
          if("layout/fragment_class_detail_0".equals(tag)) {
            return new BookClassDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAFFDETAIL: {
          if("layout/fragment_staff_detail_0".equals(tag)) {
            return new StaffDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_staff_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGOVERLAYDATA: {
          if("layout/loading_overlay_data_0".equals(tag)) {
            return new LoadingOverlayDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_overlay_data is invalid. Received: " + tag);
        }
        case  LAYOUT_REVIEWHEADER: {
          if("layout/review_header_0".equals(tag)) {
            return new RatingRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for review_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSCHECKEDIN: {
          if("layout/view_class_checked_in_0".equals(tag)) {
            return new BookClassItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_checked_in is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSDESCRIPTION: {
          if("layout/view_class_description_0".equals(tag)) {
            return new ClassDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_description is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSHEADER: {
          if("layout/view_class_header_0".equals(tag)) {
            return new ClassBookingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSLOCATION: {
          if("layout/view_class_location_0".equals(tag)) {
            return new LocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_location is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSSTAFF: {
          if("layout/view_class_staff_0".equals(tag)) {
            return new BookingDetailsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMMESSAGEMODULE: {
          if("layout/view_custom_message_module_0".equals(tag)) {
            return new ViewCustomMessageModuleBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_message_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFRAGMENTHOMESHIMMER: {
          if("layout/view_fragment_home_shimmer_0".equals(tag)) {
            return new ModuleVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fragment_home_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLASTVISITMODULE: {
          if("layout/view_last_visit_module_0".equals(tag)) {
            return new LastVisitModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_last_visit_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMORETEXTVIEW: {
          if("layout/view_more_text_view_0".equals(tag)) {
            return new MoreTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_more_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWVIDEOSMODULE: {
          if("layout/view_new_videos_module_0".equals(tag)) {
            return new NewVideosModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_new_videos_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEXTVISITMODULE: {
          if("layout/view_next_visit_module_0".equals(tag)) {
            return new VisitCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_next_visit_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOUPCOMINGVISITMODULE: {
          if("layout/view_no_upcoming_visit_module_0".equals(tag)) {
            return new EmptySectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_upcoming_visit_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUPCOMINGCLASS: {
          if("layout/view_upcoming_class_0".equals(tag)) {
            return new ViewUpcomingClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_upcoming_class is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUPCOMINGCLASSESMODULE: {
          if("layout/view_upcoming_classes_module_0".equals(tag)) {
            return new UpcomingClassesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_upcoming_classes_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIDEOTHUMBNAIL: {
          if("layout/view_video_thumbnail_0".equals(tag)) {
            return new VideoThumbnailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_video_thumbnail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table. Inside the switch, each of the 24 cases
    // either returns a binding or throws, and the table holds no value without a case.
    return null;
  }

  /**
   * Variant for layouts given as several root views. It returns null for a null or empty array.
   * For a known layout it only requires the first view to carry a tag. Every path that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any element is read, so views[0] below cannot fail on a null or zero-length
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read. The tag check applies only to layout ids found in
      // INTERNAL_LAYOUT_ID_LOOKUP, in the same way as the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as "layout/view_upcoming_class_0", to
   * R.layout.view_upcoming_class. A null or unknown tag gives 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP returns for a missing key.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first reference to InnerLayoutIdLookup runs its static initializer, so the string map is
    // built only when this method is first called, not when the mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all", 1 gives "text" and 2 gives
   * "viewModel". Any other id is not in the SparseArray, so the lookup yields null and this method
   * returns it unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Sized for its single element, the library's base adapters mapper. A new list and a new mapper
   * instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the id-to-name table is filled only when convertBrIdToString first touches
   * it. The keys run from 0 to 2, and the SparseArray capacity of 3 matches them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "text");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-resource map used by getLayoutId, sized for its 24 entries. Its keys are
   * the same tag strings getDataBinder compares against. A tag accepted there maps back here to
   * the R.layout id that selected that case. A new layout needs the same string in both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/app_toolbar_data_0", R.layout.app_toolbar_data);
      sKeys.put("layout/dialog_booking_confirmed_0", R.layout.dialog_booking_confirmed);
      sKeys.put("layout/dialog_review_detail_0", R.layout.dialog_review_detail);
      sKeys.put("layout/empty_screen_layout_0", R.layout.empty_screen_layout);
      sKeys.put("layout/fragment_class_detail_0", R.layout.fragment_class_detail);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_staff_detail_0", R.layout.fragment_staff_detail);
      sKeys.put("layout/loading_overlay_data_0", R.layout.loading_overlay_data);
      sKeys.put("layout/review_header_0", R.layout.review_header);
      sKeys.put("layout/view_class_checked_in_0", R.layout.view_class_checked_in);
      sKeys.put("layout/view_class_description_0", R.layout.view_class_description);
      sKeys.put("layout/view_class_header_0", R.layout.view_class_header);
      sKeys.put("layout/view_class_location_0", R.layout.view_class_location);
      sKeys.put("layout/view_class_staff_0", R.layout.view_class_staff);
      sKeys.put("layout/view_custom_message_module_0", R.layout.view_custom_message_module);
      sKeys.put("layout/view_fragment_home_shimmer_0", R.layout.view_fragment_home_shimmer);
      sKeys.put("layout/view_last_visit_module_0", R.layout.view_last_visit_module);
      sKeys.put("layout/view_more_text_view_0", R.layout.view_more_text_view);
      sKeys.put("layout/view_new_videos_module_0", R.layout.view_new_videos_module);
      sKeys.put("layout/view_next_visit_module_0", R.layout.view_next_visit_module);
      sKeys.put("layout/view_no_upcoming_visit_module_0", R.layout.view_no_upcoming_visit_module);
      sKeys.put("layout/view_upcoming_class_0", R.layout.view_upcoming_class);
      sKeys.put("layout/view_upcoming_classes_module_0", R.layout.view_upcoming_classes_module);
      sKeys.put("layout/view_video_thumbnail_0", R.layout.view_video_thumbnail);
    }
  }
}

/*
 * Drives the point-of-sale flow against PosApi: loading pricing items for a service category,
 * appointment or class, filling and paying a cart, redeeming discounts and checking out. Results
 * come back through the listener interfaces set by the setters, and every notify path checks its
 * listener for null, so after clearListeners late responses are dropped. Catalog entries
 * accumulate in mCatalogItems across loads until clearCatalogItems or resetCatalog empties it, and
 * loadCatalogFeed keeps the last feed response, id and expiry so it can page onward. Checkout
 * polls the cart state every 500 ms while the cart is OrderCreated or Locked, then makes sure the
 * session holds a client before reporting readiness.
 */
package com.weldaza.fma.cart;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.weldaza.fma.core.data.remote.model.Site;
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId;
import com.weldaza.fma.internal.app.gym.mapping.SortOrderMapper;
import com.weldaza.fma.mindbody.request.ClientsRequest;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.RequestTracker;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.yogaroom.R;
import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;
import com.galrelor.android.api.sales.model.payments.BillingInfoItem;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.payments.PaymentProcessingFailure;
import com.galrelor.android.api.sales.model.pos.AddPackageToCartRequest;
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.cart.CartAbandonReason;
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem;
import com.galrelor.android.api.sales.model.pos.cart.CartState;
import com.galrelor.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.galrelor.android.api.sales.model.pos.odata.FilterGrouping;
import com.galrelor.android.api.sales.model.pos.odata.FilterPair;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.android.api.sales.model.pos.packages.CatalogFeedReference;
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;
import com.galrelor.android.util.api.RepeatableRequest;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.connect.utils.PaymentUtils;
import com.galrelor.connect.utils.PosUtils;
import com.galrelor.connect.utils.time.DateFormats;
import com.galrelor.connect.utils.time.DateFormatter;
import com.galrelor.data.services.network.ServiceCache;
import com.galrelor.data.services.network.TokenRequestManager;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.Enrollment;
import com.galrelor.domain.ProgramType;
import com.galrelor.domain.WorldRegionCountry;
import com.galrelor.domain.pos.util.CartItemUtil;

import app.api.core.sales.pos.PosApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import timber.log.Timber;

/**
 * A controller class that opens communication with the web services middle-tier.
 */
public class CartController extends BaseController {

  /**
   * Receives the result of loadPaymentMethod; the fetched method is passed along with the id that
   * was requested.
   */
  public interface PaymentListener {
    void onPaymentMethodSelected(PaymentMethod method, String paymentMethodId);
    void onError(Exception e);
  }

  /**
   * Receives the two-stage load from requestBillingInfo; a failure in either the payment
   * configuration stage or the billing info stage arrives as onBillingError.
   */
  public interface BillingListener {
    void onBillingError(Exception e);
    void onBillingLoaded(PaymentConfiguration paymentConfiguration);
  }


  /**
   * Receives cart outcomes: onCartRefreshed after a package purchase, payment, redeemed code or
   * applied discount; onCartReceived from refreshCart; onCheckoutError for failed cart calls,
   * except that failed code redemption goes to onDiscountError.
   */
  public interface CartListener {
    void onCheckoutError(Exception e);
    void onDiscountError(Exception e);
    void onCartRefreshed();
    void onCartReceived(Cart cart);
  }


  /**
   * Receives the country list from loadCartItems together with the index ServiceCache reports for
   * the studio's country.
   */
  public interface ItemsListener {
    void onItemsError(Exception e);
    void onItemsLoaded(List<WorldRegionCountry> items, int selectedIndex);
  }

  public interface RetryListener extends ErrorListener {
  }

  public interface RefreshListener extends ErrorListener {
  }

  public interface DismissListener {
  }

  public interface ErrorListener {
    void onError(Exception e);
  }

  /**
   * Receives catalog entries for a category; showCategoryItems is handed the controller's own
   * accumulated list, so entries from earlier loads are included until it is cleared.
   */
  public interface ServiceListener extends ErrorListener {
    void showCategoryItems(ServiceCategory category, List<CatalogItemOrPackageContainer> catalogItems);
  }

  /**
   * Accumulated catalog entries; the appointment and class loads only fetch while this is empty,
   * and showCatalogItems appends to it, so clearCatalogItems or resetCatalog must run before a
   * fresh load.
   */
  private ArrayList<CatalogItemOrPackageContainer> mCatalogItems = new ArrayList<>();
  /**
   * Expiry of the cached feed; loadCatalogFeed pages onward only while this lies in the future.
   */
  private Calendar mExpirationDate;
  /**
   * Last response handled by loadCatalogFeed; its skip value sets the offset of the next page.
   */
  private CatalogFeedResponse mCatalogResponse;
  /**
   * In-flight client lookup, cancelled when requestClient starts another and set to null once it
   * completes.
   */
  private ClientsRequest mClientRequest;
  /**
   * Feed id used for paging in loadCatalogFeed; a response without an id leaves the earlier one in
   * place.
   */
  private String mCatalogFeedId;

  /**
   * Builds a new category with id 0 and the localized pricing options title on each call; the
   * appointment and class package loads report their items under it.
   */
  public ServiceCategory getPricingCategory() {
    return new ServiceCategory(0, Application.requireInstance().getString(R.string.profile_myaccount_pricing_options), ProgramType.OTHER.name(), true);
  }

  /**
   * Receives the end of checkout: onAuthRedirect when payment needs authentication, onCartEmpty
   * when that authentication failed, onClientReady once the client lookup has finished, and
   * onFeedError for request errors or unexpected cart states.
   */
  public interface CheckoutCallback {
    void onCartEmpty();

    void onAuthRedirect(String redirectUrl);

    void onClientReady();

    void onFeedError(Exception e);
  }

  public void setCartListener(CartListener mCartListener) {
    this.mCartListener = mCartListener;
  }

  public ServiceListener getServiceListener() {
    return mServiceListener;
  }

  public void setServiceListener(ServiceListener mServiceListener) {
    this.mServiceListener = mServiceListener;
  }

  public void setItemsListener(ItemsListener mItemsListener) {
    this.mItemsListener = mItemsListener;
  }

  public void setPaymentListener(PaymentListener paymentListener) {
    this.mPaymentListener = paymentListener;
  }

  public void setErrorListener(CheckoutCallback errorListener) {
    this.mErrorListener = errorListener;
  }

  public void setRetryListener(RetryListener l) {
  }

  public void setRefreshListener(RefreshListener l) {
  }

  public void setDismissListener(DismissListener l) {
  }

  public void setCheckoutListener(BillingListener l) {
    mCheckoutListener = l;
  }

  /**
   * Sets every listener to null; because each callback path checks its listener first, responses
   * arriving afterwards are dropped.
   */
  @Override
  public void clearListeners() {
    super.clearListeners();

    setServiceListener(null);
    setErrorListener(null);
    setRetryListener(null);
    setItemsListener(null);
    setPaymentListener(null);
    setRefreshListener(null);
    setCheckoutListener(null);
    setDismissListener(null);
    setCartListener(null);
  }

  private CartListener mCartListener;
  private CheckoutCallback mErrorListener;
  private ServiceListener mServiceListener;
  private ItemsListener mItemsListener;
  private PaymentListener mPaymentListener;
  private BillingListener mCheckoutListener;
  /**
   * checkCartState returns at once while this is true; a successful checkout response sets it to
   * false before the first poll is scheduled.
   */
  private boolean mCheckoutPending;

  /**
   * Loads one page of up to 50 catalog items for a category. With a cached feed that has not
   * expired it requests the next page of that feed; otherwise it runs a filtered search from
   * offset 0. Either way the response is cached and its items are appended through
   * showCatalogItems with appendList false.
   */
  public void loadCatalogFeed(final ServiceCategory category) {
    final Response.Listener<CatalogFeedResponse> listener = response -> {
      mCatalogResponse = response;
      // Only non-null expiry and feed id overwrite the cached ones, so a later page that lacks
      // them keeps paging the same feed.
      if (mCatalogResponse.getExpirationDate() != null) {
        mExpirationDate = mCatalogResponse.getExpirationDate();
      }
      if (mCatalogResponse.getCatalogFeedId() != null) {
        mCatalogFeedId = mCatalogResponse.getCatalogFeedId();
      }

      showCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(mCatalogResponse), category, false);
    };

    final Response.ErrorListener errorListener = errors -> {
      if (getServiceListener() != null) {
        getServiceListener().onError(errors);
      }
    };

    final ODataFilters filters = new ODataFilters();
    Integer serviceCategoryId = category.getId();

    // Category id 42096 is replaced by a filter group matching packages that have a contract; any
    // other id, including null, filters by ServiceCategoryId.
    if (serviceCategoryId != null && serviceCategoryId == 42096) {
      FilterGrouping grouping = new FilterGrouping(ODataFilters.Operator.AND);
      grouping.add(new FilterPair("ItemType", ODataFilters.FilterType.EQ, "Package"));
      grouping.add(new FilterPair("HasContract", ODataFilters.FilterType.EQ, true));
      filters.addOrSet(grouping);
    } else {
      filters.addOrSet(new FilterPair("ServiceCategoryId", ODataFilters.FilterType.EQ, serviceCategoryId));
    }

    Site site = Application.requireInstance().getSelectedSite();
    // siteId stays 0 without a selected site, and 0 adds no UsedAtLocationId filter, so the search
    // is not restricted by location.
    Integer siteId = 0;
    if (site != null) {
      siteId = (int) site.getLocationId();
    }
    if (siteId != null && siteId != 0) {
      filters.addOrSet(new FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, siteId));
    }

    // Issues the request once the selected site id is known; it is resumed either directly below
    // or by the fetch itself after suspending.
    Continuation<Long> siteIdContinuation = new Continuation<Long>() {

      @NonNull
      @Override
      public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
      }

      @Override
      public void resumeWith(@NonNull Object result) {
        Long resultSiteId = (Long)result;
        // Example: a cached response with skip 0 and an expiry one minute ahead requests offset
        // 50, size 50; with no cache or a past expiry the filtered search starts again at offset 0
        // with the filters built above.
        if (mCatalogResponse != null && mExpirationDate != null && mExpirationDate.after(Calendar.getInstance())) {
          PosApi.getCatalogFeedPage(resultSiteId.intValue(), mCatalogFeedId, mCatalogResponse.getSkip() + 50, 50, listener, errorListener);
        } else {
          PosApi.getCatalogItems(resultSiteId.intValue(), filters, null, 0, 50, listener, errorListener);
        }
      }
    };
    // the site id comes back at once when it is at hand; only a suspended call resumes the continuation
    Object selectedSiteId = ((GetSelectedSiteId) org.koin.java.KoinJavaComponent.inject(GetSelectedSiteId.class).getValue()).fetchSelectedSiteId(siteIdContinuation);
    if (selectedSiteId != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      siteIdContinuation.resumeWith(selectedSiteId);
    }
  }

  /**
   * Returns true when catalog entries are already held and nothing is requested, false when a
   * request was started. The appointment is turned into a search definition, the server returns a
   * feed reference, and loadFeedPage fetches that feed.
   */
  public boolean loadAppointmentPackages(@NonNull final Appointment appointment) {
    final ServiceCategory category = getPricingCategory();
    if(mCatalogItems.size() == 0){
      final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          reportCatalogError(error);
        }
      };

      // The site id comes from the session's location info here, while loadCatalogFeed and
      // checkout ask GetSelectedSiteId.
      final int parsedId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
      AppointmentSearchDefinition searchDefinition = buildAppointmentSearch(appointment);
      PosApi.getAppointmentFeedReference(
              parsedId,
              searchDefinition,
              ref -> loadFeedPage(parsedId, category, errorListener, ref),
              errorListener);
      return false;
    } else {
      return true;
    }
  }

  private void reportCatalogError(VolleyError error) {
    if (getServiceListener() != null) {
      getServiceListener().onError(error);
    }
  }

  /**
   * Start time and session type are set on every call, while end, staff and location are set only
   * when present; times go through the UTC formatter.
   */
  private AppointmentSearchDefinition buildAppointmentSearch(
          @NonNull Appointment appointment) {
    AppointmentSearchDefinition searchDefinition = new AppointmentSearchDefinition();
    DateFormatter utcFormatter = DateFormats.UTC_FORMATTER;

    searchDefinition.setStart(utcFormatter.format(appointment.getStartDateTime()));
    if (appointment.getEndDateTime() != null) {
      searchDefinition.setEnd(utcFormatter.format(appointment.getEndDateTime()));
    }
    if (appointment.getStaff() != null) {
      searchDefinition.setStaffId(appointment.getStaff().getId().intValue());
    }
    if (appointment.getLocation() != null) {
      searchDefinition.setLocationId(appointment.getLocation().getId());
    }
    searchDefinition.setSessionTypeId(appointment.getSessionType().getId());
    return searchDefinition;
  }

  /**
   * Wraps the feed fetch in a RepeatableRequest so fetchCatalogFeed can issue the same call again
   * through retry while the server reports the feed as pending.
   */
  private void loadFeedPage(
          int siteId,
          ServiceCategory category,
          Response.ErrorListener errorListener,
          CatalogFeedReference feedReference
  ) {
    RepeatableRequest requestChain = new RepeatableRequest();
    requestChain.setRequest(() -> fetchFeedForReference(
            requestChain,
            siteId,
            feedReference,
            category,
            errorListener));
    requestChain.start();
  }

  private void fetchFeedForReference(
          @NonNull RepeatableRequest requestChain,
          int siteId,
          @NonNull CatalogFeedReference feedReference,
          @NonNull ServiceCategory category,
          @NonNull Response.ErrorListener errorListener
  ) {
    fetchCatalogFeed(
            requestChain,
            siteId,
            feedReference.getCatalogFeedId(),
            catalogFeed -> handleCatalogFeedLoaded(feedReference, category, catalogFeed),
            errorListener
    );
  }

  /**
   * Stamps a non-null feed with the reference's id and an expiration derived from its expiresIn,
   * then appends its items with appendList true; a null feed still reaches showCatalogItems
   * through CartItemUtil.
   */
  private void handleCatalogFeedLoaded(
          @NonNull CatalogFeedReference feedReference,
          @NonNull ServiceCategory category,
          @Nullable CatalogFeedResponse catalogFeed
  ) {
    if (catalogFeed != null) {
      catalogFeed.setCatalogFeedId(feedReference.getCatalogFeedId());
      catalogFeed.setExpirationTime(feedReference.getExpiresIn(), 30);
    }

    List<CatalogItemOrPackageContainer> listFromCatalogFeedResponse =
            CartItemUtil.getListFromCatalogFeedResponse(catalogFeed);
    showCatalogItems(listFromCatalogFeedResponse, category, true);
  }

  /**
   * Requests the first page of a feed, offset 0 with 50 items. A pending response calls
   * requestChain.retry, which reruns the request set on the chain, so the caller's listener only
   * sees a finished feed.
   */
  private static CancellableRequest<CatalogFeedResponse> fetchCatalogFeed(
          @NonNull RepeatableRequest requestChain,
          int siteId,
          String catalogFeedId,
          @NonNull Response.Listener<CatalogFeedResponse> listener,
          @NonNull Response.ErrorListener errorListener
  ) {
    return PosApi.getCatalogFeedPage(
            siteId,
            catalogFeedId,
            0,
            50,
            response -> {
              // the feed is still being built on the server, so ask again
              if (response.requestPending()) {
                requestChain.retry();
              } else {
                listener.onResponse(response);
              }
            },
            errorListener
    );
  }

  /**
   * Same return contract as loadAppointmentPackages: true means entries are already held and
   * nothing is fetched, false means a request started. Enrollments are looked up as the Enrollment
   * service type, every other ClassTypeObject as Class.
   */
  public boolean loadClassPackages(@NonNull final ClassTypeObject classTypeObject) {
    CServiceCategoryType serviceTypeId = classTypeObject instanceof Enrollment
        ? CServiceCategoryType.Enrollment
        : CServiceCategoryType.Class;
    final ServiceCategory category = getPricingCategory();
    if(mCatalogItems.size() == 0){
      final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          reportServiceError(error);
        }
      };

      final int parsedId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
      PosApi.getClassFeedReference(
              parsedId,
              classTypeObject.getId(),
              serviceTypeId,
              ref -> loadFeedForClass(parsedId, category, errorListener, ref),
              errorListener);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Class-side counterpart of loadFeedPage; the chain lets fetchCatalogFeed retry until the feed
   * is ready.
   */
  private void loadFeedForClass(
          int siteId,
          ServiceCategory category,
          Response.ErrorListener errorListener,
          CatalogFeedReference feedReference
  ) {
    RepeatableRequest requestChain  = new RepeatableRequest();
    requestChain.setRequest(() -> fetchFeedWithListener(
            requestChain,
            siteId,
            feedReference,
            category,
            errorListener));
    requestChain.start();
  }

  private void fetchFeedWithListener(
          @NonNull RepeatableRequest requestChain,
          int siteId,
          @NonNull CatalogFeedReference feedReference,
          @NonNull ServiceCategory category,
          @NonNull Response.ErrorListener errorListener) {
    fetchCatalogFeed(
            requestChain,
            siteId,
            feedReference.getCatalogFeedId(),
            catalogFeed -> handleCatalogFeed(feedReference, category, catalogFeed),
            errorListener
    );
  }

  /**
   * Same handling as handleCatalogFeedLoaded, used for class feeds.
   */
  private void handleCatalogFeed(CatalogFeedReference feedReference, ServiceCategory category,
                                 CatalogFeedResponse catalogFeed) {
    if (catalogFeed != null) {
      catalogFeed.setCatalogFeedId(feedReference.getCatalogFeedId());
      catalogFeed.setExpirationTime(feedReference.getExpiresIn(), 30);
    }
    showCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(catalogFeed), category, true);
  }


  /**
   * Sorts the incoming list in place, deals first and then by the gym's configured order (price
   * ascending when no gym settings are loaded), appends the kept entries to mCatalogItems and
   * hands the whole accumulated list to the service listener.
   */
  private void showCatalogItems(List<CatalogItemOrPackageContainer> catalogItems, ServiceCategory category, boolean appendList) {
    GymSettings gymSettings = Application.requireInstance().getCredentialsManager().getGymSettings();
    CatalogFeedItemPackageSortOrder sortOrder = gymSettings == null ? CatalogFeedItemPackageSortOrder.PRICE_ASC : SortOrderMapper.toSortOrder(gymSettings);
    Collections.sort(catalogItems, CatalogFeedItemPackageSortOrder.DEALS_FIRST.getComparator(sortOrder.getComparator()));

    for(CatalogItemOrPackageContainer container : catalogItems) {
      // Entries without a package are always kept. With appendList true every package is skipped;
      // with appendList false only contract packages are kept. Example: a page holding one plain
      // item, one contract package and one other package keeps just the item when appendList is
      // true, and the item plus the contract package when it is false.
      if(container.getPackage() != null && (appendList && container.getPackage().isContract() || !container.getPackage().isContract())) {
        continue;
      }
      mCatalogItems.add(container);
    }

    if (getServiceListener() != null) {
      getServiceListener().showCategoryItems(category, mCatalogItems);
    }
  }

  /**
   * Wraps the schedule id in an Enrollment so the class path looks it up as the Enrollment service
   * type; the boolean from loadClassPackages is discarded.
   */
  public void loadSchedulePackages(@NonNull final ClassSchedule classSchedule) {
    final Enrollment enrollment = new Enrollment();
    enrollment.setId(classSchedule.getId());

    loadClassPackages(enrollment);
  }

  public void clearCatalogItems() {
    mCatalogItems.clear();
  }

  /**
   * Drops the paging cache and the held entries, so the next loadCatalogFeed starts a fresh
   * filtered search at offset 0.
   */
  public void resetCatalog() {
    mCatalogResponse = null;
    mExpirationDate = null;
    mCatalogFeedId = null;
    clearCatalogItems();
  }

  private void reportServiceError(VolleyError error) {
    if (getServiceListener() != null) {
      getServiceListener().onError(error);
    }
  }

  /**
   * After the abandon succeeds, adds each non-null argument in the order catalog item, presale id,
   * package, registering every add request with one RequestTracker built from responseCallback. If
   * the abandon fails, nothing is added and the error goes to onCheckoutError; if all three
   * arguments are null, only the abandon happens.
   */
  public void addItemsToCart(final CatalogItem catalogItem, final Long presaleId, final CatalogPackage catalogPackage, final RequestTracker.Callback responseCallback) {
    //Abandon the cart so that we can start a new one
    final int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
    PosApi.abandonCart(siteId, new CartAbandonReason(), response -> {

      RequestTracker tracker = new RequestTracker(responseCallback);

      if (catalogItem != null) {
        tracker.track(PosApi.addCatalogItemToCart(siteId, catalogItem, tracker.getErrorListener(), tracker.getResponseListener()));
      }
      if (presaleId != null) {
        // intValue keeps only the low 32 bits, so a presale id beyond the int range changes value.
        tracker.track(PosApi.addItemIdToCart(siteId, presaleId.intValue(), tracker.getErrorListener(), tracker.getResponseListener()));
      }
      if (catalogPackage != null) {
        AddPackageToCartRequest request = new AddPackageToCartRequest();
        request.setCatalogPackage(catalogPackage);
        tracker.track(PosApi.addPackageToCart(siteId, request, tracker.getErrorListener(), tracker.getResponseListener()));
      }
    }, error -> notifyCheckoutError(error));
  }

  private void notifyCheckoutError(VolleyError error) {
    if (mCartListener != null) {
      mCartListener.onCheckoutError(error);
    }
  }

  /**
   * Success triggers onCartRefreshed without forwarding the returned package; failure goes to
   * onCheckoutError.
   */
  public void purchasePackage(final CartPackage cartPackage) {
    int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();

    PosApi.purchasePackage(siteId, cartPackage, cartPackage1 -> notifyPackageAdded(cartPackage1), error -> notifyPackageError(error));
  }

  private void notifyPackageAdded(CartPackage cartPackage) {
    if (mCartListener != null) {
      mCartListener.onCartRefreshed();
    }
  }

  private void notifyPackageError(VolleyError error) {
    if (mCartListener != null) {
      mCartListener.onCheckoutError(error);
    }
  }


  /**
   * Loads the country list from ServiceCache; notifyItemsLoaded adds the studio country's index
   * before reporting.
   */
  public void loadCartItems() {
    ServiceCache.getInstance().getCountries(
        items -> notifyItemsLoaded(items),
        error -> notifyItemsError(error));
  }

  private void notifyItemsLoaded(List<WorldRegionCountry> countries) {
    if (mItemsListener != null) {
      int index = ServiceCache.getStudioCountryIndex(countries);
      mItemsListener.onItemsLoaded(countries, index);
    }
  }

  private void notifyItemsError(VolleyError error) {
    if (mItemsListener != null) {
      mItemsListener.onItemsError(error);
    }
  }

  /**
   * Pays for the given cart using the given payment methods and total payment values.
   *
   * @param paymentList A map containing payment methods and their TOTAL payment values.
   */
  public void payCart(final Cart cart, final Map<PaymentMethod, BigDecimal> paymentList) {
    int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
    CartPackage cartPackage = PosUtils.getCartPackage(cart);
    // A cart holding a package purchases that package first and is paid only after the purchase
    // succeeds; a purchase failure goes to onCheckoutError and no payment is made. A cart without
    // a package is paid directly. Both payment paths end in onCartRefreshed.
    if (cartPackage != null) {
      PosApi.purchasePackage(siteId, cartPackage, purchasedPackage ->
                      payCartWithPackage(cart, paymentList, siteId, purchasedPackage),
              error -> notifyCartLoadError(error));
    } else {
      PosUtils.payCart(cart,
              paymentList,
              siteId,
              result -> onCartCleared(result)
      );
    }
  }

  /**
   * Second step of payCart; the purchased package is not used, only the original cart and payment
   * map.
   */
  private void payCartWithPackage(Cart cart, Map<PaymentMethod, BigDecimal> paymentList,
                                  int siteId, CartPackage purchasedPackage) {
    PosUtils.payCart(cart,
            paymentList,
            siteId,
            result -> onCartUpdated(result)
    );
  }

  /**
   * Redeems a code against the current cart; success gives onCartRefreshed, while failure goes to
   * onDiscountError rather than onCheckoutError.
   */
  public void redeemCode(String discountCode) {
    int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
    PosApi.redeemDiscountCode(
        siteId,
        discountCode,
        cartDiscountItem -> notifyDiscountApplied(cartDiscountItem),
        error -> notifyDiscountError(error));
  }

  private void notifyDiscountApplied(CartDiscountItem cartDiscountItem) {
    if (mCartListener != null) {
      mCartListener.onCartRefreshed();
    }
  }

  private void notifyDiscountError(VolleyError error) {
    if (mCartListener != null) {
      mCartListener.onDiscountError(error);
    }
  }

  /**
   * Fetches one payment method by id and reports it together with that id.
   */
  public void loadPaymentMethod(final String paymentMethodId) {
    int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
    PosApi.getPaymentMethod(
        paymentMethodId,
        siteId,
        paymentMethod -> notifyPaymentMethodSelected(paymentMethodId, paymentMethod),
        error -> notifyPaymentError(error));
  }

  private void notifyPaymentMethodSelected(String paymentMethodId, PaymentMethod paymentMethod) {
    if (mPaymentListener != null) {
      mPaymentListener.onPaymentMethodSelected(paymentMethod, paymentMethodId);
    }
  }

  private void notifyPaymentError(VolleyError error) {
    if (mPaymentListener != null) {
      mPaymentListener.onError(error);
    }
  }

  /**
   * Checks out the current cart at the selected site, passing the 3-D Secure id. A successful
   * response sets mCheckoutPending to false and starts cart-state polling after 500 ms; request
   * errors and a failed site lookup go to onFeedError.
   */
  public void checkout(String threeDSecureId) {
    Continuation<Long> siteIdContinuation = new Continuation<Long>() {

      @NonNull
      @Override
      public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
      }

      @Override
      public void resumeWith(@NonNull Object site) {
        // A result that is an Exception is logged and reported, and the method returns before any
        // cast to Long.
        if (site instanceof Exception) {
          Exception exception = (Exception) site;
          Timber.w(exception);
          if (mErrorListener != null) {
            mErrorListener.onFeedError(exception);
          }
          return;
        }
        Long siteId = ((Long)site).longValue();
        // The site id goes both into the request object as a string and into the call as an int.
        ConsumerCheckoutRequest checkoutRequest = new ConsumerCheckoutRequest(null, true, threeDSecureId, siteId.toString());
        PosApi.checkout(siteId.intValue(), checkoutRequest, httpResponseMessage -> {
          mCheckoutPending = false;
          // Handler() binds to the calling thread's Looper, so this callback must run on a thread
          // that has one.
          new Handler().postDelayed(() -> checkCartState(), 500);
        }, error -> {
          if (mErrorListener != null) {
            mErrorListener.onFeedError(error);
          }
        });
      }
    };
    // As in loadCatalogFeed, the continuation is resumed directly when the id was returned without
    // suspending.
    Object selectedSiteId = ((GetSelectedSiteId) org.koin.java.KoinJavaComponent.inject(GetSelectedSiteId.class).getValue()).fetchSelectedSiteId(siteIdContinuation);
    if (selectedSiteId != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      siteIdContinuation.resumeWith(selectedSiteId);
    }
  }

  /**
   * Runs two stages: the site's payment configuration, then the user's billing info. Failure at
   * either stage ends in onBillingError, and success in onBillingLoaded.
   */
  public void requestBillingInfo() {
    int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
    PaymentUtils.getPaymentConfiguration(
        siteId,
        paymentConfiguration -> loadBillingInfo(paymentConfiguration),
        error -> handleBillingFailure(error));
  }

  private void handleBillingFailure(VolleyError error) {
    if (mCheckoutListener != null) {
      mCheckoutListener.onBillingError(error);
    }
  }

  private void loadBillingInfo(final PaymentConfiguration paymentConfiguration) {
    TokenRequestManager.getInstance().getUserApi().getBillingInfo(
        res -> onBillingItemsLoaded(paymentConfiguration, res),
        e -> handleBillingError(e));
  }

  private void handleBillingError(VolleyError e) {
    if (mCheckoutListener != null) {
      mCheckoutListener.onBillingError(e);
    }
  }

  private void onBillingItemsLoaded(PaymentConfiguration paymentConfiguration,
                                    BillingInfoItem[] billingInfoItems) {
    // Fills in billing item ids on the configuration fetched in the first stage, and that same
    // object is delivered to the listener.
    paymentConfiguration.assignBillingInfoItemIds(billingInfoItems);
    if (mCheckoutListener != null) {
      mCheckoutListener.onBillingLoaded(paymentConfiguration);
    }
  }

  /**
   * Both callbacks are null, so no listener hears whether the abandon succeeded.
   */
  public void abandonCart() {
    int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
    PosApi.abandonCart(siteId, new CartAbandonReason(), null, null);
  }

  /**
   * Fetches the cart and delivers it to onCartReceived; errors go to onCheckoutError.
   */
  public void refreshCart() {
    final int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
    PosApi.getCart(
        siteId,
        cart -> notifyCartReceived(cart),
        error -> notifyAbandonError(error));
  }

  private void notifyCartReceived(Cart cart) {
    if (mCartListener != null) {
      mCartListener.onCartReceived(cart);
    }
  }

  private void notifyAbandonError(VolleyError error) {
    if (mCartListener != null) {
      mCartListener.onCheckoutError(error);
    }
  }

  /**
   * Payment callback for carts that held a package; the Boolean is ignored and the listener only
   * gets onCartRefreshed.
   */
  public void onCartUpdated(Boolean o) {
    notifyCartUpdated(o);
  }

  private void notifyCartUpdated(Boolean o) {
    if (mCartListener != null) {
      mCartListener.onCartRefreshed();
    }
  }

  /**
   * Payment callback for carts without a package; like onCartUpdated it ignores the Boolean.
   */
  public void onCartCleared(Boolean o) {
    notifyCartCleared(o);
  }

  private void notifyCartCleared(Boolean o) {
    if (mCartListener != null) {
      mCartListener.onCartRefreshed();
    }
  }

  private void notifyCartLoadError(VolleyError errors) {
    if (mCartListener != null) {
      mCartListener.onCheckoutError(errors);
    }
  }

  /**
   * One poll of the cart during checkout; handleCartState decides whether another poll is
   * scheduled.
   */
  private void checkCartState() {
    if (mCheckoutPending) {
      return;
    }
    int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();

    PosApi.getCart(siteId, cart -> handleCartState(cart), error -> handleCartError(error));
  }

  private void handleCartError(VolleyError error) {
    if (mErrorListener != null) {
      mErrorListener.onFeedError(error);
    }
  }

  /**
   * Creating, Created and Finalized proceed to requestClient; OrderCreated and Locked poll again
   * after 500 ms, so polling goes on as long as the server keeps the cart in those states. Other
   * states, a null state and a null cart are reported to the CheckoutCallback.
   */
  private void handleCartState(Cart cart) {
    if (cart != null) {
      CartState cartState = cart.getState();
      if (cartState != null) {
        Timber.d("State of cart: %s (%d)", cartState.name(), cart.getState().ordinal());
        switch (cartState) {
          case Creating:
          case Created:
          case Finalized:
            requestClient();
            break;

          case OrderCreated:
          case Locked:
            new Handler().postDelayed(() -> checkCartState(), 500);
            break;

          case PaymentAuthenticationRequired:
            // Only the first failure carrying an authentication URL is forwarded; if none has one,
            // or no listener is set, nothing is reported and polling stops.
            for (PaymentProcessingFailure failure :
                cart.getPaymentProcessingFailures().values()) {
              if (mErrorListener != null && failure.getAuthenticationRedirectUrl() != null) {
                mErrorListener.onAuthRedirect(failure.getAuthenticationRedirectUrl());
                break;
              }
            }
            break;

          // A failed payment authentication is reported as onCartEmpty.
          case PaymentAuthenticationFailed:
            if (mErrorListener != null) {
              mErrorListener.onCartEmpty();
            }
            break;

          // Any state not handled above is reported as an error naming that state.
          default:
            if (mErrorListener != null) {
              mErrorListener.onFeedError(new VolleyError("Cart state: " + cart.getState()
                  .toString()));
            }
            break;
        }
      } else {
        if (mErrorListener != null) {
          mErrorListener.onFeedError(new VolleyError("Cart State is [null]"));
        }
      }
    } else {
      if (mErrorListener != null) {
        mErrorListener.onFeedError(new VolleyError("Null cart returned"));
      }
    }
  }

  /**
   * Makes sure the session has a client before signalling onClientReady. Any earlier lookup is
   * cancelled first so at most one is tracked; when the session already holds a client, the signal
   * is immediate.
   */
  private void requestClient() {
    SessionStore sessionStore = Application.requireInstance().getCredentialsManager();

    if (mClientRequest != null) {
      mClientRequest.cancel();
    }

    if (sessionStore.getClient() == null) {
      mClientRequest = new ClientsRequest(
          error -> onClientLoadError(error),
          getClientsResponse -> onClientLoaded(sessionStore, getClientsResponse),
          false);
      mClientRequest.execute();
    } else {
      if (mErrorListener != null) {
        mErrorListener.onClientReady();
      }
    }
  }

  private void onClientLoaded(SessionStore sessionStore, GetClientsResponse response) {
    mClientRequest = null;
    // Storing the client in the session lets later checkouts signal readiness without another
    // lookup.
    sessionStore.setClient(response.getClient());
    if (mErrorListener != null) {
      mErrorListener.onClientReady();
    }
  }

  /**
   * A failed lookup still reports onClientReady, leaving the session without a client.
   */
  private void onClientLoadError(VolleyError error) {
    mClientRequest = null;
    if (mErrorListener != null) {
      mErrorListener.onClientReady();
    }
  }

  /**
   * Error callback of applyDiscount, reported as onCheckoutError.
   */
  private void onAbandonError(VolleyError error) {
    if (mCartListener != null) {
      mCartListener.onCheckoutError(error);
    }
  }

  /**
   * Success callback of applyDiscount, reported as onCartRefreshed.
   */
  private void onAbandonSuccess(Void unused) {
    if (mCartListener != null) {
      mCartListener.onCartRefreshed();
    }
  }

  /**
   * A null discount only refreshes the listener and sends no request; otherwise the discount is
   * applied by id and the outcome goes through onAbandonSuccess or onAbandonError.
   */
  public void applyDiscount(CartDiscountItem discount) {
    if (discount == null) {
      if (mCartListener != null) {
        mCartListener.onCartRefreshed();
      }
    } else {
      int siteId = Application.requireInstance().getCredentialsManager().getLocationInfo().getSiteIdAsInt();
      PosApi.applyDiscount(
              siteId,
              discount.getId(),
              this::onAbandonSuccess,
              this::onAbandonError);
    }
  }
}

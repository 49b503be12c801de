/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend: Retrofit builds an
 * implementation that turns each method's arguments into path segments, query parameters,
 * converted request bodies or multipart parts. Calling a method sends nothing; it returns a Call
 * that must be executed or enqueued, and a Call runs only once, so a retry needs clone(). Paths
 * without a leading slash resolve against the base URL the Retrofit instance was built with.
 * Methods returning ResponseBody hand the raw body to the caller, which must close it. The other
 * methods rely on the configured converter to map replies onto the model types.
 */
package com.pritetix.mobile.network;

import com.pritetix.mobile.model.BuyerDashboard;
import com.pritetix.mobile.model.ChatMessage;
import com.pritetix.mobile.model.ConfirmDealRequest;
import com.pritetix.mobile.model.CropInfo;
import com.pritetix.mobile.model.DashboardResponse;
import com.pritetix.mobile.model.FarmerProfileResponse;
import com.pritetix.mobile.model.FarmerSummaryResponse;
import com.pritetix.mobile.model.ForgotPasswordRequest;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.HistoryListing;
import com.pritetix.mobile.model.Listing;
import com.pritetix.mobile.model.ListingItem;
import com.pritetix.mobile.model.LocationRequest;
import com.pritetix.mobile.model.LoginRequest;
import com.pritetix.mobile.model.LoginResponse;
import com.pritetix.mobile.model.MarketCenter;
import com.pritetix.mobile.model.MarketCenterInfo;
import com.pritetix.mobile.model.MarketTrendResponse;
import com.pritetix.mobile.model.NotificationItem;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.model.ResendOtpRequest;
import com.pritetix.mobile.model.ResetPasswordRequest;
import com.pritetix.mobile.model.SendMessageRequest;
import com.pritetix.mobile.model.SendOtpRequest;
import com.pritetix.mobile.model.SupplyOffer;
import com.pritetix.mobile.model.SupplyOfferRequest;
import com.pritetix.mobile.model.Tracking;
import com.pritetix.mobile.model.Transaction;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.model.TransporterEventRequest;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.model.VerifyOtpRequest;
import com.pritetix.mobile.model.VerifyOtpResponse;
import com.pritetix.mobile.model.VerifyResetCodeRequest;
import com.pritetix.mobile.model.WalletSummaryResponse;
import com.pritetix.mobile.model.WantedAd;
import com.pritetix.mobile.model.WeatherResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit.create returns a proxy for this interface and parses each method's annotations when
 * that method is first used, so a malformed annotation shows up as an exception at that call, not
 * at compile time.
 */
public interface ApiService {

    // ========== MARKET / CROPS ==========

    @GET("api/crops")
    Call<java.util.List<CropInfo>> getCrops();

    /**
     * days is a primitive, so it is always sent, while a null crop is left out of the query
     * string; for example getMarketTrend("Rice", 30) requests market/trend?crop=Rice&days=30.
     */
    @GET("market/trend")
    Call<MarketTrendResponse> getMarketTrend(@Query("crop") String cropName, @Query("days") int days);

    // ========== FARMER / LISTINGS ==========

    @GET("farmer/{id}/summary")
    Call<FarmerSummaryResponse> getFarmerSummary(@Path("id") String userId);

    /**
     * The id is URL-encoded into a single path segment, so an id containing a slash is sent as %2F
     * and does not add a path level.
     */
    @GET("farmer/{id}/active-listings")
    Call<java.util.List<ListingItem>> getActiveListings(@Path("id") String userId);

    /**
     * A null search drops the parameter, so the request carries no search filter.
     */
    @GET("farmer/{id}/listing-history")
    Call<java.util.List<HistoryListing>> getListingHistory(
            @Path("id") String userId,
            @Query("search") String search
    );

    /**
     * The map is serialized as the request body by the configured converter, so its keys become
     * the body's field names.
     */
    @PUT("listings/{id}/status")
    Call<GenericResponse> changeListingStatus(
            @Path("id") String id,
            @Body java.util.Map<String, String> body
    );

    /**
     * The reply is returned as a raw ResponseBody, and the caller must close it to release the
     * connection.
     */
    @POST("listings/{id}/deactivate")
    Call<okhttp3.ResponseBody> deactivateListing(@Path("id") String id);

    /**
     * Same shape as deactivateListing: there is no request body, and the raw reply must be closed
     * by the caller.
     */
    @POST("listings/{id}/reactivate")
    Call<okhttp3.ResponseBody> reactivateListing(@Path("id") String id);

    /**
     * The reply is converted into a new Listing object, so values the server fills in must be read
     * from the returned object, not from the argument.
     */
    @POST("listings/create")
    Call<Listing> createListing(@Body Listing listing);

    /**
     * The path id and the body are sent independently, so the caller must keep them referring to
     * the same listing; the reply is left unconverted.
     */
    @PUT("listings/{id}")
    Call<okhttp3.ResponseBody> updateListing(@Path("id") String id, @Body Listing listing);

    /**
     * Unlike updateListing, the reply here is converted into a Listing.
     */
    @POST("listings/{id}/retake")
    Call<Listing> retakeListing(@Path("id") String id, @Body Listing listing);

    /**
     * Both coordinates are primitives and are always sent, and the untyped map reply leaves the
     * caller to check and cast each value by key.
     */
    @GET("listings/location-check")
    Call<java.util.Map<String, Object>> checkFarmLocation(
            @Query("lat") double lat,
            @Query("lng") double lng
    );

    /**
     * The reply is returned raw and must be closed by the caller.
     */
    @POST("farmer/location")
    Call<okhttp3.ResponseBody> saveFarmLocation(@Body LocationRequest request);

    /**
     * On a non-2xx status Retrofit delivers the reply through errorBody() rather than body(), so
     * error details must be read from there.
     */
    @POST("api/auth/register")
    Call<okhttp3.ResponseBody> registerFarmer(@Body RegisterRequest request);

    // ========== NOTIFICATIONS ==========

    @GET("notifications/{farmerId}")
    Call<java.util.List<NotificationItem>> getNotifications(@Path("farmerId") String farmerId);

    /**
     * The id here is a path segment, so it is URL-encoded like the other ids.
     */
    @POST("notifications/{id}/read")
    Call<okhttp3.ResponseBody> markNotificationRead(@Path("id") String id);

    /**
     * farmerId travels as a query parameter here but as a path segment in getNotifications, and a
     * null farmerId drops the parameter entirely.
     */
    @POST("notifications/mark-all-read")
    Call<okhttp3.ResponseBody> markAllNotificationsRead(@Query("farmerId") String farmerId);

    // ========== MEDIA ==========

    @Multipart
    @POST("media/upload")
    Call<java.util.Map<String, String>> uploadMedia(@Part MultipartBody.Part file);

    // ========== AUTH / VERIFICATION ==========

    @POST("api/auth/send-otp")
    Call<GenericResponse> sendVerificationCode(@Body SendOtpRequest request);

    // ========== AUTH ==========

    @POST("api/auth/login")
    Call<LoginResponse> login(@Body LoginRequest request);

    /**
     * A key missing from the reply map reads as null, so unboxing it straight into a primitive
     * boolean would throw a NullPointerException.
     */
    @POST("api/auth/check-availability")
    Call<java.util.Map<String, Boolean>> checkAvailability(@Body java.util.Map<String, String> body);

    /**
     * Unlike the neighbouring resend and reset calls, this reply is converted into a typed
     * VerifyOtpResponse.
     */
    @POST("api/auth/verify-otp")
    Call<VerifyOtpResponse> verifyOtp(@Body VerifyOtpRequest request);

    @POST("api/auth/resend-otp")
    Call<okhttp3.ResponseBody> resendOtp(@Body ResendOtpRequest request);

    @POST("api/auth/reset-password")
    Call<okhttp3.ResponseBody> resetPassword(@Body ResetPasswordRequest request);

    @POST("api/auth/forgot-password")
    Call<okhttp3.ResponseBody> forgotPassword(@Body ForgotPasswordRequest request);

    @POST("api/auth/verify-reset-code")
    Call<okhttp3.ResponseBody> verifyResetCode(@Body VerifyResetCodeRequest request);

    // ========== ACCOUNT SETTINGS / PREFERENCES ==========

    @GET("api/me/preferences")
    Call<java.util.Map<String, Object>> getPreferences();

    /**
     * Only the keys present in the map are written to the body; how a null value is written
     * depends on the converter's null handling.
     */
    @PUT("api/me/preferences")
    Call<java.util.Map<String, Object>> updatePreferences(@Body java.util.Map<String, Object> body);

    /**
     * Each vehicle type arrives as an untyped map, so callers read its fields by key.
     */
    @GET("api/vehicle-types")
    Call<java.util.List<java.util.Map<String, Object>>> getVehicleTypes();

    @PUT("api/me/vehicle")
    Call<User> updateVehicle(@Body java.util.Map<String, Object> body);

    /**
     * The reply is converted to a TransporterDashboard rather than a map.
     */
    @PUT("api/me/availability")
    Call<TransporterDashboard> setAvailability(@Body java.util.Map<String, Object> body);

    @PUT("api/me/delivery-location")
    Call<java.util.Map<String, Object>> setDeliveryLocation(@Body java.util.Map<String, Object> body);

    @POST("api/me/change-password")
    Call<GenericResponse> changePassword(@Body java.util.Map<String, String> body);

    // ========== MARKET INFORMATION ==========

    @GET("market/centers")
    Call<java.util.List<MarketCenter>> getMarketCenters();

    /**
     * Shares the market/centers path with getMarketCenters but converts the reply to
     * MarketCenterInfo; with a null crop the request is identical and only the target type
     * differs.
     */
    @GET("market/centers")
    Call<java.util.List<MarketCenterInfo>> getMarketCenterInfo(@Query("crop") String crop);

    // ========== BUYER MARKETPLACE & DEALS ==========

    @GET("buyer/listings")
    Call<List<ListingItem>> getBuyerListings(
            @Query("search") String search,
            @Query("grade") String grade
    );

    /**
     * This overload uses the same path as the two-filter form, and each null argument is left out
     * of the query. For example ("beans", null, null, null, 500.0, null) requests
     * buyer/listings?search=beans&maxPrice=500.0, because Double values are written with toString.
     * The boxed Double types let the price and quantity filters be skipped.
     */
    @GET("buyer/listings")
    Call<List<ListingItem>> getBuyerListings(
            @Query("search") String search,
            @Query("grade") String grade,
            @Query("category") String category,
            @Query("district") String district,
            @Query("maxPrice") Double maxPrice,
            @Query("minQty") Double minQty
    );

    @GET("orders/buyer/{buyerId}")
    Call<List<Order>> getBuyerOrders(@Path("buyerId") String buyerId);

    /**
     * A null status omits the filter from the query.
     */
    @GET("orders/transporter/{transporterId}")
    Call<java.util.List<Order>> getTransporterOrders(@Path("transporterId") String transporterId, @Query("status") String status);

    @GET("dashboard/buyer/{id}")
    Call<BuyerDashboard> getBuyerDashboard(@Path("id") String userId);

    @GET("wanted-ads/buyer/{buyerId}")
    Call<List<WantedAd>> getBuyerWantedAds(@Path("buyerId") String buyerId);

    /**
     * With both arguments null the request is the bare wanted-ads path.
     */
    @GET("wanted-ads")
    Call<List<WantedAd>> getWantedAds(@Query("crop") String crop, @Query("search") String search);

    @POST("wanted-ads/create")
    Call<WantedAd> createWantedAd(@Body WantedAd ad);

    @PUT("wanted-ads/{id}")
    Call<WantedAd> updateWantedAd(@Path("id") String id, @Body WantedAd ad);

    @POST("wanted-ads/{id}/close")
    Call<WantedAd> closeWantedAd(@Path("id") String id);

    /**
     * Unlike closeWantedAd, this call sends a body of string fields.
     */
    @POST("wanted-ads/{id}/republish")
    Call<WantedAd> republishWantedAd(@Path("id") String id, @Body java.util.Map<String, String> body);

    /**
     * The leading slash makes this path absolute. It resolves against the host root and drops any
     * path part of the base URL, unlike every other method here.
     */
    @GET("/api/users")
    Call<List<User>> getAllUsers();

    @POST("orders/create")
    Call<Order> createOrder(@Body Order order);

    @GET("orders/farmer/{farmerId}")
    Call<List<Order>> getFarmerOrders(@Path("farmerId") String farmerId);

    @GET("farmer/{id}/profile")
    Call<FarmerProfileResponse> getFarmerProfile(@Path("id") String farmerId);

    /**
     * The named parts are sent as multipart form fields. The unnamed photo part must already carry
     * its own form name and filename. Retrofit skips a null part, so the photo can be omitted;
     * removePhoto ("true") is sent only when the user removed the photo.
     */
    @Multipart
    @POST("farmer/{id}/update-profile")
    Call<okhttp3.ResponseBody> updateFarmerProfile(
            @Path("id") String farmerId,
            @Part("fullName") okhttp3.RequestBody fullName,
            @Part("phoneNumber") okhttp3.RequestBody phoneNumber,
            @Part("nic") okhttp3.RequestBody nic,
            @Part("removePhoto") okhttp3.RequestBody removePhoto,
            @Part okhttp3.MultipartBody.Part photo
    );

    // ========== DASHBOARD ==========

    @GET("dashboard/farmer/{id}")
    Call<DashboardResponse> getFarmerDashboard(@Path("id") String userId);

    // ========== ORDERS / CHECKOUT ==========

    @GET("orders/{orderId}")
    Call<Order> getOrder(@Path("orderId") String orderId);

    /**
     * No body is sent, and the reply is converted to an Order.
     */
    @POST("orders/{orderId}/cancel")
    Call<Order> cancelOrder(@Path("orderId") String orderId);

    /**
     * The status map is sent as the request body, so its keys become the field names.
     */
    @PUT("orders/{orderId}/status")
    Call<GenericResponse> updateOrderStatus(
            @Path("orderId") String orderId,
            @Body java.util.Map<String, String> body
    );

    @POST("orders/{orderId}/confirm-deal")
    Call<GenericResponse> confirmDeal(
            @Path("orderId") String orderId,
            @Body ConfirmDealRequest request
    );

    /**
     * The Object-valued map lets numeric amounts keep their numeric type when serialized, unlike
     * the String-valued maps used for status and events.
     */
    @POST("orders/{orderId}/payment")
    Call<Order> recordAdvancePayment(@Path("orderId") String orderId, @Body java.util.Map<String, Object> body);

    /**
     * Every value in this body is a String.
     */
    @POST("orders/{orderId}/events")
    Call<Order> sendOrderEvent(@Path("orderId") String orderId, @Body java.util.Map<String, String> body);

    // ========== CHAT / MESSAGES ==========

    @GET("chat/{orderId}/messages")
    Call<List<ChatMessage>> getChatMessages(@Path("orderId") String orderId);

    @POST("chat/{orderId}/send")
    Call<ChatMessage> sendMessage(
            @Path("orderId") String orderId,
            @Body SendMessageRequest request
    );

    // ========== DISPUTES & RATINGS ==========

    @POST("orders/{orderId}/rate")
    Call<GenericResponse> submitRating(@Path("orderId") String orderId, @Body java.util.Map<String, Object> body);

    /**
     * Each dispute arrives as an untyped map read by key.
     */
    @GET("orders/{orderId}/disputes")
    Call<java.util.List<java.util.Map<String, Object>>> getDisputes(@Path("orderId") String orderId);

    /**
     * This call and openDisputeWithPhotos post to the same disputes path and differ only in the
     * map's value type.
     */
    @POST("orders/{orderId}/disputes")
    Call<java.util.Map<String, Object>> openDispute(@Path("orderId") String orderId, @Body java.util.Map<String, String> body);

    /**
     * The Object-valued map can carry non-string values such as lists, which openDispute's String
     * map cannot.
     */
    @POST("orders/{orderId}/disputes")
    Call<java.util.Map<String, Object>> openDisputeWithPhotos(@Path("orderId") String orderId, @Body java.util.Map<String, Object> body);

    // ========== WALLET ==========

    @GET("wallet/{farmerId}/summary")
    Call<WalletSummaryResponse> getWalletSummary(@Path("farmerId") String farmerId);

    /**
     * limit is a primitive and always sent; for example limit 5 requests
     * wallet/{farmerId}/transactions?limit=5.
     */
    @GET("wallet/{farmerId}/transactions")
    Call<List<Transaction>> getRecentTransactions(
            @Path("farmerId") String farmerId,
            @Query("limit") int limit
    );

    /**
     * amounts placed in the Object map keep their numeric type in the body, and the reply is
     * converted to a Transaction.
     */
    @POST("wallet/{userId}/deposit")
    Call<Transaction> deposit(@Path("userId") String userId, @Body java.util.Map<String, Object> body);

    @POST("wallet/{userId}/withdraw")
    Call<Transaction> withdraw(@Path("userId") String userId, @Body java.util.Map<String, Object> body);

    // ========== WEATHER ==========

    @GET("weather")
    Call<WeatherResponse> getWeather(@Query("location") String location);

    // ========== TRANSPORTER ==========

    @POST("offers/create")
    Call<GenericResponse> createSupplyOffer(@Body SupplyOfferRequest offer);

    @GET("offers")
    Call<java.util.List<com.pritetix.mobile.model.SupplyOffer>> getAllOffers();

    /**
     * A null farmerId or cropType drops that filter from the query string.
     */
    @GET("batches/verified")
    Call<java.util.List<com.pritetix.mobile.model.CropBatch>> getFarmerVerifiedBatches(
            @Query("farmerId") String farmerId,
            @Query("cropType") String cropType
    );

    @GET("offers/buyer/{buyerId}")
    Call<List<SupplyOffer>> getOffersForBuyer(@Path("buyerId") String buyerId);

    @GET("offers/request/{requestId}")
    Call<List<SupplyOffer>> getOffersForRequest(@Path("requestId") String requestId);

    /**
     * No body is sent, and the reply is converted to an Order.
     */
    @POST("offers/{offerId}/accept")
    Call<Order> acceptSupplyOffer(@Path("offerId") String offerId);

    @GET("dashboard/transporter/{id}")
    Call<TransporterDashboard> getTransporterDashboard(@Path("id") String userId);

    /**
     * Unlike sendOrderEvent, the event here is a typed request object rather than a map.
     */
    @POST("orders/{orderId}/transporter-events")
    Call<Order> applyTransporterEvent(@Path("orderId") String orderId, @Body TransporterEventRequest request);

    /**
     * The order id is URL-encoded into a single path segment like the other ids.
     */
    @GET("orders/{orderId}/tracking")
    Call<Tracking> getTracking(@Path("orderId") String orderId);
}

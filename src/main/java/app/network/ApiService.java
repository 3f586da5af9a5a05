/*
 * Declares the warehouse calls as form-encoded POSTs, each sending AccountID, BusinessID, UserID
 * and ApkID before its own fields. Every path is an absolute URL, which Retrofit uses in place of
 * the client's base URL, so the base path set in ApiClient does not apply to these calls. Five
 * calls fetch data using a LastSyncDate string and one fetches products for a location. Two submit
 * data, packing lines or packages into single string fields.
 */
package app.network;

import api.client.ApiResponse;

import app.warehouse.LocationResponse;
import app.warehouse.ProductResponse;
import app.warehouse.ReceivingCounter;
import app.warehouse.TransactionEmployeeResponse;
import app.warehouse.TransactionHeaderResponse;
import app.warehouse.TransactionLineResponse;
import app.warehouse.TransactionPackageResponse;

import retrofit2.http.POST;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface ApiService {
    /**
     * Retrofit sends each int as its decimal text, and a null String argument leaves that field
     * out of the form body.
     */
    @FormUrlEncoded
    @POST("https://company.example/public/api/getwmslocations")
    Call<LocationResponse> getWmsLocations(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    @FormUrlEncoded
    @POST("https://company.example/public/api/transaction-package")
    Call<TransactionPackageResponse> getTransactionPackages(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Unlike the sync calls this takes no LastSyncDate; it selects by LocationID together with a
     * LocationType string.
     */
    @FormUrlEncoded
    @POST("https://company.example/public/api/getproductbylocation")
    Call<ProductResponse> getProductsByLocation(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LocationID") int locationId,
            @Field("LocationType") String locationType
    );

    @FormUrlEncoded
    @POST("https://company.example/public/api/transaction-headers")
    Call<TransactionHeaderResponse> getTransactionHeaders(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Sends a source and a target location, each by ID and by name, plus the device ID and all
     * lines as one string. The reply is parsed as the generic ApiResponse rather than a typed
     * list.
     */
    @FormUrlEncoded
    @POST("https://company.example/public/api/createtwlmobileapp")
    Call<ApiResponse> createTwlMobileApp(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LocationFromID") int locationFromID,
            @Field("LocationFromName") String locationFromName,
            @Field("LocationToID") int locationToID,
            @Field("LocationToName") String locationToName,
            @Field("DeviceID") String deviceID,
            @Field("Lines") String lines
    );

    @FormUrlEncoded
    @POST("https://company.example/public/api/transaction-lines")
    Call<TransactionLineResponse> getTransactionLines(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    @FormUrlEncoded
    @POST("https://company.example/public/api/transaction-emp")
    Call<TransactionEmployeeResponse> getTransactionEmployees(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Targets one document by its long DocumentID and sends its lines and packages as two separate
     * strings. HeaderIsProcessed goes out as an int form field, and the reply is typed as
     * ReceivingCounter.
     */
    @FormUrlEncoded
    @POST("https://company.example/public/api/update-transaction")
    Call<ReceivingCounter> updateTransaction(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("DocumentID") long transactionId,
            @Field("Lines") String lines,
            @Field("Packages") String packages,
            @Field("HeaderIsProcessed") int isProcessed
    );


}

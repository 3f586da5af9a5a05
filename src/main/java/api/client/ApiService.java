/*
 * Declares the backend endpoints as Retrofit calls built by ApiClient. Every method is a POST. All
 * but applyLeave send form-encoded fields, while applyLeave sends a MessageModel as the body
 * through the Gson converter. Each @POST holds an absolute URL, which replaces the base URL set in
 * ApiClient. Each returned Call does nothing until the caller runs execute or enqueue. Field names
 * are sent exactly as written, int arguments go as their decimal text, and a null String argument
 * leaves that field out of the form.
 */
package api.client;


import com.dormedor.corporate.helpers.corporate.models.ApkIdResponseModel;
import com.dormedor.corporate.helpers.corporate.models.BrandDetailResponseModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessResponseModel;
import com.dormedor.corporate.helpers.corporate.models.CheckUpdateResponseModel;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFeatureResponseModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFunctionResponseModel;
import com.dormedor.corporate.helpers.corporate.models.LoginResponseModel;
import com.dormedor.corporate.helpers.corporate.models.NotificationResponseModel;
import com.dormedor.corporate.helpers.corporate.models.SlotResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserListResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserResponseModel;

import com.dormedor.corporate.helpers.chat.models.ContactResponseModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The three numeric IDs go as form text; for example, userId 42 is sent as UserID=42. The
     * reply is parsed into EnabledFunctionResponseModel.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/role/getUserRolePermissions.php/")
    Call<EnabledFunctionResponseModel> getUserRolePermissions(@Field("AccountID") int accountId,
                                                             @Field("BusinessID") int businessId,
                                                             @Field("UserID") int userId,
                                                             @Field("ApkID") String apkId,
                                                             @Field("AppType") String appType);

    /**
     * VersionNumber carries whatever int the caller passes. It is separate from the versioncode
     * header, which AuthInterceptor fixes at 17 on every request, including this one.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/getVersionUpdate.php/")
    Call<CheckUpdateResponseModel> getVersionUpdate(@Field("AccountID") int accountId,
                                                   @Field("AppType") String appType,
                                                   @Field("Platform") String platform,
                                                   @Field("VersionNumber") int versionNumber,
                                                   @Field("ApkID") String apkId);

    /**
     * The reply is the generic ApiResponse, so callers read statuscode and message rather than a
     * typed model.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/firebase/UpdateUserFirebaseToken.php/")
    Call<ApiResponse> updateFirebaseToken(@Field("UserID") int userId,
                                         @Field("ApkID") String apkId,
                                         @Field("DeviceFirebaseToken") String deviceFirebaseToken);

    /**
     * getUserProfessionalInfo takes the same three fields but is parsed into
     * CorporateUserResponseModel instead.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/getUserPersonalInfo.php/")
    Call<UserResponseModel> getUserPersonalInfo(@Field("AccountID") int accountId,
                                               @Field("UserID") int userId,
                                               @Field("ApkID") String apkId);


    /**
     * Unlike the other endpoints, this URL has a different host, no v5 path and no trailing slash.
     * It still goes through the same OkHttp client, so the auth and version headers are added here
     * as well.
     */
    @FormUrlEncoded
    @POST("https://backend.example/api/createupdateuseruid")
    Call<ApiResponse> createOrUpdateUserUid(@Field("AccountID") int accountId,
                                           @Field("UserID") int userId,
                                           @Field("ApkID") String apkId,
                                           @Field("Platform") String platform,
                                           @Field("UserUID") String userUID);

    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/getAccountUserList.php/")
    Call<UserListResponseModel> getAccountUserList(@Field("AccountID") int AccountID,
                                                  @Field("UserID") int UserID,
                                                  @Field("ApkID") String ApkID);

    /**
     * LastSyncDate is sent as the caller's string with no formatting; a null value drops the field
     * from the form.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/slots/getAppScreenSlots.php/")
    Call<SlotResponseModel> getAppScreenSlots(@Field("AccountID") int accountId,
                                             @Field("UserID") int userId,
                                             @Field("ApkID") String apkId,
                                             @Field("AppID") String appId,
                                             @Field("ScreenID") int screenId,
                                             @Field("LastSyncDate") String lastSyncDate);

    /**
     * Sends the same three fields as getAccountUserList plus UnitID, and is parsed into
     * UnitUserResponseModel instead of UserListResponseModel.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/getAccountUserListUnitWise.php/")
    Call<UnitUserResponseModel> getAccountUserListUnitWise(@Field("AccountID") int AccountID,
                                                          @Field("UserID") int UserID,
                                                          @Field("ApkID") String ApkID,
                                                          @Field("UnitID") int unitId);


    /**
     * Only AccountID and AppID go in the form, with no UserID or ApkID; the Authtoken header is
     * still added by the client.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/app/getUserAppDetails.php/")
    Call<BrandDetailResponseModel> getUserAppDetails(@Field("AccountID") int AccountID,
                                                    @Field("AppID") String appID);

    /**
     * The phone number goes as two separate fields, country code and number. The reply is the
     * generic ApiResponse.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/UserExist.php/")
    Call<ApiResponse> checkUserExist(@Field("PhoneNumberCountryCode") String phoneNumberCountryCode,
                                    @Field("PhoneNumber") String phoneNumber,
                                    @Field("AccountID") int accountId);


    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/getUserProfessionalInfo.php/")
    Call<CorporateUserResponseModel> getUserProfessionalInfo(@Field("AccountID") int accountId,
                                                            @Field("UserID") int userId,
                                                            @Field("ApkID") String apkId);

    /**
     * AccountID is last in this signature, while most methods here put it first. Callers must pass
     * the phone fields, device, APK and token values before it, in the order shown.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/UserLogin.php/")
    Call<LoginResponseModel> loginUser(@Field("PhoneNumberCountryCode") String phoneNumberCountryCode,
                                      @Field("PhoneNumber") String phoneNumber,
                                      @Field("DeviceID") String deviceId,
                                      @Field("ApkID") String apkId,
                                      @Field("DeviceFirebaseToken") String deviceFirebaseToken,
                                      @Field("DeviceOSType") String deviceOsType,
                                      @Field("AccountID") int accountId);

    /**
     * Lists the account's businesses for the given user. The reply is parsed into
     * BusinessResponseModel.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/business/getAccountBusinesses.php/")
    Call<BusinessResponseModel> getAccountBusinesses(@Field("AccountID") int accountId,
                                                    @Field("UserID") int userId,
                                                    @Field("ApkID") String apkId);

    /**
     * Shares its URL with getNotificationById. The two differ in the flag the caller passes, and
     * this one sends LastSyncDate rather than NotificationID. Their replies are parsed into
     * different types.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/firebase/getNotifications.php/")
    Call<NotificationResponseModel> getNotifications(@Field("AccountID") int accountId,
                                                    @Field("UserID") int userId,
                                                    @Field("ApkID") String apkId,
                                                    @Field("flag") String flag,
                                                    @Field("LastSyncDate") String lastSyncDate);

    /**
     * Same endpoint as getNotifications, but it sends NotificationID. The reply is parsed only as
     * ApiResponse, so any data in it can be read only through ApiResponse's fields, such as its
     * untyped object array.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/firebase/getNotifications.php/")
    Call<ApiResponse> getNotificationById(@Field("AccountID") int accountId,
                                         @Field("UserID") int userId,
                                         @Field("ApkID") String apkId,
                                         @Field("flag") String flag,
                                         @Field("NotificationID") int notificationId);

    /**
     * AppID is a String here, unlike the numeric account and user IDs sent beside it.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/getUserAppMenuPermission.php/")
    Call<EnabledFeatureResponseModel> getUserAppMenuPermission(@Field("AccountID") int AccountID,
                                                              @Field("UserID") int UserID,
                                                              @Field("ApkID") String ApkID,
                                                              @Field("AppID") String AppID);

    /**
     * Sends no AccountID or UserID; only the app type, the device ID and an ApkID go in the form.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/getApkId.php/")
    Call<ApkIdResponseModel> getApkId(@Field("AppType") String AppType,
                                     @Field("DeviceID") String DeviceID,
                                     @Field("ApkID") String ApkID);

    /**
     * Chat: the account's users as contacts (role, unit, department and business of each), asked
     * for by the signed-in user.
     */
    @FormUrlEncoded
    @POST("https://apis.backend.example/v5/api/chat/getUsersList.php/")
    Call<ContactResponseModel> getUsersList(@Field("AccountID") int accountId,
                                            @Field("UserID") int userId,
                                            @Field("AuthToken") String authToken);

    /**
     * Chat: hands a leave request message (with its documents) to the server.
     */
    @POST("https://apis.backend.example/v5/api/chat/applyLeave.php/")
    Call<ApiResponse> applyLeave(@Body MessageModel message);
}

package api.client;

import bi.c_2;
import bi.e_2;
import bi.o_2;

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

import zh.b_2;

/**
 * Each call sends its arguments as form fields under the keys shown. Keys must match the server's
 * spelling and case exactly; note that "flag" is lower case while the others are capitalised.
 */
public interface ApiService {

    /**
     * The permissions depend on business and user; AppType and ApkID are sent as strings.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/role/getUserRolePermissions.php/")
    b_2<EnabledFunctionResponseModel> getUserRolePermissions(@c_2("AccountID") int accountId,
                                                             @c_2("BusinessID") int businessId,
                                                             @c_2("UserID") int userId,
                                                             @c_2("ApkID") String apkId,
                                                             @c_2("AppType") String appType);

    /**
     * VersionNumber is an int, so callers send a whole number, not a text like "1.2".
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/getVersionUpdate.php/")
    b_2<CheckUpdateResponseModel> getVersionUpdate(@c_2("AccountID") int accountId,
                                                   @c_2("AppType") String appType,
                                                   @c_2("Platform") String platform,
                                                   @c_2("VersionNumber") int versionNumber,
                                                   @c_2("ApkID") String apkId);

    /**
     * Parsed into the generic ApiResponse, so callers can rely on statuscode and message only.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/firebase/UpdateUserFirebaseToken.php/")
    b_2<ApiResponse> updateFirebaseToken(@c_2("UserID") int userId,
                                         @c_2("ApkID") String apkId,
                                         @c_2("DeviceFirebaseToken") String deviceFirebaseToken);

    /**
     * Takes the same three fields as getUserProfessionalInfo; only the path and response type
     * differ.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/getUserPersonalInfo.php/")
    b_2<UserResponseModel> getUserPersonalInfo(@c_2("AccountID") int accountId,
                                               @c_2("UserID") int userId,
                                               @c_2("ApkID") String apkId);


    /**
     * This is the only endpoint on another host and outside the v5 path, so changing the base URL
     * in ApiClient does not move it.
     */
    @e_2
    @o_2("https://backend.example/api/createupdateuseruid")
    b_2<ApiResponse> createOrUpdateUserUid(@c_2("AccountID") int accountId,
                                           @c_2("UserID") int userId,
                                           @c_2("ApkID") String apkId,
                                           @c_2("Platform") String platform,
                                           @c_2("UserUID") String userUID);

    /**
     * Lists the whole account; getAccountUserListUnitWise narrows the same list by UnitID.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/getAccountUserList.php/")
    b_2<UserListResponseModel> getAccountUserList(@c_2("AccountID") int AccountID,
                                                  @c_2("UserID") int UserID,
                                                  @c_2("ApkID") String ApkID);

    /**
     * LastSyncDate is sent exactly as the caller formats it; nothing here converts it.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/slots/getAppScreenSlots.php/")
    b_2<SlotResponseModel> getAppScreenSlots(@c_2("AccountID") int accountId,
                                             @c_2("UserID") int userId,
                                             @c_2("ApkID") String apkId,
                                             @c_2("AppID") String appId,
                                             @c_2("ScreenID") int screenId,
                                             @c_2("LastSyncDate") String lastSyncDate);

    @e_2
    @o_2("https://apis.backend.example/v5/api/getAccountUserListUnitWise.php/")
    b_2<UnitUserResponseModel> getAccountUserListUnitWise(@c_2("AccountID") int AccountID,
                                                          @c_2("UserID") int UserID,
                                                          @c_2("ApkID") String ApkID,
                                                          @c_2("UnitID") int unitId);


    /**
     * Unlike most calls, this one sends no UserID or ApkID.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/app/getUserAppDetails.php/")
    b_2<BrandDetailResponseModel> getUserAppDetails(@c_2("AccountID") int AccountID,
                                                    @c_2("AppID") String appID);

    /**
     * Country code and number go as separate fields, the same pair loginUser uses.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/UserExist.php/")
    b_2<ApiResponse> checkUserExist(@c_2("PhoneNumberCountryCode") String phoneNumberCountryCode,
                                    @c_2("PhoneNumber") String phoneNumber,
                                    @c_2("AccountID") int accountId);


    @e_2
    @o_2("https://apis.backend.example/v5/api/getUserProfessionalInfo.php/")
    b_2<CorporateUserResponseModel> getUserProfessionalInfo(@c_2("AccountID") int accountId,
                                                            @c_2("UserID") int userId,
                                                            @c_2("ApkID") String apkId);

    /**
     * AccountID comes last here, while most calls put it first, so check the order when adding
     * arguments.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/UserLogin.php/")
    b_2<LoginResponseModel> loginUser(@c_2("PhoneNumberCountryCode") String phoneNumberCountryCode,
                                      @c_2("PhoneNumber") String phoneNumber,
                                      @c_2("DeviceID") String deviceId,
                                      @c_2("ApkID") String apkId,
                                      @c_2("DeviceFirebaseToken") String deviceFirebaseToken,
                                      @c_2("DeviceOSType") String deviceOsType,
                                      @c_2("AccountID") int accountId);

    @e_2
    @o_2("https://apis.backend.example/v5/api/business/getAccountBusinesses.php/")
    b_2<BusinessResponseModel> getAccountBusinesses(@c_2("AccountID") int accountId,
                                                    @c_2("UserID") int userId,
                                                    @c_2("ApkID") String apkId);

    /**
     * Shares its URL with getNotificationById. The server tells them apart by flag, and by
     * LastSyncDate versus NotificationID.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/firebase/getNotifications.php/")
    b_2<NotificationResponseModel> getNotifications(@c_2("AccountID") int accountId,
                                                    @c_2("UserID") int userId,
                                                    @c_2("ApkID") String apkId,
                                                    @c_2("flag") String flag,
                                                    @c_2("LastSyncDate") String lastSyncDate);

    /**
     * Uses the same endpoint as getNotifications but is parsed into the generic ApiResponse, not
     * NotificationResponseModel.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/firebase/getNotifications.php/")
    b_2<ApiResponse> getNotificationById(@c_2("AccountID") int accountId,
                                         @c_2("UserID") int userId,
                                         @c_2("ApkID") String apkId,
                                         @c_2("flag") String flag,
                                         @c_2("NotificationID") int notificationId);

    /**
     * AppID is a string here, as in getAppScreenSlots.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/getUserAppMenuPermission.php/")
    b_2<EnabledFeatureResponseModel> getUserAppMenuPermission(@c_2("AccountID") int AccountID,
                                                              @c_2("UserID") int UserID,
                                                              @c_2("ApkID") String ApkID,
                                                              @c_2("AppID") String AppID);

    /**
     * Keyed by AppType and DeviceID; unlike the other calls, it takes no AccountID.
     */
    @e_2
    @o_2("https://apis.backend.example/v5/api/getApkId.php/")
    b_2<ApkIdResponseModel> getApkId(@c_2("AppType") String AppType,
                                     @c_2("DeviceID") String DeviceID,
                                     @c_2("ApkID") String ApkID);
}

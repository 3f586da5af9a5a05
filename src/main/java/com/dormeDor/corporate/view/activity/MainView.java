/*
 * Turns server permissions into a two-level drawer: the module and feature replies are stored in
 * the database and reread from it, and a feature id is mapped to a screen tag. Each bound sync
 * service (corporate, WMS, e-learning, point of sale) starts its sync when its connection
 * connects. The view models' observers react to the ends of the syncs and to the screens' events
 * by opening screens, starting syncs or launching system pickers, whose results go back through
 * the same view model. The account and user panels switch the session's account and business, then
 * request the permissions again.
 */
package com.dormedor.corporate.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.AccountRecyclerAdapter;
import com.dormedor.corporate.helpers.corporate.adapters.BusinessRecyclerAdapter;
import com.dormedor.corporate.helpers.corporate.adapters.NavDrawerFeatureAdapter;
import com.dormedor.corporate.helpers.corporate.adapters.NavDrawerModuleAdapter;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessResponseModel;
import com.dormedor.corporate.helpers.corporate.models.Constant;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.DepartmentModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFeatureResponseModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFunctionResponseModel;
import com.dormedor.corporate.helpers.corporate.models.FeaturesModel;
import com.dormedor.corporate.helpers.corporate.models.ModulesModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserListResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.helpers.corporate.syncservice.SyncServiceCorporate;
import com.dormedor.corporate.helpers.wms.syncservice.SyncServiceWms;
import com.dormedor.corporate.helpers.elearning.syncservice.SyncServiceELearning;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferInfoFragment;
import telritec.TelriTecFragment;
import telritec.TransferItemFragment;
import app.sales.ui.SalesInfoFragment;
import app.wms.SalesReturnTabsFragment;
import salesorder.SalesOrderTabsFragment;
import salesorder.SalesOrderWmsFragment;
import app.sales.ui.SalesSummaryFragment;
import fragment.transfer.TransferTabsFragment;
import app.wms.transfer2.TransferWaybillDetailFragment;
import app.wms.transfer2.TransferWaybillTabsFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferLocationFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferSelectProductFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferSelectedProductFragment;
import app.packing.ItemPackFragment;
import app.picking.ItemPickFragment;
import app.receive.ItemReceiveParentFragment;
import app.stock.PutAwayFragment;
import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;
import app.warehouse.PickUpOrderModel;
import app.warehouse.UnitTypes;
import com.dormedor.corporate.view.fragment.mpos.settings.SettingsFragment;
import com.dormedor.corporate.view.fragment.mpos.user.CustomerListFragment;
import com.dormedor.corporate.view.fragment.mpos.history.TabletTransactionDetailFragment;
import com.dormedor.corporate.view.fragment.mpos.history.TransactionDetailFragment;
import com.dormedor.corporate.view.fragment.mpos.history.TransactionHistoryFragment;
import com.dormedor.corporate.view.fragment.mpos.report.ReportTargetsFragment;
import com.dormedor.corporate.view.fragment.mpos.report.ReportTotalSalesFragment;
import com.dormedor.corporate.view.fragment.mpos.payment.PaymentFragment;
import com.dormedor.corporate.view.fragment.mpos.restaurant.RestaurantHome;
import com.dormedor.corporate.view.fragment.mpos.payment.SelectPaymentFragment;
import com.dormedor.corporate.helpers.mposhelper.syncservice.SynchronisationService;
import com.dormedor.corporate.view.fragment.mpos.cart.SalesFragment;
import com.dormedor.corporate.view.fragment.mpos.cart.SavedOrderFragment;
import com.dormedor.corporate.view.fragment.mpos.cart.SavedOrderItemFragment;
import com.dormedor.corporate.view.fragment.mpos.home.SyncFragment;
import com.dormedor.corporate.view.fragment.mpos.inventory.InventoryFragment;
import com.dormedor.corporate.view.fragment.mpos.product.ProductFragment;
import com.dormedor.corporate.view.fragment.mpos.product.SearchProductFragment;
import com.dormedor.corporate.view.fragment.mpos.product.SubCategoryFragment;
import com.dormedor.corporate.view.fragment.mpos.shortcuts.ShortcutFragment;
import com.dormedor.corporate.view.fragment.mpos.user.CustomerFragment;
import scanner.ScannerFragment;
import com.dormedor.corporate.view.fragment.corporate.CorporateAboutView;
import com.dormedor.corporate.view.fragment.corporate.CorporateNewsFeedView;
import com.dormedor.corporate.view.fragment.corporate.CorporateNotificationView;
import com.dormedor.corporate.view.fragment.corporate.CorporateSettingsView;
import com.dormedor.corporate.view.fragment.corporate.ProfileParentView;
import com.dormedor.corporate.view.fragment.hrm.AbsenteeView;
import com.dormedor.corporate.view.fragment.hrm.AttendanceView;
import com.dormedor.corporate.view.fragment.hrm.DocumentSourceSelecterBottomSheet;
import com.dormedor.corporate.view.fragment.hrm.LeaveDetailView;
import com.dormedor.corporate.view.fragment.hrm.LeaveView;
import com.dormedor.corporate.view.fragment.elearning.AchievementsView;
import com.dormedor.corporate.view.fragment.elearning.CourseCategoryView;
import com.dormedor.corporate.view.fragment.elearning.CourseView;
import com.dormedor.corporate.view.fragment.elearning.DashBoardView;
import com.dormedor.corporate.view.fragment.elearning.EventsParentView;
import com.dormedor.corporate.view.fragment.elearning.GlossaryView;
import com.dormedor.corporate.view.fragment.elearning.LessonView;
import com.dormedor.corporate.view.fragment.elearning.ManagerDashBoardDetailView;
import com.dormedor.corporate.view.fragment.elearning.ManagerDashBoardView;
import com.dormedor.corporate.view.fragment.elearning.MyCourseParentView;
import com.dormedor.corporate.view.fragment.elearning.MyTrainingView;
import com.dormedor.corporate.view.fragment.elearning.MyLessonParentView;
import com.dormedor.corporate.view.fragment.elearning.SlideParentView;

import app.course.Course;
import app.course.PagedResult;
import app.elearning.db.LearningDbHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import api.client.ApiResult;
import api.client.ErrorDisplay;
import app.chat.AttendanceViewModel;
import app.chat.ChatViewModel;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.view.fragment.chat.ActionParentView;
import com.dormedor.corporate.view.fragment.chat.AddChannelParticipantsView;
import com.dormedor.corporate.view.fragment.chat.AddChannelSelectedParticipantsView;
import com.dormedor.corporate.view.fragment.chat.ChatInfoView;
import com.dormedor.corporate.view.fragment.chat.MessageDiscountItemView;
import com.dormedor.corporate.view.fragment.chat.ChatView;
import app.chat.FormViewModel;
import com.dormedor.corporate.view.fragment.chat.ComposeChannelParticipantsView;
import com.dormedor.corporate.view.fragment.chat.ComposeChannelView;
import com.dormedor.corporate.view.fragment.chat.ContactFilterParentView;
import com.dormedor.corporate.view.fragment.chat.CreateActionView;
import com.dormedor.corporate.view.fragment.chat.ContactView;
import com.dormedor.corporate.view.fragment.chat.ImageSliderFragment;
import com.dormedor.corporate.view.fragment.chat.MessageView;
import app.chat.OrderViewModel;
import app.chat.SubmitViewModel;
import common.Resource;
import app.db.CorporateDatabaseHelper;
import app.picker.TimingsDialog;
import app.preferences.PreferenceHelper;
import app.prefs.AppPreferences;
import app.ui.binding.MainBinding;
import hrm.HrmSync;
import model.DateRange;
import session.SessionManager;

/**
 * The main window: a drawer of the modules and features the server grants the user, the screen
 * of the selected entry in main_container, and the account and user panels. Screens ask for
 * other screens through the activity-scoped ChatViewModel; every screen is opened by openScreen.
 */
public class MainView extends AppCompatActivity implements TimingsDialog.TimingsListener, ScannerFragment.ItemClickListener {

    /**
     * Read by the HRM attendance screen (hrm_sync_status).
     */
    public PreferenceHelper eLearningPrefs;

    private MainBinding binding;
    private SessionManager session;
    private CorporateDatabaseHelper databaseHelper;
    /**
     * The three view models come from ViewModelProvider(this), so any fragment asking the activity
     * for the same class gets the same instance; that shared instance is how the screens' events
     * reach the observers here.
     */
    private OrderViewModel corporateViewModel;
    private ChatViewModel navigationViewModel;
    private SubmitViewModel authViewModel;

    /**
     * The adapters are built on these four lists and never get new ones; every reload clears and
     * refills them in place, then notifies the adapter.
     */
    private final ArrayList<ModulesModel> modules = new ArrayList<>();
    private final ArrayList<FeaturesModel> features = new ArrayList<>();
    private final ArrayList<AccountModel> accounts = new ArrayList<>();
    private final ArrayList<BusinessModel> businesses = new ArrayList<>();
    private NavDrawerModuleAdapter moduleAdapter;
    private NavDrawerFeatureAdapter featureAdapter;
    private AccountRecyclerAdapter accountAdapter;
    private BusinessRecyclerAdapter businessAdapter;
    /**
     * Starts at the home module, so the first loadModules highlights it and shows its features; it
     * changes only through onModuleSelected.
     */
    private int selectedModuleId = Constant.MODULE_HOME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        session = SessionManager.getInstance(this);
        databaseHelper = new CorporateDatabaseHelper(this);
        eLearningPrefs = PreferenceHelper.getInstance(this);
        corporateViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        navigationViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        authViewModel = new ViewModelProvider(this).get(SubmitViewModel.class);

        // The order matters: the drawer and panels must exist before the observers can deliver
        // replies into them, and initPanels copies the header title that initDrawer sets.
        initDrawer();
        initPanels();
        observeViewModels();
        // loadModules first shows what the database already holds from an earlier run; the
        // server's reply to fetchPermissions replaces it later.
        loadModules();

        // On recreation the fragment manager restores the screens itself, so the home screen and
        // the push target open only on a first creation; opening them again would stack
        // duplicates.
        if (savedInstanceState == null) {
            openScreen(Constant.CORPORATE_HOME_FRAGMENT_TAG, null);
            openPushTarget(getIntent());
        }
        // The permission requests go out on every creation, recreation included.
        fetchPermissions();

        // the corporate sync (user details, news feed slots, notifications); when it ends the
        // news feed and the notification list reload
        session.setFcmTokenListener(key -> {
            // Only the sync_status key turning false reacts; the key turning true, or any other
            // key, is ignored.
            if ("sync_status".equals(key) && !session.getBoolean("sync_status")) {
                corporateViewModel.markSubmitted();
                corporateViewModel.markApproved();
            }
        });
        // The corporate sync is bound on every creation without a flag, which is why onDestroy
        // unbinds it unconditionally.
        bindService(new Intent(this, SyncServiceCorporate.class), syncConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(syncConnection);
        // The other three services are bound only once their module is opened; their flags keep
        // unbindService from being called for a connection that was never bound, which Android
        // rejects with an exception.
        if (wmsSyncBound) {
            unbindService(wmsSyncConnection);
        }
        if (learningSyncBound) unbindService(learningSyncConnection);
        if (posSyncBound) unbindService(posSyncConnection);
        super.onDestroy();
    }

    /**
     * Connecting is what starts the sync: the binder hands over the service, and startSync
     * receives this activity.
     */
    private final ServiceConnection syncConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((SyncServiceCorporate.LocalBinder) service).getService().startSync(MainView.this);
        }

        // Nothing is held from the service, so a lost connection needs no cleanup.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * True while SyncServiceWms is bound; it is set from bindService's return value, so a failed
     * bind leaves it false.
     */
    private boolean wmsSyncBound;

    private final ServiceConnection wmsSyncConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((SyncServiceWms.LocalBinder) service).getService().startSync(MainView.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * The WMS sync (transfer headers, lines, employees, packages, locations into wms_db); a
     * second request while bound runs it again.
     */
    private void startWmsSync() {
        if (wmsSyncBound) {
            unbindService(wmsSyncConnection);
        }
        // The return value is kept, so the flag is true only when Android accepted the bind, and
        // onDestroy and the next call unbind only then.
        wmsSyncBound = bindService(new Intent(this, SyncServiceWms.class), wmsSyncConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent handed to the running activity gets the same push handling as the one it
        // was created with.
        openPushTarget(intent);
    }

    // -----------------------------------------------------------------------------------
    // screens
    // -----------------------------------------------------------------------------------

    /**
     * Opens the screen named by tag in main_container. Each screen joins by adding its case (a
     * Constant tag or the screen's class name); a tag with no case opens nothing.
     */
    public void openScreen(String tag, Object[] args) {
        Fragment screen;
        // Every case must either set screen or return; the cases that return (the WMS drawer
        // entries) post an event instead and leave the transaction code below unrun.
        switch (tag) {
            case Constant.CORPORATE_HOME_FRAGMENT_TAG:
                screen = CorporateNewsFeedView.newInstance();
                break;
            case Constant.CORPORATE_NOTIFICATION_FRAGMENT_TAG:
                screen = CorporateNotificationView.newInstance();
                break;
            case Constant.CORPORATE_SETTINGS_FRAGMENT_TAG:
                screen = CorporateSettingsView.newInstance();
                break;
            case Constant.CORPORATE_ABOUT_US_FRAGMENT_TAG:
                screen = CorporateAboutView.newInstance();
                break;
            case "ProfileParentView":
                // the signed-in user's own profile, once the account's users are stored
                ArrayList<UserModel> users = databaseHelper.getUsers(session.getInt("user_id"));
                // An empty result, before the users are synced, gives a null screen, so the tap
                // does nothing rather than fail on get(0).
                screen = users.isEmpty() ? null : ProfileParentView.newInstance(new Object[]{true, users.get(0)});
                break;
            case "AbsenteeView":
                screen = AbsenteeView.newInstance();
                break;
            case ConstantChat.CHAT_FRAGMENT_TAG:
            // Two tags open the same list: the drawer's chat tag with the default title, and
            // "ChatView" with the args an event passes; when args are given they replace the title
            // entirely.
            case "ChatView":
                screen = ChatView.newInstance(args != null ? args : new Object[]{getString(R.string.chats_title)});
                break;
            case ConstantChat.ARCHIVED_FRAGMENT_TAG:
                // The archived list is the same fragment, told apart only by the title it is
                // given; any args are ignored.
                screen = ChatView.newInstance(new Object[]{getString(R.string.archived_chats_title)});
                break;
            case ConstantChat.ACTION_FRAGMENT_TAG:
                screen = ActionParentView.newInstance(args);
                break;
            case ConstantChat.MESSAGE_DISCOUNT_ITEM_DETAIL_FRAGMENT_TAG:
                screen = MessageDiscountItemView.newInstance(args);
                break;
            case ConstantChat.CHAT_INFO_FRAGMENT_TAG:
                screen = ChatInfoView.newInstance(args);
                break;
            case ConstantChat.ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG:
                screen = AddChannelParticipantsView.newInstance(args);
                break;
            case ConstantChat.ADD_CHANNEL_SELECTED_PARTICIPANT_FRAGMENT_TAG:
                screen = AddChannelSelectedParticipantsView.newInstance(args);
                break;
            case "SettingsFragment":
                screen = SettingsFragment.newInstance();
                break;
            case "CustomerListFragment":
                screen = CustomerListFragment.newInstance();
                break;
            case "TransactionHistoryFragment":
                screen = TransactionHistoryFragment.newInstance();
                break;
            case "ReportTargetsFragment":
                screen = ReportTargetsFragment.newInstance();
                break;
            case "RestaurantHome":
                screen = RestaurantHome.newInstance();
                break;
            case "SelectPaymentFragment":
                screen = SelectPaymentFragment.newInstance(args);
                break;
            case "PaymentFragment":
                screen = PaymentFragment.newInstance(args);
                break;
            case "ReportTotalSalesFragment":
                // From the drawer there are no args, so the report opens on DAILY; the period
                // observer reopens it with {period}, read back as a String from args[0].
                screen = ReportTotalSalesFragment.newInstance(args != null ? (String) args[0] : "DAILY");
                break;
            case "TransactionDetailFragment":
                // The tablet flag picks between two layouts of the same ticket; both get the same
                // args.
                screen = AppPreferences.getInstance(this).isTablet() ? TabletTransactionDetailFragment.newInstance(args)
                        : TransactionDetailFragment.newInstance(args);
                break;
            case ConstantChat.MESSAGE_FRAGMENT_TAG:
                screen = MessageView.newInstance(args);
                break;
            case ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG:
                screen = ComposeChannelView.newInstance(args);
                break;
            case ConstantChat.COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG:
                screen = ComposeChannelParticipantsView.newInstance(args);
                break;
            case ConstantChat.CONTACT_FILTER_FRAGMENT_TAG:
                // args is never null here: the only caller is the filter-icon observer, which
                // wraps the groups as {groups}.
                screen = ContactFilterParentView.newInstance((ArrayList<ArrayList<Integer>>) args[0]);
                break;
            case ConstantChat.MESSAGE_IMAGE_VIEWER_FRAGMENT_TAG:
                // Likewise, the image viewer is reached only from the images observer, with the
                // map in args[0].
                screen = ImageSliderFragment.newInstance((Map) args[0]);
                break;
            case ConstantChat.MESSAGE_CREATE_ACTION_FRAGMENT_TAG:
                screen = CreateActionView.newInstance(args);
                break;
            case ConstantChat.CONTACT_FRAGMENT_TAG:
                // From the drawer the contact list opens with {"contact"}; the compose sheet's
                // direct-message event passes its own args instead.
                screen = ContactView.newInstance(args != null ? args : new Object[]{"contact"});
                break;
            case "LeaveView":
                screen = LeaveView.newInstance();
                break;
            case "LeaveDetailView":
                screen = LeaveDetailView.newInstance(args);
                break;
            case "CourseCategoryView":
                screen = CourseCategoryView.newInstance();
                break;
            case "TransferFragment":
                screen = TransferFragment.newInstance();
                break;
            case "AttendanceView":
                screen = AttendanceView.newInstance();
                break;
            case "TelriTecFragment":
                screen = TelriTecFragment.newInstance();
                break;
            case "CourseView":
                screen = CourseView.newInstance(args);
                break;
            case "TransferInfoFragment":
                screen = TransferInfoFragment.newInstance(args);
                break;
            case "TransferTabsFragment":
                screen = TransferTabsFragment.newInstance(args);
                break;
            case "TransferWaybillTabsFragment":
                screen = TransferWaybillTabsFragment.newInstance(args);
                break;
            case "TransferWaybillDetailFragment":
                screen = TransferWaybillDetailFragment.newInstance(args);
                break;
            case "TransferLocationFragment":
                screen = TransferLocationFragment.newInstance(args);
                break;
            case "TransferSelectProductFragment":
                screen = TransferSelectProductFragment.newInstance(args);
                break;
            case "TransferSelectedProductFragment":
                screen = TransferSelectedProductFragment.newInstance(args);
                break;
            case "StockTakingItems":
                screen = TransferItemFragment.newInstance(args);
                break;
            case "SalesSummaryFragment":
                screen = SalesSummaryFragment.newInstance();
                break;
            case "SalesInfoFragment":
                screen = SalesInfoFragment.newInstance(args);
                break;
            case "SalesReturnTabsFragment":
                screen = SalesReturnTabsFragment.newInstance(args);
                break;
            case "SalesOrderTabsFragment":
                screen = SalesOrderTabsFragment.newInstance(args);
                break;
            case "SalesOrderWmsFragment":
                screen = SalesOrderWmsFragment.newInstance(args);
                break;
            case "LessonView":
                screen = LessonView.newInstance(args);
                break;
            case "MyCourseParentView":
                screen = MyCourseParentView.newInstance();
                break;
            case "GlossaryView":
                // The glossary always gets {"drawer"}, whatever args arrive.
                screen = GlossaryView.newInstance(new Object[]{"drawer"});
                break;
            case "AchievementsView":
                // from the drawer: the signed-in user's badges with the colleagues' tab
                if (args == null) {
                    ArrayList<UserModel> me = databaseHelper.getUsers(session.getInt("user_id"));
                    args = me.isEmpty() ? null : new Object[]{true, me.get(0)};
                }
                // With no args and no stored user, args stays null and nothing opens.
                screen = args == null ? null : AchievementsView.newInstance(args);
                break;
            case "EventsParentView":
                screen = EventsParentView.newInstance();
                break;
            case "DashBoardView":
                screen = DashBoardView.newInstance(args);
                break;
            case "ManagerDashBoardView":
                screen = ManagerDashBoardView.newInstance(args);
                break;
            case "ManagerDashBoardDetailView":
                screen = ManagerDashBoardDetailView.newInstance(args);
                break;
            // WMS inbound and outbound screens: from the drawer (no args) the sample order goes
            // through the event that holds it, whose observer opens the screen on it
            case "ITEM_RECEIVE_FRAGMENT_TAG":
                if (args == null) {
                    // Worked path: feature 91 maps to this tag with null args; the priority-0
                    // sample is posted, its observer calls openScreen again with {order}, and that
                    // second pass builds ItemReceiveParentFragment. The return skips the
                    // transaction, since the first pass made no screen.
                    navigationViewModel.setLastSeenMessage(sampleInboundOrder(0));
                    return;
                }
                screen = ItemReceiveParentFragment.newInstance((OrderSummary) args[0]);
                break;
            case "ITEM_PUT_AWAY_FRAGMENT_TAG":
                if (args == null) {
                    // Same two-pass path, with the priority-1 sample, reaching PutAwayFragment.
                    navigationViewModel.setQuotedMessage(sampleInboundOrder(1));
                    return;
                }
                screen = PutAwayFragment.newInstance((OrderSummary) args[0]);
                break;
            case "InboundItemInfoFragment":
                if (args == null) {
                    // The inbound info screen gets the same priority-0 sample as receiving,
                    // through its own event.
                    navigationViewModel.setForwardedMessage(sampleInboundOrder(0));
                    return;
                }
                // Two ItemInfoFragment classes exist in different packages, so both are named in
                // full, here and at the outbound case.
                screen = app.inbound.ItemInfoFragment.newInstance((OrderSummary) args[0]);
                break;
            case "ITEM_PICK_FRAGMENT_TAG":
                if (args == null) {
                    // The outbound screens follow the same pattern with PickUpOrderModel samples:
                    // picking status 0 for picking and for the outbound info screen, 1 for
                    // packing.
                    navigationViewModel.setRoomEvents(samplePickUpOrder(0));
                    return;
                }
                screen = ItemPickFragment.newInstance((PickUpOrderModel) args[0]);
                break;
            case "ITEM_PACK_FRAGMENT_TAG":
                if (args == null) {
                    navigationViewModel.setMemberEvents(samplePickUpOrder(1));
                    return;
                }
                screen = ItemPackFragment.newInstance((PickUpOrderModel) args[0]);
                break;
            case "OutboundItemInfoFragment":
                if (args == null) {
                    navigationViewModel.setSessionEvents(samplePickUpOrder(0));
                    return;
                }
                screen = app.warehouse2.ItemInfoFragment.newInstance((PickUpOrderModel) args[0]);
                break;
            case "ShortcutFragment":
                screen = ShortcutFragment.newInstance();
                break;
            case "SalesFragment":
                screen = SalesFragment.newInstance(args);
                break;
            case "SearchProductFragment":
                screen = SearchProductFragment.newInstance(args);
                // the cart beside it on a tablet is the cart of its mode
                screen.setArguments(new Bundle());
                screen.requireArguments().putString("mode", (String) args[0]);
                break;
            case "SubCategoryFragment":
                screen = SubCategoryFragment.newInstance(args);
                break;
            case "ProductFragment":
                screen = ProductFragment.newInstance(args);
                break;
            case "CustomerFragment":
                screen = CustomerFragment.newInstance(args);
                break;
            case "SavedOrderFragment":
                screen = SavedOrderFragment.newInstance();
                break;
            case "SavedOrderItemFragment":
                screen = SavedOrderItemFragment.newInstance(args);
                break;
            case "SyncFragment":
                screen = SyncFragment.newInstance();
                break;
            case "InventoryFragment":
                screen = InventoryFragment.newInstance();
                break;
            case "MyTrainingView":
                screen = MyTrainingView.newInstance();
                break;
            case "MyLessonParentView":
                screen = MyLessonParentView.newInstance();
                break;
            case "SlideParentView":
                screen = SlideParentView.newInstance(args);
                break;
            default:
                screen = null;
        }
        if (screen != null) {
            // The first screen stays under the others, so back from it leaves the app. The contact
            // filter goes over the list it filters, which stays to take the filter's result; a
            // waybill package's receive screen goes over the waybill's tabs, whose selected tab
            // takes the results of its posts.
            FragmentTransaction transaction = ConstantChat.CONTACT_FILTER_FRAGMENT_TAG.equals(tag) || "TransferWaybillDetailFragment".equals(tag)
                    ? getSupportFragmentManager().beginTransaction().add(R.id.main_container, screen, tag)
                    : getSupportFragmentManager().beginTransaction().replace(R.id.main_container, screen, tag);
            // Flushing pending commits first lets findFragmentById see a screen committed a moment
            // ago. onCreate opens home and, for a push, the notifications right after; without the
            // flush home would not be found yet, the notifications would miss the back stack, and
            // back would leave the app instead of returning home.
            getSupportFragmentManager().executePendingTransactions();
            if (getSupportFragmentManager().findFragmentById(R.id.main_container) != null) {
                // The back stack entry is named by the tag, and the popBackStack lookups by name
                // (compose channel, transfer location, ShortcutFragment) rely on that.
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        }
    }

    /**
     * The screen a drawer feature opens; a module opens the screen of its first feature.
     */
    private String featureScreen(int featureId) {
        // The ids are those of the features stored from the server's permission list; the mapping
        // is fixed here, so a new feature needs both a case here and a case in openScreen.
        switch (featureId) {
            case 1:
                return Constant.CORPORATE_HOME_FRAGMENT_TAG;
            case 2:
                return Constant.CORPORATE_NOTIFICATION_FRAGMENT_TAG;
            case 3:
                return "ProfileParentView";
            case 4:
                return Constant.CORPORATE_SETTINGS_FRAGMENT_TAG;
            case 5:
                return Constant.CORPORATE_ABOUT_US_FRAGMENT_TAG;
            case 41:
                return "AttendanceView";
            case 42:
                return "LeaveView";
            case 43:
                return "AbsenteeView";
            case 51:
                return ConstantChat.CHAT_FRAGMENT_TAG;
            case 52:
                return ConstantChat.ARCHIVED_FRAGMENT_TAG;
            case 53:
                return ConstantChat.CONTACT_FRAGMENT_TAG;
            case 54:
                return ConstantChat.ACTION_FRAGMENT_TAG;
            case 32:
                return "MyCourseParentView";
            case 33:
                return "CourseCategoryView";
            case 34:
                return "GlossaryView";
            case 36:
                return "EventsParentView";
            case 37:
                return "DashBoardView";
            case 38:
                return "ManagerDashBoardView";
            case 39:
                return "AchievementsView";
            case 31:
                return "MyTrainingView";
            case 35:
                return "MyLessonParentView";
            case 40:
                return "TransferFragment";
            case 81:
                return "TelriTecFragment";
            case 82:
                return "SalesSummaryFragment";
            case 91:
                return "ITEM_RECEIVE_FRAGMENT_TAG";
            case 92:
                return "ITEM_PUT_AWAY_FRAGMENT_TAG";
            case 93:
                return "ITEM_PICK_FRAGMENT_TAG";
            case 94:
                return "ITEM_PACK_FRAGMENT_TAG";
            case 95:
                return "InboundItemInfoFragment";
            case 96:
                return "OutboundItemInfoFragment";
            case 71:
                return "SettingsFragment";
            case 72:
                return "CustomerListFragment";
            case 73:
                return "TransactionHistoryFragment";
            case 74:
                return "ReportTotalSalesFragment";
            case 75:
                return "RestaurantHome";
            case 76:
                return "ReportTargetsFragment";
            case 78:
                return "ShortcutFragment";
            case 79:
                return "InventoryFragment";
            default:
                // Any other id gives "", which no openScreen case matches, so tapping that feature
                // opens nothing.
                return "";
        }
    }

    /**
     * The WMS inbound and outbound screens build their own sample items; their orders are these
     * samples. Priority 0 is an order being received, 1 one being put away; picking status 0 is an
     * order being picked, 1 one being packed.
     */
    private static OrderSummary sampleInboundOrder(int priority) {
        // Each call builds a new order object, so every drawer tap hands its screen a fresh
        // sample.
        return new OrderSummary("GRN-1001", priority, "GRN-1001", new ItemsModel(0, 18, UnitTypes.unitTypes[1], 0, null));
    }

    private static PickUpOrderModel samplePickUpOrder(int pickingStatus) {
        return new PickUpOrderModel(1, "SO-2001", pickingStatus, "Zone A, rack 2, bay 1", "Forklift 3",
                new ItemsModel(0, 24, UnitTypes.unitTypes[1], 0, null));
    }

    /**
     * A push notification opens MainView with its data in "data_map"; it is shown in the
     * notification list.
     */
    private void openPushTarget(Intent intent) {
        // Only the presence of data_map is checked; its content is not read here, and an intent
        // without it opens nothing extra.
        if (intent != null && intent.getStringExtra("data_map") != null) {
            openScreen(Constant.CORPORATE_NOTIFICATION_FRAGMENT_TAG, null);
        }
    }

    // -----------------------------------------------------------------------------------
    // drawer
    // -----------------------------------------------------------------------------------

    private void initDrawer() {
        // The adapters get the activity's own lists, so a reload only has to clear, refill and
        // call notifyDataSetChanged; the callbacks receive the tapped row's position.
        moduleAdapter = new NavDrawerModuleAdapter(this, modules, this::onModuleSelected);
        binding.moduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.moduleRecycler.setAdapter(moduleAdapter);

        featureAdapter = new NavDrawerFeatureAdapter(this, features, this::onFeatureSelected);
        binding.featureRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.featureRecycler.setAdapter(featureAdapter);

        // The header is filled once, at creation; later, only the business subtitle is updated, by
        // onBusinessSelected.
        binding.mainHeaderTitle.setText(session.getString("user_name") + " " + session.getString("user_sur_name"));
        binding.mainHeaderSubTitle.setText(session.getBusinessName());
    }

    /**
     * Shows the stored modules, keeping the selected one, and that module's features.
     */
    private void loadModules() {
        modules.clear();
        // The list comes from the database, not from a reply, so it shows both what was stored
        // earlier and what onModulesReceived has just saved.
        modules.addAll(databaseHelper.getAllModules());
        for (ModulesModel module : modules) {
            // Selection is set by id, not by position, so it survives a reload whose order or size
            // changed.
            module.setSelected(module.getModuleID() == selectedModuleId);
        }
        moduleAdapter.notifyDataSetChanged();
        // Features always follow, so after every module reload the feature list belongs to
        // selectedModuleId.
        loadFeatures();
    }

    private void loadFeatures() {
        features.clear();
        // Only the selected module's features are shown; an unknown module id gives an empty list.
        features.addAll(databaseHelper.getFeaturesByModule(selectedModuleId));
        featureAdapter.notifyDataSetChanged();
    }

    private void onModuleSelected(int position, Object object) {
        // The id is read before the reload, because loadModules replaces the list the position
        // points into.
        selectedModuleId = modules.get(position).getModuleID();
        loadModules();
        // Each module starts its own sync when chosen: e-learning binds once per activity, WMS and
        // point of sale rebind and run again on every selection, and HRM starts a new run every
        // time.
        if (selectedModuleId == Constant.MODULE_E_LEARNING) startLearningSync();
        if (selectedModuleId == Constant.MODULE_WAREHOUSE_MANAGEMENT) startWmsSync();
        if (selectedModuleId == Constant.MODULE_HRM) startHrmSync();
        if (selectedModuleId == Constant.MODULE_POINT_OF_SALE) startPosSync();
        // The features are already those of the new module, since loadModules reloaded them; a
        // module with none stored opens nothing and leaves the current screen. Unlike a feature
        // tap, a module tap leaves the drawer open.
        if (features.size() > 0) {
            openScreen(featureScreen(features.get(0).getFeatureID()), null);
        }
    }

    private void onFeatureSelected(int position, Object object) {
        for (FeaturesModel feature : features) {
            // Comparing references marks exactly the tapped row and clears every other, even when
            // two rows hold equal data.
            feature.setSelected(feature == features.get(position));
        }
        featureAdapter.notifyDataSetChanged();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        openScreen(featureScreen(features.get(position).getFeatureID()), null);
    }

    /**
     * Asks the server for the user's modules (role permissions) and features (menu permissions).
     */
    private void fetchPermissions() {
        // Only onModulesReceived hides the spinner, on success or on error; the other three
        // replies leave it alone.
        findViewById(R.id.main_progress).setVisibility(View.VISIBLE);
        // The four replies land on separate observers in observeViewModels: getSummary is the
        // module list, getTotals the features, getLines the users and getDetail the professional
        // info. Each handler stores its own reply.
        corporateViewModel.fetchSummary(binding.rootLayout, session.getAccountId(), session.getBusinessId(),
                session.getInt("user_id"), session.getApkId());
        corporateViewModel.fetchTotals(binding.rootLayout, session.getAccountId(), session.getInt("user_id"),
                session.getApkId(), session.getAppId());
        corporateViewModel.fetchLines(binding.rootLayout, session.getAccountId(), session.getInt("user_id"), session.getApkId());
        corporateViewModel.fetchDetail(binding.rootLayout, session.getAccountId(), session.getInt("user_id"), session.getApkId());
    }

    /**
     * The account's users (tbl_user), read by the profile, chat, HRM and e-learning screens.
     */
    private void onUsersReceived(Resource<ApiResult> resource) {
        ApiResult result = resource.getContentIfNotHandled();
        // A null content or an error reply is dropped silently; only the module, feature and
        // business replies show errors.
        if (result == null || result.isError()) return;
        for (UserModel user : ((UserListResponseModel) result.getPayload()).getUserList()) {
            // Upsert by id: a stored user is overwritten with the server's copy and a new one is
            // inserted; users missing from the reply stay in the table.
            if (databaseHelper.userExists(user.getID())) {
                databaseHelper.updateUser(user);
            } else {
                databaseHelper.insertUser(user);
            }
        }
        // The same signal the end of the corporate sync sends in onCreate, so the screens reading
        // tbl_user refresh with the new rows.
        corporateViewModel.markSubmitted();
    }

    /**
     * The user's role, unit and department (tbl_user_professional) and the departments.
     */
    private void onProfessionalInfoReceived(Resource<ApiResult> resource) {
        ApiResult result = resource.getContentIfNotHandled();
        if (result == null || result.isError()) return;
        // Each reply carries one user record. It is upserted by user id, then its departments are
        // upserted by department id in the same way.
        CorporateUserModel user = ((CorporateUserResponseModel) result.getPayload()).getCorporateUserModel();
        if (databaseHelper.corporateUserExists(user.getUserID())) {
            databaseHelper.updateCorporateUser(user);
        } else {
            databaseHelper.insertCorporateUser(user);
        }
        for (DepartmentModel department : user.getDepartmentList()) {
            if (databaseHelper.departmentExists(department.getDepartmentID())) {
                databaseHelper.updateDepartment(department);
            } else {
                databaseHelper.insertDepartment(department);
            }
        }
        // the users of the user's unit and of the unit the user manages (the e-learning dashboards)
        corporateViewModel.fetchNotes(binding.rootLayout, session.getAccountId(), session.getInt("user_id"), session.getApkId(), user.getUnitID());
        // The managed unit is fetched only when it is set (above 0) and differs from the user's
        // own unit, so one unit is never requested twice: unit 12 with manager location 12 or 0
        // gives one request, with 15 two.
        if (user.getManagerLocationID() > 0 && user.getManagerLocationID() != user.getUnitID()) {
            corporateViewModel.fetchNotes(binding.rootLayout, session.getAccountId(), session.getInt("user_id"), session.getApkId(), user.getManagerLocationID());
        }
    }

    private void onUnitUsersReceived(Resource<ApiResult> resource) {
        // Both unit requests answer here; a row whose unit-user id was stored by the first reply
        // is updated by the second rather than duplicated.
        ApiResult result = resource.getContentIfNotHandled();
        if (result == null || result.isError()) return;
        for (UnitUserModel unitUser : ((UnitUserResponseModel) result.getPayload()).getUnitUserList()) {
            if (databaseHelper.unitUserExists(unitUser.getUnitUserID())) {
                databaseHelper.updateUnitUser(unitUser);
            } else {
                databaseHelper.insertUnitUser(unitUser);
            }
        }
    }

    private void onModulesReceived(Resource<ApiResult> resource) {
        ApiResult result = resource.getContentIfNotHandled();
        // A null content returns before the spinner is hidden; a reply of any kind hides it.
        if (result == null) return;
        findViewById(R.id.main_progress).setVisibility(View.GONE);
        if (result.isError()) {
            ErrorDisplay.showErrorCode(this, binding.rootLayout, result.getMessage(), result.getCode());
            return;
        }
        for (ModulesModel module : ((EnabledFunctionResponseModel) result.getPayload()).getModuleList()) {
            // The server sends no icon: -1 shows the home icon.
            module.setResourceID(-1);
            if (databaseHelper.moduleExists(module.getModuleID())) {
                databaseHelper.updateModule(module, true);
            } else {
                databaseHelper.insertModule(module, true);
            }
        }
        // loadModules reapplies the selection and reloads the features, so the selected module
        // stays highlighted after the refresh.
        loadModules();
        corporateViewModel.markSubmitted();
    }

    private void onFeaturesReceived(Resource<ApiResult> resource) {
        ApiResult result = resource.getContentIfNotHandled();
        if (result == null) return;
        if (result.isError()) {
            ErrorDisplay.showErrorCode(this, binding.rootLayout, result.getMessage(), result.getCode());
            return;
        }
        // The features of all modules arrive in one list; loadFeatures then shows only those of
        // the selected module.
        for (FeaturesModel feature : ((EnabledFeatureResponseModel) result.getPayload()).getEnabledFeatureModel().getPermissionList()) {
            if (databaseHelper.featureExists(feature.getFeatureID())) {
                databaseHelper.updateFeature(feature, true);
            } else {
                databaseHelper.insertFeature(feature, true);
            }
        }
        loadFeatures();
        corporateViewModel.markSubmitted();
    }

    // -----------------------------------------------------------------------------------
    // account and user panels
    // -----------------------------------------------------------------------------------

    private void initPanels() {
        // The account and business lists are filled each time the panel opens (showAccountPanel),
        // not here.
        accountAdapter = new AccountRecyclerAdapter(accounts, this::onAccountSelected);
        binding.switchAccountRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.switchAccountRecycler.setAdapter(accountAdapter);
        businessAdapter = new BusinessRecyclerAdapter(businesses, this::onBusinessSelected);
        binding.switchBusinessRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.switchBusinessRecycler.setAdapter(businessAdapter);

        findViewById(R.id.main_header_image2).setOnClickListener(v -> showAccountPanel());
        binding.switchClose.setOnClickListener(v -> binding.accountSwitchLayout.setVisibility(View.GONE));

        findViewById(R.id.main_header_image).setOnClickListener(v -> binding.userSwitchLayout.setVisibility(View.VISIBLE));
        binding.switchUserClose.setOnClickListener(v -> binding.userSwitchLayout.setVisibility(View.GONE));
        // This copies the drawer header's text, so it relies on initDrawer having run first.
        binding.switchUserHeaderTitle.setText(binding.mainHeaderTitle.getText());
        binding.switchUserHeaderSubTitle.setText(session.getString("account_name"));
        // Adding or switching a user leaves this activity open under RegistrationView; only
        // logging out clears it.
        binding.switchUserAddTitle.setOnClickListener(v -> openRegistration("AddUser"));
        binding.switchUserSwitchTitle.setOnClickListener(v -> openRegistration("SwitchUser"));
        findViewById(R.id.switch_user_log_out).setOnClickListener(v -> logOut());
    }

    private void showAccountPanel() {
        accounts.clear();
        // Both lists are reread from the database on each call, so once onBusinessesReceived has
        // replaced the stored businesses, the same call shows the new ones.
        accounts.addAll(databaseHelper.getAccounts());
        accountAdapter.notifyDataSetChanged();
        businesses.clear();
        businesses.addAll(databaseHelper.getBusinesses());
        businessAdapter.notifyDataSetChanged();
        binding.accountSwitchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The chosen account becomes the session's and gets its own Firebase app; its businesses are
     * then fetched.
     */
    private void onAccountSelected(String tag, Object position) {
        // The adapter passes the row position as its Object argument, which is unboxed here; the
        // same holds in onBusinessSelected.
        AccountModel account = accounts.get((Integer) position);
        session.setAccountId(account.getAccountID());
        session.setAccountName(account.getAccountName());
        BaseApplication.getInstance().initAccountApp(account);
        binding.switchUserHeaderSubTitle.setText(account.getAccountName());
        // This request's reply reaches onBusinessesReceived, which stores the account's businesses
        // and reopens the panel; choosing one then runs onBusinessSelected, which reloads the
        // permissions. Until a business is chosen, the session holds the new account id with the
        // previous business id.
        authViewModel.fetchHistory(binding.rootLayout, account.getAccountID(), account.getUserID(),
                session.getAuthToken(), session.getAppId());
    }

    /**
     * The chosen account's businesses replace the stored ones; one of them is then chosen.
     */
    private void onBusinessesReceived(Resource<ApiResult> resource) {
        ApiResult result = resource.getContentIfNotHandled();
        if (result == null) return;
        if (result.isError()) {
            ErrorDisplay.showErrorCode(this, binding.rootLayout, result.getMessage(), result.getCode());
            return;
        }
        // All stored businesses are deleted before the new ones are inserted, so only the chosen
        // account's remain; an error reply returns earlier and keeps the old list.
        databaseHelper.deleteAllBusinesses();
        for (BusinessModel business : ((BusinessResponseModel) result.getPayload()).getBusinessList()) {
            databaseHelper.insertBusiness(business);
        }
        showAccountPanel();
    }

    private void onBusinessSelected(String tag, Object position) {
        BusinessModel business = businesses.get((Integer) position);
        session.setBusinessId(business.getBusinessID());
        session.setBusinessName(business.getBusinessName());
        // The business's app id replaces the session's, and fetchPermissions sends it with the
        // feature request.
        session.setAppId(business.getAppID());
        binding.mainHeaderSubTitle.setText(business.getBusinessName());
        // The panel is refreshed and stays open; it closes only through its close button.
        showAccountPanel();
        // The modules and features are requested again for the new business, and their replies
        // reload the drawer.
        fetchPermissions();
    }

    private void openRegistration(String callType) {
        Intent intent = new Intent(this, RegistrationView.class);
        intent.putExtra("call_type", callType);
        startActivity(intent);
    }

    private void logOut() {
        session.clearSession();
        Intent intent = new Intent(this, LoginView.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so the login screen stands
        // alone and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // -----------------------------------------------------------------------------------
    // navigation events posted by the screens
    // -----------------------------------------------------------------------------------

    private void observeViewModels() {
        // The observers are registered with this activity as lifecycle owner, so a reply arriving
        // while it is stopped is delivered once it is started again.
        corporateViewModel.getSummary().observe(this, this::onModulesReceived);
        corporateViewModel.getTotals().observe(this, this::onFeaturesReceived);
        authViewModel.getHistory().observe(this, this::onBusinessesReceived);
        corporateViewModel.getLines().observe(this, this::onUsersReceived);
        corporateViewModel.getDetail().observe(this, this::onProfessionalInfoReceived);
        corporateViewModel.getNotes().observe(this, this::onUnitUsersReceived);

        // back or menu from a top-level screen
        navigationViewModel.getDrawerOpen().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) binding.drawerLayout.openDrawer(GravityCompat.START);
        });
        // back from a sub-screen; from the naming of a new channel or project, back to the chat list
        navigationViewModel.getBack().observe(this, r -> {
            if (r.getContentIfNotHandled() == null) return;
            // Worked case: chat list, then compose channel, then the naming screen. Back from the
            // naming screen pops to the entry named COMPOSE_CHANNEL_FRAGMENT_TAG inclusive, which
            // removes both screens and shows the chat list; from any other screen, one entry is
            // popped.
            if (getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ComposeChannelParticipantsView) {
                getSupportFragmentManager().popBackStack(ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        });
        // a discount request's "view more": the cart's items
        navigationViewModel.getDismissedBanners().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.MESSAGE_DISCOUNT_ITEM_DETAIL_FRAGMENT_TAG, args);
        });
        // a conversation's header: the channel's info
        navigationViewModel.getOnlineUsers().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.CHAT_INFO_FRAGMENT_TAG, args);
        });
        // the info's "add participant" row: the contacts not in the channel yet
        navigationViewModel.getGroupChats().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG, args);
        });
        // the picked contacts, to be added
        navigationViewModel.getMessageQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.ADD_CHANNEL_SELECTED_PARTICIPANT_FRAGMENT_TAG, args);
        });
        // the bell
        navigationViewModel.getLoadingFailed().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) openScreen(Constant.CORPORATE_NOTIFICATION_FRAGMENT_TAG, null);
        });
        // a module banner on the home screen
        navigationViewModel.getPageIndex().observe(this, r -> {
            Integer position = r.getContentIfNotHandled();
            // The position indexes getActiveModules(true), not the drawer list; selectModule then
            // finds the drawer row by module id and acts as a tap on it, with its sync and its
            // first feature.
            if (position != null) selectModule(databaseHelper.getActiveModules(true).get(position).getModuleID());
        });
        // the language chosen in the settings
        navigationViewModel.getTitle().observe(this, r -> {
            String language = r.getContentIfNotHandled();
            if (language != null) applyLanguage(language);
        });
        // a category, a badge or new courses: the courses in it
        navigationViewModel.getGifResults().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("CourseView", args);
        });
        // a course: its sub-courses when it has some, else its lessons
        navigationViewModel.getLocations().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openCourse(args);
        });
        // targets of the notification list: a course
        navigationViewModel.getOpenedItem().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openCourse(args);
        });
        navigationViewModel.getUploadProgress().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            // A chat list opened with the args an event carries, unlike the drawer's default
            // title.
            if (args != null) openScreen("ChatView", args);
        });
        // a chat list row: the channel's conversation
        navigationViewModel.getScheduledMessages().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.MESSAGE_FRAGMENT_TAG, args);
        });
        // the compose sheet's channel or project: the contacts to pick its participants from
        navigationViewModel.getSearchHistory().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG, args);
        });
        // the picked participants: the new channel's or project's name (and a project's channels)
        navigationViewModel.getRecentEmoji().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG, args);
        });
        // A second event opens the same naming screen; openScreen builds it from whatever args the
        // event carries.
        navigationViewModel.getReadMarkers().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG, args);
        });
        // the filter icon of a contact list: the filter, with the list's choices
        navigationViewModel.getMessageGroups().observe(this, r -> {
            ArrayList<ArrayList<Integer>> groups = r.getContentIfNotHandled();
            // The groups are wrapped as {groups} because openScreen casts args[0] back to the
            // list.
            if (groups != null) openScreen(ConstantChat.CONTACT_FILTER_FRAGMENT_TAG, new Object[]{groups});
        });
        // a conversation's camera, gallery or document: the picked file comes back through
        // setLastResult
        navigationViewModel.getSearchQuery().observe(this, r -> {
            String source = r.getContentIfNotHandled();
            // Camera and gallery take the same pickDocument path as a leave's document; the picked
            // file reaches the conversation through setLastResult in the same way.
            if ("chat_camera".equals(source)) pickDocument("camera");
            if ("chat_gallery".equals(source)) pickDocument("gallery");
            // The document picker is limited to PDF, Word and Excel types; chatFileLauncher names
            // the kind from the type the resolver reports.
            if ("chat_file".equals(source)) chatFileLauncher.launch(new String[]{"application/pdf", "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel.sheet.macroEnabled.12"});
        });
        // a new action or task of a conversation, or a change of who it is assigned to
        navigationViewModel.getTypingUsers().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.MESSAGE_CREATE_ACTION_FRAGMENT_TAG, args);
        });
        // a message's images, full screen
        navigationViewModel.getMentionMap().observe(this, r -> {
            Map images = r.getContentIfNotHandled();
            if (images != null) openScreen(ConstantChat.MESSAGE_IMAGE_VIEWER_FRAGMENT_TAG, new Object[]{images});
        });
        // the compose sheet's direct message: the contacts to pick one from
        navigationViewModel.getImportedContacts().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen(ConstantChat.CONTACT_FRAGMENT_TAG, args);
        });
        navigationViewModel.getBlockedUsers().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            // openScreen's EventsParentView case takes no args, so only the arrival of the event
            // matters; the same holds for the MyCourseParentView and MyLessonParentView events.
            if (args != null) openScreen("EventsParentView", args);
        });
        navigationViewModel.getVoiceNotes().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("MyCourseParentView", args);
        });
        // "view all" of the categories on My Training
        navigationViewModel.getDeleteConfirm().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) openScreen("CourseCategoryView", null);
        });
        // a colleague on the achievements screen, or "more" on one: that user's badges
        navigationViewModel.getContacts().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("AchievementsView", args);
        });
        // A second source for the same badge screen; both pass args, so AchievementsView skips the
        // stored-user lookup that the drawer path needs.
        navigationViewModel.getEvents().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("AchievementsView", args);
        });
        // a figure of the manager dashboard: the users behind it
        navigationViewModel.getDrafts().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("ManagerDashBoardDetailView", args);
        });
        navigationViewModel.getStickers().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("MyLessonParentView", args);
        });
        // a lesson of a lesson list: its slides, from the one to resume at
        navigationViewModel.getThreads().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SlideParentView", args);
        });
        // a lesson's end: its slide progress goes to the server
        new ViewModelProvider(this).get(FormViewModel.class).getSent().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) sendLessonProgress();
        });
        navigationViewModel.getRecordingVoice().observe(this, r -> {
            // Opens the transfer list afresh, with no args, as the drawer's transfer feature does.
            if (r.getContentIfNotHandled() != null) openScreen("TransferFragment", null);
        });
        // a transfer's items, from the transfer list
        navigationViewModel.getSyncQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("TransferInfoFragment", args);
        });
        // a within-location transfer's items to work, from the transfer list
        navigationViewModel.getUploadQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("TransferTabsFragment", args);
        });
        // a between-location transfer's items, from the transfer list (the same tabs screen, with
        // its pick, pack and load tabs)
        navigationViewModel.getFileQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("TransferTabsFragment", args);
        });
        // a waybill's packages, from the transfer list, and a package's items to receive
        navigationViewModel.getExportQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("TransferWaybillTabsFragment", args);
        });
        navigationViewModel.getImportQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            // The package's receive screen is added over the waybill tabs rather than replacing
            // them (see openScreen).
            if (args != null) openScreen("TransferWaybillDetailFragment", args);
        });
        // creating a within-location transfer: its source location (and later its target), then
        // the products at the source and their quantities; once created the flow closes and the
        // sync brings it. The product screen and the quantities screen post the same event.
        navigationViewModel.getOutboxQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args == null) return;
            // The same event comes from two screens, so the screen on top decides: from the
            // product screen, the quantities screen opens with args 0, 2, 3 and 4 (index 1 is not
            // passed); from anywhere else, the location screen opens with all args.
            if (getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TransferSelectProductFragment) {
                openScreen("TransferSelectedProductFragment", new Object[]{args[0], args[2], args[3], args[4]});
            } else {
                openScreen("TransferLocationFragment", args);
            }
        });
        navigationViewModel.getPendingQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("TransferSelectProductFragment", args);
        });
        navigationViewModel.getChatEnabled().observe(this, r -> {
            if (r.getContentIfNotHandled() == null) return;
            FragmentManager manager = getSupportFragmentManager();
            // The back stack is searched by entry name, which openScreen sets to the tag; popping
            // that entry inclusive removes the location screen and everything over it. If the
            // location screen opened as the very first screen it has no entry, and nothing is
            // popped.
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                if ("TransferLocationFragment".equals(manager.getBackStackEntryAt(i).getName())) {
                    manager.popBackStack(manager.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                }
            }
            // The sync runs whether or not an entry was found, so the new transfer reaches the
            // list either way.
            startWmsSync();
        });
        // a stock count's items to count and approve, from the stock-taking list
        navigationViewModel.getArchiveQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("StockTakingItems", args);
        });
        // a sales order's items, from the WMS sales list
        navigationViewModel.getDraftQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SalesInfoFragment", args);
        });
        // a sales return to receive and put away, from the WMS sales list
        navigationViewModel.getDoneQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SalesReturnTabsFragment", args);
        });
        // a sales order to fulfil, from the WMS sales list, and one of its packages
        navigationViewModel.getRetryQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SalesOrderTabsFragment", args);
        });
        navigationViewModel.getFailedQueue().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SalesOrderWmsFragment", args);
        });
        // a warehouse transfer notification, or a WMS post that changed a document
        navigationViewModel.getNetworkOnline().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) startWmsSync();
        });
        // a WMS screen's camera button: the scan sheet opens once the camera may be used
        navigationViewModel.getDataLoaded().observe(this, r -> {
            if (r.getContentIfNotHandled() == null) return;
            // If the permission is already granted, the scan-sheet signal is sent at once;
            // otherwise the system asks, and onRequestPermissionsResult sends the same signal when
            // it is granted.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                navigationViewModel.setSoundEnabled(true);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, CAMERA_REQUEST);
            }
        });
        // the WMS orders handed to their screens
        navigationViewModel.getLastSeenMessage().observe(this, r -> {
            OrderSummary order = r.getContentIfNotHandled();
            // Second pass of the WMS drawer entries: the order now arrives in args, so openScreen
            // builds the screen instead of posting again.
            if (order != null) openScreen("ITEM_RECEIVE_FRAGMENT_TAG", new Object[]{order});
        });
        navigationViewModel.getQuotedMessage().observe(this, r -> {
            OrderSummary order = r.getContentIfNotHandled();
            if (order != null) openScreen("ITEM_PUT_AWAY_FRAGMENT_TAG", new Object[]{order});
        });
        navigationViewModel.getForwardedMessage().observe(this, r -> {
            OrderSummary order = r.getContentIfNotHandled();
            if (order != null) openScreen("InboundItemInfoFragment", new Object[]{order});
        });
        navigationViewModel.getRoomEvents().observe(this, r -> {
            PickUpOrderModel order = r.getContentIfNotHandled();
            if (order != null) openScreen("ITEM_PICK_FRAGMENT_TAG", new Object[]{order});
        });
        navigationViewModel.getMemberEvents().observe(this, r -> {
            PickUpOrderModel order = r.getContentIfNotHandled();
            if (order != null) openScreen("ITEM_PACK_FRAGMENT_TAG", new Object[]{order});
        });
        navigationViewModel.getSessionEvents().observe(this, r -> {
            PickUpOrderModel order = r.getContentIfNotHandled();
            if (order != null) openScreen("OutboundItemInfoFragment", new Object[]{order});
        });
        // an attendance mark posted: the HRM sync brings it back
        navigationViewModel.getFocusMode().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) startHrmSync();
        });
        // a leave request sent: back to the leaves, and the HRM sync brings it back
        navigationViewModel.getReadOnly().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) {
                // Pops the detail screen the request was sent from, then resyncs so the leave list
                // shows the new request.
                getSupportFragmentManager().popBackStack();
                startHrmSync();
            }
        });
        // a leave to view, or a leave type to apply for
        navigationViewModel.getFileAttachments().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("LeaveDetailView", args);
        });
        // a document for a leave, from the camera or the gallery
        navigationViewModel.getFilePicker().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) {
                // The sheet is given pickDocument as its callback; pickDocument opens the camera
                // only for "camera", and any other value falls to the gallery.
                DocumentSourceSelecterBottomSheet.newInstance(this::pickDocument).show(getSupportFragmentManager(), "DocumentSourceSelecterBottomSheet");
            }
        });
        navigationViewModel.getPendingJoin().observe(this, r -> {
            // Returns to the news feed as a new screen, over whatever is shown.
            if (r.getContentIfNotHandled() != null) openScreen(Constant.CORPORATE_HOME_FRAGMENT_TAG, null);
        });
        // The mPOS navigation lives in its own method but is registered in the same pass, once per
        // creation.
        observePosEvents();
        // a transaction of the mPOS history: its ticket
        navigationViewModel.getDownloads().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("TransactionDetailFragment", args);
        });
        // the charge step's customer: the payment modes; a mode with its amounts: the payment
        navigationViewModel.getReactions().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SelectPaymentFragment", args);
        });
        navigationViewModel.getPinnedItems().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("PaymentFragment", args);
        });
        // another period (DAILY, WEEKLY, MONTHLY, YEARLY) picked in the total-sales report
        navigationViewModel.getLinkPreview().observe(this, r -> {
            String period = r.getContentIfNotHandled();
            // The period is wrapped as {period}, which openScreen's report case reads back as
            // args[0].
            if (period != null) openScreen("ReportTotalSalesFragment", new Object[]{period});
        });
        // the mPOS history's date filter: the range picker, whose choice goes back through
        // onTimingsSelected
        navigationViewModel.getSelectedMessage().observe(this, r -> {
            DateRange range = r.getContentIfNotHandled();
            // The dialog opens on the range the history screen sent.
            if (range != null) TimingsDialog.newInstance(range).show(getSupportFragmentManager(), "TimingsDialog");
        });
    }

    /**
     * The request code pairs the camera permission request with its result;
     * onRequestPermissionsResult ignores any other code.
     */
    private static final int CAMERA_REQUEST = 7;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled dialog, sends nothing; the camera button
        // has to be tapped again.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            navigationViewModel.setSoundEnabled(true);
        }
    }

    // -----------------------------------------------------------------------------------
    // e-learning
    // -----------------------------------------------------------------------------------

    /**
     * args is {Course}: a course with sub-courses (counted in its row index) lists them with its
     * own lessons; any other shows its lessons.
     */
    private void openCourse(Object[] args) {
        Course course = (Course) args[0];
        // Worked: a course with row index 3 opens CourseView as a sub-course list with
        // {"type_sub_course", name, id}; with 0, the same {course} args go to LessonView.
        if (course.getRowIndex() > 0) {
            openScreen("CourseView", new Object[]{"type_sub_course", course.getCourseName(), course.getCourseId()});
        } else {
            openScreen("LessonView", args);
        }
    }

    /**
     * Each lesson with slide progress the server has not returned yet sends it, with the lesson's
     * percentage; the next sync brings it back (and marks it as on the server).
     */
    private void sendLessonProgress() {
        // The pending list is read once, so a lesson that becomes pending during the loop waits
        // for the next lesson end; an empty list sends nothing.
        LearningDbHelper learningDatabase = new LearningDbHelper(this);
        FormViewModel learning = new ViewModelProvider(this).get(FormViewModel.class);
        for (PagedResult lesson : learningDatabase.getPendingLessonSyncs()) {
            // One request goes out per pending lesson. getPage() keys both the request and the
            // lookup of the lesson's unsynced slide progress, which Gson turns into a JSON string;
            // nothing here marks the rows as sent.
            learning.fetchSave(binding.getRootView(), session.getCompanyId(), session.getBranchId(), session.getInt("user_id"),
                    session.getToken(), lesson.getPage(), lesson.getTotalPages(),
                    new Gson().toJson(learningDatabase.getUnsyncedSlideProgresses(lesson.getPage())), session.getFcmToken());
        }
    }

    /**
     * True once the e-learning service is bound and never reset, so the sync is bound at most once
     * per activity.
     */
    private boolean learningSyncBound;

    /**
     * The e-learning sync runs once the E-Learning module is opened; when it ends (its
     * e_learning_sync_status goes false) the e-learning screens reload from the stored data.
     */
    private void startLearningSync() {
        if (learningSyncBound) return;
        // The listener is set before binding, so the end of this first run is not missed.
        eLearningPrefs.setListener(key -> {
            if ("e_learning_sync_status".equals(key) && !eLearningPrefs.getBoolean(key)) {
                // The reload signals are sent on the main thread, whichever thread changes the
                // preference.
                runOnUiThread(() -> {
                    FormViewModel learning = new ViewModelProvider(this).get(FormViewModel.class);
                    learning.markExported();
                    learning.markReviewed();
                    learning.markDeleted();
                    learning.markLocked();
                    navigationViewModel.requestArchived();
                });
            }
        });
        learningSyncBound = bindService(new Intent(this, SyncServiceELearning.class), learningSyncConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection learningSyncConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((SyncServiceELearning.LocalBinder) service).getService().startSync(MainView.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onTimingsSelected(DateRange timingSelection) {
        // The history screen gets the chosen range back through the same view model it asked
        // through.
        navigationViewModel.setEditedMessage(timingSelection);
    }

    // -----------------------------------------------------------------------------------
    // documents picked for a leave: handed back as {File, type, Uri} through setLastResult
    // -----------------------------------------------------------------------------------

    private File pickedFile;

    /**
     * TakePicture writes into the Uri given at launch, which pickDocument made for pickedFile;
     * true means the file now holds the photo, while false (cancel) posts nothing.
     */
    private final ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), taken -> {
        if (Boolean.TRUE.equals(taken)) navigationViewModel.setLastResult(new Object[]{pickedFile, "IMAGE", Uri.fromFile(pickedFile)});
    });

    /**
     * A gallery image is copied into pickedFile, the fresh .jpg that pickDocument named, so the
     * result is a file in the app's files directory; a cancelled pick returns null and posts
     * nothing.
     */
    private final ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
        if (uri == null) return;
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(pickedFile)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; the result is
            // posted only after the whole copy, and an IOException posts nothing.
            for (int count; (count = in.read(buffer)) != -1; ) out.write(buffer, 0, count);
            navigationViewModel.setLastResult(new Object[]{pickedFile, "IMAGE", Uri.fromFile(pickedFile)});
        } catch (IOException e) {
            e.printStackTrace();
        }
    });

    /**
     * A document for a conversation: copied into the app's files under its own name, its kind
     * (PDF, WORD, xls, xlsx, xlsm) told by its type.
     */
    private final ActivityResultLauncher<String[]> chatFileLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
        if (uri == null) return;
        // String.valueOf turns a null type into "null", which falls through every test to "WORD".
        String type = String.valueOf(getContentResolver().getType(uri));
        // Worked: application/pdf gives PDF, the three Excel types give xls, xlsx and xlsm, and
        // anything else, application/msword included, gives WORD.
        String mode = type.equals("application/pdf") ? "PDF"
                : type.equals("application/vnd.ms-excel") ? "xls"
                : type.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") ? "xlsx"
                : type.equals("application/vnd.ms-excel.sheet.macroEnabled.12") ? "xlsm" : "WORD";
        // The Uri's last segment is the fallback name; the provider's display name replaces it
        // when the query returns a row.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        // new File(name).getName() keeps only the last path component, so the copy lands directly
        // in the files directory; a file of the same name there is overwritten.
        pickedFile = new File(getFilesDir(), new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(pickedFile)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) out.write(buffer, 0, count);
            navigationViewModel.setLastResult(new Object[]{pickedFile, mode, Uri.fromFile(pickedFile)});
        } catch (IOException e) {
            e.printStackTrace();
        }
    });

    private void pickDocument(String source) {
        // A timestamp name gives each pick its own .jpg; pickedFile must be set before either
        // launcher runs, since both callbacks write into it.
        pickedFile = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
        if ("camera".equals(source)) {
            // The camera app needs a content Uri it may write to, hence a FileProvider Uri for the
            // private file; the authority string must be the one the app's provider is declared
            // with.
            cameraLauncher.launch(FileProvider.getUriForFile(this, "com.dormedor.corporate.generic.provider", pickedFile));
        } else {
            // Any source other than "camera" opens the gallery, limited to images.
            galleryLauncher.launch("image/*");
        }
    }

    /**
     * The HRM sync; when it ends the attendance and leave screens reload.
     */
    private void startHrmSync() {
        // Nothing tracks a running HRM sync: each call, whether from a module tap, a punch or a
        // leave request, starts HrmSync again with its own end callback.
        AttendanceViewModel hrm = new ViewModelProvider(this).get(AttendanceViewModel.class);
        HrmSync.start(this, () -> {
            hrm.notifyLeaveSubmitted();
            hrm.notifyPunchOutSubmitted();
        });
    }

    private void selectModule(int moduleId) {
        // Matches by module id; an id not in the drawer list does nothing.
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getModuleID() == moduleId) onModuleSelected(i, null);
        }
    }

    private void applyLanguage(String language) {
        // Sets both the JVM default locale and this activity's resources; text already on screen
        // keeps its language, and only resources loaded afterwards use the new one.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    // -----------------------------------------------------------------------------------
    // mPOS selling
    // -----------------------------------------------------------------------------------

    /**
     * The client and store of the point of sale, as the mPOS screens name them.
     */
    private static final long POS_CLIENT_ID = 54788;
    private static final String POS_STORE_ID = "2332";

    private void observePosEvents() {
        // the home icon of the mPOS screens
        navigationViewModel.getMenuOpen().observe(this, r -> {
            // The home icon of the mPOS screens opens the same drawer as the other modules' menu
            // event.
            if (r.getContentIfNotHandled() != null) binding.drawerLayout.openDrawer(GravityCompat.START);
        });
        // the cart (mode "sales", "inventory" or "transfer")
        navigationViewModel.getChatHistory().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SalesFragment", args);
        });
        navigationViewModel.getSentMessages().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            // Product search, with args[0] as its cart mode (see openScreen).
            if (args != null) openScreen("SearchProductFragment", args);
        });
        // a category with sub-categories, or one with products
        navigationViewModel.getPollOptions().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SubCategoryFragment", args);
        });
        navigationViewModel.getCallRecords().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("ProductFragment", args);
        });
        // the barcode scanner; a scanned code goes back through onCodeScanned
        navigationViewModel.getUploads().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            // The scanner is a dialog over the current screen, not a main_container screen, so it
            // adds no back stack entry; its scan comes back through onCodeScanned.
            if (args != null) ScannerFragment.newInstance(args).show(getSupportFragmentManager(), "ScannerFragment");
        });
        // the charge step: the customer
        navigationViewModel.getMemberList().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("CustomerFragment", args);
        });
        navigationViewModel.getPinned().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) openScreen("SavedOrderFragment", null);
        });
        navigationViewModel.getAttachments().observe(this, r -> {
            Object[] args = r.getContentIfNotHandled();
            if (args != null) openScreen("SavedOrderItemFragment", args);
        });
        // a new order, or back to the products after a sale
        navigationViewModel.getSelectionMode().observe(this, r -> {
            // Two events lead to the sales home; openSalesHome reuses one already on the back
            // stack instead of stacking another.
            if (r.getContentIfNotHandled() != null) openSalesHome();
        });
        navigationViewModel.getLoadingOlder().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) openSalesHome();
        });
        // on a tablet the cart beside the sales screens, refreshed as each opens or adds to it
        navigationViewModel.getMuted().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) showTabletCart();
        });
        // Every push or pop of the back stack rechecks the tablet cart, so the cart appears or
        // hides with the screen now on top.
        getSupportFragmentManager().addOnBackStackChangedListener(this::showTabletCart);
        // the sync icons of the sales screens, shown while the sync runs: its progress
        navigationViewModel.getReactionsOpen().observe(this, r -> {
            if (r.getContentIfNotHandled() != null) openScreen("SyncFragment", null);
        });
        // ... or a table's "view order" from the restaurant home: the table's orders
        navigationViewModel.getTypingStatus().observe(this, r -> {
            if (r.getContentIfNotHandled() == null) return;
            // The same event means two things, told apart by the screen on top: from the
            // restaurant home it shows the saved orders, elsewhere the sync progress.
            if (getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RestaurantHome) {
                openScreen("SavedOrderFragment", null);
            } else {
                openScreen("SyncFragment", null);
            }
        });
    }

    /**
     * Back to the sales home when it is under the current screen, else a new one.
     */
    private void openSalesHome() {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            if ("ShortcutFragment".equals(getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                // Flag 0 pops everything above the named entry but keeps that entry, so the sales
                // home shows again. Worked: ShortcutFragment, then SubCategory, then Product; the
                // end of the sale pops the two and shows ShortcutFragment. If the home was the
                // first screen it has no entry, and a new one opens over the current screen.
                getSupportFragmentManager().popBackStack("ShortcutFragment", 0);
                return;
            }
        }
        openScreen("ShortcutFragment", null);
    }

    /**
     * The mode of the cart now in cart_container; it is null until the first cart is placed, so
     * the first screen that shows the cart beside it always places one.
     */
    private String tabletCartMode;

    /**
     * On a tablet the sales home and the product screens show the cart of their mode in
     * cart_container beside them and refresh it: the product search its own mode's ("sales" or
     * "inventory"), the others the sales cart. The other screens hide it.
     */
    private void showTabletCart() {
        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.main_container);
        boolean beside = AppPreferences.getInstance(this).isTablet() && (screen instanceof ShortcutFragment
                || screen instanceof SubCategoryFragment || screen instanceof ProductFragment || screen instanceof SearchProductFragment);
        // The cart is hidden on phones and on any screen that is not one of the four sales kinds;
        // tabletCartMode is kept while hidden, so returning in the same mode refreshes the cart
        // instead of replacing it.
        findViewById(R.id.cart_container).setVisibility(beside ? View.VISIBLE : View.GONE);
        // Only the product search has its own mode; every other screen counts as "sales", whether
        // or not the cart is shown.
        String mode = screen instanceof SearchProductFragment ? screen.requireArguments().getString("mode") : "sales";
        // Worked: on ShortcutFragment the cart is placed in "sales" mode; a product search in
        // "inventory" replaces it; going back to ShortcutFragment replaces it again with "sales".
        // Staying in the same mode only sends requestBlocked, the refresh signal, instead of a new
        // fragment.
        if (beside && !mode.equals(tabletCartMode)) {
            tabletCartMode = mode;
            getSupportFragmentManager().beginTransaction().replace(R.id.cart_container, SalesFragment.newInstance(new Object[]{mode})).commit();
        } else if (beside) {
            navigationViewModel.requestBlocked();
        }
    }

    @Override
    public void onCodeScanned(String barcode) {
        // The scanned code is relayed to whichever screen observes the event set by setStatusText.
        navigationViewModel.setStatusText(barcode);
    }

    /**
     * Like wmsSyncBound, it is set from bindService and checked before unbinding, in startPosSync
     * and in onDestroy.
     */
    private boolean posSyncBound;

    /**
     * The catalogue sync of the point of sale (business, invoice numbering, categories, products,
     * prices, discounts, add-ons, stores and customers into sales_db), run when the Point of Sale
     * module is opened; its progress screen opens from the sync icons. A second request while
     * bound runs it again.
     */
    private void startPosSync() {
        if (posSyncBound) {
            unbindService(posSyncConnection);
        }
        posSyncBound = bindService(new Intent(this, SynchronisationService.class), posSyncConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Every connection passes the same fixed client and store ids, with "R" and false, to
     * startSync.
     */
    private final ServiceConnection posSyncConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((SynchronisationService.LocalBinder) service).getService()
                    .startSync(MainView.this, POS_CLIENT_ID, POS_STORE_ID, "R", false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}

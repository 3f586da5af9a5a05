package com.dormedor.corporate.view.fragment.hrm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
import com.dormedor.corporate.view.activity.MainView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import session.SessionManager;

/**
 * The HRM screens from MainView's drawer, against the stub backend, for user 101 signed in to
 * account 7, business 21 (app 3).
 */
@RunWith(RobolectricTestRunner.class)
public class AbsenteeViewTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;

    @Before
    public void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance(context);
        session.setAccountId(7);
        session.setBusinessId(21);
        session.setAppId("3");
        session.setApkId("gcr_1");
        session.putInt("user_id", 101);
        session.setBusinessSelected(true);
        CorporateDatabaseHelper database = new CorporateDatabaseHelper(context);
        AccountModel account = new AccountModel();
        account.setAccountID(7);
        account.setUserID(101);
        account.setAccountName("Harbour Foods");
        account.setFirebaseProjectID("project-7");
        account.setFirebaseApplicationIDAndroid("1:100000000007:android:0000000000000007");
        account.setFirebaseAPIKeyAndroid("stand-in-key-7");
        database.insertAccount(account);
        BusinessModel business = new BusinessModel();
        business.setBusinessID(21);
        business.setBusinessName("Harbour Foods Piraeus");
        business.setAppID("3");
        database.insertBusiness(business);
    }

    private static JsonObject leave(int id, String from, String to, int reviewStatus) {
        JsonObject leave = new JsonObject();
        leave.addProperty("AccountID", 7);
        leave.addProperty("LeaveID", id);
        leave.addProperty("UserID", 101);
        leave.addProperty("LeaveTypeID", 1);
        leave.addProperty("FromDate", from);
        leave.addProperty("ToDate", to);
        leave.addProperty("ReviewStatus", reviewStatus);
        leave.addProperty("DeletedDate", "");
        return leave;
    }

    /** Opens the drawer's HRM module, whose first feature is the absentee list. */
    private void openHrm() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        StubBackend.runUntil(() -> !new CorporateDatabaseHelper(main).getUsers(101).isEmpty(), "the account's users");
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getChildCount() == 4, "the drawer's modules");
        modules.getChildAt(3).performClick();
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AbsenteeView") != null
                && main.getSupportFragmentManager().findFragmentByTag("AbsenteeView").isResumed(), "the absentee list");
    }

    @Test
    public void absenteesListsWhoIsOnApprovedLeaveToday() throws InterruptedException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        backend.server().table("hrmLeaves").add(leave(601, today, today, 1));
        backend.server().table("hrmLeaves").add(leave(602, today, today, 0));

        openHrm();

        RecyclerView recycler = main.findViewById(R.id.absentee_recycler);
        StubBackend.runUntil(() -> recycler.getAdapter().getItemCount() > 0, "the absentees");
        assertEquals(1, recycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(row, 0);
        assertEquals("Maria Papadopoulou", ((TextView) row.itemView.findViewById(R.id.item_leave_title)).getText().toString());
        assertEquals(today, ((TextView) row.itemView.findViewById(R.id.item_leave_date)).getText().toString());
    }
}

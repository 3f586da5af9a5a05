/*
 * Builds an achievements screen from two local databases: badges come from LearningDbHelper, and
 * in group mode the people who earned them are looked up one by one in CorporateDatabaseHelper.
 * The showGroups flag and the user passed to newInstance decide what is shown. Group mode adds
 * tabs and a second list of other users, while single-user mode reads badge ids from the user's
 * comma-separated badge string. onViewCreated must bind views, read the session and open both
 * databases before setupViews, because setupViews already fills the group list. Taps on badges,
 * users, back and "more" become Object arrays sent to the activity-scoped ChatViewModel.
 */
package com.dormedor.corporate.view.fragment.elearning;

import session.SessionManager;

import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.db.CorporateDatabaseHelper;

import app.elearning.db.LearningDbHelper;

import app.image.ImageLoader;

import app.preferences.PreferenceHelper;

import app.util.KeyboardUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.UserModel;
import com.dormedor.corporate.helpers.elearning.adapters.BadgeRecyclerAdapter;
import com.dormedor.corporate.helpers.elearning.adapters.UserRecyclerAdapter;

import app.course.Badge;

import app.course.UserBadgeSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows badges and, in group mode, other users with their badge summaries. Callers create it
 * through newInstance with a positional parameter array; the public constructor is for
 * re-creation.
 */
public class AchievementsView extends Fragment {
    /**
     * Every bound field stays null until ButterKnife.bind runs in onViewCreated, so none of the
     * setup or click methods may be called earlier.
     */
    @BindView(R.id.achievements_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.achievements_user_layout)
    ConstraintLayout userLayout;
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_description)
    TextView userDescription;
    @BindView(R.id.user_chat)
    ImageView userChat;
    @BindView(R.id.user_more)
    TextView userMore;
    @BindView(R.id.achievements_tab_layout)
    ConstraintLayout tabLayout;
    @BindView(R.id.achievements_tab_1)
    TextView tab1;
    @BindView(R.id.achievements_tab_2)
    TextView tab2;
    @BindView(R.id.achievements_badge_layout)
    ConstraintLayout badgeLayout;
    @BindView(R.id.achievements_badge_title)
    TextView badgeTitle;
    @BindView(R.id.achievements_badge_count)
    TextView badgeCount;
    @BindView(R.id.achievements_badge_recycler)
    RecyclerView badgeRecycler;
    @BindView(R.id.achievements_badge_new_title)
    TextView badgeNewTitle;
    @BindView(R.id.achievements_badge_new_recycler)
    RecyclerView badgeNewRecycler;
    @BindView(R.id.achievements_group_layout)
    ConstraintLayout groupLayout;
    @BindView(R.id.achievements_group_recycler)
    RecyclerView groupRecycler;

    //Variables
    private ChatViewModel viewModel;

    /**
     * Read in loadGroupUsers to leave the signed-in user out of the group list, so it is assigned
     * in onViewCreated before initModels and setupViews.
     */
    private SessionManager userPrefs;
    /**
     * Stays null when newInstance gets a null user. In that case onViewCreated skips both badge
     * lists, and setupViews stops right after setting the placeholder image.
     */
    private UserModel user;
    /**
     * True selects group mode: tabs and the group list are shown, badges come from getBadges(0,
     * true), the chat icon is hidden and the new-badge section may appear.
     */
    private boolean showGroups;

    /**
     * Both helpers are created once per fragment instance by initModels and kept across view
     * re-creation; syncData only reopens them when they report closed.
     */
    private LearningDbHelper badgeDatabase;
    private CorporateDatabaseHelper userDatabase;
    private BadgeRecyclerAdapter badgeAdapter, newBadgeAdapter;
    private UserRecyclerAdapter groupAdapter;
    /**
     * Created only in the parameter constructor. The load methods clear and refill these same list
     * objects before handing them to the adapters, and the action callbacks index into them by
     * adapter position.
     */
    private ArrayList<Badge> badges, newBadges;
    private ArrayList<UserModel> groupUsers;

    //Constructors
    public AchievementsView(){
    }

    /**
     * Reads params by position: element 0 is unboxed as a boolean, so it must be a non-null
     * Boolean, and element 1 must be a UserModel or null.
     */
    private AchievementsView(Object[] params){
        badges = new ArrayList<>();
        newBadges = new ArrayList<>();
        groupUsers = new ArrayList<>();

        showGroups = (boolean)params[0];
        UserModel userModel = (UserModel)params[1];
        if(userModel != null){
            user = userModel;
        }
    }


    //Standard Methods
    private void onChatClick(View view){
        showMessage("Chat Clicked");
    }

    private void onMoreClick(View view){
        // Sends {false, user} for the profile shown at the top; the receiver of setEvents decides
        // what to open.
        viewModel.setEvents(new Object[]{false, user});
    }

    private void showBadgeTab(View view){
        // Switching only when the tab is hidden avoids recolouring on repeated taps. The active
        // tab label gets colorPrimary and the other gets subTitle, mirrored in showGroupTab.
        if(badgeLayout.getVisibility() != View.VISIBLE){
            badgeLayout.setVisibility(View.VISIBLE);
            groupLayout.setVisibility(View.GONE);

            tab1.setTextColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary));
            tab2.setTextColor(ContextCompat.getColor(requireContext(),R.color.subTitle));
        }
    }

    private void showGroupTab(View view) {
        if (groupLayout.getVisibility() != View.VISIBLE) {
            groupLayout.setVisibility(View.VISIBLE);
            badgeLayout.setVisibility(View.GONE);

            tab1.setTextColor(ContextCompat.getColor(requireContext(),R.color.subTitle));
            tab2.setTextColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary));
        }
    }

    /**
     * The only way to build the fragment with its data; the public constructor is for re-creation.
     * param is {Boolean showGroups, UserModel user}.
     */
    public static AchievementsView newInstance(Object[] param){
        return new AchievementsView(param);
    }

    /**
     * An SQLException while opening is printed and swallowed, so the load methods still run
     * afterwards against the helper in whatever state it is in.
     */
    private void syncData(){
        if(!badgeDatabase.isDatabaseReady()){
            try{
                badgeDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (!userDatabase.isDatabaseOpen()){
            try{
                userDatabase.openDatabase();
            } catch (SQLException e){
                e.printStackTrace();
            }
        }
    }

    //Click Methods
    private void setClickListeners(){
        back.setOnClickListener(this::onBackClick);
        userChat.setOnClickListener(this::onChatClick);
        userMore.setOnClickListener(this::onMoreClick);

        tab1.setOnClickListener(this::showBadgeTab);
        tab2.setOnClickListener(this::showGroupTab);
    }

    private void loadBadges(){
        badges.clear();

        // In group mode one query fills the whole list. Otherwise the badge string is split on
        // commas with any surrounding spaces, so "3, 7 ,12" gives "3", "7" and "12", and each id
        // is queried separately with its results appended.
        if(showGroups){
            badges.addAll(badgeDatabase.getBadges(0, true));
        } else {
            List<String> badgeList = Arrays.asList(user.getBadges().split("\\s*,\\s*"));
            for(String id : badgeList){
                try{
                    badges.addAll(badgeDatabase.getBadges(Integer.parseInt(id), false));
                } catch (Exception e){
                    // A non-numeric entry, such as an empty string, makes parseInt throw and is
                    // skipped here. A user with an empty badge string therefore ends with no
                    // badges, and the section is hidden.
                    e.printStackTrace();
                }
            }
        }

        if(badges.size() > 0){
            // The count text is the list size followed by the suffix resource, so 4 badges give
            // "4" plus badge_count_suffix. Title, list and count are always shown or hidden
            // together.
            String countText = badges.size()+getString(R.string.badge_count_suffix);
            badgeCount.setText(countText);

            badgeTitle.setVisibility(View.VISIBLE);
            badgeRecycler.setVisibility(View.VISIBLE);
            badgeCount.setVisibility(View.VISIBLE);
        } else {
            badgeTitle.setVisibility(View.GONE);
            badgeRecycler.setVisibility(View.GONE);
            badgeCount.setVisibility(View.GONE);
        }
    }

    private void loadNewBadges(){
        newBadges.clear();
        // The new-badge section appears only in group mode and only when this query returns at
        // least one badge, overriding the visibility that setupViews set earlier.
        newBadges.addAll(badgeDatabase.getBadges(0, false));
        if (newBadges.size() > 0 && showGroups){
            badgeNewTitle.setVisibility(View.VISIBLE);
            badgeNewRecycler.setVisibility(View.VISIBLE);
        } else {
            badgeNewTitle.setVisibility(View.GONE);
            badgeNewRecycler.setVisibility(View.GONE);
        }
    }

    private void loadGroupUsers(){
        groupUsers.clear();
        // Each summary's user id is looked up in the corporate database. Summaries with no
        // matching user are dropped, and only the first match is used, with its badge count,
        // badges, manager id and role overwritten from the summary.
        for(UserBadgeSummary badgeSummary : badgeDatabase.getBadgeUsers()){
            ArrayList<UserModel> users = userDatabase.getUsers(badgeSummary.getUserId());
            if (users.size() > 0){
                UserModel user = users.get(0);
                user.setBadgeCount(badgeSummary.getTotalBadgesAchieved());
                user.setBadges(badgeSummary.getBadgesAchieved());
                user.setManagerID(badgeSummary.getLineManagerId());
                user.setRole(badgeSummary.getRoleName());

                // Keeps the signed-in user out of the list by comparing the row's id with the
                // session's "user_id" value.
                if(user.getID() != userPrefs.getValue("user_id")){
                    groupUsers.add(user);
                }
            }
        }
    }

    //Recycler Methods
    private void setupNewBadgeList(){
        // Loads before creating the adapter so the adapter starts with the filled list;
        // setupBadgeList and setupGroupList keep the same order.
        loadNewBadges();
        newBadgeAdapter = new BadgeRecyclerAdapter(
                requireContext(),
                newBadges,
                this::onNewBadgeAction
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
        );
        badgeNewRecycler.setLayoutManager(layoutManager);
        badgeNewRecycler.setItemAnimator(new DefaultItemAnimator());
        badgeNewRecycler.setAdapter(newBadgeAdapter);
    }

    private void setupBadgeList(){
        loadBadges();
        badgeAdapter = new BadgeRecyclerAdapter(
          requireContext(),
            badges,
                this::onBadgeAction
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(
          requireContext(),
            RecyclerView.VERTICAL,
                false
        );
        badgeRecycler.setLayoutManager(layoutManager);
        badgeRecycler.setItemAnimator(new DefaultItemAnimator());
        badgeRecycler.setAdapter(badgeAdapter);
    }

    /**
     * Needs a context, so it runs from onViewCreated. It must come before setupViews, which
     * queries both databases in group mode.
     */
    private void initModels(){
        if(badgeDatabase == null){
            badgeDatabase = new LearningDbHelper(requireContext());
        }
        if(userDatabase == null){
            userDatabase = new CorporateDatabaseHelper(requireContext());
        }
        syncData();
    }

    private void setupGroupList(){
        loadGroupUsers();
        groupAdapter = new UserRecyclerAdapter(
            requireContext(),
            groupUsers,
                this::onGroupUserAction
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
        );
        groupRecycler.setLayoutManager(layoutManager);
        groupRecycler.setItemAnimator(new DefaultItemAnimator());
        groupRecycler.setAdapter(groupAdapter);
    }

    //View Models
    private void initViewModel(){
        // Scoped to the activity, so every fragment in it shares one ChatViewModel; the field
        // stays null when no activity is attached.
        if(getActivity() != null){
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
    }

    //View Methods
    private void setupViews(){
        back.setImageResource(R.drawable.back);
        title.setText(R.string.achievements_title);

        /*User Layout*/
        ImageLoader loader = new ImageLoader(requireContext());
        // The placeholder is set before the null-user check, so it shows even when no user was
        // supplied.
        Drawable placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.default_lesson_1);
        loader.loadDrawableCentered(placeholder, userImage);

        if (user == null) return;

        // All whitespace inside each part is removed, not just at the ends, so name "Mary Ann" and
        // surname "Lee" display as "MaryAnn Lee".
        String name = user.getName().trim().replaceAll("\\s+","")+" "+user.getSurname().trim().replaceAll("\\s+","");
        userName.setText(name);
        userDescription.setText(user.getRole());

        // The visibility set here for badgeRecycler and badgeNewTitle is provisional.
        // onViewCreated later calls setupBadgeList and setupNewBadgeList, which set both again
        // from what the queries return.
        if(showGroups){
            userChat.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            badgeNewTitle.setVisibility(View.VISIBLE);
            badgeRecycler.setVisibility(View.VISIBLE);

            setupGroupList();
        } else {
            userChat.setVisibility(View.VISIBLE);

            tabLayout.setVisibility(View.GONE);
            groupLayout.setVisibility(View.GONE);
            badgeNewTitle.setVisibility(View.GONE);
            badgeRecycler.setVisibility(View.GONE);
        }
    }

    //Recycler Action Methods
    private void onNewBadgeAction(Object[] params){
        // Adapters report actions as {actionType, position}. Only "view" is handled, sending
        // {"type_badge", name, id, type, score required} for the badge at that position.
        String actionType = (String)params[0];
        int position = (int)params[1];
        if(actionType.equals("view")){
            Object[] result = new Object[]{
                    "type_badge",
                    newBadges.get(position).getBadgeName(),
                    newBadges.get(position).getBadgeId(),
                    newBadges.get(position).getBadgeType(),
                    newBadges.get(position).getScoreRequired()
            };
            viewModel.setGifResults(result);
        }
    }

    private void onBadgeAction(Object[] params){
        String actionType = (String)params[0];
        int position = (int)params[1];
        if(actionType.equals("view")){
            Object[] result = new Object[]{
                    "type_badge",
                    badges.get(position).getBadgeName(),
                    badges.get(position).getBadgeId(),
                    badges.get(position).getBadgeType(),
                    badges.get(position).getScoreRequired()
            };
            viewModel.setGifResults(result);
        }
    }

    /**
     * A "view" action sends {false, user} to setContacts for the tapped row of groupUsers.
     */
    private void onGroupUserAction(Object[] params){
        String actionType = (String)params[0];
        int position = (int)params[1];
        if(actionType.equals("view")){
            viewModel.setContacts(new Object[]{false, groupUsers.get(position)});
        }
    }

    //Menu Action
    private void onBackClick(View view){
        // Back navigation is delegated to the shared view model rather than handled in this
        // fragment.
        viewModel.requestBack();
    }

    public void showMessage(String message){
        KeyboardUtils.showToast(requireContext(),message,Toast.LENGTH_SHORT);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState){
        return inflater.inflate(R.layout.elearning_fragment_achievements, container, false);
    }

    /**
     * Order matters here. Binding comes first, then the session and databases, then setupViews
     * (which may build the group list), then the view model and listeners. The badge lists are
     * built last, and only when a user exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        PreferenceHelper.getInstance(requireContext());
        userPrefs = SessionManager.getInstance(requireContext());
        initModels();
        setupViews();
        initViewModel();
        setClickListeners();
        if (user == null) return;
        setupBadgeList();
        setupNewBadgeList();
    }
}

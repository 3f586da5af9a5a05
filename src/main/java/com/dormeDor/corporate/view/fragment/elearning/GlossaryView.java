/*
 * Shows one glossary at a time as a horizontal bar of letters above a vertical list of dictionary
 * entries, both read from LearningDbHelper. onViewCreated opens the database, sets up the toolbar,
 * gets activity-scoped view models, attaches listeners and calls loadGlossaries. That call and
 * every later refresh go through refreshGlossaryUi, which rebuilds both lists for
 * selectedGlossaryIndex. Each letter's value holds the position of its first entry in the
 * dictionary list, or -1, and this links the two lists: tapping a letter scrolls the dictionary
 * there, and scrolling the dictionary highlights the letter whose first entry is on top. Tapping
 * the glossary title opens GlossaryBottomSheet to switch glossary, and the search box filters the
 * dictionary adapter.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.GlossaryCharacterRecyclerAdapter;
import com.dormedor.corporate.helpers.elearning.adapters.GlossaryDictionaryRecyclerAdapter;

import app.elearning.db.LearningDbHelper;

import app.course.Glossary;
import app.course.GlossaryItem;
import app.course.Option;

import app.recycler.RecyclerPositionFinder;
import app.util.KeyboardUtils;

import common.Resource;

import java.util.ArrayList;
import java.util.HashMap;

public class GlossaryView extends Fragment {
    @BindView(R.id.glossary_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;

    @BindView(R.id.toolbar_elearning_search_et)
    EditText searchEt;

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.toolbar_elearning_search)
    ImageView search;
    @BindView(R.id.toolbar_elearning_search_close)
    ImageView searchClose;

    @BindView(R.id.glossary_title)
    TextView glossaryTitle;

    @BindView(R.id.glossary_character_recycler)
    RecyclerView characterRecycler;
    @BindView(R.id.glossary_dictionary_recycler)
    RecyclerView dictionaryRecycler;

    private LearningDbHelper database;

    private FormViewModel elearningViewModel;
    private ChatViewModel navigationViewModel;

    private GlossaryCharacterRecyclerAdapter characterAdapter;
    private GlossaryDictionaryRecyclerAdapter dictionaryAdapter;

    private ArrayList<Glossary> glossaries = new ArrayList<>();
    /**
     * Letters of the selected glossary's alphabet; updateCharacterHighlights sets each Option's
     * value, and the enabled flag marks the highlighted letter.
     */
    private ArrayList<Option> characters = new ArrayList<>();
    private ArrayList<GlossaryItem> entries = new ArrayList<>();

    /**
     * Where the screen was opened from; "drawer" changes both the back icon and what back does.
     */
    private String source;

    /**
     * selectedCharacterIndex is -1 while no letter is highlighted; selectedGlossaryIndex indexes
     * glossaries.
     */
    private int selectedCharacterIndex = -1, selectedGlossaryIndex = 0;

    private GlossaryView(Object[] threads) {
        this.source = (String) threads[0];
    }

    public GlossaryView() {
    }

    /**
     * source is also written into the arguments Bundle, so onViewCreated can read it back when the
     * fragment is recreated through the public constructor.
     */
    public static GlossaryView newInstance(Object[] threads) {
        GlossaryView fragment = new GlossaryView(threads);
        Bundle args = new Bundle();
        args.putString("source", fragment.source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_glossary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            // The field's current value is the default, so a missing key keeps what the private
            // constructor set.
            source = getArguments().getString("source", source);
        }

        ButterKnife.bind(this, view);

        initDatabase();
        setupToolbar();
        initViewModels();
        observeViewModel();
        setupListeners();
        // Runs last because it needs the open database, the bound views and the observers already
        // in place.
        loadGlossaries();
    }

    private void initDatabase() {
        if(this.database == null) this.database = new LearningDbHelper(requireContext());
        ensureDatabaseOpened();
    }

    private void initViewModels() {
        if(getActivity() == null) return;

        // Activity scope returns the same instances to anything else that asks this activity, so
        // back, drawer and reload signals go through shared objects.
        this.navigationViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        this.elearningViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
    }

    private void setupToolbar() {
        // For "drawer" the layout's own icon stays; any other source shows the back arrow.
        if(!source.equals("drawer")) this.back.setImageResource(R.drawable.back);

        title.setText(getString(R.string.glossary_title));
        this.search.setVisibility(View.VISIBLE);
    }

    private void observeViewModel() {
        // Any non-null value posted to getLocked reloads the glossaries, whether true or false.
        elearningViewModel.getLocked().observe(getViewLifecycleOwner(), this::onGlossariesChanged);
    }

    private void setupListeners() {
        this.back.setOnClickListener(this::onBackClicked);

        this.search.setOnClickListener(this::onSearchClicked);
        this.searchClose.setOnClickListener(this::onSearchCloseClicked);

        this.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText("") calls when search opens or
                // closes, which filter with empty text.
                filterDictionary(s.toString());
            }
        });

        this.glossaryTitle.setOnClickListener(this::onTitleClicked);

        this.dictionaryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The highlight changes only when the first visible position equals some letter's
                // first-entry position; positions inside a letter's run match no letter.
                final int visible = RecyclerPositionFinder.create(recyclerView).findFirstVisiblePosition();
                highlightCharacterFor(visible);
            }
        });
    }

    private void onGlossariesChanged(Resource resource) {
        Boolean updates = (Boolean) resource.getData();
        if(updates == null) return;

        // The reload calls requireContext, so it only runs while the fragment is attached.
        if(isAdded()) {
            loadGlossaries();
        }
    }

    private void onBackClicked(View view) {
        if(this.source.equals("drawer")) {
            navigationViewModel.requestDrawerOpen();
        }
        else {
            navigationViewModel.requestBack();
        }
    }

    private void onSearchClicked(View view) {
        this.toolbarLayout.setVisibility(View.GONE);
        this.searchLayout.setVisibility(View.VISIBLE);
        // Clearing the text also triggers filterDictionary with empty text through the watcher.
        this.searchEt.setText("");

        KeyboardUtils.showKeyboard(getActivity(), this.searchEt);
    }

    private void onSearchCloseClicked(View view) {
        this.toolbarLayout.setVisibility(View.VISIBLE);
        this.searchLayout.setVisibility(View.GONE);
        this.searchEt.setText("");
    }

    private void filterDictionary(String text) {
        // Null until the first refreshGlossaryUi has built the dictionary adapter.
        if(dictionaryAdapter != null) dictionaryAdapter.getFilter().filter(text);
    }

    private void onTitleClicked(View view) {
        openGlossarySheet();
    }

    private void onGlossarySelected(String action, int new_index) {
        // The sheet works on these same Glossary objects; this clears the old flag, and
        // refreshGlossaryUi sets the new one.
        this.glossaries.get(this.selectedGlossaryIndex).setActive(false);
        this.selectedGlossaryIndex = new_index;
        // The letter bar is rebuilt for the new glossary, so the old letter index no longer
        // applies.
        this.selectedCharacterIndex = -1;

        refreshGlossaryUi();

        // The new dictionary adapter starts unfiltered, so an active search is applied again.
        if(searchEt.getText().toString().length() > 0) filterDictionary(searchEt.getText().toString());
    }

    private void openGlossarySheet() {
        // The title, and so this sheet, is reachable only when refreshGlossaryUi found more than
        // one glossary.
        GlossaryBottomSheet.newInstance(this.glossaries, this.selectedGlossaryIndex, GlossaryView.this::onGlossarySelected).show(getChildFragmentManager(), "glossaryBottomSheet");
    }

    /**
     * Finds the first letter whose first-entry position equals position, and scrolls the letter
     * bar only when that letter is not already highlighted. For example, with A at 0, B at 4 and C
     * at -1, position 4 highlights B, while position 2 changes nothing.
     */
    private void highlightCharacterFor(int position) {
        for(int i = 0; i < characters.size(); i++) {
            if(characters.get(i).getValue() != position) continue;
            if(i != selectedCharacterIndex) characterRecycler.smoothScrollToPosition(i);
            selectCharacter(i);
            break;
        }
    }

    private void selectCharacter(int new_index) {
        // Selecting the highlighted letter again returns early, so its row is not redrawn on each
        // scroll event.
        if(new_index == this.selectedCharacterIndex) return;

        // -1 means no letter is highlighted, so there is nothing to switch off.
        if(this.selectedCharacterIndex != -1) {
            characters.get(this.selectedCharacterIndex).setEnabled(false);
            characterAdapter.notifyItemChanged(this.selectedCharacterIndex);
        }

        this.selectedCharacterIndex = new_index;

        characters.get(this.selectedCharacterIndex).setEnabled(true);
        characterAdapter.notifyItemChanged(this.selectedCharacterIndex);
    }

    private void onCharacterAction(Object[] data) {
        String action = (String) data[0];
        if(action.equals("view")) {
            selectCharacter((Integer) data[1]);
            // A letter with no entries (-1) is highlighted, but the dictionary does not move.
            if(characters.get(selectedCharacterIndex).getValue() != -1) {
                // An offset of 0 puts the letter's first entry at the top; if the cast or the call
                // throws, plain scrollToPosition only brings that entry into view.
                try {
                    ((LinearLayoutManager) dictionaryRecycler.getLayoutManager()).scrollToPositionWithOffset(characters.get(this.selectedCharacterIndex).getValue(), 0);
                }
                catch (Exception error) {
                    dictionaryRecycler.scrollToPosition(characters.get(this.selectedCharacterIndex).getValue());
                }
            }
        }
    }

    private void onDictionaryAction(Object[] data) {
        String action = (String) data[0];
        if(action.equals("update_character_list")) {
            // The adapter sends a list of entries (unchecked cast), and the letter positions are
            // recomputed from it.
            updateCharacterHighlights((ArrayList<GlossaryItem>) data[1]);
        }
        else if(action.equalsIgnoreCase("view")) {}
    }

    private void refreshGlossaryUi() {
        // Both checks matter: a single glossary hides the title, and an out-of-range index would
        // throw in get. For example, 3 glossaries with index 1 show the second glossary's name.
        if(glossaries.size() > 1 && glossaries.size() > this.selectedGlossaryIndex) {
            glossaries.get(this.selectedGlossaryIndex).setActive(true);
            this.glossaryTitle.setText(glossaries.get(this.selectedGlossaryIndex).getName());
            this.glossaryTitle.setVisibility(View.VISIBLE);
        }
        else this.glossaryTitle.setVisibility(View.GONE);

        // The letter list must be built first: loadEntries, reached from setupDictionaryList,
        // calls updateCharacterHighlights, which notifies characterAdapter.
        setupCharacterList();
        setupDictionaryList();

        // Highlights the letter whose entries start at the top of the fresh list, if there is one.
        highlightCharacterFor(0);
    }

    private void setupCharacterList() {
        loadCharacters();

        characterAdapter = new GlossaryCharacterRecyclerAdapter(requireContext(), characters, GlossaryView.this::onCharacterAction);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        characterRecycler.setLayoutManager(manager);
        // With no item animator, the notifyItemChanged calls from selectCharacter redraw rows
        // without a change animation.
        characterRecycler.setItemAnimator(null);
        characterRecycler.setAdapter(characterAdapter);
    }

    private void setupDictionaryList() {
        loadEntries();

        dictionaryAdapter = new GlossaryDictionaryRecyclerAdapter(requireContext(), entries, GlossaryView.this::onDictionaryAction);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        dictionaryRecycler.setLayoutManager(manager);
        dictionaryRecycler.setItemAnimator(new DefaultItemAnimator());
        dictionaryRecycler.setAdapter(dictionaryAdapter);
    }

    private void loadCharacters() {
        // With no glossaries, both the letter list and the entry list stay empty.
        this.characters.clear();
        if(glossaries.size() > 0) this.characters.addAll(this.database.getGlossaryAlphabet(glossaries.get(this.selectedGlossaryIndex).getGlossaryLanguageId()));
    }

    private void loadEntries() {
        this.entries.clear();
        // Letter positions are computed here from the full, unfiltered entry list.
        if(glossaries.size() > 0) this.entries.addAll(this.database.getGlossaryDictionaries(glossaries.get(this.selectedGlossaryIndex).getGlossaryId(), true));
        updateCharacterHighlights(entries);
    }

    private void loadGlossaries() {
        this.glossaries.clear();
        // selectedGlossaryIndex is kept across reloads, unless the reload has no glossary at it.
        this.glossaries.addAll(this.database.getGlossaries(0, false));
        if(this.selectedGlossaryIndex >= this.glossaries.size()) this.selectedGlossaryIndex = 0;
        refreshGlossaryUi();
    }

    // Maps each character to the first dictionary position it starts, or -1 when none
    private void updateCharacterHighlights(ArrayList<GlossaryItem> glossaries) {
        // Keys are each entry's note, and values are the first index with that note, skipping
        // entries with an empty title; putIfAbsent keeps the earliest. For example, notes A, A, B
        // at positions 0, 1, 2 give A→0 and B→2, and a letter "c" looks up "C" and gets -1.
        HashMap<String, Integer> map = new HashMap<>();
        for(int i = 0; i < glossaries.size(); i++) {
            if(glossaries.get(i).getTitle().length() > 0) {
                map.putIfAbsent(glossaries.get(i).getNote(), i);
            }
        }

        // An empty letter list skips both the loop and the adapter notify.
        if(characters.size() > 0) {
            for(int i = 0; i < characters.size(); i++) {
                // Labels are upper-cased before the lookup, so only upper-case notes can match.
                String character = characters.get(i).getLabel().toUpperCase();
                if(map.containsKey(character)) {
                    characters.get(i).setValue(map.get(character));
                }
                else {
                    characters.get(i).setValue(-1);
                }
            }

            characterAdapter.notifyDataSetChanged();
        }
    }

    private void ensureDatabaseOpened() {
        // Opens the database only when it is not ready; an SQLException is printed and setup
        // carries on.
        if(!database.isDatabaseReady()) {
            try {
                database.openDatabase();
            }
            catch (SQLException error) {
                error.printStackTrace();
            }
        }
    }
}

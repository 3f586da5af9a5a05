/*
 * Shows the products of a chat message as a sorted list, in a full fragment with a back toolbar.
 * The message comes from element 0 of the array given to newInstance. onViewCreated binds the
 * views, sets the title, gets the activity-scoped ChatViewModel, sends back taps to it and builds
 * the adapter over the product list. Only if a message is present does it fill and sort that list.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.DiscountProductAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.PosProductComparator;
import com.dormedor.corporate.helpers.chat.models.PosProductModel;

import java.util.ArrayList;

public class MessageDiscountItemView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.message_discount_item_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.message_discount_item_patient_recycler)
    RecyclerView recyclerView;

    /**
     * Final and refilled in place, because the adapter is built over this exact list.
     */
    private final ArrayList<PosProductModel> products = new ArrayList<>();

    private DiscountProductAdapter adapter;
    private ChatViewModel viewModel;
    private MessageModel message;

    public MessageDiscountItemView() {
    }

    /**
     * Only element 0 is read and cast. An empty array or a non-MessageModel element throws here.
     */
    private MessageDiscountItemView(Object[] objects) {
        message = (MessageModel) objects[0];
    }

    private void setupRecycler() {
        // The adapter gets NoOpChatItemClickListener.INSTANCE as its click listener.
        adapter = new DiscountProductAdapter(getContext(), products, NoOpChatItemClickListener.INSTANCE);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * viewModel is set only when getActivity() returns non-null. onBackClicked uses it without a check.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
    }

    private void setupToolbar() {
        back.setImageResource(R.drawable.back);
        // The title is a fixed string, not a resource.
        title.setText("Cart Items");
    }

    private void onBackClicked(View view) {
        // Back goes through the shared ChatViewModel rather than being handled inside this
        // fragment.
        viewModel.requestBack();
    }

    /**
     * Must run after setupRecycler, because it notifies the adapter. It replaces the list with the
     * message's products and orders them with a PosProductComparator built with "".
     */
    private void loadProducts() {
        products.clear();
        products.addAll(message.getProducts().values());

        products.sort(new PosProductComparator(""));

        adapter.notifyDataSetChanged();
    }

    public static MessageDiscountItemView newInstance(Object[] objects) {
        return new MessageDiscountItemView(objects);
    }

    private void setupListeners() {
        back.setOnClickListener(this::onBackClicked);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_message_discount_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupToolbar();

        initViewModel();

        setupListeners();

        setupRecycler();

        // A re-created fragment has no message, so it keeps a working toolbar over an empty list.
        if (message == null) return;

        loadProducts();
    }
}

/*
 * Lists child tables, each with a name and an editable capacity, and reports every capacity edit
 * to one listener. Every row gets its own view type, and rows are inflated from child_table_item.
 * bind sets the name and adds a text watcher whose afterTextChanged sends the field's full text
 * with the row position. The action string the listener receives is therefore the typed capacity
 * text, not a command name.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import model.ChildTableItem;

public class ChildTableRecyclerAdapter extends RecyclerView.Adapter<ChildTableRecyclerAdapter.ChildTableRecyclerViewHolder> {

    private ChildTableActionListener listener;
    private List<ChildTableItem> items;

    public ChildTableRecyclerAdapter(List<ChildTableItem> items, ChildTableActionListener listener) {
        this.listener = listener;
        this.items = items;
    }

    /**
     * Returning the position makes each row its own view type, so a holder is reused only at the
     * position it was built for. The position held in its watcher therefore matches the row. For
     * example, rows 0 and 3 never share a holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull ChildTableRecyclerViewHolder holder, int position) {
        holder.bind(items.get(position),position,listener);
    }

    @NonNull
    @Override
    public ChildTableRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_table_item,parent,false);
        return new ChildTableRecyclerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ChildTableActionListener{
        void onAction(String action, int pos);
    }

    static class ChildTableRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.child_table_item_name)
        TextView name;

        @BindView(R.id.child_table_item_capacity)
        EditText capacity;

        private ChildTableRecyclerViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * The capacity text is not set here, so the field shows whatever was typed into it.
         */
        void bind(final ChildTableItem item, final int pos, final ChildTableActionListener listener){
            name.setText(item.getName());
            capacity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //STUB - DO NOTHING
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //STUB - DO NOTHING
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change. Typing "1" and then "2" sends "1" and then "12" for
                    // the same pos, and clearing the field sends "".
                    listener.onAction(s.toString(),pos);
                }
            });
        }
    }
}

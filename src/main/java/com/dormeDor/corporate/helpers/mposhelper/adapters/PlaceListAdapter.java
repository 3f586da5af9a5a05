/*
 * Shows ShareTarget places as rows with two address lines built from the target's fields. A tap on
 * a row's layout is forwarded to a PlaceClickListener supplied through setListener after
 * construction. Rows are read directly from the list reference given to the constructor.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import java.util.List;

import rc.ShareTarget;

public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.PlaceViewHolder> {

    /**
     * Set only through setListener; a row tap calls it, so it has to be set before rows can be
     * tapped.
     */
    private PlaceClickListener listener;
    private List<ShareTarget> places;

    public PlaceListAdapter(final List<ShareTarget> places, final Context context) {
        this.places = places;
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_list_item, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceListAdapter.PlaceViewHolder holder, final int position) {
        // Joins the English street, city and country with ", ", e.g. "Street 1, City, Country".
        String englishFullAdd = places.get(position).getStreetEnglish() + ", " + places.get(position).getCityEnglish() + ", " + places.get(position).getCountryEnglish();
        holder.placeNameEnglish.setText(englishFullAdd);

        // The Greek line follows the same order and appends the place code after " - ", giving
        // street, city, country - code.
        String greekFullAdd = places.get(position).getStreetGreek() + ", " + places.get(position).getCityGreek() + ", " + places.get(position).getCountryGreek() + " - " + places.get(position).getCode();
        holder.placeNameGreek.setText(greekFullAdd);

        // position is captured when the row is bound and passed on unchanged on tap.
        holder.parentLayout.setOnClickListener(view -> onPlaceClick(position, view));
    }

    /**
     * Forwards the tapped position and the clicked view to the listener.
     */
    private void onPlaceClick(int position, View view) {
        listener.onClick(position, view);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    static class PlaceViewHolder extends RecyclerView.ViewHolder {

        TextView placeNameEnglish;
        TextView placeNameGreek;
        ConstraintLayout parentLayout;

        PlaceViewHolder(View view) {
            super(view);
            placeNameEnglish = view.findViewById(R.id.placeNameInEnglish);
            placeNameGreek = view.findViewById(R.id.placeNameInGreek);
            parentLayout = view.findViewById(R.id.parentLayout);
        }
    }

    public void setListener(PlaceClickListener listener) {
        this.listener = listener;
    }

    public interface PlaceClickListener {
        void onClick(int position, View view);
    }
}

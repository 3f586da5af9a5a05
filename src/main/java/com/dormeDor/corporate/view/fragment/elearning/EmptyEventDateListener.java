/*
 * Provides a stateless, do-nothing event-date click listener as one shared instance, and the
 * private constructor keeps INSTANCE the only object.
 */
package com.dormedor.corporate.view.fragment.elearning;

import com.dormedor.corporate.helpers.elearning.adapters.EventDateRecyclerAdapter;

public final class EmptyEventDateListener implements EventDateRecyclerAdapter.EventDateClickListener {

    public static final EmptyEventDateListener INSTANCE = new EmptyEventDateListener();

    private EmptyEventDateListener() {
        //Do nothing
    }

}

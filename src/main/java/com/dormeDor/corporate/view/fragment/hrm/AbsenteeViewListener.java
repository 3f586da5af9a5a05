/*
 * Implements the absentee adapter's click-listener interface; the constructor accepts an
 * AbsenteeView but keeps no reference to it.
 */
package com.dormedor.corporate.view.fragment.hrm;

import com.dormedor.corporate.helpers.hrm.adapters.AbsenteeRecyclerAdapter;

public final class AbsenteeViewListener implements AbsenteeRecyclerAdapter.OnAbsenteeClickListener {

    public AbsenteeViewListener(final AbsenteeView absenteeView) {
    }
}

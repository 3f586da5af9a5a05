/*
 * Placeholder row holder that binds no data; reset leaves the view untouched.
 */
package app.chat.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder {


    public EmptyHolder(View itemView) {
        super(itemView);
    }

    public void reset() {}
}

/*
 * Wraps a row view that binds no data; reset has no effect.
 */
package viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View v){
        super(v);
    }

    public void reset(){}
}

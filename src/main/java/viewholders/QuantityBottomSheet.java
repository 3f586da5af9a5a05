package viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.TrainingListAdapter;

/**
 * The title row of the training list (view_holder_training_title): a header String[] holds the
 * title and, when its list is empty, the alert shown under it; "view all" hands the header back
 * as {"view_all", position, header}.
 */
public class QuantityBottomSheet extends RecyclerView.ViewHolder {

    private final TextView title;
    private final TextView viewAll;
    private final TextView alert;

    public QuantityBottomSheet(View v) {
        super(v);
        title = v.findViewById(R.id.view_holder_training_title_text);
        viewAll = v.findViewById(R.id.view_holder_training_title_view_all);
        alert = v.findViewById(R.id.view_holder_training_title_alert);
    }

    public void bind(Object element, int position, final TrainingListAdapter.ItemActionListener listener) {
        final String[] header = (String[]) element;
        title.setText(header[0]);
        if (header.length > 1) {
            alert.setText(header[1]);
            alert.setVisibility(View.VISIBLE);
        } else {
            alert.setVisibility(View.GONE);
        }
        viewAll.setOnClickListener(v -> listener.onEvent(new Object[]{"view_all", position, header}));
    }
}

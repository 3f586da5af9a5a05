/*
 * Feeds plain strings to an auto-complete dropdown, reusing a recycled row when one is given and
 * otherwise inflating the layout id passed to the constructor. getItem reads the list the
 * constructor received, and getItemId is simply the position. The context must be an Activity,
 * because getView casts it to reach the activity's layout inflater.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AutoCompleteStringAdapter extends ArrayAdapter<String> {

    private List<String> items;
    private Context context;
    private int layoutResId;

    public AutoCompleteStringAdapter(Context context, int layoutResourceId, ArrayList<String> items) {
        super(context, layoutResourceId, items);
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout must contain a TextView with id autoCompleteTextView, since every
            // non-null string is written into it.
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent,false);
        }
        String model = getItem(position);
        if (model != null) {
            TextView textView = (TextView) convertView.findViewById(R.id.autoCompleteTextView);
            textView.setText(MessageFormat.format("{0}", model));
        }
        return convertView;
    }
}

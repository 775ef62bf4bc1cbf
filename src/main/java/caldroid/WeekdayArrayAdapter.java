/*
 * Shows weekday labels as themed, disabled text cells. The constructor builds an inflater bound to
 * the given theme, and getView inflates one label per position with it.
 */
package caldroid;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.health.ajay.healthqo.R;

import java.util.List;

public class WeekdayArrayAdapter extends ArrayAdapter<String> {

    LayoutInflater localInflater;

    public WeekdayArrayAdapter(Context context, int textViewResourceId,
                               List<String> objects, int themeResource) {
        super(context, textViewResourceId, objects);
        // Must be set here, before any getView call uses it.
        localInflater = getLayoutInflater(getContext(), themeResource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new label is inflated on every call and convertView is not reused; a null parent drops
        // the layout's root layout parameters.
        TextView textView = (TextView) localInflater.inflate(
                R.layout.weekday_textview, null);
        textView.setText(getItem(position));
        return textView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false here and in areAllItemsEnabled keeps the list from treating any label as
        // selectable or clickable.
        return false;
    }

    /**
     * Returns an inflater that uses the given theme resource.
     */
    private LayoutInflater getLayoutInflater(Context context, int themeResource) {
        // The wrapper lays themeResource over the context's theme; cloneInContext returns an
        // inflater using it, leaving the system inflater unchanged.
        Context themeContext = new ContextThemeWrapper(context, themeResource);
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .cloneInContext(themeContext);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

}

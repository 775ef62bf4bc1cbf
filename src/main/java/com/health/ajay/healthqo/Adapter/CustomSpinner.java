/*
 * Array adapter for a spinner that shows each string of the list in one font loaded from the app's
 * assets. The closed spinner and its drop-down rows use different layouts and text view ids. Both
 * views are inflated fresh on every call, and the passed convertView is never reused.
 */
package com.health.ajay.healthqo.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.health.ajay.healthqo.R;

import java.util.ArrayList;

public class CustomSpinner extends ArrayAdapter<String> {
    Context current;
    LayoutInflater inflter;
    ArrayList<String> arrayList;

    Typeface face;
    public CustomSpinner(Context applicationContext, int textViewResourceId, ArrayList<String> arrayList) {
        super(applicationContext,textViewResourceId, arrayList);
        this.arrayList = arrayList;
        this.current = applicationContext;
        inflter = LayoutInflater.from(applicationContext);
        // The typeface is loaded once per adapter and shared by every row, so the asset is read
        // only at construction.
        face = Typeface.createFromAsset(applicationContext.getAssets(), "trebucbd.ttf");

    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Inflating against parent with attachToRoot false applies the layout's parameters without
        // attaching the row. The spinner attaches the row itself. position indexes arrayList
        // directly, so it must be below the list's size.
        View v = inflter.inflate(R.layout.custom_spinner2, parent, false);
        TextView names = (TextView) v.findViewById(R.id.text_main_seen1);
        names.setTypeface(face);

        names.setText(arrayList.get(position));

        return v;

    }
    /**
     * The closed spinner shows the selected item through getCustomView, which uses the
     * custom_spinner1 layout rather than the drop-down layout.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View v = inflter.inflate(R.layout.custom_spinner1, parent, false);
        TextView names = (TextView) v.findViewById(R.id.text_main_seen);
        names.setTypeface(face);
        names.setText(arrayList.get(position));

        return v;

    }

}

/*
 * Grid adapter that pairs each label in arrayList_data with the image resource at the same index
 * in mThumbIds. The item count comes from the label list alone, so thumbIds must hold at least as
 * many entries or getView goes out of bounds. Rows are recycled, and each row's views are cached
 * in a ViewHolder stored as its tag.
 */
package com.health.ajay.healthqo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.ajay.healthqo.R;

import java.util.ArrayList;

public class Dashbord_Adapter extends BaseAdapter {
    LayoutInflater inflater;
    Context mContext;
    ArrayList<String> arrayList_data;
    Integer[] mThumbIds;


    public Dashbord_Adapter(Context context, Integer[] thumbIds, ArrayList<String> arrayList_data) {
        this.mContext=context;
        inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList_data=arrayList_data;
        this.mThumbIds=thumbIds;
    }


    @Override
    public int getCount()
    {
        return arrayList_data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself rather than the label, and getItemId below returns 0
        // for every row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridViewAndroid;
        ViewHolder viewHolder;
        // A row is inflated and its holder cached only when no recycled view is passed in. The
        // else branch can read the tag back because every row this adapter creates carries one.
        if (convertView == null)
        {
            gridViewAndroid = new View(mContext);
            gridViewAndroid = inflater.inflate(R.layout.dashbord_item,null);
            viewHolder=new ViewHolder();
            viewHolder.textView=(TextView)gridViewAndroid.findViewById(R.id.text_view);
            viewHolder.imageView=(ImageView)gridViewAndroid.findViewById(R.id.profile_image);
            gridViewAndroid.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
            gridViewAndroid=convertView;
        }
        // Text and image are bound on every call, including for recycled rows. This overwrites
        // whatever a previous position left in the row.
        viewHolder.textView.setText(arrayList_data.get(position));
        viewHolder.imageView.setImageResource(mThumbIds[position]);
        return gridViewAndroid;

    }
    public class ViewHolder
    {
        TextView textView;
        ImageView imageView;
    }
}

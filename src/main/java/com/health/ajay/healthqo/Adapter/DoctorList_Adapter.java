/*
 * List adapter that shows each DoctorListModel's name and specialization in a doctor_list_item
 * row. Every getView call inflates a new row and a new Holder and ignores the recycled view, so
 * the holder set as tag is not read back here. The profile image view is looked up but keeps
 * whatever the layout defines.
 */
package com.health.ajay.healthqo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.ajay.healthqo.R;
import com.health.ajay.healthqo.model.DoctorListModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DoctorList_Adapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<DoctorListModel>  arrayList_data;
    Integer[] mThumbIds;


    /**
     * The list is kept by reference, so later changes made by the caller show up after
     * notifyDataSetChanged. It must not be null, since getCount calls size on it.
     */
    public DoctorList_Adapter(Context mContext,ArrayList<DoctorListModel> doctorListModels) {
        this.mContext=mContext;
        System.out.print("enter adapter: ");
        this.arrayList_data=doctorListModels;
    }

    @Override
    public int getCount() {
        return arrayList_data.size();
    }

    @Override
    public Object getItem(int position) {
        // Both getItem and getItemId return the position, so ids match a doctor only while the
        // list order stays the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=layoutInflater.inflate(R.layout.doctor_list_item,null);
        Holder holder=new Holder();

        holder.text_applicantName=(TextView)view.findViewById(R.id.txt_doctorName);
        holder.txt_qualification=(TextView)view.findViewById(R.id.txt_doctorspecializtion);
        holder.imageView=(CircleImageView) view.findViewById(R.id.profile_image);

        view.setTag(holder);
        // Text comes from getName and getSpecialization of the model at index i. Values are passed
        // to setText as the model holds them.
        holder.text_applicantName.setText(arrayList_data.get(i).getName());
        holder.txt_qualification.setText(arrayList_data.get(i).getSpecialization());

        return view;
    }
    public class Holder
    {
        TextView text_applicantName;
        TextView  txt_qualification;
        CircleImageView imageView;
    }

}

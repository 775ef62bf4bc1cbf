/*
 * Fetches a list of entries for the stored doctor id from a web service and shows them in a
 * ListView, each with a name, remark, image and call button. onCreate sets up the toolbar and
 * views and reads DoctorId from the "DOCTORID" preferences. It calls DoctorDetailsServiceTask only
 * when a network is active. That task sends the id through Retrofit, parses the response into
 * MedicalStoreBean objects appended to DoctorList, and then binds a new DoctorList_Adapter. The
 * adapter renders each bean and asks for confirmation before dialing a number.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.health.ajay.healthqo.model.MedicalStoreBean;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;

public class AdditionalFeature_Activity extends AppCompatActivity {
    private Toolbar toolbar;
    private ListView gridList;
    private TextView txtNotfound;
    private ArrayList<MedicalStoreBean> DoctorList;
    private DoctorList_Adapter Adapter;
    private String UserID;
    private ArrayList<String> arrayStateName;
    private ArrayList<String> arrayStateID;
    private String count;
    LayerDrawable dicon;
    boolean doubleBackToExitPressedOnce = false;
    TextView title;
    String DoctorId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additionalfeature);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        toolbar.setTitle("");
        setTitle("");
        gridList = (ListView) findViewById(R.id.products_listview);
        txtNotfound = (TextView) findViewById (R.id.txt_notfound);
        DoctorList = new ArrayList<MedicalStoreBean>();
        arrayStateName = new ArrayList<String>();
        arrayStateID = new ArrayList<String>();
        SharedPreferences pref =getSharedPreferences("DOCTORID", MODE_PRIVATE);
        // DoctorId is null when the key was never saved in this preferences file.
        DoctorId=pref.getString("DoctorId",null);
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no request is made, so the list is never bound and the
        // screen stays empty apart from the toast.
        if (connectivity.getActiveNetworkInfo() == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else
            DoctorDetailsServiceTask();
    }


    private void DoctorDetailsServiceTask() {
        // The HUD is made non-cancelable, so every path must dismiss it: after the body is read,
        // in the catch block and in onFailure.
        final ProgressHUD Dialog = ProgressHUD.show(AdditionalFeature_Activity.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("DoctorId", DoctorId);
        Call<ResponseBody> call = apiService.getAdditionalStoreList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads and consumes the body, so it is read only once here.
                    String json = response.body().string();
                    // Anything before the first '[' is dropped so the body parses as a JSON array;
                    // for example, x[{"status":"true"}] becomes [{"status":"true"}]. With no '['
                    // at all, indexOf gives -1 and substring throws, and the catch block dismisses
                    // the HUD.
                    int envelopStart = json.indexOf("[");
                    json = json.substring(envelopStart);
                    Dialog.dismiss();
                    JSONArray productData = new JSONArray(json);
                    for (int i = 0; i < productData.length(); i++) {
                        JSONObject init = productData.getJSONObject(i);
                        // Each array element carries its own status, and only elements whose
                        // status equals "true" in any letter case add rows.
                        if(init.getString("status").equalsIgnoreCase("true")){
                            // "data" is read as a string and cut at its first '['. This lets both
                            // a nested array and an array sent as text parse as a JSONArray.
                            String str = init.getString("data");
                            int start = str.indexOf("[");
                            str = str.substring(start);
                            JSONArray profileArray = new JSONArray(str);
                            for (int j = 0; j < profileArray.length(); j++) {
                                JSONObject profile = profileArray.getJSONObject(j);
                                // getString throws when a key is missing. That aborts the whole
                                // parse into the catch block, so rows already added are never
                                // bound to the list.
                                String id = profile.getString("id");
                                String medicalstore = profile.getString("name");
                                // "remark" goes into the name slot and "image" into the place
                                // slot. Mobile number and address are set to empty strings, so
                                // getView shows only their labels.
                                String Name = profile.getString("remark");
                                String image = profile.getString("image");

                                MedicalStoreBean contact = new MedicalStoreBean();
                                contact.setId(id);
                                contact.setMedicalstore(medicalstore);
                                contact.setName(Name);
                                contact.setMobileno("");
                                contact.setAddress("");
                                contact.setPalce(image);

                                DoctorList.add(contact);
                                System.out.print("under for loop: " + DoctorList);
                            }
                        }else{
                                // A false status opens a dialog whose Ok finishes the activity.
                                // The loop still continues, so rows from other elements are bound
                                // behind the dialog.
                                new AlertDialog.Builder(AdditionalFeature_Activity.this)
                                        .setTitle("HealthQ")
                                        .setMessage("Data not found!")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                finish();
                                            }
                                        })
                                        .show();


                        }


                    }
                    // The adapter is built once, after all elements are parsed. It wraps
                    // DoctorList itself, so the rows match what the loop collected.
                    Adapter=new DoctorList_Adapter(AdditionalFeature_Activity.this, DoctorList);
                    gridList.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Dialog.dismiss();
            }
        });
    }

    /**
     * BaseAdapter over the bean list. It stores a ViewHolder in each row's tag so recycled rows
     * skip the findViewById lookups.
     */
    public class DoctorList_Adapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<MedicalStoreBean> arrayList;

        ArrayList<MedicalStoreBean> mStringFilterList;
        String Flag = "N";

        public DoctorList_Adapter(Context c, ArrayList<MedicalStoreBean> arraylist) {
            mContext = c;
            this.arrayList = arraylist;
            // Both fields refer to the same list object passed in, not to separate lists.
            mStringFilterList = arraylist;
        }

        public int getCount() {
            return arrayList.size();
        }

        public Object getItem(int position) {
            return arrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows reuse the holder from the tag. The texts, image and click listener are set
         * again on every call, so a reused row never shows the previous position's data.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.additionalitem, null);
                holder.txtmedicalstore = (TextView) convertView.findViewById(R.id.txt_medicalstore);
                holder.txtname= (TextView) convertView.findViewById(R.id.txt_onwanname);
                holder.txtaddress= (TextView) convertView.findViewById(R.id.txt_onwaneraddress);
                holder.txtmobileno= (TextView) convertView.findViewById(R.id.txt_ownermobileno);

                holder.phncall=(Button)convertView.findViewById(R.id.phncall);
                holder.image=(ImageView)convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.txtmedicalstore.setText(arrayList.get(position).getMedicalstore());
            holder.txtname.setText("Remarks: "+arrayList.get(position).getName());
            holder.txtaddress.setText("Address: "+ arrayList.get(position).getAddress());
            holder.txtmobileno.setText("Mobile No: "+ arrayList.get(position).getMobileno());
            // The stored image name (set through setPalce) is appended to a fixed base path. The
            // result is never empty, so the following check always passes.
            String imageUri =  "http://www.clinic-host.example/doctorapp/public/profilepic/"+ arrayList.get(position).getPalce();
            if(!imageUri.equalsIgnoreCase(""))
            {
                // Backslashes in the stored path become forward slashes, so a\b.jpg turns into
                // a/b.jpg.
                imageUri=imageUri.replace('\\','/');
                RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
                // Draws a rectangle with 10dp rounded corners and no visible border; oval(false)
                // keeps it from becoming an ellipse.
                Transformation transformation = builder.borderColor(Color.WHITE).borderWidthDp(0).cornerRadiusDp(10)
                        .oval(false).build();
                Picasso.with(AdditionalFeature_Activity.this).load(imageUri).transform(transformation).into(holder.image);
            }
            holder.phncall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read at click time from the row position captured as final in
                    // getView.
                    final String no=arrayList.get(position).getMobileno();
                    AlertDialog.Builder builder = new AlertDialog.Builder(AdditionalFeature_Activity.this);
                    builder.setTitle(arrayList.get(position).getMedicalstore())
                            .setMessage("Do you want to make call....?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // ACTION_CALL dials at once without the dialer's own
                                    // confirmation, which is why the Yes/No dialog comes first.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + no));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    // Without CALL_PHONE granted, Yes just closes the dialog; the
                                    // permission is not requested here.
                                    if (ActivityCompat.checkSelfPermission(AdditionalFeature_Activity.this,
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                        return;
                                    }
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's four texts, call button and image so getView can refill them without
         * new lookups.
         */
        public class ViewHolder {
            TextView txtmedicalstore,txtname,txtaddress,txtmobileno;
            Button phncall;
            ImageView image;
        }
    }
}

/*
 * Lists ambulances from a web service in a ListView, each row with a button that places a direct
 * call. onCreate sets the title to "Ambulance Facility" and reads the stored DoctorId. It calls
 * DoctorDetailsServiceTask only when a network is active. That task requests the ambulance list
 * with no parameters and expects one JSON object holding status and data. It maps each record into
 * a MedicalStoreBean in DoctorList and then binds DoctorList_Adapter. Each row shows the hospital,
 * driver, location and driver phone, and asks for confirmation before dialing.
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
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.health.ajay.healthqo.model.MedicalStoreBean;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;

public class Ambulance_Activity extends AppCompatActivity {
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
        setContentView(R.layout.ambulance_activity);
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
        TextView tv=(TextView)findViewById (R.id.title);
        tv.setText("Ambulance Facility");
        SharedPreferences pref =getSharedPreferences("DOCTORID", MODE_PRIVATE);
        DoctorId=pref.getString("DoctorId",null);
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, nothing is requested and the list is never bound.
        if (connectivity.getActiveNetworkInfo() == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else
            DoctorDetailsServiceTask();
    }


    private void DoctorDetailsServiceTask() {
        // The HUD cannot be cancelled by the user, so it is dismissed on each path: after reading
        // the body, in the catch block and in onFailure.
        final ProgressHUD Dialog = ProgressHUD.show(Ambulance_Activity.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getAmbulancelist();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    Dialog.dismiss();
                    // Unlike a response wrapped in an array, the body is parsed directly as one
                    // object. Any text before the opening brace sends control to the catch block.
                    JSONObject init = new JSONObject(json);
                    // A missing "status" key throws JSONException, which also ends in the catch
                    // block with no rows bound.
                    if(init.getString("status").equalsIgnoreCase("true")){
                            String str = init.getString("data");
                            // "data" is read as a string and cut at its first '[', so both a
                            // nested array and an array sent as text parse. With no '[' at all,
                            // substring(-1) throws.
                            int start = str.indexOf("[");
                            str = str.substring(start);
                            JSONArray profileArray = new JSONArray(str);
                            for (int j = 0; j < profileArray.length(); j++) {
                                JSONObject profile = profileArray.getJSONObject(j);
                                String id = profile.getString("id");
                                // Ambulance fields reuse the bean's slots: hospitalname goes to
                                // medicalstore, drivername to name, location to age, gadino to
                                // place, contactno to mobileno and date to address. getView reads
                                // age for the Location line, so location must stay in setAge.
                                String medicalstore = profile.getString("hospitalname");
                                String Name = profile.getString("drivername");
                                String age = profile.getString("location");
                                String gadino = profile.getString("gadino");
                                // Every key must be present; getString throws on the first missing
                                // one and drops the whole list into the catch block.
                                String contactno = profile.getString("contactno");
                                String address = profile.getString("date");

                                MedicalStoreBean contact = new MedicalStoreBean();
                                contact.setId(id);
                                contact.setMedicalstore(medicalstore);
                                contact.setName(Name);
                                contact.setMobileno(contactno);
                                contact.setAddress(address);
                                contact.setPalce(gadino);
                                contact.setAge(age);

                                DoctorList.add(contact);
                                System.out.print("under for loop: " + DoctorList);
                            }
                        }else{
                                // A false status shows a dialog whose Ok finishes the activity,
                                // while the adapter below is still bound to the empty list.
                                new AlertDialog.Builder(Ambulance_Activity.this)
                                        .setTitle("HealthQ")
                                        .setMessage("Not Available")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                finish();
                                            }
                                        })
                                        .show();


                        }

                    // Runs for both status branches. On the false branch DoctorList is empty, so
                    // the ListView shows no rows behind the dialog.
                    Adapter=new DoctorList_Adapter(Ambulance_Activity.this, DoctorList);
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
     * BaseAdapter over the same DoctorList reference. It keeps a ViewHolder in each row's tag so
     * recycled rows skip the view lookups.
     */
    public class DoctorList_Adapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<MedicalStoreBean> arrayList;

        ArrayList<MedicalStoreBean> mStringFilterList;
        String Flag = "N";

        public DoctorList_Adapter(Context c, ArrayList<MedicalStoreBean> arraylist) {
            mContext = c;
            this.arrayList = arraylist;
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
         * Each call refills the texts and the click listener, so a recycled row shows the current
         * position and never the one it last held.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.ambulance_item, null);
                holder.txtmedicalstore = (TextView) convertView.findViewById(R.id.txt_medicalstore);
                holder.txtname= (TextView) convertView.findViewById(R.id.txt_onwanname);
                holder.txtaddress= (TextView) convertView.findViewById(R.id.txt_onwaneraddress);
                holder.txtmobileno= (TextView) convertView.findViewById(R.id.txt_ownermobileno);

                holder.phncall=(Button)convertView.findViewById(R.id.phncall);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.txtmedicalstore.setText(arrayList.get(position).getMedicalstore());
            holder.txtname.setText("Driver Name: "+arrayList.get(position).getName());
            // The location text comes from getAge because parsing stored the location there; the
            // date held in address is not shown.
            holder.txtaddress.setText("Location: "+ arrayList.get(position).getAge());
            holder.txtmobileno.setText("Driver Mobile No: "+ arrayList.get(position).getMobileno());
            holder.phncall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is taken at click time from the position captured as final when
                    // the row was bound.
                    final String no=arrayList.get(position).getMobileno();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Ambulance_Activity.this);
                    builder.setTitle(arrayList.get(position).getMedicalstore())
                            .setMessage("Do you want to make call....?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // ACTION_CALL places the call without the dialer's own
                                    // confirmation, so the Yes/No dialog is the only prompt.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + no));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    // Without CALL_PHONE granted, Yes only closes the dialog and
                                    // no call starts; no permission request is made here.
                                    if (ActivityCompat.checkSelfPermission(Ambulance_Activity.this,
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
         * Holds the row's four texts and call button; these rows have no image view.
         */
        public class ViewHolder {
            TextView txtmedicalstore,txtname,txtaddress,txtmobileno;
            Button phncall;
        }
    }
}

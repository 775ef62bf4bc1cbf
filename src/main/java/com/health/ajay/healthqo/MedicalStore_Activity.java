/*
 * Shows the medical stores for a city picked from a spinner and lets the user phone a store. When
 * a network is present at creation, the city list is fetched and loaded into the spinner with a
 * placeholder row first. Picking a row saves the city id and name to shared preferences and
 * fetches that city's stores, which a nested adapter binds into the list view. City ids and names
 * sit in two parallel lists whose indexes must match spinner positions. The store list object is
 * shared by the activity and the adapter, so clearing it in place empties the screen once the
 * adapter is notified.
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
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.health.ajay.healthqo.Adapter.CustomSpinner;
import com.health.ajay.healthqo.model.MedicalStoreBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class MedicalStore_Activity extends AppCompatActivity {
    /**
     * Store rows from the latest store fetch; the adapter is given this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<MedicalStoreBean> DoctorList;
    private DoctorList_Adapter Adapter;
    private ListView gridList;
    private TextView txtNotfound;
    private Spinner citySpinner;
    /**
     * StateID is the city id sent with the store request; it is "0" for the placeholder row or
     * after a refresh.
     */
    String DoctorId,StateID;
    private Toolbar toolbar;
    private String count,UserID;
    TextView title;
    Button btnRefreh;
    LayerDrawable dicon;
    /**
     * Parallel to arrayStateID: index i in both lists is the same city and matches spinner
     * position i, with the placeholder at index 0 once the cities are loaded.
     */
    private ArrayList<String> arrayStateName;
    private ArrayList<String> arrayStateID;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalstotelist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow just finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        toolbar.setTitle("");
        setTitle("");
        btnRefreh = (Button) findViewById(R.id.btnrefresh);
        gridList = (ListView) findViewById(R.id.products_listview);
        citySpinner = (Spinner)findViewById(R.id.spinner_messageselectstudent);
        txtNotfound = (TextView) findViewById(R.id.txt_notfound);
        DoctorList = new ArrayList<MedicalStoreBean>();
        arrayStateName = new ArrayList<String>();
        arrayStateID = new ArrayList<String>();

        // A null active network means no connection, so only a toast is shown and no city list is
        // requested; nothing loads until refresh is pressed while connected.
        ConnectivityManager connect = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connect.getActiveNetworkInfo();

        if (netinfo == null)
        {
            Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
        else
        {
            StateListServiceTask();

        }


        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The placeholder row holds the text "select city" in the id list, so it maps to
                // "0". For example, position 0 sends "0" while position 2 sends the id of the
                // second fetched city. The else branch reads the same id a second time.
                StateID = arrayStateID.get(position);
                if (StateID.equalsIgnoreCase("select city"))
                {
                    StateID= "0";
                }
                else
                {
                    StateID = arrayStateID.get(position);
                }

                // The chosen id and display name go into "MyPref"; commit writes them
                // synchronously, before the store request starts.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("StateID",StateID);
                editor.putString("StateName", arrayStateName.get(position));
                editor.commit();

                ConnectivityManager connect = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netinfo = connect.getActiveNetworkInfo();

                if (netinfo == null)
                {
                    Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Every selection, including the placeholder, starts a new store request.
                    DoctorDetailsServiceTask();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnRefreh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh resets the id to "0" and reloads only the cities; stores are fetched
                // again only through a spinner selection.
                StateID = "0";
                ConnectivityManager connect = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netinfo = connect.getActiveNetworkInfo();

                if (netinfo == null)
                {
                    Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
                else
                {
                    StateListServiceTask();

                }
            }
        });

    }

    /**
     * Fills the doctor header views from the "DOCTORID" preferences. A missing key passes null to
     * setText, which a TextView shows as empty text.
     */
    public void Vottomboarder()
    {
        TextView doctorname = (TextView) findViewById(R.id.txt_doctorName);
        TextView speciliztion = (TextView) findViewById(R.id.txt_doctorspecializtion);
        CircleImageView Logo = (CircleImageView) findViewById(R.id.profile_image12);
        TextView Speci = (TextView) findViewById(R.id.txt_clicnicname);
        TextView City = (TextView) findViewById(R.id.txt_city);

        SharedPreferences doctorPrefs = getSharedPreferences("DOCTORID", MODE_PRIVATE);

        doctorname.setText(doctorPrefs.getString("DoctorName", null));
        speciliztion.setText(doctorPrefs.getString("Designation", null));
        Speci.setText(doctorPrefs.getString("Speci", null));
        City.setText(doctorPrefs.getString("city", null));

        // The stored "Logo" value is appended to Utill.ImageUrl; the image is loaded only when a
        // "Logo" value is stored.
        String logo= Utill.ImageUrl+doctorPrefs.getString("Logo", null);


        if (!doctorPrefs.getString("Logo", "").equalsIgnoreCase(""))
        {
            // Backslashes in the stored path become forward slashes so Picasso gets a URL-style
            // path.
            String logoUrl = logo.replace('\\', '/');
            Picasso.with(this).load(logoUrl).into(Logo);
        }
    }

    /**
     * Fetches the stores for the current StateID and rebuilds the list adapter after a parse. The
     * request runs asynchronously, and Retrofit delivers the callbacks on the main thread, so they
     * can touch views directly. The non-cancelable progress dialog is dismissed in each callback
     * path.
     */
    private void DoctorDetailsServiceTask() {

        final ProgressHUD Dialog = ProgressHUD.show(MedicalStore_Activity.this,"Please wait..",true,true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> params = new HashMap<String, String>();
        // The selected city id travels under the key "DoctorId".
        params.put("DoctorId",StateID);
        Call<ResponseBody> call = apiInterface.getMedicalStoreList(params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Dialog.dismiss();
                    // The list is cleared before parsing, so a failed parse leaves the screen
                    // empty rather than showing stale rows; the catch tells the list.
                    DoctorList.clear();
                    // string() reads the whole body at once; a response body can be consumed only
                    // once.
                    String sResponse = response.body().string();
                    // The body may carry text before the JSON array, so everything before the
                    // first '[' is cut off. If the body has no '[' at all, indexOf gives -1,
                    // substring throws, and the catch below dismisses the dialog and shows the
                    // cleared list.
                    sResponse = sResponse.substring(sResponse.indexOf("["));

                    JSONArray jsonArray = new JSONArray(sResponse);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each outer entry carries a status, and only "true" entries contribute
                        // stores.
                        if (jsonObject.getString("status").equalsIgnoreCase("true"))
                        {

                            // The "data" field is read as text, cut at its first '[' and parsed as
                            // a second array holding the stores.
                            String dta = jsonObject.getString("data");
                            dta = dta.substring(dta.indexOf("["));

                            JSONArray dataarray = new JSONArray(dta);
                            for (int j = 0; j < dataarray.length(); j++)
                            {
                                JSONObject dataObject = dataarray.getJSONObject(j);

                                // getString throws when a key is missing, so an incomplete store
                                // ends parsing. The stores added before it stay in the shared list
                                // and are shown when the catch notifies an existing adapter.
                                String Id = dataObject.getString("Id");
                                String MedicalStore = dataObject.getString("MedicalStore");
                                String Name = dataObject.getString("Name");
                                String MobileNo = dataObject.getString("MobileNo");
                                String Address = dataObject.getString("Address");
                                String Place = dataObject.getString("Place");


                                MedicalStoreBean Beans = new MedicalStoreBean();
                                Beans.setId(Id);
                                Beans.setMedicalstore(MedicalStore);
                                Beans.setName(Name);
                                Beans.setMobileno(MobileNo);
                                Beans.setAddress(Address);
                                Beans.setPalce(Place);

                                DoctorList.add(Beans);
                                System.out.print("under for loop: " + DoctorList);
                            }



                        }
                        else
                        {
                            // A non-true status tells the user no store was found and closes the
                            // activity when Ok is tapped.
                            new android.app.AlertDialog.Builder(MedicalStore_Activity.this)
                                    .setTitle("HealthQ")
                                    .setMessage("Not any medical store via doctor")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    // A new adapter over the same list is built after each parse that reaches this
                    // point, replacing any earlier one.
                    Adapter = new DoctorList_Adapter(MedicalStore_Activity.this, DoctorList);
                    gridList.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Dialog.dismiss();
                    // Adapter is null until the first parse reaches the line above, so before that
                    // there is no list view to refresh.
                    if (Adapter != null) {
                        Adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the current list as it is and shows no message.
                Dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the city list and rebuilds the spinner adapter. The spinner selection that follows
     * is what drives the store request.
     */
    private void StateListServiceTask() {

        final ProgressHUD Dialog = ProgressHUD.show(MedicalStore_Activity.this,"Please wait..",true,true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getCityList();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Both lists are cleared together so their indexes stay in step.
                    arrayStateID.clear();
                    arrayStateName.clear();

                    String sResponse = response.body().string();
                    sResponse = sResponse.substring(sResponse.indexOf("["));
                    // The dialog is dismissed only after the '[' cut succeeds; if that cut throws,
                    // the catch dismisses it instead.
                    Dialog.dismiss();

                    JSONArray jsonArray = new JSONArray(sResponse);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equalsIgnoreCase("true"))
                        {
                            String dta = jsonObject.getString("data");
                            dta = dta.substring(dta.indexOf("["));

                            JSONArray dataarray = new JSONArray(dta);
                            for (int j = 0; j < dataarray.length(); j++)
                            {
                                JSONObject dataObject = dataarray.getJSONObject(j);

                                String id = dataObject.getString("id");
                                String cityname = dataObject.getString("name");

                                arrayStateID.add(id);
                                arrayStateName.add(cityname);
                            }
                            // The placeholder goes in at index 0 of both lists so spinner
                            // positions keep matching ids. With cities A and B fetched, positions
                            // 0, 1 and 2 map to "select city", A's id and B's id.
                            arrayStateID.add(0,"select city");
                            arrayStateName.add(0,"select city");

                            CustomSpinner adapterState = new CustomSpinner(MedicalStore_Activity.this, R.layout.spinneritem, arrayStateName);
                            citySpinner.setAdapter(adapterState);
                            if (Adapter != null) {
                                Adapter.notifyDataSetChanged();
                            }

                        }
                        else
                        {
                            // A non-true status shows a message but, unlike the store request,
                            // keeps the activity open.
                            Dialog.dismiss();

                            new AlertDialog.Builder(MedicalStore_Activity.this)
                                    .setTitle("Not Data Found")
                                    .setMessage("Doctor not available for this city..")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();

                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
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
     * Binds MedicalStoreBean rows to the medicalstore layout and offers a confirmed phone call per
     * row. It reads the list it was given directly, so changes the activity makes to that list
     * appear after notifyDataSetChanged.
     */
    public class DoctorList_Adapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MedicalStoreBean> arrayList;
        String Flag = "N";
        ArrayList<MedicalStoreBean> mStringFilterList;
        public DoctorList_Adapter(Context context, ArrayList<MedicalStoreBean> arraylist) {
            mContext = context;
            arrayList = arraylist;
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

        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so the view lookups run only when a
            // row is first inflated.
            if (convertView == null) {
                LayoutInflater viewInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                // Inflating with a null parent means the row root's layout parameters are not
                // resolved against the list.
                convertView = viewInflater.inflate(R.layout.medicalstore, null);


                holder.txtmedicalstore = (TextView) convertView.findViewById(R.id.txt_medicalstore);
                holder.txtname = (TextView) convertView.findViewById(R.id.txt_onwanname);
                holder.txtaddress = (TextView) convertView.findViewById(R.id.txt_onwaneraddress);
                holder.txtmobileno = (TextView) convertView.findViewById(R.id.txt_ownermobileno);
                holder.phncall = (Button) convertView.findViewById(R.id.phncall);

                convertView.setTag(holder);
            }
            else
            {
                    holder = (ViewHolder)convertView.getTag();
            }

            holder.txtmedicalstore.setText(arrayList.get(position).getMedicalstore());
            holder.txtname.setText("Name: "+arrayList.get(position).getName());
            holder.txtaddress.setText("Address: "+arrayList.get(position).getAddress());
            holder.txtmobileno.setText("Mobile No: "+arrayList.get(position).getMobileno());

            // The listener is replaced on every bind, so a recycled row calls the store it now
            // shows, not the one it was first built for.
            holder.phncall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String no=arrayList.get(position).getMobileno();

                    new AlertDialog.Builder(MedicalStore_Activity.this)
                            .setTitle(arrayList.get(position).getMedicalstore())
                            .setMessage("Do you want to make call....?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // ACTION_CALL dials the number straight away, with no dialer
                                    // screen; the "Yes" tap in this dialog is the only
                                    // confirmation.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:"+no));
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Without the CALL_PHONE permission granted, the call is
                                    // dropped with no prompt or message.
                                    if (ActivityCompat.checkSelfPermission(MedicalStore_Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                    {
                                        return;
                                    }
                                    startActivity(callIntent);

                                }
                            })
                            .setNegativeButton("No",null)
                            .show();

                }
            });

            return convertView;
        }

        /**
         * Holds a row's views between binds so a recycled row is filled without new findViewById
         * calls.
         */
        public class ViewHolder {

            TextView txtmedicalstore, txtname;
            TextView txtaddress,txtmobileno;
            Button phncall;
        }
    }
}

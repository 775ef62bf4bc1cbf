/*
 * Shows a searchable list of doctors for a city chosen from a spinner. On creation, if a network
 * is available, the city list is fetched into the spinner with a "select city" entry at position
 * 0. Picking an entry stores the city id and name in preferences and fetches that city's doctors,
 * which fill the ListView through the inner adapter. Typing in the action bar search view filters
 * the loaded doctors by name. Tapping a row copies that doctor's fields into preferences, opens
 * the details screen and closes this one. Both fetch methods share the activity fields DoctorList,
 * the two city lists, StateID and Adapter.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.health.ajay.healthqo.Adapter.CustomSpinner;
import com.health.ajay.healthqo.model.DoctorListModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;

public class DotorList_Activity extends AppCompatActivity {

    /**
     * Shows the doctor rows; a new adapter is set on it after each doctor response that carries a
     * "true" status.
     */
    private ListView gridList;
    /**
     * Null until the first doctor response is shown, so the search listener, the city callback and
     * the error path all check it before use.
     */
    private DoctorList_Adapter Adapter;
    /**
     * Backing list that the doctor fetch clears and refills in place; every adapter this activity
     * builds wraps this same list object.
     */
    private ArrayList<DoctorListModel>DoctorList;
    private String UserID,count;
    private TextView txtNotfound;
    private Spinner citySpinner;
   /**
    * Parallel lists: entry k of arrayStateID is the id for the name at entry k of arrayStateName.
    * Once loaded, both start with the "select city" entry, so their indices match spinner
    * positions.
    */
   private ArrayList<String> arrayStateName, arrayStateID;
    Button btnRefreh;
    /**
     * Set by the first back press and cleared again by a Runnable posted for 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
   /**
    * City id sent as "CityId" with the doctor request. It holds "0" at start, after Refresh, and
    * whenever the "select city" entry is chosen.
    */
   String StateID = "0";
    LayerDrawable dicon;
    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctorlist);

        gridList = (ListView)findViewById(R.id.products_listview);
        citySpinner = (Spinner) findViewById(R.id.spinner_messageselectstudent);
        txtNotfound=(TextView)findViewById(R.id.txt_notfound) ;
        btnRefreh=(Button) findViewById(R.id.btnrefresh);

        DoctorList=new ArrayList<>();
        arrayStateName = new ArrayList<String>();
        arrayStateID = new ArrayList<String>();
        // With no active network only a toast is shown and nothing is fetched; the same check
        // guards each request this activity makes.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null)
        {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

        } else {
            StateListServiceTask();
        }
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The spinner position indexes arrayStateID directly. This only lines up because
                // the city response inserts the "select city" entry at index 0 of both lists.
                StateID = arrayStateID.get(position);

                // The "select city" id is mapped to "0", so position 0 sends "0". Any other
                // position keeps the server id read at that index.
                if(StateID.equalsIgnoreCase("select city"))
                {
                    StateID="0";
                }else{
                    StateID=arrayStateID.get(position);
                }

                // City id and name are written to the "MyPref" file; commit writes them
                // synchronously before the doctor request starts.
                SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor Ed = sp.edit();
                Ed.putString("StateID", StateID);
                Ed.putString("StateName", arrayStateName.get(position));
                Ed.commit();


                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

                } else {
                    // Doctors are loaded only from this selection handler, so each spinner pick
                    // replaces the whole doctor list.
                    DoctorDetailsServiceTask();

                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        // Refresh resets the city id to "0" and reloads only the city list; doctors are fetched
        // only when a spinner selection reaches the handler above.
        btnRefreh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StateID="0";
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

                } else {
                    StateListServiceTask();

                }

            }
        });


        gridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Index i is read from the adapter's current list, which after a search is the
            // filtered one, so the stored doctor matches the tapped row.
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent firstintent = new Intent(getApplicationContext(), Doctor_Details_Activity.class);
                // The doctor's fields reach the details screen through the "DOCTORID" preferences
                // file rather than Intent extras.
                SharedPreferences.Editor editor = getSharedPreferences("DOCTORID", MODE_PRIVATE).edit();
                editor.putString("DoctorId", Adapter.arrayList.get(i).getId());
                editor.putString("DoctorName", Adapter.arrayList.get(i).getName());
                editor.putString("Logo", Adapter.arrayList.get(i).getLogo());
                editor.putString("Designation", Adapter.arrayList.get(i).getDesigation());
                editor.putString("Speci", Adapter.arrayList.get(i).getSpecialization());
                editor.putString("city", Adapter.arrayList.get(i).getCity());
                editor.putString("time", Adapter.arrayList.get(i).getShift());
                editor.putString("about", Adapter.arrayList.get(i).getAbout());
                editor.putString("address", Adapter.arrayList.get(i).getAddress());
                editor.putString("oldUrl", Adapter.arrayList.get(i).getOldurl());
                editor.putString("newUrl", Adapter.arrayList.get(i).getNewurl());
                editor.putString("website", Adapter.arrayList.get(i).getWebsite());
                editor.putString("NewFee", Adapter.arrayList.get(i).getNewFee());
                editor.putString("OldFee", Adapter.arrayList.get(i).getOldFee());
                editor.putString("NewDays", Adapter.arrayList.get(i).getNewExpiredays());
                editor.putString("OldDays", Adapter.arrayList.get(i).getOldExpiredays());

                editor.apply();

                startActivity(firstintent);
                // finish() closes this screen after the details screen is launched, so back from
                // details does not return to this list instance.
                finish();
            }
        });



    }

    @Override
    public void onBackPressed() {

        // A second press while the flag is still set falls through to the default back behavior
        // and leaves the screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click back again to exit..", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread. After 2000 ms it clears the flag, so a second
        // press after that only shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item's action view is an androidx SearchView; search() attaches the filtering
        // listener to it.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        search(searchView);
        return super.onCreateOptionsMenu(menu);

    }


    /**
     * Adapter over a doctor list that can also filter it by name. arrayList is what the rows show.
     * mStringFilterList keeps the full list and starts as the same object. Filtering swaps
     * arrayList but never changes mStringFilterList.
     */
    public class DoctorList_Adapter extends BaseAdapter implements Filterable{
        private Context mContext;
        private ArrayList<DoctorListModel> arrayList;
        String Flag="N";
        ValueFilter valueFilter;
        ArrayList<DoctorListModel>mStringFilterList;

        public DoctorList_Adapter(Context context, ArrayList<DoctorListModel> arrayList) {

            this.mContext = context;
            this.arrayList = arrayList;
            mStringFilterList=arrayList;

        }

        @Override
        public int getCount() {
            // Counts the current list, which is the filtered one while a search is active.
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the item id.
            return i;
        }


        /**
         * Holds a row's views so findViewById runs only when the row is first inflated.
         */
        public class ViewHolder {
            TextView text_applicantName;
            TextView txt_qualification;
            TextView txtspecilizaton;
            TextView txtcity;
            CircleImageView imageView;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final ViewHolder holder;

            // Recycled rows take their holder from the view tag; only a null view is inflated and
            // gets a new holder.
            if (view == null) {

                final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                holder = new ViewHolder();

                view = layoutInflater.inflate(R.layout.doctor_list_item, null);

                holder.text_applicantName = (TextView) view.findViewById(R.id.txt_doctorName);
                holder.txt_qualification = (TextView) view.findViewById(R.id.txt_doctorspecializtion);
                holder.imageView=(CircleImageView)view.findViewById(R.id.profile_image);
                holder.txtspecilizaton = (TextView) view.findViewById(R.id.txt_clicnicname);
                holder.txtcity = (TextView) view.findViewById(R.id.txt_city);


                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();

            }

            holder.text_applicantName.setText(arrayList.get(i).getName());
            holder.txt_qualification.setText(arrayList.get(i).getDesigation());
            holder.txtspecilizaton.setText(arrayList.get(i).getSpecialization());
            // The city text is prefixed with "City: ", for example "Pune" is shown as "City:
            // Pune".
            holder.txtcity.setText("City: "+arrayList.get(i).getCity());

            // The image URL is Utill.ImageUrl followed by the logo path. Each backslash becomes a
            // forward slash, e.g. "img\a.png" becomes "img/a.png", before Picasso loads it into
            // the circular view.
            String url=Utill.ImageUrl+arrayList.get(i).getLogo();
            if(!url.equalsIgnoreCase(""))
            {
                url = url.replace('\\', '/');


                Picasso.with(mContext)
                        .load(url)
                        .into(holder.imageView);
            }






            return view;
        }

        @Override
        public Filter getFilter() {

            // A single ValueFilter is created on first use and reused for every later query.
            if (valueFilter == null) {
                valueFilter = new ValueFilter();
            }
            return valueFilter;
        }
        private class ValueFilter extends Filter {


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Case-insensitive substring match on the doctor's name. For example, the query
                // "ra" uppercases to "RA" and matches "Sara" ("SARA") but not "John".
                if (constraint != null && constraint.length() > 0) {
                    List<DoctorListModel> filterList = new ArrayList<DoctorListModel>();
                    for (int i = 0; i < mStringFilterList.size(); i++) {

                        if ((mStringFilterList.get(i).getName().toUpperCase())
                                .contains(constraint.toString().toUpperCase())){
                            // Each match is copied into a new model object; the full list is only
                            // read and never modified here.
                            DoctorListModel DoctorListlist = new DoctorListModel(mStringFilterList.get(i).getName(), mStringFilterList.get(i).getId()
                                    , mStringFilterList.get(i).getEmailId(),mStringFilterList.get(i).getMobile()
                                    ,mStringFilterList.get(i).getLogo(),mStringFilterList.get(i).getAddress(),
                                    mStringFilterList.get(i).getCity(),mStringFilterList.get(i).getShift(),
                                    mStringFilterList.get(i).getDob(),mStringFilterList.get(i).getGender(),
                                    mStringFilterList.get(i).getBackgroundTheme(),mStringFilterList.get(i).getLogo(),
                                    mStringFilterList.get(i).getSpecialization(),
                                    mStringFilterList.get(i).getActivrKey(),mStringFilterList.get(i).getAbout(),mStringFilterList.get(i).getDesigation(),
                                    mStringFilterList.get(i).getOldurl(), mStringFilterList.get(i).getNewurl(),mStringFilterList.get(i).getWebsite(),mStringFilterList.get(i).getNewFee(),
                                    mStringFilterList.get(i).getOldFee(),mStringFilterList.get(i).getNewExpiredays(),mStringFilterList.get(i).getOldExpiredays());
                            filterList.add(DoctorListlist);

                        }
                    }

                    // The count is the number of matches, which is zero when nothing matches.
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // A null or empty query returns the full list itself, so clearing the search
                    // restores every row.
                    results.count = mStringFilterList.size();
                    results.values = mStringFilterList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list the adapter reads, so getCount, getView and the row click
                // handler all see the filtered rows.
                arrayList = (ArrayList<DoctorListModel>) results.values;

                // The not-found text is shown when the filter leaves no rows and hidden otherwise.
                if(arrayList.size()>0)
                {

                    txtNotfound.setVisibility(View.GONE);
                }
                else{
                    txtNotfound.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        }

    }


    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behavior.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is filtered on every keystroke, not only when the search is submitted;
                // before the first list has loaded there is nothing to filter.
                if (Adapter != null) {
                    Adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }


    /**
     * Fetches doctors for the current StateID behind a progress dialog that cannot be cancelled. A
     * response clears DoctorList, parses the doctor array and builds a new adapter. A failed call
     * only closes the dialog, so earlier rows stay on screen.
     */
    private void DoctorDetailsServiceTask()

    {

        final ProgressHUD Dialog = ProgressHUD.show(DotorList_Activity.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();
        // The chosen city id travels in the request map under the key "CityId".
        map.put("CityId", StateID);

        Call<ResponseBody> call = apiInterface.getDoctorlist(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The dialog is closed before parsing begins; the catch block calls dismiss
                    // again on its own path.
                    Dialog.dismiss();
                    DoctorList.clear();
                    // A null body throws here. So does a body with no '[': indexOf gives -1 and
                    // substring(-1) throws. Either way control goes to the catch block.
                    String jsonResponse = response.body().string();
                    // Any text before the first '[' is dropped, so only the JSON array is parsed.
                    jsonResponse = jsonResponse.substring(jsonResponse.indexOf("["));
                    JSONArray jsonarray = new JSONArray(jsonResponse);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // Each outer element carries its own status; "true" in any letter case
                        // counts as success.
                        String status = jsonobject.getString("status");

                        if (status.equalsIgnoreCase("true")) {
                            String returndata = jsonobject.getString("data");
                            // "data" holds the doctor array as text, which is again cut to start
                            // at its first '['.
                            returndata = returndata.substring(returndata.indexOf("["));

                            JSONArray jsonarray1 = new JSONArray(returndata);

                            for (int k = 0; k < jsonarray1.length(); k++) {
                                JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                                // getString throws when a key is absent, which stops the parse and
                                // sends control to the catch block.
                                String DoctorID = jsonobject1.getString("id");
                                String EmailID = jsonobject1.getString("email");
                                String MobileNo = jsonobject1.getString("conno");
                                String DoctorName = jsonobject1.getString("name");
                                String city=jsonobject1.getString("city");
                                String dob=jsonobject1.getString("dob");
                                String sps=jsonobject1.getString("sps");
                                String shift=jsonobject1.getString("shift");
                                String gender=jsonobject1.getString("gender");
                                String logo=jsonobject1.getString("logo");
                                String website=jsonobject1.getString("website");
                                String img=jsonobject1.getString("img");
                                String backgroundtheme=jsonobject1.getString("bgtheme");
                                String activekey=jsonobject1.getString("activekey");
                                String address=jsonobject1.getString("address");
                                String about=jsonobject1.getString("About");
                                String desigation=jsonobject1.getString("Desigation");

                                String oldurl=jsonobject1.getString("OldUrl");
                                String newurl=jsonobject1.getString("NewUrl");
                                String newfee=jsonobject1.getString("newfee");
                                String oldfee=jsonobject1.getString("oldfee");
                                String newexpiredays=jsonobject1.getString("newexpiredays");
                                String oldexpiredays=jsonobject1.getString("oldexpiredays");



                                // Arguments follow the model constructor's order, which starts
                                // with name and then id, not the order in which the fields are
                                // read above.
                                DoctorList.add(new DoctorListModel(DoctorName,DoctorID,EmailID,MobileNo,img,address,city,shift,dob,gender,backgroundtheme,logo,sps,activekey,about,desigation,oldurl,newurl,website,newfee,oldfee,newexpiredays,oldexpiredays));
                                System.out.print("under for loop: "+DoctorList);
                            }
                            txtNotfound.setVisibility(View.GONE);

                            // The new adapter wraps the same DoctorList, so any earlier search
                            // filter is dropped and every row shows again.
                            Adapter=new DoctorList_Adapter(DotorList_Activity.this,DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();





                        } else {
                            // A status other than "true" empties the list, sets an empty adapter
                            // and shows the not-found text.
                            DoctorList.clear();
                            Adapter=new DoctorList_Adapter(DotorList_Activity.this,DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                            txtNotfound.setVisibility(View.VISIBLE);

                        }
                    }






                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dismiss();
                    // DoctorList was cleared above: the list view is told so, and the not-found
                    // text shows.
                    if (Adapter != null) {
                        Adapter.notifyDataSetChanged();
                    }
                    txtNotfound.setVisibility(View.VISIBLE);

                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Dialog.dismiss();

            }
        });



    }

    /**
     * Fetches the city list into the spinner behind a progress dialog that cannot be cancelled.
     * Setting its adapter leads to the selection handler, which is the only place doctors are
     * requested.
     */
    private void StateListServiceTask()

    {

        final ProgressHUD Dialog = ProgressHUD.show(DotorList_Activity.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = apiInterface.getCityList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // Both lists are cleared together so their indices stay aligned with each
                    // other.
                    arrayStateID.clear();
                    arrayStateName.clear();

                    String jsonResponse = response.body().string();
                    jsonResponse = jsonResponse.substring(jsonResponse.indexOf("["));
                    // The dialog closes only after the substring step, so a body with no '['
                    // reaches the catch block, which closes it there.
                    Dialog.dismiss();
                    JSONArray jsonarray = new JSONArray(jsonResponse);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String status = jsonobject.getString("status");

                        if (status.equalsIgnoreCase("true")) {
                            String returndata = jsonobject.getString("data");
                            returndata = returndata.substring(returndata.indexOf("["));

                            JSONArray jsonarray1 = new JSONArray(returndata);

                            for (int k = 0; k < jsonarray1.length(); k++) {
                                JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                                String id = jsonobject1.getString("id");
                                String name = jsonobject1.getString("name");
                                arrayStateID.add(id);
                                arrayStateName.add(name);

                            }

                            // The "select city" entry is inserted after the loop and shifts the
                            // server cities up by one. For example, ids ["7","9"] become ["select
                            // city","7","9"], with the names shifted the same way.
                            arrayStateID.add(0, "select city");

                            arrayStateName.add(0, "select city");

                            // The spinner shows the names, and the selection handler reads the id
                            // at the same position.
                            CustomSpinner customSpinner=new CustomSpinner(DotorList_Activity.this,R.layout.spinneritem,arrayStateName);

                            citySpinner.setAdapter(customSpinner);
                            // Existing doctor rows are redrawn; Adapter stays null until a doctor
                            // response has been shown.
                            if (Adapter != null) {
                                Adapter.notifyDataSetChanged();
                            }






                        } else {

                            // A status other than "true" shows an alert whose Ok button only
                            // closes it.
                            Dialog.dismiss();

                            new AlertDialog.Builder(DotorList_Activity.this)

                                    .setTitle("Not Data Found")
                                    .setMessage("Doctor not available for this city..")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })

                                    .show();

                        }
                    }






                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error only prints the trace and closes the dialog.
                    Dialog.dismiss();


                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed city call only closes the dialog; the spinner is left as it was.
                Dialog.dismiss();

            }
        });



    }
}

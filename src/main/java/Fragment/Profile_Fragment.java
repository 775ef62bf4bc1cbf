/*
 * Shows and edits the signed-in user's profile. onCreateView fills the form from default
 * SharedPreferences and from a separate "DOCTORID" file, asks for storage, camera and phone-state
 * permissions, and wires the photo and update buttons. Tapping the photo opens showuploadoption,
 * which starts a camera or gallery activity. onActivityResult then decodes, shrinks and rotates
 * the picture, shows it, and stores a Base64 JPEG in encodedImage. The update button copies the
 * text fields into fields and, when a network is active, Registrationservice posts them with
 * encodedImage through Retrofit and writes the returned user record back into the preferences the
 * form reads from, so a photo must be picked before updating for it to be sent.
 */
package Fragment;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.health.ajay.healthqo.R;
import com.health.ajay.healthqo.SessionManager;
import com.health.ajay.healthqo.Utill;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.CameraUtils;
import util.ExifUtils;
import util.ImagePath_MarshMallow;
import util.ProgressHUD;
import util.UserSessionManager;

public class Profile_Fragment extends Fragment {

    /**
     * Takes no arguments; the fragment keeps no bundle arguments and reads all of its data from
     * preferences and the session.
     */
    public static Profile_Fragment newInstance() {
        return new Profile_Fragment();
    }
    /**
     * Request code for the phone-state permission, which goes through the fragment's own
     * requestPermissions, so its result arrives at this fragment rather than at the activity.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 5;
    /**
     * Used twice: as the gallery activity's request code, and as the request code for the storage
     * permission, which is asked through the activity.
     */
    protected static final int SELECT_FILE = 3;
    private ProgressDialog progress;
    /**
     * Request code 0 is used only for the camera permission request; camera photo results use
     * REQUEST_CODE_HIGH_QUALITY_IMAGE instead.
     */
    final int CAMERA_CAPTURE = 0;
    /**
     * Set just before the camera is launched and read in onActivityResult to find the written
     * file; it is the only link between the two calls.
     */
    private Uri mHighQualityImageUri = null;
    private final int REQUEST_CODE_HIGH_QUALITY_IMAGE = 2;
    /**
     * Base64 JPEG of the last photo picked or taken; it stays empty until a picture loads, and
     * that empty value is what gets posted as "Base64".
     */
    String  encodedImage = "";
    /**
     * Snapshot of the form text, taken in the update click handler just before Registrationservice
     * reads these fields into the request.
     */
    String Fathername,Firstname, Lastname, Address, Mothername;
    EditText first_name, last_name, edt_age, edt_address, edt_email, edt_mobile, edt_Fathers,
            edt_mother, edt_patient, edt_dob, edt_refrence, edt_doctorId;
    Button btn_update;
    String UserID;
    /**
     * Sent as the "DoctorId" parameter; the shown code never assigns it, so every update posts
     * "0".
     */
    String   DoctorId = "0";
    UserSessionManager session;
    /**
     * Default shared preferences: the source of the form's initial values and the target of the
     * server's reply.
     */
    SharedPreferences prefs;
    CircleImageView circleImageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        circleImageView = view.findViewById(R.id.profile_image);
        session = new UserSessionManager(getActivity());

        // The session map is keyed by "userid"; a missing key leaves UserID null, and that null is
        // put into the request map as "UserID".
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userid");

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        first_name = view.findViewById(R.id.password);
        last_name = view.findViewById(R.id.edt_LastName);
        edt_age = view.findViewById(R.id.edt_edt_age);
        edt_address = view.findViewById(R.id.edt_address);
        edt_email = view.findViewById(R.id.txt_email);
        edt_mobile = view.findViewById(R.id.txt_mobile);
        edt_Fathers = view.findViewById(R.id.edt_Fathers);
        edt_mother = view.findViewById(R.id.edt_mother);
        edt_patient = view.findViewById(R.id.edt_patient);
        edt_dob = view.findViewById(R.id.edt_dobt);
        edt_refrence = view.findViewById(R.id.edt_refrence);
        edt_doctorId = view.findViewById(R.id.edt_doctorId);
        btn_update = view.findViewById(R.id.btn_update);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Runtime permissions exist only from API 23; older versions grant them at install, so
        // only the telephony service is looked up there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // The request is made only when no rationale is called for; if the system says a
                // rationale should be shown, nothing is requested and no rationale is shown
                // either.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Requested through the activity with code SELECT_FILE, so the answer goes to
                    // the activity's permission callback, not to this fragment.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            SELECT_FILE);

                }
            }
            int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA},
                            CAMERA_CAPTURE);
                }
            }
            // Unlike the two checks above, this one asks whenever the permission is missing, and
            // it asks through the fragment.
            if (getActivity().checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // No explanation needed, we can request the permission.
                String[] strings = {android.Manifest.permission.READ_PHONE_STATE};
                requestPermissions(strings, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            } else {
                // Permission has already been granted
                TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            }
        } else {
            TelephonyManager tManager = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);

        }
        // The profile picture doubles as the button that opens the photo-source dialog.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showuploadoption();
            }
        });
        // Each field shows whatever the last saved profile holds; Registrationservice's reply
        // overwrites these same keys, so the form shows the server's values the next time the view
        // is built.
        first_name.setText(SessionManager.get_firstname(prefs));
        last_name.setText(SessionManager.get_lastname(prefs));
        edt_age.setText(SessionManager.get_age(prefs));
        edt_address.setText(SessionManager.get_Address(prefs));
        edt_email.setText(SessionManager.get_emailid(prefs));
        edt_mobile.setText(SessionManager.get_mobile(prefs));
        edt_Fathers.setText(SessionManager.get_FatherName(prefs));
        edt_mother.setText(SessionManager.get_motherName(prefs));
        edt_patient.setText(SessionManager.get_registerType(prefs));
        edt_dob.setText(SessionManager.get_childDob(prefs));
        edt_refrence.setText(SessionManager.get_referenceName(prefs));

        // The stored image value is a path relative to Utill.ImageUrl; the URL is built first but
        // loaded only when that value is non-empty.
        String url= Utill.ImageUrl+SessionManager.get_image(prefs);
        if (!SessionManager.get_image(prefs).equalsIgnoreCase("")){
            // Backslashes become forward slashes, so a server-side path such as "img\a.jpg" turns
            // into "img/a.jpg" in the URL.
            String path = url.replace('\\', '/');
            Picasso.with(getActivity()).load(path).into(circleImageView);
        }
        // This local prefs shadows the field for the rest of the method and reads a separate
        // preference file; a missing "DoctorName" gives null, which the EditText shows as empty
        // text.
        SharedPreferences prefs = getActivity().getSharedPreferences("DOCTORID", Context.MODE_PRIVATE);
        String doctorName = prefs.getString("DoctorName", null);
        edt_doctorId.setText(doctorName);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, not when the view is built, so edits made before
                // tapping update are what get sent; age, email, mobile, date of birth, reference
                // and doctor fields are not read.
                Firstname = first_name.getText().toString();
                Lastname = last_name.getText().toString();
                Address = edt_address.getText().toString();
                Fathername = edt_Fathers.getText().toString();
                Mothername = edt_mother.getText().toString();
                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network; a non-null
                // network is taken as online without checking whether it is connected.
                if (networkInfo == null) {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                } else {
                    Registrationservice();
                }
            }
        });
        return view;
    }


    /**
     * The chosen item is matched by its label text, so the strings in items and in the comparisons
     * must stay identical.
     */
    private void showuploadoption() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // The Uri is created before launch and passed as EXTRA_OUTPUT, so the camera
                    // writes a full-size file there instead of returning a thumbnail in the result
                    // Intent.
                    mHighQualityImageUri = CameraUtils.getOutputMediaFileUri(getActivity());
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mHighQualityImageUri);
                    startActivityForResult(takePictureIntent, REQUEST_CODE_HIGH_QUALITY_IMAGE);
                } else if (items[item].equals("Choose from Library")) {
                    Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    imageIntent.setType("image/*");
                    // A chooser wraps the pick Intent; the result comes back with code SELECT_FILE
                    // and the picked content Uri in data.
                    startActivityForResult(Intent.createChooser(imageIntent, "Select File"), SELECT_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bm;
        // Any cancelled or failed result is ignored, leaving encodedImage and the shown picture
        // unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_CODE_HIGH_QUALITY_IMAGE) {
                try {
                    // Resolves the saved Uri back to a file path, because both decoding and EXIF
                    // rotation work from a path.
                    String imagepath = ImagePath_MarshMallow.getPath(getActivity(), mHighQualityImageUri);
                    // This copy is only for display; the upload is built separately from the same
                    // file below.
                    Bitmap bitmap = CameraUtils.convertImagePathToBitmap(imagepath, false);
                    Bitmap rotatedBitmap = ExifUtils.rotateBitmap(imagepath, bitmap);
                    circleImageView.setImageBitmap(rotatedBitmap);
                    Bitmap myBitmap = null;
                    myBitmap = BitmapFactory.decodeFile(imagepath);
                    // Shrinks each side to 20% before encoding, e.g. 4000x3000 becomes 800x600;
                    // the cast truncates, so 1001 pixels gives 200.
                    int w = (int) (myBitmap.getWidth() * .2);
                    int h = (int) (myBitmap.getHeight() * .2);
                    myBitmap = Bitmap.createScaledBitmap(myBitmap, w, h, true);
                    Bitmap rotatedBitmap1 = ExifUtils.rotateBitmap(imagepath, myBitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 100, matching the ".jpg" filetype sent with the upload.
                    rotatedBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                } catch (Exception e) {
                    // No photo could be read from the camera's file, so nothing is shown or sent.
                    Toast.makeText(getActivity(), "Could not load the photo", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == SELECT_FILE) {
                // A provider that gives no file path (a cloud or document picker) fails here.
                try {
                    // data is the Intent from the picker; a null Intent throws here and lands in
                    // the catch.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    // Queries the DATA column to get a file path for the picked content;
                    // loadInBackground is called directly, so the query runs on the calling
                    // thread.
                    CursorLoader cursorLoader = new CursorLoader(getActivity(), selectedImage, filePath, null, null, null);
                    Cursor cursor = cursorLoader.loadInBackground();
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Only the first row is read, giving one path per pick.
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    cursor.close();
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass reads only the dimensions into options, without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    final int REQUIRED_SIZE = 200;
                    int scale = 1;
                    // Halve the sample size until the image is just above the required size
                    while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                        scale *= 2;
                    // For a 1600x1200 image, scale goes from 1 to 2 (800 and 600 are both at least
                    // 200), then to 4 (400 and 300), and stops at 4 because the height test 150
                    // fails; the decode then gives about 400x300.
                    options.inSampleSize = scale;
                    options.inJustDecodeBounds = false;
                    // The second pass decodes the pixels at that sample size.
                    bm = BitmapFactory.decodeFile(path, options);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Encoded at quality 90 before rotation, so the bytes sent keep the file's
                    // stored orientation while the preview below shows the EXIF-rotated copy.
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] imageBytes = baos.toByteArray();
                    encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    Bitmap rotatedBitmap = ExifUtils.rotateBitmap(path, bm);
                    circleImageView.setImageBitmap(rotatedBitmap);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Could not load the photo", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a Uri for "<millis>.jpg" in the app's picture directory, or returns null when
     * getPhotoDirectory gives null.
     */
    private Uri generateTimeStampPhotoFileUri() {
        Uri photoFileUri = null;
        File outputDir = getPhotoDirectory();
        if (outputDir != null) {
            Time t = new Time();
            t.setToNow();
            photoFileUri = Uri.fromFile(new File(outputDir, System.currentTimeMillis() + ".jpg"));
        }
        return photoFileUri;
    }

    /**
     * Returns Pictures/<app name> on mounted external storage, creating it if needed; it returns
     * null when storage is not mounted or the folder cannot be made, and shows a toast in the
     * latter case.
     */
    private File getPhotoDirectory() {
        File outputDir = null;
        String externalStorageStagte = Environment.getExternalStorageState();
        if (externalStorageStagte.equals(Environment.MEDIA_MOUNTED)) {
            File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File pictureDir = new File(photoDir, getString(R.string.app_name));
            // mkdirs runs only when the folder is missing, so an existing folder goes straight to
            // the else branch.
            if (!pictureDir.exists() && !pictureDir.mkdirs()) {
                Toast.makeText(getActivity(), "Failed to create directory " + pictureDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            } else {
                outputDir = pictureDir;
            }
        }
        return outputDir;
    }

    /**
     * Same JPEG-100-then-Base64 steps as the camera branch of onActivityResult, applied to the
     * given bitmap.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Must run after the click handler fills Firstname, Lastname, Address, Fathername and
     * Mothername; the request is sent asynchronously, and the dialog stays up until a callback
     * dismisses it.
     */
    private void Registrationservice() {
        ProgressHUD Dialog = ProgressHUD
                .show(getActivity(), "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        // Not cancelable, so only onResponse or onFailure closes it.
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Every key the endpoint takes is present; only UserID, the names, address, parent names,
        // DoctorId and the image carry data, and the rest are sent as empty strings.
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID",UserID);
        params.put("FirstName", Firstname);
        params.put("LastName", Lastname);
        params.put("Age", "");
        params.put("HusbandName", "");
        params.put("Address", Address);
        params.put("Emailid", "");
        params.put("UserName", "");
        params.put("UserPassword", "");
        params.put("MobileNo", "");
        params.put("Sex", "");
        params.put("MotherName", Mothername);
        params.put("FatherName", Fathername);
        params.put("ChildDOB", "");
        params.put("RegisterType", "");
        params.put("DoctorId", DoctorId);
        params.put("Refered", "");
        params.put("ReferenceName", "");
        params.put("Image", "");
        params.put("BgImage", "");
        params.put("Specilizatoin", "");
        params.put("logo", "");
        // The extension tells the server how to store the Base64 bytes, which both image paths
        // encode as JPEG.
        params.put("filetype", ".jpg");
        params.put("Base64", encodedImage);
        Call<ResponseBody> call = apiInterface.UpdateUser(params);
        // enqueue runs the call off the main thread and delivers the callbacks on it, so the UI
        // work below is allowed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Dialog.dismiss();
                    // The body is read as text, and anything before the first "[" is dropped, e.g.
                    // a prefix before "[{...}]"; with no "[" at all, indexOf gives -1, substring
                    // throws, and the catch just logs it.
                    String value = response.body().string();
                    String json = value.substring(value.indexOf("["));
                    JSONArray jsonarray = new JSONArray(json);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String status = jsonobject.getString("status");
                        // Each array element carries its own status; "true" in any letter case
                        // counts as success, and anything else shows the failure alert for that
                        // element.
                        if (status.equalsIgnoreCase("true")) {
                            // The "data" value is a string that holds another JSON array, so it is
                            // cut at its first "[" and parsed again.
                            String data = jsonobject.getString("data");
                            String json1 = data.substring(data.indexOf("["));
                            JSONArray jsonarray1 = new JSONArray(json1);
                            for (int i1 = 0; i1 < jsonarray1.length(); i1++) {
                                JSONObject jsonobject1 = jsonarray1.getJSONObject(i1);
                                // Every returned record overwrites the whole stored profile, so
                                // with several records the last one wins, and one success dialog
                                // is shown per record.
                                SessionManager.save_user_id(prefs, jsonobject1.getString("ID"));
                                SessionManager.save_firstname(prefs, jsonobject1.getString("FirstName"));
                                SessionManager.save_lastname(prefs, jsonobject1.getString("LastName"));
                                SessionManager.save_age(prefs, jsonobject1.getString("Age"));
                                SessionManager.save_HusbandName(prefs, jsonobject1.getString("HusbandName"));
                                SessionManager.save_Address(prefs, jsonobject1.getString("Address"));
                                SessionManager.save_emailid(prefs, jsonobject1.getString("Emailid"));
                                SessionManager.save_userName(prefs, jsonobject1.getString("UserName"));
                                SessionManager.save_userPassword(prefs, jsonobject1.getString("UserPassword"));
                                SessionManager.save_mobile(prefs, jsonobject1.getString("MobileNo"));
                                SessionManager.save_sex(prefs, jsonobject1.getString("Sex"));
                                SessionManager.save_motherName(prefs,jsonobject1.getString("MotherName"));
                                SessionManager.save_FatherName(prefs, jsonobject1.getString("FatherName"));
                                SessionManager.save_childDob(prefs, jsonobject1.getString("ChildDOB"));
                                SessionManager.save_registerType(prefs, jsonobject1.getString("RegisterType"));
                                SessionManager.save_docId(prefs, jsonobject1.getString("DoctorId"));
                                SessionManager.save_registrationStatus(prefs, jsonobject1.getString("RegisterStatus"));
                                SessionManager.save_activationKey(prefs, jsonobject1.getString("ActivationKey"));
                                SessionManager.save_refered(prefs, jsonobject1.getString("Refered"));
                                SessionManager.save_referenceName(prefs, jsonobject1.getString("ReferenceName"));
                                SessionManager.save_image(prefs, jsonobject1.getString("Image"));
                                SessionManager.save_specilization(prefs, jsonobject1.getString("Specilizatoin"));
                                SessionManager.save_bgImage(prefs, jsonobject1.getString("BgImage"));
                                SessionManager.save_logo(prefs, jsonobject1.getString("logo"));
                                // Marks the user as logged in and refreshes the session with the
                                // returned user name and ID.
                                SessionManager.save_check_login(prefs, true);
                                session.createUserLoginSession(jsonobject1.getString("UserName"),
                                        jsonobject1.getString("ID"));
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("Update Successfully.")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            // The OK button only closes the dialog.
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }).show();
                            }
                        } else {
                            util.AlertDialog.alert(getActivity(), "Not Update Successfully");
                        }
                    }

                } catch (Exception e) {
                    // Any body-reading or parse error ends here; the dialog is dismissed again and
                    // the user gets no message.
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the progress dialog; no message is shown and the
                // form keeps its values.
                Dialog.dismiss();
            }
        });
    }



}

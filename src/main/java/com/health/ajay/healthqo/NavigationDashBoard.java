/*
 * The main screen after login. It holds a side drawer whose items open other screens, a bottom
 * navigation fragment, and an action bar with a notification icon. onCreate sets up the toolbar
 * and drawer, opens the local database and reads the session user details and the register type.
 * The drawer's vaccination check and the logout dialog depend on these fields. The options menu
 * fills in the doctor details, the user's name and the profile image, whose file
 * getRightAngleImage and rotateImage may rewrite upright from its EXIF orientation. Back presses
 * step through home tab, open drawer and an exit prompt, and onDestroy closes the database
 * connection.
 */
package com.health.ajay.healthqo;

import Database.DataHelper;

import Fragment.BottomFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileOutputStream;
import java.util.HashMap;

import ru.nikartm.support.ImageBadgeView;

import util.UserSessionManager;

public class NavigationDashBoard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    UserSessionManager session;
    DataHelper db;
    /**
     * Set once in onCreate. RegisterType is read from the default preferences through
     * SessionManager and decides in onNavigationItemSelected whether the vaccination schedule
     * opens.
     */
    String Userid, image, RegisterType;
    /**
     * prefs holds the default shared preferences and is the argument to every SessionManager
     * getter in this class.
     */
    SharedPreferences prefs,prefs1;

    boolean doubleBackToExitPressedOnce = false;
    /**
     * Builds the screen in a fixed order: the layout first, because every findViewById depends on
     * it, then the toolbar as action bar, and only then the drawer toggle that attaches to that
     * toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_dash_board);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        session = new UserSessionManager(NavigationDashBoard.this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button. syncState then matches
        // the icon to whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Set after syncState, so this drawable replaces the toggle's own icon on the toolbar.
        toolbar.setNavigationIcon(R.drawable.navigation_menu);
        db=new DataHelper(getApplicationContext());
        // This connection stays open for the activity's life and is closed in onDestroy. The
        // logout path opens and closes it again around deleteAll.
        db.open();
        HashMap<String, String> user = session.getUserDetails();
        Userid = user.get("userid");
        image= user.get("photo");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        RegisterType=SessionManager.get_registerType(prefs);
        getSharedPreferences("DOCTORID", MODE_PRIVATE);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colours instead of the drawer's default
        // tint.
        navigationView.setItemIconTintList(null);
        // The bottom navigation lives in BottomFragment inside container1. onBackPressed depends
        // on that fragment's static view being set. A recreated screen keeps its restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container1, new BottomFragment())
                    .commit();
        }
    }

    /**
     * Looks up bottom_navigation in the given activity's view tree, so that view must already be
     * inflated there. setSelectedItemId acts like a tap on the home item, so the view's
     * item-selected listener runs as well.
     */
    public static void setHomeItem(Activity activity) {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) activity.findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }
    /**
     * Back is handled in three stages and never reaches super.onBackPressed. For example, on
     * another tab the first back returns to home. With home selected and the drawer open, the next
     * back closes the drawer. After that, back shows the exit prompt, and the activity only
     * finishes when the user taps Yes.
     */
    @Override
    public void onBackPressed() {
        int id = BottomFragment.mBottomNavigationView.getSelectedItemId();
        if (id != R.id.navigation_home) {
            setHomeItem(this);
        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Uses the same custom alertdialog layout as alertDailog, but Yes here only
                // finishes the activity and leaves the session and database as they are.
                final Dialog dialog = new Dialog(NavigationDashBoard.this);
                dialog.setContentView(R.layout.alertdialog);
                TextView text_no = (TextView) dialog.findViewById(R.id.txt_no);
                TextView text_yes = (TextView) dialog.findViewById(R.id.txt_yes);
                TextView text_title = (TextView) dialog.findViewById(R.id.txttitle);
                text_title.setText("Do you want to exit..?");
                // A transparent window background leaves only the shape drawn by the layout
                // visible, without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                text_no.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                text_yes.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();

                    }
                });
                dialog.show();
            }
        }
    }
    /**
     * Called when the options menu is created, so the header texts and image set here are filled
     * then rather than in onCreate. Returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation__dashboard, menu);
        MenuItem cart = menu.findItem(R.id.cart);
        MenuItem chatg = menu.findItem(R.id.notification);
        // The action views of the cart and notification items come from the menu resource and are
        // cast to FrameLayout. The icons are then found inside them.
        FrameLayout rootView = (FrameLayout) cart.getActionView();
        FrameLayout rootView1 = (FrameLayout) chatg.getActionView();
        CircleImageView homeIcon = (CircleImageView)rootView.findViewById(R.id.toolbar_profile_image);
        ImageBadgeView chatIcon = (ImageBadgeView)rootView1.findViewById(R.id.ibv_icon1);
        CircleImageView image=(CircleImageView)findViewById(R.id.profile_image1);
        TextView name=(TextView)findViewById(R.id.txtUsername);
        TextView doctorname=(TextView)findViewById(R.id.txtdoctor);
        // The doctor name and designation are read from the "DOCTORID" preferences. A missing key
        // gives the default null, which string concatenation prints as the text "null".
        SharedPreferences pref= getSharedPreferences("DOCTORID", MODE_PRIVATE);
        String doctorName=pref.getString("DoctorName", null);
        String desginanation=pref.getString("Designation", null);
        doctorname.setText("Consultant To: "+doctorName+"\nDesignation: "+desginanation);
        name.setText(SessionManager.get_firstname(prefs));
        setTitle("Welcome To HealthQ");
        SessionManager.get_firstname(prefs);
        // The notification icon opens Notification_Activity with Key "Health" and then finishes
        // this dashboard, so this screen is no longer on the back stack beneath it.
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),Notification_Activity.class);
                i.putExtra("Key","Health");
                startActivity(i);
                finish();
            }
        });

        // The image is only loaded when the stored image name is not empty. The URL is
        // Utill.ImageUrl followed by that name, with every backslash turned into a forward slash.
        // For example, a name of "up\a.jpg" becomes the prefix followed by "up/a.jpg".
        if(!SessionManager.get_image(prefs).equalsIgnoreCase("")){
            String url= Utill.ImageUrl+ SessionManager.get_image(prefs);
            String u=url.replace('\\','/');
            // getRightAngleImage returns u itself on every path, so path always equals u. The
            // call's only effect is that it may rewrite the file at that path.
            String  path=getRightAngleImage(u);
            // Picasso loads the image asynchronously into the profile_image1 view, so the method
            // returns before the image appears.
            Picasso.with(this).load(path).into(image);
    }
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_opd) {
            Intent i=new Intent(getApplicationContext(),AppointmentDotorList_Activity.class);
            i.putExtra("Key","Health");
            startActivity(i);
        }else if (id == R.id.nav_healthtips) {
            Intent i=new Intent(getApplicationContext(),CommonTips_Activity.class);
            i.putExtra("Key","Health");
            startActivity(i);
        }
        else if (id == R.id.nav_babahealthtips) {
            Intent i=new Intent(getApplicationContext(),CommonTips_Activity.class);
            i.putExtra("Key","BabyHealth");
            startActivity(i);
        }
        else if (id == R.id.nav_yoga) {
            Intent i=new Intent(getApplicationContext(),CommonTips_Activity.class);
            i.putExtra("Key","Yoga");
            startActivity(i);
        }

        else if (id == R.id.nav_todo) {
            Intent i=new Intent(getApplicationContext(),CommonTips_Activity.class);
            i.putExtra("Key",  "Todo");
            startActivity(i);
        }else if (id == R.id.nav_vaccination) {
            // Only a register type equal to "Child", ignoring case, opens the vaccination
            // schedule. Any other type gets an information dialog whose Ok button only closes it.
            if(RegisterType.equalsIgnoreCase("Child")){
                startActivity(new Intent(NavigationDashBoard.this,VaccinationSchduled.class));
            }else{
                new AlertDialog.Builder(NavigationDashBoard.this)
                        .setTitle("Vaccination Details")
                        .setMessage("You are not child register.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }

        }else if (id == R.id.nav_lab) {
            startActivity(new Intent(getApplicationContext(),LabTestList_Activity.class));
        }else if (id == R.id.nav_medicineremindar) {
            startActivity(new Intent(getApplicationContext(),MedicineRemindar_Activity.class));
        }else if (id == R.id.nav_medicalstore) {
            startActivity(new Intent(getApplicationContext(),MedicalStore_Activity.class));
        }else if (id == R.id.nav_ambulance) {
             startActivity(new Intent(getApplicationContext(),Ambulance_Activity.class));
        }else if (id == R.id.nav_myprofile ) {
            startActivity(new Intent(getApplicationContext(),Profile_Activity.class));
        }

        else if(id == R.id.nav_appinfo) {
            // The app-info and contact items both send Key "info" but open different activities.
            Intent i=new Intent(getApplicationContext(),AdditionalFeature_Activity.class);
            i.putExtra("Key","info");
            startActivity(i);
        }
        else if(id == R.id.nav_contact) {
            Intent i=new Intent(getApplicationContext(),AppInfo_Activity.class);
            i.putExtra("Key","info");
            startActivity(i);
        }
        else if(id == R.id.nav_about) {
            Intent i=new Intent(getApplicationContext(),About_Activity.class);
            i.putExtra("Key","about");
            startActivity(i);
        }
        else if(id == R.id.nav_logout) {
            // Logout only asks for confirmation here. The session and database are cleared later,
            // in alertDailog's Yes handler.
            alertDailog("Do you want log out..?");
        }
        // After every item, logout included, the drawer is closed 180 ms later on the main thread.
        // Dialogs opened above are therefore shown while the drawer slides shut.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        }, 180);

        return true;
    }
    /**
     * Builds a popup with three choices. The OPD and follow-up rows each open an information
     * dialog first. Only its positive button closes both dialogs and starts the registration
     * screen, with Key "New" or "Old" and a Message extra. The history row closes the popup and
     * opens PatientHistory_Activity directly.
     */
    public void CustomAlertDialog() {
        LayoutInflater linf = LayoutInflater.from(NavigationDashBoard.this);
        final View inflator = linf.inflate(R.layout.popupwindow, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(NavigationDashBoard.this);
        alert.setView(inflator);
        Button btn_accountordersave = (Button) inflator.findViewById(R.id.btn_accountordersave);
        Button btn_acountordercancel = (Button) inflator.findViewById(R.id.btn_acountordercancel);
        LinearLayout linear_opdregistration = (LinearLayout) inflator.findViewById(R.id.linear_opdregistration);
        LinearLayout linear_followupregistration = (LinearLayout) inflator.findViewById(R.id.linear_followupregistration);
        LinearLayout linear_registrationhistory= (LinearLayout) inflator.findViewById(R.id.linear_registrationhistory);

        // show() returns the AlertDialog it creates. That instance is captured so the inner click
        // listeners can dismiss the popup.
        final AlertDialog dialog=alert.show();
        btn_acountordercancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linear_opdregistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is fixed text shown before registration. If this dialog is closed
                // any other way than the positive button, the popup stays open behind it and no
                // screen starts.
                new AlertDialog.Builder(NavigationDashBoard.this)
                        .setTitle("HealthQ")
                        .setMessage("\u0921\u093f\u092f\u0930 \u092a\u0948\u0938\u0947\u0902\u091f,\n\u091c\u092c \u092d\u0940 \u0906\u092a \u201cOPD Registration\u201d  \u0915\u0947 \u0932\u093f\u090f  \u201cNew Registration\u201d \u092f\u093e \u201cFollowup Registration\u201d  \u092e\u0947\u0902 \u092a\u0947\u092e\u0947\u0902\u091f \u0921\u0928 \u0915\u0930\u0924\u0947 \u0939\u0948 \u0924\u094b \u0915\u0943\u092a\u092f\u093e  Register Record \u0915\u0947 \u201cTrans Status\u201d \u091c\u093c\u0930\u0942\u0930 \u091c\u093e\u0901\u091a \u0915\u0930 \u0932\u0947\u0902| \u092f\u0926\u093f \u201cTxn Success\u201d \u0939\u094b \u0924\u092c \u0939\u0940 \u0906\u092a\u0915\u0940 \u091c\u092e\u093e \u0915\u0940 \u0939\u0941\u0908 \u0930\u093e\u0936\u093f \u0939\u092e \u0924\u0915 \u092a\u0939\u0941\u091a\u0924\u0940 \u0939\u0948 \u0905\u0928\u094d\u092f\u0925\u093e \u201cFailed\u201d \u0939\u094b\u0928\u0947 \u092a\u0930 \u0926\u0941\u092c\u093e\u0930\u093e \u0915\u094b\u0936\u093f\u0936 \u0915\u0930\u0928\u0940 \u0939\u094b\u0917\u0940|\n\u0927\u0928\u094d\u092f\u0935\u093e\u0926")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Both dialogs are closed before the new activity starts, so
                                // neither remains over this screen when the user comes back.
                                dialogInterface.dismiss();
                                dialog.dismiss();
                                Intent i=new Intent(NavigationDashBoard.this,OPDRegsiter_Activity.class);
                                i.putExtra("Key","New");
                                i.putExtra("Message","OPD Registration Successfully");
                                startActivity(i);
                            }
                        }).show();

            }
        });
        linear_followupregistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(NavigationDashBoard.this)
                        .setTitle("HealthQ")
                        .setMessage("\u0921\u093f\u092f\u0930 \u092a\u0948\u0938\u0947\u0902\u091f,\n\u091c\u092c \u092d\u0940 \u0906\u092a \u201cOPD Registration\u201d  \u0915\u0947 \u0932\u093f\u090f  \u201cNew Registration\u201d \u092f\u093e \u201cFollowup Registration\u201d  \u092e\u0947\u0902 \u092a\u0947\u092e\u0947\u0902\u091f \u0921\u0928 \u0915\u0930\u0924\u0947 \u0939\u0948 \u0924\u094b \u0915\u0943\u092a\u092f\u093e  Register Record \u0915\u0947 \u201cTrans Status\u201d \u091c\u093c\u0930\u0942\u0930 \u091c\u093e\u0901\u091a \u0915\u0930 \u0932\u0947\u0902| \u092f\u0926\u093f \u201cTxn Success\u201d \u0939\u094b \u0924\u092c \u0939\u0940 \u0906\u092a\u0915\u0940 \u091c\u092e\u093e \u0915\u0940 \u0939\u0941\u0908 \u0930\u093e\u0936\u093f \u0939\u092e \u0924\u0915 \u092a\u0939\u0941\u091a\u0924\u0940 \u0939\u0948 \u0905\u0928\u094d\u092f\u0925\u093e \u201cFailed\u201d \u0939\u094b\u0928\u0947 \u092a\u0930 \u0926\u0941\u092c\u093e\u0930\u093e \u0915\u094b\u0936\u093f\u0936 \u0915\u0930\u0928\u0940 \u0939\u094b\u0917\u0940|\n\u0927\u0928\u094d\u092f\u0935\u093e\u0926")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                dialog.dismiss();
                                // The follow-up path mirrors the OPD one, but opens
                                // OldOPDRegsiter_Activity with Key "Old" and its own message.
                                Intent i=new Intent(NavigationDashBoard.this,OldOPDRegsiter_Activity.class);
                                i.putExtra("Key","Old");
                                i.putExtra("Message","FollowUP Registration Successfully");
                                startActivity(i);
                            }
                        }).show();

            }
        });
        linear_registrationhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two registration rows, history needs no confirmation. It sends the
                // same extras as the follow-up path.
                dialog.dismiss();
                Intent i=new Intent(NavigationDashBoard.this,PatientHistory_Activity.class);
                i.putExtra("Key","Old");
                i.putExtra("Message","FollowUP Registration Successfully");
                startActivity(i);
            }
        });

    }
    /**
     * Shows a confirmation dialog with the given title text, using the same layout as the exit
     * prompt. Any exception while building it is printed and swallowed, so no dialog appears and
     * nothing is logged out.
     */
    private void alertDailog(String message){
        try {
            final Dialog dialog = new Dialog(NavigationDashBoard.this);
            dialog.setContentView(R.layout.alertdialog);
            TextView text_no = (TextView) dialog.findViewById(R.id.txt_no);
            TextView text_yes = (TextView) dialog.findViewById(R.id.txt_yes);
            TextView text_title = (TextView) dialog.findViewById(R.id.txttitle);
            text_title.setText(message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            text_no.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            text_yes.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // On Yes, the session is logged out first. The local database is then
                    // reopened, all its data removed with deleteAll, and closed before the
                    // activity finishes.
                    session.logoutUser();
                    db.open();
                    db.deleteAll();
                    db.close();
                    finish();
                }
            });
            dialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /*THIS MOTHOD IS USE FOR  IMAGE IS NOT ROTATE*/
    private String getRightAngleImage(String photoPath) {
        // Reads the EXIF orientation tag of the file at photoPath and turns it into degrees.
        // Normal and undefined give 0, the three rotate tags give 90, 180 and 270, and any other
        // tag value gives 90. If the file cannot be read, the exception is printed and the path is
        // returned without any rotation.
        try {
            ExifInterface ei = new ExifInterface(photoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            // The starting 90 is replaced in every case of the switch, so it only stands when the
            // default case sets it again.
            int degree = 90;
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                default:
                    degree = 90;
            }
            // A file without the tag reads as ORIENTATION_NORMAL, so degree is 0 and rotateImage
            // returns at once without touching the file.
            return rotateImage(degree, photoPath);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return photoPath;
    }
    /**
     * Rotates the image file in place and always returns imagePath unchanged, including after a
     * failure. A degree of zero or less returns before the file is read.
     */
    private String rotateImage(int degree, String imagePath){
        if(degree<=0){
            return imagePath;
        }
        try{
            // decodeFile returns null when the file cannot be decoded. The getWidth call then
            // throws, and the catch below leaves the file as it was.
            Bitmap b= BitmapFactory.decodeFile(imagePath);
            Matrix matrix = new Matrix();
            // The matrix is applied to landscape bitmaps, where width is greater than height, and
            // to any bitmap tagged 180. Other portrait or square images are written back unrotated.
            // For example, a 4000x3000 image tagged 90 becomes 3000x4000, while a 3000x4000 one is
            // left as is.
            if(b.getWidth()>b.getHeight() || degree == 180){
                matrix.setRotate(degree);
                // With filtering on, createBitmap builds a new rotated bitmap. For 90 or 270 its
                // width and height are swapped.
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                        matrix, true);
            }
            // With no slash in the path, lastIndexOf gives -1, so the whole path is used as the
            // name.
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            // The output format comes from the text after the last dot in the file name. For
            // example, "a/b/photo.JPG" gives "JPG", which matches jpg case-insensitively.
            // Extensions other than png, jpeg or jpg are not written back, so the file is kept.
            String imageType = imageName.substring(imageName.lastIndexOf(".") + 1);
            Bitmap.CompressFormat format;
            if (imageType.equalsIgnoreCase("png")) {
                format = Bitmap.CompressFormat.PNG;
            }else if (imageType.equalsIgnoreCase("jpeg")|| imageType.equalsIgnoreCase("jpg")) {
                format = Bitmap.CompressFormat.JPEG;
            } else {
                return imagePath;
            }

            // Opening the stream truncates the original file, which is then rewritten from the
            // bitmap. The quality of 100 applies to JPEG, and PNG ignores it.
            FileOutputStream out = new FileOutputStream(imagePath);
            b.compress(format, 100, out);
            out.flush();
            out.close();
            // The pixels are released only after compress has written them, since the bitmap
            // cannot be used after recycle.
            b.recycle();
        }catch (Exception ex){
            ex.printStackTrace();;
        }
        return imagePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection opened in onCreate is closed; logout has its own.
        db.close();
    }
}

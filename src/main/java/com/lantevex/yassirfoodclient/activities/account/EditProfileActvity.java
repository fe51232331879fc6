/*
 * Runs the edit-profile screen: on creation it posts the signed-in user id to the profile endpoint
 * and hands the reply to GetProfileListener, and the update button validates the name and email
 * fields before posting them to the edit endpoint. A new photo comes from the camera or the
 * gallery and always passes through UCropActivity before it reaches profileImage. The flow is tied
 * together by request codes. Code 1 is shared by the permission request and the gallery pick, 22
 * is the camera capture, and 69 is every crop. onClick, showImageSourceDialog and onActivityResult
 * must agree on these values. The camera target URI lives in cameraUri and survives recreation
 * through the saved instance state.
 */
package com.lantevex.yassirfoodclient.activities.account;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.food.client.base.BaseActivity2;
import app.food.client.utils.AppUtils;
import app.food.client.listeners.profile.EditProfileListener;
import app.food.client.listeners.profile.GetProfileListener;
import app.food.client.listeners.profile.MessageDialogCallback;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.image.utils.ExifUtils;


import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.yalantis.ucrop.UCropActivity;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomButton;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Edit Profile screen
 */
public class EditProfileActvity extends BaseActivity2 implements View.OnClickListener
{

    // application view components
    public CustomEdittext firstNameInput ;
    public CustomEdittext lastNameInput ;
    public CustomEdittext emailInput ;
    public CustomEdittext mobileInput ;
    public CircleImageView profileImage ;
    public TextView changePhotoLabel ;

    /**
     * Holds the bitmap decoded from the most recent successful crop (code 69). It stays null until
     * the first crop result arrives.
     */
    public Bitmap croppedBitmap;

    // application stuffs
    public static final String APP_NAME = String.valueOf(R.string.app_name);
    public String folderName ;
    public String timeStamp ;
    /**
     * Pictures subfolder named after the app_name string. onCreate and the gallery branch of
     * onActivityResult both make sure it exists as a directory before crop output files are placed
     * in it.
     */
    public File photoDir ;

    // uri to store file
    public Uri outputUri = null;
    public Uri cameraUri ;

    /**
     * Source of the user id that is sent as "user_id" with both the profile fetch and the profile
     * update.
     */
    public SessionManager sessionManager ;
    public NetworkChecker networkChecker ;

    // class object
    public LoadingDialog progressDialog ;
    public CustomTextView countryText ;
    /**
     * Replaced by a new ApiRequest on every fetch or update, so it only ever refers to the latest
     * request.
     */
    public ApiRequest apiRequest ;

    // get Trimmed String
    public final String getTrimmedText (EditText editText){
        // The result is used by the emptiness checks in onClick and as the posted values. A field
        // holding only spaces, such as "   ", trims to "" and counts as empty.
        String text = editText.getText().toString() ;
        text = text.trim() ;
        return text ;
    }

    // show errors
    public static void showSnackbars(EditProfileActvity actvity, String errorText) {
        // Static helper that shows the given text in a MaterialDialog with a single OK button
        // tinted with colorAccent; MessageDialogCallback handles the OK press. Only a missing
        // resource is caught, and it is just printed.
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(actvity);
            builder.content(errorText);
            Resources res = actvity.getResources();
            builder.positiveText(res.getString(R.string.dialog_ok));
            int colorPrimary = res.getColor(R.color.colorAccent);
            builder.positiveColor(colorPrimary);
            builder.onPositive(new MessageDialogCallback(actvity));
            builder.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // view id Mapping & initializing
    public TextView changePhotoButton;
    public CustomButton updateButton;
    public RelativeLayout backLayout;

    /**
     * Builds the screen, wires the clicks, prepares the photo folder, and starts the profile fetch
     * when a network is available; otherwise it shows the no-internet alert and the fields stay
     * unfilled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        AppUtils.setupDecorView(getWindow().getDecorView(), this);

        // code for camera image
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // initializing variables
        sessionManager=new SessionManager(this);
        networkChecker = new NetworkChecker(this) ;

        // view initializing
        profileImage = (CircleImageView) findViewById(R.id.activity_edit_profile_IMG_profile);
        updateButton = (CustomButton) findViewById(R.id.activity_edit_profile_BTN_update);
        changePhotoButton = (TextView) findViewById(R.id.activity_edit_profile_IMG_change_photo);
        firstNameInput = (CustomEdittext) findViewById(R.id.activity_edit_profile_ET_firstname);
        lastNameInput = (CustomEdittext) findViewById(R.id.activity_edit_profile_ET_lastname);
        emailInput = (CustomEdittext) findViewById(R.id.activity_edit_profile_ET_email);
        mobileInput = (CustomEdittext) findViewById(R.id.activity_edit_profile_ET_mobile);
        backLayout = (RelativeLayout) findViewById(R.id.activity_edit_profile_LAY_back);
        countryText = (CustomTextView) findViewById(R.id.activity_edit_profile_TXT_country);
        changePhotoLabel = (TextView) findViewById(R.id.activity_edit_profile_TXT_change_photo);

        // click listener set
        backLayout.setOnClickListener(this);
        // All four clickable views share this activity as their listener; onClick tells them apart
        // by view id.
        changePhotoButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        changePhotoLabel.setOnClickListener(this);

        //create folder to store photo
        folderName = getString(R.string.app_name);
        // Taken from external public storage, so the location depends on the device's shared
        // Pictures directory.
        photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);

        // check photo folder is available or not.
        if (!photoDir.exists()) {
            // A path that does not exist is created; an existing directory is left alone; an
            // existing plain file with that name is deleted and replaced by a directory.
            photoDir.mkdir();
        }else if(photoDir.isDirectory()){

        } else {
            photoDir.delete();
            photoDir.mkdir();
        }

        //create a file to store photo
        Date date = new Date();
        // Uses the default locale and a 12-hour hour field, so a name like yyyy-MM-dd-hh-mm-ss.jpg
        // results. The photo File built from it only names a path and does not create anything on
        // disk.
        timeStamp = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(date);
        File photo = new File(photoDir, timeStamp + ".jpg");

        // checking for network connection
        if(networkChecker.isConnected()){
            // Both SDK branches send the same request: a POST of user_id to BASE_URL plus
            // GET_PROFILE_URL, with a local LoadingDialog shown first and passed to
            // GetProfileListener together with the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String reqUrl = getString(R.string.BASE_URL)+getString(R.string.GET_PROFILE_URL);
                LoadingDialog progressDialog = new LoadingDialog (this);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", sessionManager.getUserDetails().getUserId());
                apiRequest = new ApiRequest(this);
                // The call returns at once; the reply reaches GetProfileListener later, so the
                // fields are empty until it answers.
                apiRequest.sendRequest(reqUrl,
                    Request.Method.POST, params, new GetProfileListener(this, progressDialog));

            }else{
                String reqUrl = getString(R.string.BASE_URL)+getString(R.string.GET_PROFILE_URL);
                LoadingDialog progressDialog = new LoadingDialog (this);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", sessionManager.getUserDetails().getUserId());
                apiRequest = new ApiRequest(this);
                apiRequest.sendRequest(reqUrl,
                        Request.Method.POST, params, new GetProfileListener(this, progressDialog));
            }

        }else {
            // Offline at creation means no fetch is made and no later retry happens on this
            // screen.
            AppUtils.showAlert(this, getResources().getString(R.string.nointernet_text));
        }
    }

    /**
     * Dismisses the dialog held in the progressDialog field, which is the one created by the
     * update request in onClick, so it is not left attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Answers the permission request that onClick sends with code 1. Only the first entry of
     * grantResults is examined, and that entry is CAMERA, the first permission in the requested
     * array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery pick also uses code 1, but it arrives through onActivityResult, so there is
        // no clash here.
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission has granted.
            showImageSourceDialog();
        } else {
            // If the permission is refused, or the request is cancelled with an empty result
            // array, the whole edit screen is closed rather than just the photo option.
            finish();
        }
    }

    /**
     * Calls finish after the default back handling, so the back layout click and the system back
     * key end this screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * ONCLICK LISTENER
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id: back layout, change-photo view, or update button. The
        // change-photo label is registered as a listener but has no case here, so its clicks do
        // nothing.
        switch (view.getId()){
            // go back activity
            case R.id.activity_edit_profile_LAY_back:
                onBackPressed();
                break;
            // change photo
            case R.id.activity_edit_profile_IMG_change_photo:
                // On API 23 and above, permissions are checked at run time. Below that they are
                // granted at install, so the source dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasCameraPermission = (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                    boolean hasreadExternalstoragePermission = (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                    boolean hasWriteExternalpermission = (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

                    boolean hasCameraexternalpermission = (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                    // The dialog opens only when READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and
                    // CAMERA are all granted. If any one is missing, the permission request is
                    // sent instead.
                    if (hasCameraPermission && hasreadExternalstoragePermission && hasWriteExternalpermission && hasCameraexternalpermission) {
                        showImageSourceDialog();
                    } else {
                        // Request code 1 links this request to onRequestPermissionsResult. CAMERA
                        // is listed first, and that is the entry the result handler reads.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    }
                } else {
                    showImageSourceDialog();
                }
                break;
            // update profile
            case R.id.activity_edit_profile_BTN_update:
                // check for first name
                if(getTrimmedText(firstNameInput).length() == 0){
                    // Each failed check focuses its field, shows a message, and breaks out of the
                    // switch before any request is sent. The checks run in order, so only the
                    // first failure is reported.
                    firstNameInput.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_firstname_empty));
                    break;
                }
                // check for last name
                if(getTrimmedText(lastNameInput).length() == 0){
                    lastNameInput.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_lastname_empty));
                    break;
                }
                //check for email not blank
                if(getTrimmedText(emailInput).length() == 0){
                    emailInput.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_email_empty));
                    break;
                }
                // check for valid email
                String emailAddress = emailInput.getText().toString().trim();
                boolean isValidEmail = !TextUtils.isEmpty(emailAddress)
                        && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
                if(!isValidEmail){
                    emailInput.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_enter_valid_email));
                    break;
                }
                // checking for internet connection
                if(networkChecker.isConnected()){
                    // post data to server
                    String postUrl = getString(R.string.BASE_URL)+getString(R.string.EDIT_PROFILE_URL);

                    // Unlike the fetch in onCreate, this dialog is stored in the field so that
                    // onDestroy can dismiss it.
                    progressDialog = new LoadingDialog (this);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    // The four posted keys are user_id, email, first_name and last_name, all
                    // trimmed. The mobile and country views are not sent.
                    params.put("user_id", sessionManager.getUserDetails().getUserId());
                    params.put("email", getTrimmedText(emailInput));
                    params.put("first_name", getTrimmedText(firstNameInput));
                    params.put("last_name", getTrimmedText(lastNameInput));
                    apiRequest = new ApiRequest(this);
                    // EditProfileListener gets only the activity, so any dialog dismissal or UI
                    // update after the reply goes through the activity's public fields.
                    apiRequest.sendRequest(postUrl,
                            Request.Method.POST, params, new EditProfileListener(this));

                }else{
                    // Offline updates are dropped after the message; nothing is queued for later.
                    AppUtils.showMessage(this,getResources().getString(R.string.toast_nointernet));
                }

                break;
        }
    }

    /**
     * SHOW IMAGE SOURCE SELECTION DIALOG
     */
    public final void showImageSourceDialog() {
        // Shows a small dialog with two choices, camera or gallery. Each choice dismisses the
        // dialog and starts an activity for result: code 22 for the camera, code 1 for the
        // gallery.
        try {
            final Dialog dialog = new Dialog(EditProfileActvity.this);

            final LayoutInflater inflater = EditProfileActvity.this.getLayoutInflater();
            View view = null ;

            // A window feature must be requested before setContentView on the next lines, or the
            // dialog would throw when the feature is set.
            dialog.requestWindowFeature(1);
            view = inflater.inflate(R.layout.dialog_select_gallery, null);
            dialog.setContentView(view);
            // Removes the default window background so that only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawable(null);

            TextView photo = (CustomTextView) dialog.findViewById(R.id.dialog_select_gallery_TXT_photo);
            TextView gallery = (CustomTextView) dialog.findViewById(R.id.dialog_select_gallery_TXT_gallery);

            photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    EditProfileActvity.this.setCameraFileUri();
                    // A null URI means the folder could not be created, so the camera is not
                    // launched and the click silently does nothing.
                    if (cameraUri == null) {
                        return;
                    }

                    camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    // Code 22 is matched in onActivityResult, which reads the captured file back
                    // through cameraUri.
                    startActivityForResult(camera, 22);

                }
            });

            gallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Code 1 is matched in onActivityResult, which expects the picked image's
                    // content URI in the result intent's data.
                    startActivityForResult(galleryIntent, 1);
                }
            });

            dialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, so the user sees
            // nothing happen.
            e.printStackTrace();
        }
    }

    /**
     * Restores cameraUri if the activity was recreated while the camera app was in front. Without
     * this, the code 22 result would find a null URI.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("-------onRestoreInstanceState-------------srt------");
        cameraUri = savedInstanceState.getParcelable("file_uri");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        System.out.println("-------onSaveInstanceState-------------srt------");
        // Stores the camera target under "file_uri", the key that onRestoreInstanceState reads
        // back.
        outState.putParcelable("file_uri", cameraUri);

    }

    /**
     * Builds the camera output path Pictures/<app_name>/IMG_yyyyMMdd_HHmmss.jpg and stores it in
     * cameraUri, or stores null when the folder is missing and cannot be made. The file itself is
     * not created; the camera app writes it.
     */
    private void setCameraFileUri() {

        String folderName = getString(R.string.app_name);
        int type = 1;
        System.out.println("---------type---------" + type);

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName);
        File mediaFile = null;
        // mkdirs also creates missing parent folders. The failure branch runs only when the folder
        // is absent and cannot be created; an existing folder goes straight to naming the file.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {

            Log.d("Tag", "Oops! Failed create "
                    + folderName + " directory");
            cameraUri = null;
            return;
        } else {
            // 24-hour time in the default locale, so two captures in the same second get the same
            // name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss" ,
                    Locale.getDefault()).format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }

        cameraUri = Uri.fromFile(mediaFile);

    }

    // on activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Handles three request codes: 22 for a camera capture, 1 for a gallery pick, and 69 for a
        // crop. Capture and pick both lead to a new crop launched with code 69, whose output is
        // then loaded into profileImage.
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled capture or pick returns neither RESULT_OK nor the crop error, so the whole
        // method does nothing and the current photo stays.
        if (resultCode == RESULT_OK || (requestCode == 69 && resultCode == UCropActivity.RESULT_ERROR)) {
            // 22 is the camera capture started from the image source dialog, and 69 is the
            // UCropActivity launches in this method. Both are handled here when the result is
            // RESULT_OK, and 69 also when the crop returns an error.
            if ((requestCode == 22 || requestCode == 69)) {
                if(requestCode == 22){

                    try {
                        System.out.println("-------get camera-image-----srt--22");
                        // Reads the path of the file the camera wrote into cameraUri. If cameraUri
                        // is null this throws and the outer catch prints it, so no crop starts.
                        String selectImagePath = cameraUri.getPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 8 decodes every eighth pixel in each direction. A 4000x3000
                        // photo becomes 500x375, one sixty-fourth of the pixels.
                        options.inSampleSize = 8;
                        final Bitmap bitmap = BitmapFactory.decodeFile(selectImagePath, options);

                        final File fileImage = new File(selectImagePath);

                        try {
                            String filePath = fileImage.getPath();

                            ExifInterface exif = new ExifInterface(filePath);

                            // A missing orientation tag yields the default 1. The value is
                            // converted by ExifUtils.exifToDegrees into the angle passed to
                            // preRotate.
                            float temp_orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                            int orientation = ExifUtils.exifToDegrees((int) temp_orientation);

                            Matrix matrix = new Matrix();

                            // Because the default is 1, this test also passes when the tag is
                            // absent.
                            if(temp_orientation != 0f) {

                                matrix.preRotate(orientation);

                            }
                        } catch (IOException e) {
                            Log.e("TAG", "Failed to get Exif data", e);
                        }

                        // The captured file's own URI is used as both crop input and crop output,
                        // so the crop overwrites the photo in place.
                        Uri imageUri =  Uri.fromFile(fileImage);

                        //----------------Crop Image----------------
                        Bundle args = new Bundle();
                        // Colour extras for the crop screen, merged into the crop bundle by putAll
                        // before the intent is sent.
                        args.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimary));
                        args.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimary));
                        args.putInt("com.yalantis.ucrop.UcropColorWidgetActive", ContextCompat.getColor(this, R.color.colorPrimary));

                        Intent cropIntent = new Intent();
                        Bundle cropBundle = new Bundle();
                        cropBundle.putParcelable("com.yalantis.ucrop.InputUri", imageUri);
                        cropBundle.putParcelable("com.yalantis.ucrop.OutputUri", imageUri);
                        // Equal X and Y ratios of 4 give a square crop, which suits the circular
                        // profile image.
                        cropBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 4.0F);
                        cropBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 4.0F);
                        // Camera crops are capped at 5000 pixels per side; gallery crops use 8000.
                        cropBundle.putInt("com.yalantis.ucrop.MaxSizeX", 5000);
                        cropBundle.putInt("com.yalantis.ucrop.MaxSizeY", 5000);
                        cropBundle.putAll(args);
                        cropIntent.setClass(this, UCropActivity.class);
                        cropIntent.putExtras(cropBundle);
                        // Code 69 brings the crop result back into this method, into the branch
                        // below.
                        startActivityForResult(cropIntent, 69);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Successful crop: the bitmap is loaded, compressed, shown, and resolved to a file
                // path. A crop error falls to the branch that shows a toast.
                if (requestCode == 69 && resultCode == RESULT_OK) {

                    // The crop activity returns its output location under the same OutputUri key
                    // used to launch it.
                    final Uri resultUri = result.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                    System.out.println("---cropped img-URI-------------srt-"+resultUri);

                    try {
                        // Loads the cropped image at full size into the field; on IOException the
                        // method returns before profileImage is touched.
                        croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        System.out.println("---cropped img---bmp-----------srt-"+croppedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    ByteArrayOutputStream stutImagestream = new ByteArrayOutputStream();
                    // Encodes the crop as JPEG at quality 70 into a local in-memory stream.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stutImagestream);
                    // Shown from the URI, so profileImage reads the crop output file directly
                    // rather than using croppedBitmap.
                    profileImage.setImageURI(resultUri);

                    String s = null;
                    if(resultUri == null){
                        s = null;
                    }else{
                        Uri selectedImage = resultUri;
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
                        String picturePath = "";
                        if (cursor != null) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            picturePath = cursor.getString(column_index);
                            s = picturePath;
                        }else{
                            s =  resultUri.getPath();
                        }
                    }
                    // Built from the path chosen above.
                    File file = new File(s);

                } else if (resultCode == UCropActivity.RESULT_ERROR) {
                    // crop error

                    final Throwable cropError = (Throwable) result.getSerializableExtra("com.yalantis.ucrop.Error");

                    // The crop error is read from the result extras and only logged; the user sees
                    // the toast below.
                    System.out.println("======== cropError==========="+cropError);

                    Toast.makeText(this, getResources().getString(R.string.product_crop_failed_error), Toast.LENGTH_SHORT).show();
                }


            } else if (requestCode == 1) {

                // The gallery pick returns the chosen image's content URI as the intent data.
                Uri selectedImage = result.getData();

                System.out.println("==============selectedImage=========="+selectedImage);
                boolean is_auto=false;


                // URIs whose text begins with this provider prefix take the first branch, which
                // crops from a file path. Every other URI is cropped straight from its content
                // URI.
                if (selectedImage.toString().startsWith("content://com.sec.android.gallery3d.provider")) {
                    is_auto=true;
                }

                if(is_auto==true)
                {
                    String[] filePath = {MediaStore.Images.Media.DATA};

                    // Reads the image's filesystem path from the DATA column of the first row.
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    c.moveToFirst();

                    int columnIndex = c.getColumnIndex(filePath[0]);
                    String picturePath = c.getString(columnIndex);
                    c.close();
                    // Get File Object
                    final File sample_image=new File(picturePath);

                    // Loads the image at 100x100 and compresses it to JPEG quality 70 inside the
                    // target. This runs asynchronously and does not affect the crop started below.
                    RequestCreator imageRequest = Picasso.get().load(picturePath);

                    imageRequest.resize(100,100);
                    imageRequest.into(new Target() {
                        @Override
                        public void onPrepareLoad(Drawable drawable) {}
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            ByteArrayOutputStream stutImagestream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stutImagestream);

                        }
                        @Override
                        public void onBitmapFailed(Exception e, Drawable drawable) {}
                    });
                    // In this branch the crop input is the file path from the query, not the
                    // picked URI.
                    Uri imageUri =  Uri.fromFile(sample_image);

                    //----------------Crop Image----------------
                    Bundle args1 = new Bundle();
                    args1.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimary));
                    args1.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimary));
                    args1.putInt("com.yalantis.ucrop.UcropColorWidgetActive", ContextCompat.getColor(this, R.color.colorPrimary));

                    Intent cropIntent1 = new Intent();
                    Bundle cropBundle1 = new Bundle();
                    cropBundle1.putParcelable("com.yalantis.ucrop.InputUri", imageUri);
                    // The crop is written to a new file in photoDir, so the picked file is left
                    // untouched.
                    cropBundle1.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(photoDir, System.currentTimeMillis() + ".jpg")));
                    cropBundle1.putFloat("com.yalantis.ucrop.AspectRatioX", 4.0F);
                    cropBundle1.putFloat("com.yalantis.ucrop.AspectRatioY", 4.0F);
                    // Gallery crops may be up to 8000 pixels per side, larger than the 5000 cap
                    // used for camera crops.
                    cropBundle1.putInt("com.yalantis.ucrop.MaxSizeX", 8000);
                    cropBundle1.putInt("com.yalantis.ucrop.MaxSizeY", 8000);
                    cropBundle1.putAll(args1);
                    cropIntent1.setClass(this, UCropActivity.class);
                    cropIntent1.putExtras(cropBundle1);
                    startActivityForResult(cropIntent1, 69);

                }
                else
                {
                    // Same DATA-column lookup as above, but here the path only feeds the decode
                    // and the EXIF step; the crop reads from the content URI.
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    c.moveToFirst();

                    int columnIndex = c.getColumnIndex(filePath[0]);
                    String picturePath = c.getString(columnIndex);
                    c.close();
                    // A picked image without a file path is still cropped from its URI below.
                    if (picturePath == null) {
                        picturePath = "";
                    }


                    // An empty or unreadable path makes decodeFile return null. The null checks
                    // below then skip the rotation and the compression.
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    ByteArrayOutputStream stutImagestream = new ByteArrayOutputStream();
                    File fileImage = new File(picturePath);
                    try {
                        String filePath1 = fileImage.getPath();

                        ExifInterface exif = new ExifInterface(filePath1);

                        // The orientation is read from the same file, and the angle is applied to
                        // the decoded bitmap through the matrix.
                        float temp_orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                        int orientation = ExifUtils.exifToDegrees((int) temp_orientation);

                        Matrix matrix = new Matrix();

                        if(temp_orientation != 0f) {

                            matrix.preRotate(orientation);

                        }

                        if (bitmap != null) {
                            // Rebuilds the bitmap through the rotation matrix with filtering on,
                            // so a portrait photo stored sideways is turned upright in memory.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), matrix, true);
                        }

                    } catch (IOException e) {
                        Log.e("TAG", "Failed to get Exif data", e);
                    }
                    if (bitmap != null) {
                        // Encodes the rotated bitmap as JPEG quality 70 into a local in-memory
                        // stream.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stutImagestream);
                    }

                    // This first value is replaced a few lines below by a new file in photoDir,
                    // which becomes the crop output.
                    outputUri =  Uri.fromFile(fileImage);

                    // Makes sure photoDir is a directory again, because it may have been removed
                    // since onCreate and UCrop needs somewhere to write.
                    if (!photoDir.exists()) {
                        photoDir.mkdir();
                    } else if (!photoDir.isDirectory()) {
                        photoDir.delete();
                        photoDir.mkdir();
                    }

                    // A millisecond timestamp name keeps each crop output separate from the others
                    // and from the picked image.
                    File photo = new File(photoDir, System.currentTimeMillis() + ".jpg");

                    // Stored in the field; this is the final value of outputUri and the location
                    // the crop writes to.
                    outputUri = Uri.fromFile(photo);

                    System.out.println("----image---"+photo.getName());

                    //----------------Crop Image----------------

                    Bundle args1 = new Bundle();
                    args1.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimary));
                    args1.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimary));
                    args1.putInt("com.yalantis.ucrop.UcropColorWidgetActive", ContextCompat.getColor(this, R.color.colorPrimary));

                    Intent cropIntent1 = new Intent();
                    Bundle cropBundle1 = new Bundle();
                    // Crops from the picked content URI itself, so this works even when no file
                    // path could be found.
                    cropBundle1.putParcelable("com.yalantis.ucrop.InputUri", selectedImage);
                    cropBundle1.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                    cropBundle1.putFloat("com.yalantis.ucrop.AspectRatioX", 4.0F);
                    cropBundle1.putFloat("com.yalantis.ucrop.AspectRatioY", 4.0F);
                    cropBundle1.putInt("com.yalantis.ucrop.MaxSizeX", 8000);
                    cropBundle1.putInt("com.yalantis.ucrop.MaxSizeY", 8000);
                    cropBundle1.putAll(args1);
                    cropIntent1.setClass(this, UCropActivity.class);
                    cropIntent1.putExtras(cropBundle1);
                    // Code 69 brings this crop back into the same branch used for camera crops.
                    startActivityForResult(cropIntent1, 69);
                }
            }
        }

    }

}

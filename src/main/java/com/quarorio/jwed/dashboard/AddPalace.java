/*
 * Collects a palace request (owner name, phone, palace name, location and a relationship status
 * from a spinner), checks it and posts it through the service that ApiUtils returns. The add
 * button runs the checks in a fixed order: all fields filled, then phone length, then no digits in
 * the name; only then is the request queued. The image button first makes sure write-storage
 * permission is granted and then opens the gallery picker. Each picked image is resolved to a file
 * path and shown in the next of three preview views, chosen by count.
 */
package com.quarorio.jwed.dashboard;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarorio.jwed.R;
import com.quarorio.jwed.retrofit.ApiUtils;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPalace extends AppCompatActivity {
    /**
     * Set by createImageFile to the absolute path of the temp file it creates.
     */
    String mCurrentPhotoPath;
    File imagefile1;
    File imagefile2;
    File imagefile3;
    Button addButton;
    EditText name;
    EditText phone;
    EditText palace_name;
    EditText palace_location;
    /**
     * Text of the last spinner selection, sent as the last argument of postPalaces; it stays null
     * until the spinner listener first fires.
     */
    String status;
    /**
     * Number of images picked so far; onActivityResult uses it to pick the slot: 0 goes to
     * imagefile1/test, 1 to imagefile2/test1, 2 to imagefile3/test2, and from 3 on no case
     * matches, so nothing is stored.
     */
    int count = 0;
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    ImageView test;
    ImageView test1;
    ImageView test2;
    private SOService mService;
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    /**
     * Links the requestPermissions call in dispatchPickPictureIntent to its case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_palace);
        Spinner dropdown = findViewById(R.id.spinner1);

        //use a variable to save the selected value from spinner

        String[] items = new String[]{"Owner", "Owner Relative", "Family Relative"};
        // Item positions follow this array, so position 0 is "Owner", 1 "Owner Relative" and 2
        // "Family Relative".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Stores the label at the chosen position, e.g. position 1 stores "Owner
                // Relative", and echoes it in a styled toast.
                status = parent.getItemAtPosition(i).toString();
                StyleableToast.makeText(view.getContext(), status, R.style.mytoast).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        name = findViewById(R.id.username);
        phone = findViewById(R.id.palacephone);
        palace_name = findViewById(R.id.palacename);
        palace_location = findViewById(R.id.palacelocation);
        addButton = findViewById(R.id.addButton);
        test = findViewById(R.id.test);
        test1 = findViewById(R.id.test1);
        test2 = findViewById(R.id.test2);

        // Fetched once per creation and reused for every post from this screen.
        mService = ApiUtils.getSOService();

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchPickPictureIntent();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four text fields must be non-empty; the spinner status is not part of this
                // check.
                if (!name.getText().toString().isEmpty() && !phone.getText().toString().isEmpty() && !palace_name.getText().toString().isEmpty()
                && !palace_location.getText().toString().isEmpty()){

                    // Counts characters of any kind, so a 10-character entry such as "0712345678"
                    // and a 12-character one pass, while 11 or 13 characters fail.
                    if (phone.getText().toString().length()==12 || phone.getText().toString().length()==10){


                        // The (?s) flag lets . also match line breaks, so a digit anywhere rejects
                        // the name: "John2" fails, "John" passes.
                        if(name.getText().toString().matches("(?s).*[0-9]+.*"))
                        {
                            name.setError("Please enter text only as name!");
                        }
                        else{
                            // enqueue runs the request off the UI thread; on Android, Retrofit
                            // delivers the callbacks on the main thread, which lets them update
                            // views directly.
                            mService.postPalaces("123abc", name.getText().toString(), phone.getText().toString(), palace_name.getText().toString(), palace_location.getText().toString(), status).enqueue(new Callback<PalaceResponse>() {
                                @Override
                                public void onResponse(Call<PalaceResponse> call, Response<PalaceResponse> response) {

                                    // Retrofit calls onResponse for any HTTP reply, including
                                    // error codes, so an error keeps the fields for another try.
                                    if (!response.isSuccessful()) {
                                        Toast.makeText(AddPalace.this, "Failed " + response.code(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Toast.makeText(AddPalace.this, "Palace request has been added successfully!", Toast.LENGTH_SHORT).show();

                                    // Only the text fields are cleared; the spinner keeps its
                                    // selection, so status carries over to the next request.
                                    name.setText("");
                                    phone.setText("");
                                    palace_name.setText("");
                                    palace_location.setText("");
                                }

                                @Override
                                public void onFailure(Call<PalaceResponse> call, Throwable t) {

                                    // Reached when no HTTP response was obtained, such as a
                                    // network error; the message is appended with no space after
                                    // "Failed".
                                    Toast.makeText(AddPalace.this, "Failed" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    else{
                        phone.setError("Sorry, phone number should be 10 or 12 digits long!");
                    }

                }

                else {
                    // Shown whenever any field is blank, before the phone and name checks run.
                    Toast.makeText(AddPalace.this, "Please enter all the fields", Toast.LENGTH_SHORT).show();
                }



            }
        });

    }

    /**
     * Marks the method as using the API 23 calls checkSelfPermission and requestPermissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void dispatchPickPictureIntent() {
        int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, the picker is not opened yet; onRequestPermissionsResult calls
        // this method again after a grant.
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            // Request code 100 is the case that onActivityResult handles.
            startActivityForResult(photoPickerIntent, 100);

        }
    }

    // When you have the request results
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only one permission was requested, so only the first result is read.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Do the stuff that requires permission...
                    dispatchPickPictureIntent();
                } else {
                    Toast.makeText(this, "WRITE_STORAGE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Compresses the bitmap to PNG, which is lossless, so Android ignores the quality value 90. It
     * then returns the bytes as Base64 with DEFAULT flags, which insert line breaks, and logs the
     * whole string.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);
        Log.d("ENCODE", imageEncoded);
        return imageEncoded;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch(requestCode) {
            case 100:

                // A cancelled pick changes neither count nor any slot.
                if(resultCode == RESULT_OK) {

                    Uri chosenImageUri = data.getData();
                    // Turns the content Uri into a file path with getAPath, then decodes the
                    // full-size bitmap from that path for the preview.
                    File imageSelected = new File(getAPath(chosenImageUri));
                    Bitmap mBitmap = BitmapFactory.decodeFile(imageSelected.getPath());

                    switch (count) {
                        case 0:
                            imagefile1 = imageSelected;
                            test.setImageBitmap(mBitmap);
                            break;
                        case 1:
                            imagefile2 = imageSelected;
                            test1.setImageBitmap(mBitmap);
                            break;
                        case 2:
                            imagefile3 = imageSelected;
                            test2.setImageBitmap(mBitmap);
                            break;
                    }
                    // Shows the Uri's own path and the resolved file path, joined by "+".
                    Toast.makeText(this, chosenImageUri.getPath()+"+"+getAPath(chosenImageUri), Toast.LENGTH_LONG).show();
                    // Advancing after each successful pick sends the next image to the next
                    // preview.
                    count++;
                }
                break;

            default:
                break;
        }
    }


    /**
     * Queries the MediaStore DATA column for the Uri and returns that column from the first row.
     * Calling loadInBackground directly runs the query on the calling thread.
     */
    public String getAPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(this, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        // The path was already copied into a Java String, so closing the cursor first keeps the
        // returned value valid.
        cursor.close();
        return path;
    }


    /**
     * Creates an empty file in the app's external Pictures directory; createTempFile puts random
     * digits between the prefix and ".jpg", giving a name like
     * JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        count++;

        switch (count) {
            case 0:
                imagefile1 = image;
                break;
            case 1:
                imagefile2 = image;
                break;
            case 2:
                imagefile3 = image;
                break;
        }
        return image;
    }

}

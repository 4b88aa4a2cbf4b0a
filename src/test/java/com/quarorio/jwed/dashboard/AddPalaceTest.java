/*
 * Tests the add-palace form. It checks the request it posts and its toasts on a server error and
 * on success, whether fields are cleared, and that incomplete or malformed input sends nothing. It
 * also checks the photo picking: asking for the storage permission, then filling previews in turn
 * from a fake gallery provider.
 */
package com.quarorio.jwed.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.quarorio.jwed.AppTest;
import com.quarorio.jwed.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AddPalaceTest extends AppTest {

    /** The device's gallery, where every image is the app's logo file. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true tells the system the provider started.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the columns the caller asked for. Its single row holds an absolute
            // path to a file that exists in the source tree, so whatever image is queried, it
            // resolves to a real file.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{new File("src/main/res/drawable/logo.png").getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The form never writes to the gallery, so insert, delete and update do nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AddPalace open() {
        AddPalace activity = Robolectric.buildActivity(AddPalace.class).setup().get();
        // Runs the tasks that setup posted to the main thread, so the form is fully set up.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Fills the form and presses the add button. */
    private static void send(AddPalace activity, String name, String phone, String palace, String location) {
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.palacephone)).setText(phone);
        ((EditText) activity.findViewById(R.id.palacename)).setText(palace);
        ((EditText) activity.findViewById(R.id.palacelocation)).setText(location);
        // The click runs the form's checks and, when they pass, posts the request.
        activity.findViewById(R.id.addButton).performClick();
    }

    @Test
    public void sendsThePalaceRequest() throws Exception {
        AddPalace activity = open();
        Spinner spinner = activity.findViewById(R.id.spinner1);
        // The spinner holds three choices, and index 2 reads "Family Relative".
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Family Relative", spinner.getAdapter().getItem(2));
        // false means no animation. The item chosen here reappears in the posted form as status
        // "Owner Relative".
        spinner.setSelection(1, false);
        shadowOf(getMainLooper()).idle();

        answer("/addEventApi/", 500, "");
        send(activity, "Ann", "0300123456", "Rose", "Lahore");
        // A 500 answer shows "Failed 500" and leaves the form as typed.
        await(() -> "Failed 500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ann", ((EditText) activity.findViewById(R.id.username)).getText().toString());

        answer("/addEventApi/", 200, "{}");
        // Sent again with the same fields, since they were not cleared.
        activity.findViewById(R.id.addButton).performClick();
        // The first call takes the earlier failed request from the server's queue, so the next
        // call returns the body of this second send.
        posted("/addEventApi/");
        // The space in the status is encoded as %20 in the form body.
        assertEquals("token=123abc&name=Ann&phone=0300123456&palace_name=Rose&palace_location=Lahore&status=Owner%20Relative",
                posted("/addEventApi/"));
        await(() -> "Palace request has been added successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful answer clears the fields.
        assertEquals("", ((EditText) activity.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.palacelocation)).getText().toString());
    }

    @Test
    public void refusesAnIncompleteOrMalformedRequest() {
        AddPalace activity = open();
        // An empty field stops the send with a toast.
        send(activity, "Ann", "0300123456", "Rose", "");
        assertEquals("Please enter all the fields", ShadowToast.getTextOfLatestToast());

        // The phone field gets an error here. The earlier 10-digit number passed, while this
        // 11-digit one does not.
        send(activity, "Ann", "03001234567", "Rose", "Lahore");
        assertNotNull(((EditText) activity.findViewById(R.id.palacephone)).getError());

        // This name has a digit, and the name field gets an error.
        send(activity, "Ann2", "030012345678", "Rose", "Lahore");
        assertNotNull(((EditText) activity.findViewById(R.id.username)).getError());
        // None of the refused sends reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void picksPhotosIntoThePreviews() {
        AddPalace activity = open();
        // The provider is registered under the media authority, so the picked content URI below is
        // answered by Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Uri picked = Uri.parse("content://media/external/images/media/1");

        activity.findViewById(R.id.imageButton).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants the permission and delivers the result by hand with request code 123. That starts
        // the first pick.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Each pick fills the next empty preview in order, first test and then test1.
        for (int preview : new int[]{R.id.test, R.id.test1}) {
            ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
            assertEquals("image/*", gallery.intent.getType());
            assertEquals(100, gallery.requestCode);
            assertNull(((ImageView) activity.findViewById(preview)).getDrawable());
            // Delivers the picked URI as the pick's result. The preview is empty before this and
            // holds the image after it.
            shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
            assertNotNull(((ImageView) activity.findViewById(preview)).getDrawable());
            // Pressing again starts the next pick. After the second round the started pick gets no
            // result, so test2 stays empty.
            activity.findViewById(R.id.imageButton).performClick();
        }
        assertNull(((ImageView) activity.findViewById(R.id.test2)).getDrawable());
    }
}

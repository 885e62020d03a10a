/*
 * Shows a non-cancelable dialog offering camera or gallery, gets a picture, sends it through a
 * crop activity or a path lookup, corrects its EXIF orientation, saves it through ImageUtils and
 * hands the saved path to the hosting activity. A tap goes through checkPermissions, which either
 * asks the host for permissions or starts the camera or gallery intent. onActivityResult then
 * dispatches on request code, chaining camera capture (55) to crop (33) and gallery pick (77) to
 * crop (56). The timeStamp field names the crop output file and must keep the same value from
 * starting a crop until its result arrives. Results reach the host as action 10, with the updated
 * CallBean in the argument bundle.
 */
package com.OblaRen.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;
import com.android.camera.CropImageIntentBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BundleKeys;
import unnamed.HostCallback;
import utils.ImageUtils;
import unnamed.LoadingDialogHolder;

public class PickPhotoFragment extends DialogFragment implements View.OnClickListener {
    LinearLayout cameraLayout, galleryLayout;
    HostCallback host;
    Bundle args;
    CallBean callBean;
    /**
     * Read by the request code 2 result branch, which decodes it when the file exists.
     */
    File imageFile;
    /**
     * cameraUri is the capture target below API 20; pickedUri keeps the URI from a code 3 result
     * so that codes 5 and 4 can reuse it later.
     */
    Uri cameraUri,pickedUri;
    String[] permissions;
    /**
     * Capture target on API 20 and above, created by createImageFile; case 55 turns it into a file
     * URI that becomes the crop source.
     */
    File tempFile = null;
    /**
     * Links a crop request to its result: it names the crop output filesDir/<timeStamp>Img.jpg
     * both when the crop starts and when onActivityResult rebuilds f, so changing it between those
     * points makes the result branch read the wrong file.
     */
    String timeStamp;
    /**
     * Holds the first decode of the crop output in cases 33 and 56, where it serves only as the
     * null test for whether the crop wrote a file.
     */
    Bitmap decodedBitmap;
    String pendingPath="";

    /**
     * Creates an empty JPEG file for the camera to write into, inside the
     * LoadingDialogHolder.speedDialFolder subfolder of the app's private files directory, named
     * JPEG_yyyyMMdd_HHmmss_ plus a random part and .jpg.
     */
    private File createImageFile() throws IOException {
        // Local variable that shadows the timeStamp field, so the field is left unchanged here.
        String  timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String  imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getFilesDir();
        // Falls back to the application context's files directory when the activity's returns
        // null.
        if (storageDir == null){
            storageDir = getActivity().getApplicationContext().getFilesDir();
        }
        File file = new File(storageDir,LoadingDialogHolder.speedDialFolder);
        // createTempFile inserts a random part between prefix and suffix, so two photos taken in
        // the same second get different names. It throws IOException if the
        // LoadingDialogHolder.speedDialFolder folder does not exist.
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                file
        );
        return image;
    }

    /**
     * A scale of -1 on an axis mirrors along it and 1 leaves it as is; createBitmap applies the
     * matrix to the whole source and returns a new, filtered bitmap.
     */
    public static Bitmap flipBitmap(Bitmap source, boolean horizontal,
                                    boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }
    /**
     * Rotates clockwise by angle degrees; createBitmap moves the rotated content into the new
     * bitmap's bounds, so 90 or 270 swaps the sides, e.g. 400x300 becomes 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(),
                matrix, true);
    }
    /**
     * Opens the system chooser over ACTION_PICK on external image media; the picked item's content
     * URI comes back as intent data in onActivityResult under requestcode.
     */
    public void startPickIntent(int requestcode) {
        //Only show gallery image
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(intent, "Select Photo");
        startActivityForResult(chooserIntent, requestcode);
    }

    /**
     * Gate for both buttons. Without the permissions it shows an explanation dialog that asks the
     * host for them under the same code; with them it starts the gallery for 3 or the camera, with
     * result code 55, for 2. Other codes do nothing when permissions are held.
     */
    public void checkPermissions(String[] permission, int requestcode) {

        if(!host.hasPermissions(permission)){
            showPermissionDialog(getActivity(),permission,requestcode);
        }else {
            if(requestcode == 3){
                startGalleryPick();
            }else if(requestcode == 2){
                startCamera(55);
            }
        }
    }

    /**
     * Starts the crop activity on inputUri, writing to f and reporting under requestcode; the
     * result branch decodes the f it rebuilds from timeStamp, so both must name the same file.
     */
    public void startCrop(File f, Uri inputUri,int requestcode) {
        Uri outputUri = Uri.fromFile(f);
        // The two 200 values are passed as the crop output width and height.
        CropImageIntentBuilder rotateAndCropWrapper = new CropImageIntentBuilder(200,200,outputUri);
        // Opaque ARGB colour for the crop outline.
        rotateAndCropWrapper.setOutlineColor(0xFF03A9F4);
        rotateAndCropWrapper.setSourceImage(inputUri);
        startActivityForResult(rotateAndCropWrapper.getIntent(getActivity()),requestcode);
    }

    /**
     * Rationale dialog whose only button forwards the request to the host through askPermissions;
     * backing out of it requests nothing.
     */
    public void showPermissionDialog(Context context, final String[] permissions,
                                     final int permissionCode) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getResources().getString(R.string.storageAndCameraPermission))
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        host.askPermissions(permissions, permissionCode);
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

    /**
     * Reads the EXIF orientation tag of the file at path and applies the matching rotation or
     * mirror to mbitmap, which must be the decoded content of that same file. Returns null when
     * reading EXIF throws, for example when the path cannot be opened.
     */
    public Bitmap fixOrientation(String path,Bitmap mbitmap) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.e("orientation===","" + orientation);
            // Values with no case, such as ORIENTATION_NORMAL (the default when the tag is
            // absent), transpose or transverse, leave the switch and return mbitmap unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mbitmap = rotateBitmap(mbitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mbitmap = rotateBitmap(mbitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mbitmap = rotateBitmap(mbitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    return flipBitmap(mbitmap,true,false);
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    return flipBitmap(mbitmap,false,true);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Result branches must cope with this null; case 3 returns early on it.
            return null;
        }
        return mbitmap;
    }

    /**
     * Stamps timeStamp before launching the picker, because the gallery chain (77, then 56) names
     * its crop output from it.
     */
    public void startGalleryPick() {
        try {
            // The locale's date-time format may contain '/', which in a file name would act as a
            // directory separator, so it is replaced.
            timeStamp = DateFormat.getDateTimeInstance().format(new Date()).replace('/', '_');
        }catch (Exception e){
            e.printStackTrace();
        }
        startPickIntent(77);
    }

    /**
     * Like startCrop, but takes the source from the picker result's data URI and always reports
     * under 56, the gallery crop case.
     */
    public void cropFromIntent(File f, Intent intent) {
        Uri outputUri = Uri.fromFile(f);
        CropImageIntentBuilder rotateAndCropWrapper = new CropImageIntentBuilder(200,200,outputUri);
        rotateAndCropWrapper.setOutlineColor(0xFF03A9F4);
        rotateAndCropWrapper.setSourceImage(intent.getData());
        startActivityForResult(rotateAndCropWrapper.getIntent(getActivity()), 56);
    }

   /**
    * On API 20 and above it passes a FileProvider content URI with read and write grants as
    * EXTRA_OUTPUT; below that it passes a file URI from ImageUtils.getTempFile. The camera writes
    * the photo there, and case 55 crops it from tempFile or cameraUri to match.
    */
   public void startCamera(int requestcode){
        if(Build.VERSION.SDK_INT>=20) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            try {
                tempFile = createImageFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The authority is the package name plus providerSuffix; FileProvider throws if no
            // provider with that authority is declared for this app.
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + LoadingDialogHolder.providerSuffix, tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
            // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE, and then a
            // toast is shown instead.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(intent, requestcode);
            }else{
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.cameraAppNotfound), Toast.LENGTH_LONG).show();
            }
        }else{
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraUri=getTempUri(getActivity());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            try {
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(intent, requestcode);
                }else{
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.cameraAppNotfound), Toast.LENGTH_LONG).show();

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts the bitmap into the shared image collection with the title "Title" and returns the
     * new row's content URI, parsed from the returned string.
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap,"Title",null);
        return Uri.parse(path);
    }

    /**
     * File URI of ImageUtils' temp file, used as the camera target below API 20.
     */
    public Uri getTempUri(Context inContext) {
        return Uri.fromFile(ImageUtils.getTempFile(inContext));
    }


    /**
     * Resolves a content URI to a filesystem path by reading the DATA column of its first row. If
     * that gives nothing, it decodes the stream, copies the image into MediaStore and calls itself
     * on the new URI, so the path may point at a copy rather than the original. Returns null after
     * a toast when the stream cannot be opened.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        String path = null;
        // moveToFirst is false for an empty result, and a missing DATA column gives index -1; both
        // leave path null.
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (idx >= 0) {
                path = cursor.getString(idx);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // This fallback also covers providers that return no cursor.
        if (path == null) {
            InputStream inputStream = null;
            try {
                inputStream = getActivity().getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "File not found", Toast.LENGTH_LONG).show();
                return path;
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (path == null) {
                    // The recursion reads the DATA column of the freshly inserted row; an
                    // OutOfMemoryError while decoding leaves path null.
                    path = getPathFromUri(saveBitmapToMediaStore(getActivity(), bitmap));
                }

            }catch (OutOfMemoryError e){e.printStackTrace();}
            finally {
                if (inputStream != null) {
                    try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
                }
            }

        }
        return path;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Rebuilt on every result from the current timeStamp; it equals the crop output only
        // because timeStamp has not changed since the crop started. With timeStamp still null the
        // name is nullImg.jpg.
        File f = new File(getActivity().getFilesDir(), timeStamp+"Img.jpg");

        String path = null;
        switch (requestCode) {

            case 77: //gallery Pick image
                // A null intent ends this branch silently; an intent without data shows a toast.
                if (intent != null) {
                    if (intent.getData() != null) {
                        cropFromIntent(f, intent);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
                    }
                }
                // Returns without dismiss so the dialog stays while the crop started by
                // cropFromIntent reports back under 56.
                return;
            case 55: // photo taken by the camera
                // Cancelled capture: the dialog stays open.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                try {
                    // A fresh timeStamp names the crop output; case 33 rebuilds the same name from
                    // it.
                    timeStamp = DateFormat.getDateTimeInstance().format(new Date()).replace('/', '_');
                }catch (Exception e){
                    e.printStackTrace();
                }
                Uri uri = null;
                if(Build.VERSION.SDK_INT>=20){
                    uri = Uri.fromFile(tempFile);
                }else{
                    uri = cameraUri;
                }
                // The crop source is the capture location chosen in startCamera under the same API
                // level test.
                startCrop(new File(getActivity().getFilesDir(), timeStamp + "Img.jpg"), uri,33); //Handling crop intent
                return;
            case 33: //from camera
                // The first decode only tests whether the crop wrote an output. If it did not,
                // this branch returns before the final dismiss() call, while case 56 falls through to
                // it.
                if ((decodedBitmap = BitmapFactory.decodeFile(f.getAbsolutePath()))!=null) {

                    File file = null;
                    try {
                        file = new File(f.getAbsolutePath());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Decodes the crop output again and corrects its orientation from its own EXIF
                    // data before saving through ImageUtils.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    Bitmap mbitmap= fixOrientation(file.getPath(),bitmap);
                    String locLink = "";
                    locLink = ImageUtils.saveBitmap(getActivity(),mbitmap,null);
                    callBean.setImagePath(locLink);
                    args.putSerializable(BundleKeys.CALL_BEAN, callBean);
                    this.host.onFragmentAction(10, args);
                } else {
                    return;
                }
                break;
            case 56: //from gallery
                // Mirrors case 33 for the gallery crop, whose output is named from the timeStamp
                // set in startGalleryPick.
                if ((decodedBitmap = BitmapFactory.decodeFile(f.getAbsolutePath()))!=null) {
                    File file = null;
                    try {
                        file = new File(f.getAbsolutePath());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    Bitmap mbitmap= fixOrientation(file.getAbsolutePath(),bitmap);

                    String locLink = "";
                    locLink = ImageUtils.saveBitmap(getActivity(),mbitmap,null);
                    callBean.setImagePath(locLink);
                    args.putSerializable(BundleKeys.CALL_BEAN, callBean);
                    this.host.onFragmentAction(10, args);
                }
                break;

            // Uncropped pick: resolves the URI to a path, decodes it, corrects orientation and
            // scales to 200x200 before saving. The URI stays in pickedUri for cases 5 and 4.
            case 3:
                if (intent == null) {
                    return;
                }

                pickedUri = intent.getData();
                if (pickedUri == null) {
                    Toast.makeText(getActivity(), "File not found", Toast.LENGTH_LONG).show();
                    return;
                }

                // Getting the file path from the URI
                path = getPathFromUri(pickedUri);
                if (path == null)
                    return;

                File file = null;
                try {
                    file = new File(path);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A path that decodes to nothing dismisses the dialog; a failed EXIF read below
                // returns and leaves it open.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    dismiss();
                    return;
                }

                Bitmap mbitmap= fixOrientation(path,bitmap);
                if (mbitmap==null){
                    return;
                }
                String locLink = null;
                try {
                    // createScaledBitmap ignores aspect ratio, so a 400x300 image becomes a
                    // stretched 200x200 square; if that allocation runs out of memory, the
                    // unscaled bitmap is saved instead.
                    Bitmap resized = Bitmap.createScaledBitmap(mbitmap,  200, 200, true);
                    locLink = ImageUtils.saveBitmap(getActivity(),resized,null);

                } catch (OutOfMemoryError e) {
                    locLink = ImageUtils.saveBitmap(getActivity(),mbitmap,null);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                callBean.setImagePath(locLink);
                args.putSerializable(BundleKeys.CALL_BEAN, callBean);
                this.host.onFragmentAction(10, args);
                break;
            case 5: //Select image from gallery
                // Reuses pickedUri from an earlier code 3 result rather than this intent's data;
                // without one it dismisses.
                if (pickedUri == null) {
                    dismiss();
                    return;
                } else {
                    try {
                        path = getPathFromUri(pickedUri);
                        if (path==null){
                            return;
                        }
                        // Reassigns the file, bitmap and locLink variables declared in case 3,
                        // since all cases share one switch block scope.
                        file = null;
                        try {
                            file = new File(path);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Bitmap bitmap1 = fixOrientation(file.getPath(), bitmap);
                        String savedLink = ImageUtils.saveBitmap(getActivity(), bitmap1, null);

                        callBean.setImagePath(savedLink);
                        args.putSerializable(BundleKeys.CALL_BEAN, callBean);
                        this.host.onFragmentAction(10, args);
                        // Dismisses and returns inside the try; an exception skips the callback
                        // but breaks to the final dismiss().
                        dismiss();
                        return;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                if (pickedUri == null) {
                    dismiss();
                    return;
                } else {
                    try {
                        // Reads pickedUri's path component directly as a file path instead of
                        // going through getPathFromUri.
                        file = new File(pickedUri.getPath());
                        if (file.exists()) {
                            bitmap = BitmapFactory.decodeFile(pickedUri.getPath());
                            Bitmap bitmap1 = fixOrientation(file.getPath(), bitmap);
                            try {
                                Bitmap resized = Bitmap.createScaledBitmap(bitmap1, 200, 200, true);
                                bitmap1 = resized;
                                locLink = ImageUtils.saveBitmap(getActivity(), bitmap1, null);
                            }catch (OutOfMemoryError e){
                                locLink = ImageUtils.saveBitmap(getActivity(), bitmap1, null);
                            }
                            callBean.setImagePath(locLink);
                            args.putSerializable(BundleKeys.CALL_BEAN, callBean);
                            this.host.onFragmentAction(10, args);
                        }
                        // Returns in both outcomes, so this case reaches the final dismiss() only
                        // after an exception.
                        return;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // Any exception in this case skips the host callback but still reaches the final
                // dismiss() through break.
                try {
                    // A missing file skips the callback and reaches dismiss() through break.
                    if (imageFile.exists()) {
                        Bitmap photo = BitmapFactory.decodeFile(imageFile.getPath());
                        if (photo == null) {
                            dismiss();
                            return;
                        }
                        Bitmap rotated = fixOrientation(imageFile.getPath(), photo);
                        String savedPath;
                        try {
                            Bitmap resized = Bitmap.createScaledBitmap(rotated, 200, 200, true);
                            if (resized == null) {
                                dismiss();
                                return;
                            }
                            savedPath = ImageUtils.saveBitmap(getActivity(), resized, null);
                        } catch (OutOfMemoryError e) {
                            // On memory failure the uncorrected decode is saved; a null from
                            // fixOrientation surfaces as NullPointerException in
                            // createScaledBitmap and stores an empty path.
                            savedPath = ImageUtils.saveBitmap(getActivity(), photo, null);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            savedPath = "";
                        }
                        callBean.setImagePath(savedPath);
                        args.putSerializable(BundleKeys.CALL_BEAN, callBean);
                        this.host.onFragmentAction(10, args);
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Unknown codes return without dismissing.
                return;

        }
        // Reached by case 33 on success, case 56, case 3 after its callback, and the break paths
        // of cases 5, 4 and 2.
        dismiss();
    }

    /**
     * Each button records its permission set in the permissions field and calls checkPermissions
     * with 3 for gallery or 2 for camera; when permissions are missing, the same code goes to
     * host.askPermissions.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uGallaryImgView: //Choose Image From Gallery
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                checkPermissions(permissions, 3);
                break;

            case R.id.uCameraImgView: //Click image from camera
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                checkPermissions(permissions, 2);

                break;
        }
    }


    /**
     * Builds the dialog view, binds the host and CallBean, and sends both buttons to onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pic_image_dialog_fragment, container);
        // requestFeature must run before the dialog's content is set, which is why it happens
        // here, before the view is returned.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside tap closes the dialog, so the dismiss() calls in the result
        // branches are what close it.
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);
        // The cast fails with ClassCastException unless getActivity() returns a HostCallback.
        this.host = (HostCallback) this.getActivity();
        args = getArguments();

        // getArguments() must not be null and must hold a CallBean under BundleKeys.CALL_BEAN;
        // args and callBean are later updated and passed back to the host.
        callBean = (CallBean) args.getSerializable(BundleKeys.CALL_BEAN);

        this.cameraLayout = (LinearLayout) view.findViewById(R.id.uCameraImgView);
        this.galleryLayout = (LinearLayout) view.findViewById(R.id.uGallaryImgView);
        this.cameraLayout.setOnClickListener(this);
        this.galleryLayout.setOnClickListener(this);
        return view;
    }
}

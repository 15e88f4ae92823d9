package com.at.textileduniya;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FileUtils;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.cropper.AlbumActivity;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.PortfolioImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditItemFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener,ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,CommonAlertDialog.onCommonAlertDialogActionListener,CommonSuccessDialog.onCommonSuccessDialogActionListener,CommonAddOtherItemDialog.onAddOtherOptionListener {
    private static final String TAG = EditItemFrag.class.getSimpleName();
    private TextView tvTypeOfSarees, tvTypeOfMills, tvTypeOfFabrics, tvTypeOfWork, tvQualityOfFabrics, tvTypeOfSuit, tvTypeOfShirt, tvTypeOfPrint, tvPackingType, tvTypeOfBorder;
    /*Variable Declarations*/
    Uri mImageUri;
    private Uri TempURI;
    ArrayList<PortfolioImage> ItemImages;
    private int Category;
    private Intent mOnActivityResultIntent;
    private ArrayList<String> selectedImagePath;
    private ArrayList<String> AlreadyAvailableImageName;
    private ArrayList<IdValue> arraylist_type_of_fabrics, arraylist_quality_of_fabrics, arraylist_type_of_mills, arraylist_type_of_sarees, arraylist_type_of_shirt, arraylist_type_of_suit, arraylist_type_of_print, arraylist_type_of_work, arraylist_type_of_border, arraylist_type_of_packaging;
    private ArrayList<IdValue> state, city;
    private String SelectedSaree, SelectedWork, SelectedCity, SelectedState, SelectedQuality, SelectedFabric, SelectedMill, SelectedBorder, SelectedPacking, SelectedPrint, SelectedShirt, SelectedSuit;
    private int SelectedTypeOfMillsIndex, SelectedTypeOfFabricsIndex;
    DbManager mDbManager;
    String Type_of_business = "";
    private TextView tvState, tvCity;
    private View.OnFocusChangeListener mCommonFocusChangeListener;

    /**
     * Shows the saved saree type and applies the field setup for that type. It does nothing when
     * the list is empty or SelectedSaree is "". With the Fresh category, an id outside the four
     * known types falls back to DefaultSelection. Categories other than Fresh and Mix only set the
     * text.
     */
    private  void FillSaree() {
        if (arraylist_type_of_sarees.size() > 0) {
            if (!SelectedSaree.equals("")) {
                for (int i = 0; i < arraylist_type_of_sarees.size(); i++) {
                    // The loop does not stop at the first match. If ids repeat, every match
                    // rewrites the view and reruns the category setup, and the last one wins.
                    // SelectedSaree must hold a number here; any other non-empty text makes
                    // parseInt throw.
                    if (arraylist_type_of_sarees.get(i).getId() == Integer.parseInt(SelectedSaree)) {
                        IdValue item = arraylist_type_of_sarees.get(i);
                        tvTypeOfSarees.setTag(tvTypeOfSarees.getId(), item);
                        tvTypeOfSarees.setText(item.getValue());
                        if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                            if (item.getId() == CONSTANTS.EnumTypeOfSaree_Dyed) {
                                SareeFreshDyed();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSaree_Printed) {
                                SareeFreshPrinted();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSaree_DyedWork) {
                                SareeFreshDyedWork();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSaree_PrintWork) {
                                SareeFreshPrintWork();
                            } else {
                                DefaultSelection();
                            }
                        } else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                            SareeMix();
                        }
                    }
                }
            }
        }
    }
    /**
     * Same rules as FillSaree, applied to the suit list and its Fresh and Mix setups.
     */
    private void FillSuit() {
        if (arraylist_type_of_suit.size() > 0) {
            if (!SelectedSuit.equals("")) {
                for (int i = 0; i < arraylist_type_of_suit.size(); i++) {
                    if (arraylist_type_of_suit.get(i).getId() == Integer.parseInt(SelectedSuit)) {
                        IdValue item = arraylist_type_of_suit.get(i);
                        tvTypeOfSuit.setTag(tvTypeOfSuit.getId(), item);
                        tvTypeOfSuit.setText(item.getValue());
                        if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                            if (item.getId() == CONSTANTS.EnumTypeOfSuit_Dyed) {
                                SuitFreshDyed();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSuit_Printed) {
                                SuitFreshPrinted();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSuit_DyedWork) {
                                SuitFreshDyedWork();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSuit_PrintWork) {
                                SuitFreshPrintWork();
                            } else {
                                DefaultSelection();
                            }
                        } else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                            SuitMix();
                        }
                    }
                }
            }
        }
    }
    private void FillShirt() {

        if (arraylist_type_of_shirt.size() > 0) {
            if (!SelectedShirt.equals("")) {
                for (int i = 0; i < arraylist_type_of_shirt.size(); i++) {
                    if (arraylist_type_of_shirt.get(i).getId() == Integer.parseInt(SelectedShirt)) {
                        IdValue item = arraylist_type_of_shirt.get(i);
                        tvTypeOfShirt.setTag(tvTypeOfShirt.getId(), item);
                        tvTypeOfShirt.setText(item.getValue());
                        // Mix is tested before Fresh here, unlike saree and suit. The two
                        // categories exclude each other, so the result is the same.
                        if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                            ShirtMix();
                        } else if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                            if (item.getId() == CONSTANTS.EnumTypeOfShirt_Dyed) {
                                ShirtFreshDyed();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfShirt_Printed) {
                                ShirtFreshPrinted();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfShirt_DyedWork) {
                                ShirtFreshDyedWork();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfShirt_PrintWork) {
                                ShirtFreshPrintWork();
                            } else {
                                DefaultSelection();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Chained after FillMill: the fabric list depends on the mill, and the quality list depends on
     * the fabric.
     */
    private void FillFabrics() {
        if (arraylist_type_of_fabrics.size() > 0) {
            if (!SelectedFabric.equals("")) {
                for (int i = 0; i < arraylist_type_of_fabrics.size(); i++) {
                    if (arraylist_type_of_fabrics.get(i).getId() == Integer.parseInt(SelectedFabric)) {
                        IdValue item = arraylist_type_of_fabrics.get(i);
                        tvTypeOfFabrics.setTag(tvTypeOfFabrics.getId(), item);
                        tvTypeOfFabrics.setText(item.getValue());
                        // Holds the fabric's id from getId(), not its position in the list.
                        SelectedTypeOfFabricsIndex = item.getId();
                        // The quality list is reloaded from the chosen fabric only for business
                        // types "17" and "18". Type_of_business starts as "", so nothing is
                        // reloaded until it is set.
                        if (String.valueOf(Type_of_business).equals("17") || String.valueOf(Type_of_business).equals("18")) {
                            mDbManager.openDb();
                            arraylist_quality_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumQualityOfFabrics, item.getId());
                            mDbManager.closeDb();
                            // The defaults are applied before FillQuality, so the saved quality's
                            // text and tag are written last.
                            SetDefaultQuality();
                            FillQuality();
                            setEnableDisable();
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves the view as it is when the list is empty, SelectedQuality is "", or no id matches.
     */
    private void FillQuality() {
        if (arraylist_quality_of_fabrics.size() > 0) {
            if (!SelectedQuality.equals("")) {
                for (int i = 0; i < arraylist_quality_of_fabrics.size(); i++) {
                    if (arraylist_quality_of_fabrics.get(i).getId() == Integer.parseInt(SelectedQuality)) {
                        IdValue item = arraylist_quality_of_fabrics.get(i);
                        tvQualityOfFabrics.setTag(tvQualityOfFabrics.getId(), item);
                        tvQualityOfFabrics.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillPrint() {
        if (arraylist_type_of_print.size() > 0) {
            if (!SelectedPrint.equals("")) {
                for (int i = 0; i < arraylist_type_of_print.size(); i++) {
                    if (arraylist_type_of_print.get(i).getId() == Integer.parseInt(SelectedPrint)) {
                        IdValue item = arraylist_type_of_print.get(i);
                        tvTypeOfPrint.setTag(tvTypeOfPrint.getId(), item);
                        tvTypeOfPrint.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillPacking() {
        if (arraylist_type_of_packaging.size() > 0) {

            if (!SelectedPacking.equals("")) {
                for (int i = 0; i < arraylist_type_of_packaging.size(); i++) {
                    if (arraylist_type_of_packaging.get(i).getId() == Integer.parseInt(SelectedPacking)) {
                        IdValue item = arraylist_type_of_packaging.get(i);
                        tvPackingType.setTag(tvPackingType.getId(), item);
                        tvPackingType.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillBorder() {
        if (arraylist_type_of_border.size() > 0) {
            if (!SelectedBorder.equals("")) {
                for (int i = 0; i < arraylist_type_of_border.size(); i++) {
                    if (arraylist_type_of_border.get(i).getId() == Integer.parseInt(SelectedBorder)) {
                        IdValue item = arraylist_type_of_border.get(i);
                        tvTypeOfBorder.setTag(tvTypeOfBorder.getId(), item);
                        tvTypeOfBorder.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillWork() {
        if (arraylist_type_of_work.size() > 0) {

            if (!SelectedWork.equals("")) {
                for (int i = 0; i < arraylist_type_of_work.size(); i++) {
                    if (arraylist_type_of_work.get(i).getId() == Integer.parseInt(SelectedWork)) {
                        IdValue item = arraylist_type_of_work.get(i);
                        tvTypeOfWork.setTag(tvTypeOfWork.getId(), item);
                        tvTypeOfWork.setText(item.getValue());
                    }
                }
            }
        }
    }
    /**
     * The city list is reloaded for the matched state before FillCity runs, so SelectedCity is
     * looked up among that state's cities only.
     */
    private void FillState() {
        if (state.size() > 0) {

            if (!SelectedState.equals("")) {
                for (int i = 0; i < state.size(); i++) {
                    if (state.get(i).getId() == Integer.parseInt(SelectedState)) {
                        IdValue item = state.get(i);
                        tvState.setTag(tvState.getId(), item);
                        tvState.setText(item.getValue());
                        mDbManager.openDb();
                        city = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, item.getId());
                        mDbManager.closeDb();
                        SetDefaultCity();
                        FillCity();
                        setEnableDisable();
                    }
                }
            }
        }
    }
    private void FillCity() {
        if (city.size() > 0) {

            if (!SelectedCity.equals("")) {
                for (int i = 0; i < city.size(); i++) {
                    if (city.get(i).getId() == Integer.parseInt(SelectedCity)) {
                        IdValue item = city.get(i);
                        tvCity.setTag(tvCity.getId(), item);
                        tvCity.setText(item.getValue());
                    }
                }
            }
        }
    }
    /**
     * Loading the mill also reloads its fabric list and fills the saved fabric.
     */
    private void FillMill(){
        if(arraylist_type_of_mills.size()>0){

            if (!SelectedMill.equals("")) {
                for(int i=0;i<arraylist_type_of_mills.size();i++){
                    if(arraylist_type_of_mills.get(i).getId()==Integer.parseInt(SelectedMill)){
                        IdValue item=arraylist_type_of_mills.get(i);
                        tvTypeOfMills.setTag(tvTypeOfMills.getId(),item);
                        tvTypeOfMills.setText(item.getValue());
                        // Holds the mill's id from getId(), not its position in the list.
                        SelectedTypeOfMillsIndex = item.getId();
                        // The DB is opened only around the enum lookups and closed before the Fill
                        // calls, which open it again themselves.
                        mDbManager.openDb();
                        // All three mill ids load fabrics the same way, keyed by the mill id. For
                        // any other mill id the previous fabric list is kept, and FillFabrics then
                        // looks up SelectedFabric in it.
                        if (item.getId() == CONSTANTS.EnumTypeOfMills_Dress_Printing) {
                            arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, item.getId());
                        } else if (item.getId() == CONSTANTS.EnumTypeOfMills_Printing) {
                            arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, item.getId());
                        } else if (item.getId() == CONSTANTS.EnumTypeOfMills_Dyeing) {
                            arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, item.getId());
                        }
                        mDbManager.closeDb();
                        SetDefaultFabrics();
                        FillFabrics();
                        setEnableDisable();
                    }
                }
            }
        }
    }
    /**
     * Walks the whole view tree depth first and gives every EditText the shared focus listener. It
     * has to be called again for views added later.
     */
    public void handleFocusableViews(View view) {
        if (view instanceof EditText) {
            view.setOnFocusChangeListener(mCommonFocusChangeListener);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View nextChild = ((ViewGroup) view).getChildAt(i);
                handleFocusableViews(nextChild);
            }
        }
    }
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Expects the query to return a cursor with at least one row that has the DATA column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        // Returns null when the provider gives no cursor.
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    /**
     * mkdir creates only the last level of .temp. createTempFile adds random characters between
     * part and ext, so names do not collide.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }
    public File getOutputMediaFile() {
        File mediaStorageDir = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "MyApp");
        } else {
            // Fall back to the download cache directory
            mediaStorageDir = Environment.getDownloadCacheDirectory();
        }
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
            // Returns null when the directory is missing and cannot be created.
            return null;
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }
    public void grabImage() {
        // Notifies observers of mImageUri before its bitmap is read back.
        getActivity().getContentResolver().notifyChange(mImageUri, null);
        ContentResolver cr = getActivity().getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
            // Writes a new MediaStore image titled "Title" on every call, so each capture adds one
            // more gallery entry.
            TempURI = getImageUri(getActivity(), bitmap);
            try {
                String picturePath = FileUtils.getPath(getActivity(),TempURI);// get path from uri.
                File f = new File(picturePath);
                // Reject images larger than 5 MB
                if(f.length()/1024L>5120L){
                    showErrorDialog(10, null, getString(R.string.big_size), null, null, getString(R.string.btn_neutral));
                }else {
                    Bundle args = new Bundle();
                    args.putStringArrayList("display_name", AlreadyAvailableImageName);
                    showFileNameDialogForCamera(111, args, "message", getString(R.string.btn_neutral), getString(R.string.btn_cancel));
                    // Cleared once the name dialog is shown, so a later pass does not reuse the
                    // old result.
                    mOnActivityResultIntent = null;
                }
            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        } catch (Exception e) {
            UTILS.appendLog(e.toString());
            Log.d(TAG, "Failed to load", e);
        }
    }
    public void ShowDialogForImage(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        // Cancel sits at index 2, which matches no case. A list dialog from setItems closes itself
        // after any item click.
        builder.setItems(new CharSequence[]
                        {"Take Photo", "Choose From Gallery",getString(R.string.btn_cancel)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                List<String> requiredPermissionsMiss = new ArrayList<String>();
                                // The camera path needs both CAMERA and storage write access. Only
                                // the missing ones are requested, under code 101.
                                String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                for (String permi : permissions) {
                                    int result = ContextCompat.checkSelfPermission(EditItemFrag.this.getContext(), permi);
                                    if (!(result == PackageManager.PERMISSION_GRANTED)) {
                                        requiredPermissionsMiss.add(permi);
                                    }
                                }
                                if (requiredPermissionsMiss.size() > 0) {
                                    EditItemFrag.this.requestPermissions(requiredPermissionsMiss.toArray(new String[requiredPermissionsMiss.size()]), 101);
                                } else {
                                    EditItemFrag.this.getImageFromCamera();
                                }
                                break;
                            case 1:
                                int result = ContextCompat.checkSelfPermission(EditItemFrag.this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (result == PackageManager.PERMISSION_GRANTED) {
                                    EditItemFrag.this.getDataFromGallary();
                                } else {
                                    // Gallery permission requests use code 102, which keeps them
                                    // apart from the camera's 101.
                                    EditItemFrag.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},102);
                                }
                                break;
                            case 3:
                                Dialog dialog1 = builder.show();
                                dialog1.dismiss();
                                break;
                        }
                    }
                });
        builder.show();
    }
    private  void getDataFromGallary(){
        Intent intent =new Intent(getActivity(),AlbumActivity.class);
        intent.putExtra("croppertag", "1");
        intent.putExtra("path", selectedImagePath);
        intent.putExtra("name",AlreadyAvailableImageName);
        // At most 20 images per item. With 7 already attached the picker may add 13 more, and with
        // 20 it gets 0.
        int totalimages = 20-ItemImages.size();
        intent.putExtra("totalimages",totalimages);
        // Request code 2000 marks gallery results. The camera uses 2.
        startActivityForResult(intent, 2000);
    }
    private void getImageFromCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The temp file is deleted at once. What remains is the .temp directory created as a
            // side effect, and any failure is ignored.
            createTemporaryFile("picture", ".jpg").delete();
        } catch (Exception e) {
        }
        // If no app handles ACTION_IMAGE_CAPTURE, nothing is started and the user gets no message.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // mImageUri must be set before launching, because grabImage later reads the photo from
            // it.
            mImageUri=Uri.fromFile(getOutputMediaFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageUri);
            startActivityForResult(intent, 2);
        }
    }
}

package com.at.textileduniya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.CustomMultiPartEntity;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FileUtils;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.PortfolioImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class EditItemFrag extends Fragment implements
                                                   ComponentErrorDialog.onErrorDialogActionListener,
        ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,
        CommonAlertDialog.onCommonAlertDialogActionListener,
        CommonSuccessDialog.onCommonSuccessDialogActionListener,
        CommonAddOtherItemDialog.onAddOtherOptionListener
{

    private static final String TAG;
    private static String SessionToken;
    private LinearLayout llItemPhotoSelect;
    private LinearLayout llimages[];
    private LinearLayout llItemPhotos;
    DbManager mDbManager;
    private ArrayList<String> selectedImagePath;

    ArrayList<PortfolioImage> ItemImages;
    ArrayList<PortfolioImage> ItemImagesBackup;
    private int ItemImageindex;

    private ArrayList<IdValue> arraylist_quality_of_fabrics;
    private ArrayList<String> NewUploadedImgeName;
    private ArrayList<String> AlreadyAvailableImageName;
    private PrefsManager mPrefs;
    private Uri TempURI;
    private int SelectedTypeOfFabricsIndex;

    private boolean isWeavers;
    private boolean isWeaversDialogShowed;

    private void showFileNameDialogForCamera(int requestCode, Bundle BundleData, String title, String message, String buttonTitle)
    {
        if (!hasExistingPopup("filename_dialog"))
        {
            DialogFragment newFragment = ComponentAttachmentNameDialog.newInstance(false, requestCode, BundleData, title, message, buttonTitle);
            newFragment.setTargetFragment(this, requestCode);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(newFragment, null);
            ft.commitAllowingStateLoss();
            newFragment.show(getFragmentManager().beginTransaction(), "filename_dialog");
        }
    }

    private void showAlertDialog(int requestCode, Bundle BundleData, String message, String positiveButtonTitle, String negativeButtonTitle)
    {
        if (!hasExistingPopup("alert_dialog"))
        {
            DialogFragment newFragment = CommonAlertDialog.newInstance(false, requestCode, BundleData, message, positiveButtonTitle, negativeButtonTitle);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "alert_dialog");
        }
    }

    private void showErrorDialog(int requestCode, Bundle BundleData, String message, String positiveButtonTitle, String negativeButtonTitle, String neutralButtonTitle)
    {
        if (!hasExistingPopup("error_dialog"))
        {
            DialogFragment newFragment = ComponentErrorDialog.newInstance(false, requestCode, BundleData, message, positiveButtonTitle, negativeButtonTitle, neutralButtonTitle);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    private void showSuccessDialog(int requestCode, Bundle BundleData, String message, String positiveButtonTitle, String negativeButtonTitle)
    {
        if (!hasExistingPopup("success_dialog"))
        {
            DialogFragment newFragment = CommonSuccessDialog.newInstance(false, requestCode, BundleData, message, positiveButtonTitle, negativeButtonTitle);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "success_dialog");
            isWeaversDialogShowed = true;
        }
    }

    private void showAddOtherOption(int requestCode, Bundle BundleData, boolean ShowTOF, boolean ShowWC, boolean ShowPO, boolean ShowLabd, boolean ShowMark, boolean ShowBuyer, String SelectedTOF, String SelectedWC)
    {
        if (!hasExistingPopup("add_other_option_dialog"))
        {
            DialogFragment newFragment = CommonAddOtherItemDialog.newInstance(requestCode, BundleData, ShowTOF, ShowWC, ShowPO, ShowLabd, ShowMark, ShowBuyer, SelectedTOF, SelectedWC);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "add_other_option_dialog");
        }
    }

    private class GetAllCount extends AsyncTask<Void, Void, Void>
    {
        private String response = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                String url = API.GET_ALL_COUNTS.URL;
                String method = "POST";
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                paramsList.add(new BasicNameValuePair("CompanyID",mPrefs.getString("companyid","")));
                paramsList.add(new BasicNameValuePair("SessionToken", SessionToken));
                paramsList.add(new BasicNameValuePair("DeviceID",UTILS.getUniqueDeviceId(getActivity())));
                response = WebAPIRequest.performRequestAsString(url,method,paramsList);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            handleResponseForCount();
        }

        private void handleResponseForCount()
        {

            Log.d(TAG, response.toString());
            try
            {
                if (response != null && response.equalsIgnoreCase(getResources().getString(R.string.blank)))
                {
                    String string = getString(R.string.no_response_from_server);
                    showErrorDialog(2,null,string,null, null, getString(R.string.btn_neutral));

                }
                else
                    {
                JSONObject json_root = new JSONObject(response);
                String errormessage = json_root.getString("ErrorMessage");
                String rethasKey = json_root.getString("Status");
                if (rethasKey.equals("true"))
                {
                    int BusinessCount = json_root.getInt("BusinessCount");
                    int PortfolioCount = json_root.getInt("PortfolioCount");
                    int NewsfeedsCount = json_root.getInt("NewsFeedsCount");

                    Log.d("Home", PortfolioCount + " Old");

                    mPrefs.getPrefs(getActivity().getApplicationContext());
                    mPrefs.editPrefs();
                    mPrefs.putInt("newsfeedcount", NewsfeedsCount);
                    mPrefs.putInt("portfoliocount", PortfolioCount);
                    mPrefs.putInt("businesscount", BusinessCount);
                    mPrefs.commitPrefs();


                    mPrefs.getPrefs(getActivity().getApplicationContext());
                    Log.d("Home", mPrefs.getInt("portfoliocount",0) + " Update");

                }
                else
                {
                    int error_code = json_root.getInt("ErrorCode");
                    Bundle data = new Bundle();
                    data.putInt("not_authorize", error_code);
                    showErrorDialog(3,data,errormessage,null, null, getString(R.string.btn_neutral));
                }
            }
            Intent intent = new Intent("send");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            if (isWeavers && !isWeaversDialogShowed)
            {
                showSuccessDialog(0, null, getString(R.string.add_success), getString(R.string.btn_neutral), null);
            }
            else if (!isWeavers)
            {
                showSuccessDialog(0, null, getString(R.string.add_success), getString(R.string.btn_neutral), null);
            }

        }
             catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}

    private int UploadedImageCount;
    private class HttpMultipartPost  extends AsyncTask<Void, Integer, String>
    {

        private ProgressDialog pd;
        private long totalSize;
        private String mServerUrl, mParamKey, mFilePath, mFileName, mFileExt, mObjectId;

        private File mFinalFile;

        private boolean isExternalStorageReadOnly()
        {
            String extStorageState = Environment.getExternalStorageState();
            if ("mounted_ro".equals(extStorageState))
            {
                return true;
            }
            return false;
        }

        private boolean isExternalStorageAvailable()
        {
            String extStorageState = Environment.getExternalStorageState();
            if ("mounted".equals(extStorageState))
            {
                return true;
            }
            return false;
        }

        public HttpMultipartPost(String serverUrl, String paramKey, String filePath, String fileName, String fileExt,String objectId)
        {
            this.mServerUrl = serverUrl;
            this.mParamKey = paramKey;
            this.mFilePath = filePath;
            this.mFileName = fileName;
            this.mFileExt = fileExt;
            this.mObjectId = objectId;
        }

        @Override
        protected void onPreExecute()
        {
            Log.d(TAG, "HttpMultipartPost : onPreExecute");
            int num = UploadedImageCount + 1;
            pd = new ProgressDialog(getActivity());
            pd.setMessage("\tUploading file " + num + "/" + selectedImagePath.size());
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.show();
            UploadedImageCount++;
        }

        @Override
        protected String doInBackground(Void... params)
        {

            Log.d(TAG, "HttpMultipartPost : doInBackground");
            HttpClient httpClient = new DefaultHttpClient();
            BasicHttpContext httpContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(mServerUrl);
            try
            {
                CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
                        new CustomMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num)
                            {
                                Log.d(TAG, "transferred: totalSize: " + totalSize);
                                Log.d(TAG, "transferred: num: " + num);

                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                mFinalFile = new File(mFilePath);
                FileBody fileBody = new FileBody(mFinalFile);
                // The part is sent under mFileName rather than the file's own name
                multipartContent.addPart(new FormBodyPart(mParamKey, fileBody) {
                    @Override
                    protected void generateContentDisp(ContentBody body)
                    {
                        String filename = "; filename=\"" + mFileName + "\"";
                        addField("Content-Disposition", "form-data; name=\"" + mParamKey + "\"" + filename);
                    }
                });

                multipartContent.addPart("SessionToken", new StringBody(SessionToken));

                Log.d(TAG, "before: totalSize: " + totalSize);

                totalSize = multipartContent.getContentLength();
                Log.d(TAG, "aftr: totalSize: " + totalSize);

                // Send it
                httpPost.setEntity(multipartContent);
                HttpResponse httpResponse = httpClient.execute(
                        httpPost, httpContext);
                String serverResponse = EntityUtils.toString(httpResponse
                        .getEntity());
                Log.d(TAG, "serverresponse: " + serverResponse);
                return serverResponse;
            }
            catch (Exception ex)
            {
                System.out.println(ex);
                UTILS.appendLog(ex.toString());
                Log.d(TAG, "HttpMultipartPost : exception: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            boolean pdIsNull = pd.equals(null);
            boolean valueIsNull = progress[0].equals(null);
            Log.d(TAG, "onProgressUpdate " + pdIsNull + " " + valueIsNull);
            try
            {
                pd.setProgress((int)(progress[0]));
            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "HttpMultipartPost : onPostExecute");
            pd.dismiss();
            if (result != null)
            {
                Log.d(TAG, "result: " + result);

                if (result.contains("Success"))
                {
                    // Upload the next selected image, if any is left
                    if (UploadedImageCount != selectedImagePath.size())
                    {
                        String ext = UTILS.getFileExtension(selectedImagePath.get(UploadedImageCount));
                        String fname = selectedImagePath.get(UploadedImageCount).substring(selectedImagePath.get(UploadedImageCount).lastIndexOf("/") + 1);
                        String imagedata = mObjectId + "###"
                                + NewUploadedImgeName.get(UploadedImageCount) + "###" + fname;
                        Log.d(TAG,"" + imagedata);
                        new HttpMultipartPost(API.ADD_PRODUCT_IMAGE_URL, "ProductImage", selectedImagePath.get(UploadedImageCount), imagedata, ext,mObjectId).execute();
                    }

                    if (UploadedImageCount == selectedImagePath.size())
                    {

                        if (UTILS.isNetworkAvailable(getActivity()))
                        {
                            new GetAllCount().execute();
                        }
                        else
                        {
                            String string = getString(R.string.no_internet_connection);
                            showErrorDialog(1,null,string,null, null, getString(R.string.btn_neutral));
                            
                        }
                    }


                }
                else
                {
                    String string = result;
                    showErrorDialog(3,null,string,null, null, getString(R.string.btn_neutral));
                }
            }
        }
    }

    private void CloseFragment()
    {
        try
        {

            getActivity().onBackPressed();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle BundleData)
    {
        if (requestCode == 5)
        {
            int Imageindex = BundleData.getInt("imageid");
            int ItemImageId = BundleData.getInt("ItemImageID");
            String path = BundleData.getString("ipath");
            llItemPhotos.removeView(llimages[Imageindex]);
            if (ItemImages.get(Imageindex).getImagePath().toString().contains
                    ("http://"))
            {
                ItemImages.remove(Imageindex);
                ItemImagesBackup.remove(Imageindex);

                for (int i = 0; i < AlreadyAvailableImageName.size(); i++)
                {
                    if (AlreadyAvailableImageName.get(i).equals(AlreadyAvailableImageName.get(Imageindex)))
                    {
                        AlreadyAvailableImageName.remove(i);
                        break;
                    }
                }
                if (UTILS.isNetworkAvailable(getActivity()))
                {
                    new DeletePortfolioItemImage(ItemImageId).execute();
                }
                else
                {
                    String str = getString(R.string.no_internet_connection);
                    showErrorDialog(1,null,str,null, null, getString(R.string.btn_neutral));
                }
            }
            else
            {
                for (int j = 0; j < selectedImagePath.size(); j++)
                {
                    if (path.equalsIgnoreCase(selectedImagePath.get(j)))
                    {
                        selectedImagePath.remove(j);
                        ItemImages.remove(Imageindex);
                        for (int i = 0; i < AlreadyAvailableImageName.size(); i++)
                        {
                            if (AlreadyAvailableImageName.get(i).equals(AlreadyAvailableImageName.get(Imageindex)))
                            {
                                if (NewUploadedImgeName.contains(AlreadyAvailableImageName.get(i)))
                                {
                                    NewUploadedImgeName.remove(AlreadyAvailableImageName.get(i));
                                }
                                AlreadyAvailableImageName.remove(i);
                            }
                        }


                    }
                }

                createImageArray();
            }
            if (ItemImages.size() < 20)
            {
                llItemPhotoSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle BundleData) {

    }

    @Override
    public void onAttachmentNamePostiveButtonClicked(int requestCode, Bundle BundleData, String ImageName)
    {
        selectedImagePath.add(FileUtils.getPath(getActivity(),TempURI));
        ItemImageindex = ItemImages.size();
        ItemImages.add(new PortfolioImage(ItemImageindex,FileUtils.getPath(getActivity(),TempURI),ImageName,FileUtils.getPath(getActivity(),TempURI)));
        NewUploadedImgeName.add(ImageName);
        AlreadyAvailableImageName.add(ItemImageindex, ImageName);
        createImageArray();
    }

    @Override
    public void onAttachmentNameNegativeButtonClicked(int requestCode,Bundle BundleData)
    {

    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle BundleData) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle BundleData) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle BundleData)
    {
        if(BundleData != null)
        {
            if(BundleData.getInt("not_authorize") == -109 )
            {
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

        }
    }

    @Override
    public void onSuccessPositiveButtonClicked(int requestCode, Bundle BundleData)
    {
        if (requestCode == 0)
        {
            selectedImagePath.clear();
            ItemImages.clear();
            Log.d(TAG, "Success" + getActivity().getPackageName());
            CloseFragment();
        }

    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestCode, Bundle BundleData) {

    }

    @Override
    public void onAddPredefinedValue(int requestCode, Bundle BundleData)
    {
        if (BundleData.containsKey("tof"))
        {
            SelectedTypeOfFabricsIndex = BundleData.getInt("tof");

            arraylist_quality_of_fabrics.clear();
            mDbManager.openDb();
            arraylist_quality_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumQualityOfFabrics, SelectedTypeOfFabricsIndex);
            mDbManager.closeDb();

            SetDefaultQuality();
            FillQuality();
            setEnableDisable();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                List<String> permissionFailed = new ArrayList<>();

                for(int i =0; i< permissions.length; i++){
                    if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                        permissionFailed.add(permissions[i]);
                    }
                }

                if(permissionFailed.size()>0){
                    Toast.makeText(getActivity(),getString(R.string.permission_denied ), Toast.LENGTH_LONG).show();
                }
                else {
                    getImageFromCamera();
                }
                break;
            case 102:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getDataFromGallary();
                }
                else
                {
                    Toast.makeText(getActivity(), getString(R.string.gallery_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

}

package com.at.textileduniya;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.GetAllEnum;
import com.at.textileduniya.models.ProductList;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditItemFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener,
		ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,
		CommonAlertDialog.onCommonAlertDialogActionListener,
		CommonSuccessDialog.onCommonSuccessDialogActionListener,
		CommonAddOtherItemDialog.onAddOtherOptionListener {
	private static final String TAG;
	private static String SessionToken;
	private ArrayList<ProductList> array_product_list;
	private ProgressDialog progressDialog;
	private String CompanyId;
	private int ProductId;

	private EditText etItemName;

	private int UploadedImageCount;
	private ArrayList<String> selectedImagePath, NewUploadedImgeName;

	DbManager mDbManager;
	private GetAllEnum mGetAllEnum;
	private String mLastSyncDate;
	private PrefsManager mPrefs;
	private WebAPIRequest mWebAPIRequest;

	private class UpdateProduct extends AsyncTask<Void, Void, Void> {
		private String response = "";

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing())
				progressDialog.show();
		}

		protected Void doInBackground(Void... android) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("ProductID", ProductId);
				obj.put("CompanyID", CompanyId);
				obj.put("ProductName", etItemName.getText().toString());
				{
					JSONArray jArry = null;
					try {
						jArry = new JSONArray();
						for (int j = 0; j < array_product_list.size(); j++) {
							JSONObject jobj = new JSONObject();
							jobj.put("AttributeID", array_product_list.get(j).getAttributeId());
							jobj.put("Value", array_product_list.get(j).getValue());
							jobj.put("IsDropdownType", array_product_list.get(j).isIsDropDownType());
							jobj.put("IsEnumType", array_product_list.get(j).isIsEnumType());
							jobj.put("SortOrder", array_product_list.get(j).getSortOrder());
							jArry.put(jobj);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					obj.put("ItemAttributeList", jArry);
				}
				obj.put("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			response = WebAPIRequest
					.postJsonObject(API.EDIT_PRODUCT.URL, obj);
			// keep the session token out of the log
			obj.remove("SessionToken");
			Log.d(TAG, "params: " + obj.toString());
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			handleResponse();
		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			String errorMsg = null;
			try {
				if (response != null && response.equalsIgnoreCase(EditItemFrag.this.getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null, null,
							getString(R.string.btn_neutral));
				} else {
					JSONObject json = new JSONObject(response);
					errorMsg = json.getString("ErrorMessage");
					String status = json.getString("Status");
					Log.d(TAG, "Status : " + status);
					if (status.equals("true")) {
						String itemID = json.getString("ObjectID");
						if (selectedImagePath.size() > 0) {
							String imageType = UTILS.getFileExtension(selectedImagePath
									.get(UploadedImageCount));
							String imagePath = selectedImagePath.get(UploadedImageCount);
							String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
							String serverDst = itemID + "###"
									+ NewUploadedImgeName.get(UploadedImageCount) + "###" + filename;
							new HttpMultipartPost(
									API.ADD_PRODUCT_IMAGE_URL,
									"ProductImage", selectedImagePath.get(UploadedImageCount),
									serverDst, imageType, itemID).execute();
						} else {
							if (UTILS.isNetworkAvailable(getActivity()))
								new GetAllCount().execute();
							else
								showErrorDialog(1, null,
										getString(R.string.no_internet_connection), null, null,
										getString(R.string.btn_neutral));
						}
					} else {
						int ErrorCode = json.getInt("ErrorCode");
						Bundle b = new Bundle();
						b.putInt("not_authorize", ErrorCode);
						showErrorDialog(3, b, errorMsg, null, null,
								getString(R.string.btn_neutral));
					}
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (JSONException e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			} catch (Exception e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
		}
	}

	private class DeletePortfolioItemImage extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;
		private String response = "";
		private int itemid;

		public DeletePortfolioItemImage(int itemid) {
			this.itemid = itemid;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		protected Void doInBackground(Void... android) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("ItemImageID", String.valueOf(itemid));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			response = WebAPIRequest.postJsonObject(
					API.DELETE_PRODUCT_IMAGE_URL, obj);
			Log.d(TAG, "Params: " + obj.toString());
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			handleResponse();
		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response);
			try {
				if (response.contains("Success")) {
					createImageArray();
				}
			} catch (Exception e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
		}
	}

	private class GetProductDetails extends AsyncTask<Void, Void, Void> {
		private String response = "";

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		protected Void doInBackground(Void... android) {
			try {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("ProductID", String.valueOf(ProductId)));
				pairs.add(new BasicNameValuePair("SessionToken", SessionToken));
				response = WebAPIRequest.performRequestAsString(
						API.GET_PRODUCT_DETAIL.URL, "POST", pairs);
				UTILS.longInfo(TAG, response.toString());
			} catch (Exception e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			handleResponse();
		}

		private void handleResponse() {
			String errorMsg = null;
			try {
				if (response != null && response.equalsIgnoreCase(EditItemFrag.this.getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null, null,
							getString(R.string.btn_neutral));
				} else {
					JSONObject json = new JSONObject(response);
					errorMsg = json.getString("ErrorMessage");
					String status = json.getString("Status");
					if (status.equals("true")) {
						getCompanyListing(json);
					} else {
						int ErrorCode = json.getInt("ErrorCode");
						Bundle b = new Bundle();
						b.putInt("not_authorize", ErrorCode);
						showErrorDialog(3, b, errorMsg, null, null,
								getString(R.string.btn_neutral));
					}
				}
			} catch (JSONException e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
		}
	}

	private class InsertDataIntoDb extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pdLoading;

		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading = new ProgressDialog(EditItemFrag.this.getActivity());
			pdLoading.setTitle(EditItemFrag.this.getString(R.string.progress_title));
			pdLoading.setMessage(EditItemFrag.this.getString(R.string.progress_message));
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		protected Void doInBackground(Void... Void) {
			mDbManager.openDb();
			if (mGetAllEnum != null) {
				if ((mGetAllEnum.getEnumList() != null) && (mGetAllEnum.getEnumList().size() > 0)) {
					DbManager.ENUM.insertorupdateEnum_stmt(mGetAllEnum.getEnumList());
					mPrefs.editPrefs();
					mPrefs.putString("LastSyncDate", mGetAllEnum.getLastSyncDate());
					mPrefs.commitPrefs();
				}
				if (mGetAllEnum.getDeletedEnumList() != null) {
					String strEnum = "";
					if (!"".equals(strEnum)) {
						if ("".contains("["))
							strEnum = "".replace("[", "");
						if (strEnum.contains("]"))
							strEnum = strEnum.replace("]", "");
						DbManager.ENUM.deleteEnum(strEnum);
					}
				}
				if (mGetAllEnum.getInActiveEnumList() != null) {
					String strEnum = "";
					if (!"".equals(strEnum)) {
						if ("".contains("["))
							strEnum = "".replace("[", "");
						if (strEnum.contains("]"))
							strEnum = strEnum.replace("]", "");
						DbManager.ENUM.setInActiveEnum(strEnum);
					}
				}
			}
			mDbManager.closeDb();
			return null;
		}

		protected void onPostExecute(Void Void) {
			super.onPostExecute(Void);
			if (pdLoading != null && pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
			if (UTILS.isNetworkAvailable(getActivity())) {
				new GetProductDetails().execute();
			} else {
				showErrorDialog(1, null,
						getString(R.string.no_internet_connection), null, null,
						getString(R.string.btn_neutral));
			}
		}
	}

	private class GetAllEnumData extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pdLoading;

		public GetAllEnumData() {

		}

		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading = new ProgressDialog(EditItemFrag.this.getActivity());
			pdLoading.setTitle("Please Wait..");
			pdLoading.setMessage("Loading...");
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		protected Void doInBackground(Void... Void) {
			mGetAllEnum = (GetAllEnum) mWebAPIRequest.GetAllData(mGetAllEnum, mLastSyncDate);
			return null;
		}

		protected void onPostExecute(Void Void) {
			super.onPostExecute(Void);
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
			handleResponse();
		}

		private void handleResponse() {
			try {
				if (mGetAllEnum != null) {
					if ((mGetAllEnum.getStatus() != null) && (mGetAllEnum.getStatus())) {
						new InsertDataIntoDb().execute();
					} else if ((mGetAllEnum.getStatus() != null) && !(mGetAllEnum.getStatus())) {
						showErrorDialog(1, null, mGetAllEnum.getErrorMessage(),
								null, null, getString(R.string.btn_neutral));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

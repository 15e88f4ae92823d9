package com.at.textileduniya;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.PortfolioImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This fragment edits an item. It shows the input fields that match an item code, builds radio
 * buttons for item type and category, and shows up to 20 item image thumbnails. It also receives
 * the callbacks of its dialogs.
 */
public class EditItemFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener,
        ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,
        CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener,
        CommonAddOtherItemDialog.onAddOtherOptionListener {

    private static final String TAG;
    private String SelectItem, SelectCategory;
    private RadioButton rbTypeOfItem, rbCategory;
    private AQuery aq;
    private EditText etNoofDesigns;
    private TextView tvTypeOfSarees;
    private LinearLayout llInflateNoOfDesing;
    private boolean isWeavers;
    private ArrayList<AllDealsIn> arraylist_type_of_item;
    private ArrayList<Category> arraylist_category;
    /**
     * all_path holds the paths from the latest multi-image pick result.
     */
    String[] all_path;

    private LinearLayout llTypeOfItemRadio, llCategoryRadio, llTypeOfItem, llCategory, llTypeOfSarees,
            llTypeOfSuit, llTypeOfShirt, llTypeOfPrint, llTypeOfBorder, llTypeOfMill, llItemName,
            llTypeOfFabrics, llQualityOfFabrics, llJobWork, llWidthOfBorder, llNoOfDesigns, llRatePerMeter, llTypeOfWork, llRange,
            llPackagingType, llSize, llRate, llStateCity, llMinimumWeight, llFreightPerWeight, llDeliveryTime, llQuality,
            llItemPhotoSelect, llItemPhotos, llPanna, llTPM, llReed, llPeak;
    private RelativeLayout rlDesignPhotos;
    private LinearLayout[] llimages;
    private RadioGroup rgTypeOfItem, rgCategory;
    private ImageView[] ivitemImages;
    private TextView[] tvImageName;

    /**
     * After a rebuild, AlreadyAvailableImageName holds one design number per ItemImages entry, in
     * the same order.
     */
    private ArrayList<String> selectedImagePath, AlreadyAvailableImageName, NewUploadedImgeName;
    /**
     * ItemImagesBackup holds the images present before a pick, and every pick result starts again
     * from it.
     */
    ArrayList<PortfolioImage> ItemImages, ItemImagesBackup;
    private int ItemImageindex;
    private Intent mOnActivityResultIntent;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2000 carries the paths and names from the multi-image picker.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            try {

                all_path = data.getStringArrayExtra("all_path");
                String[] temp_AlreadyAvailableImageName;

                temp_AlreadyAvailableImageName = data
                        .getStringArrayExtra("name");

                // Each pick result rebuilds the list from the images present before picking.
                // Picking again therefore replaces the earlier new images instead of adding to
                // them.
                selectedImagePath.clear();
                NewUploadedImgeName.clear();
                ItemImages.clear();
                ItemImages.addAll(ItemImagesBackup);
                for (int i = 0; i < all_path.length; i++) {
                    selectedImagePath.add(all_path[i]);
                    // The new image's id is its position in ItemImages at the moment it is added.
                    ItemImageindex = ItemImages.size();
                    // The "name" extra lists the names of the images kept from before first, then
                    // one name per new path. So new path i takes the name at backup size + i. For
                    // example, with 3 kept images and 2 new paths, the names come from positions 3
                    // and 4. The names array must hold at least backup size + path count entries.
                    ItemImages.add(new PortfolioImage(ItemImageindex, all_path[i], temp_AlreadyAvailableImageName[ItemImagesBackup.size() + i], all_path[i]));
                    NewUploadedImgeName.add(temp_AlreadyAvailableImageName[ItemImagesBackup.size() + i]);
                    // createImageArray clears this list and refills it from ItemImages, so the
                    // inserted names last only until that call.
                    AlreadyAvailableImageName.add(ItemImageindex, temp_AlreadyAvailableImageName[ItemImagesBackup.size() + i]);
                }
                createImageArray();

            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        }
        // Code 2 is a single captured or picked image, handled by grabImage.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            try {
                if (data != null) {
                    // A null intent keeps the previously stored one, and grabImage still runs in
                    // that case.
                    mOnActivityResultIntent = data;
                }

                grabImage();
            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        }
    }

    public void createImageArrayPath() {

        // The picker row stays visible only while fewer than 20 images are present. Below, it is
        // hidden again once the count reaches exactly 20. Above 20, the thumbnails are not
        // rebuilt, so the row of views from the last rebuild stays on screen.
        if (ItemImages.size() <= 20) {
            llItemPhotoSelect.setVisibility(View.VISIBLE);
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }
        if (ItemImages.size() <= 20) {

            // Old thumbnails are removed first, and the view arrays are sized to the current
            // count, because addImage writes into them by position.
            llItemPhotos.removeAllViews();

            ivitemImages = new ImageView[ItemImages.size()];
            tvImageName = new TextView[ItemImages.size()];
            llimages = new LinearLayout[ItemImages.size()];

            AlreadyAvailableImageName.clear();

            for (int index = 0; index < ItemImages.size(); index++) {
                String PortImagePath = ItemImages.get(index).getThumb();
                String PortImageName = ItemImages.get(index).getDesignNo();

                // add image to array
                if (PortImagePath.toString().contains("http://")) {
                    AlreadyAvailableImageName.add(PortImageName);
                    // The name list was cleared before the loop and gains one entry per index, so
                    // get(index) returns the name just added.
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                } else {

                    AlreadyAvailableImageName.add(PortImageName);
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                }
                Log.d(TAG, AlreadyAvailableImageName.get(index).toString());
            }


            if (ItemImages.size() == 20) {
                llItemPhotoSelect.setVisibility(View.GONE);
            }
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }
    }

    /**
     * This rebuilds the thumbnails the same way as createImageArrayPath and follows the same
     * 20-image limit.
     */
    public void createImageArray() {
        if (ItemImages.size() <= 20) {
            llItemPhotoSelect.setVisibility(View.VISIBLE);
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }

        if (ItemImages.size() <= 20) {

            llItemPhotos.removeAllViews();

            ivitemImages = new ImageView[ItemImages.size()];
            tvImageName = new TextView[ItemImages.size()];
            llimages = new LinearLayout[ItemImages.size()];

            AlreadyAvailableImageName.clear();

            for (int index = 0; index < ItemImages.size(); index++) {
                String PortImagePath = ItemImages.get(index).getThumb();
                String PortImageName = ItemImages.get(index).getDesignNo();

                // add image to array
                if (PortImagePath.toString().contains("http://")) {
                    AlreadyAvailableImageName.add(PortImageName);
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                } else {

                    AlreadyAvailableImageName.add(PortImageName);
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                }
                Log.d(TAG, AlreadyAvailableImageName.get(index).toString());
            }

            if (ItemImages.size() == 20) {
                llItemPhotoSelect.setVisibility(View.GONE);
            }
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }

    }

    /**
     * The arrays ivitemImages, tvImageName and llimages must already hold at least i + 1 slots.
     */
    public void addImage(final int i, String path, String name, final int itemimageid) {
        //add image
        final LinearLayout.LayoutParams bpParams = new LinearLayout.LayoutParams(
                getResources().getInteger(R.integer.product_pic_size),
                getResources().getInteger(R.integer.product_pic_size));
        bpParams.gravity = Gravity.CENTER_HORIZONTAL;
        ivitemImages[i] = new ImageView(getActivity());

        if (path.startsWith("http://")) {
            aq.id(ivitemImages[i]).image(path);
        } else {
            File file = new File(path);
            aq.id(ivitemImages[i]).image(file, getResources().getInteger(R.integer.product_pic_size));
        }
        ivitemImages[i].setAdjustViewBounds(true);
        ivitemImages[i].setLayoutParams(bpParams);
        // The view id is the image's position in ItemImages, and the long-click handler uses it to
        // look up the path. Any removal or reorder in ItemImages must be followed by a full
        // rebuild so the ids match the positions again.
        ivitemImages[i].setId(i);

        final LinearLayout.LayoutParams tvImageCaptionParams = new LinearLayout.LayoutParams(
                getResources().getInteger(R.integer.product_pic_size),
                getResources().getInteger(R.integer.product_pic_title_size));
        tvImageCaptionParams.gravity = Gravity.CENTER;
        tvImageName[i] = new TextView(getActivity());
        tvImageName[i].setText(name);
        tvImageName[i].setGravity(Gravity.CENTER);
        tvImageName[i].setLayoutParams(tvImageCaptionParams);
        int product_pic_title_font_size = getResources().getInteger(R.integer.product_pic_title_font_size);
        tvImageName[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, product_pic_title_font_size);
        llimages[i] = new LinearLayout(getActivity());
        LinearLayout.LayoutParams llImageCaptParams = new LinearLayout.LayoutParams(
                getResources().getInteger(R.integer.product_pic_size),
                (getResources().getInteger(R.integer.product_pic_size) + getResources().getInteger(R.integer.product_pic_title_size)));
        llImageCaptParams.gravity = Gravity.CENTER;
        // These margins, like the integer sizes above, are raw pixels. The radio buttons, by
        // contrast, are scaled by screen density.
        llImageCaptParams.setMargins(20, 10, 20, 10);
        llimages[i].setOrientation(LinearLayout.VERTICAL);

        llimages[i].setLayoutParams(llImageCaptParams);
        llimages[i].addView(ivitemImages[i], bpParams);
        llimages[i].addView(tvImageName[i], tvImageCaptionParams);

        llItemPhotos.addView(llimages[i]);

        ivitemImages[i].setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Bundle b = new Bundle();
                ImageView findViewById = (ImageView) v;
                b.putInt("imageid", findViewById.getId());
                b.putInt("ItemImageID", itemimageid);
                b.putString("ipath", ItemImages.get(findViewById.getId()).getImagePath());
                // Dialog id 5 is the delete-image confirmation. The bundle carries the position,
                // the item image id and the full image path.
                showAlertDialog(5, b, getResources().getString(R.string.delete_image), getString(R.string.btn_neutral), getString(R.string.btn_cancel));
                // Returning false leaves the long press unconsumed, so a normal click on the view
                // can still be delivered.
                return false;
            }
        });
    }

    /**
     * Item codes are compared as strings. A code not listed here leaves every field's visibility
     * as it was. Each argument list follows the index order below, with design photos (24) passed
     * before quality (25).
     */
    public void ShowHideFields(String itemCode) {
        // 0 - type of item
        // 1 - category
        // 2 - type of sarees
        // 3 - type of suit
        // 4 - type of shirt
        // 5 - type of print
        // 6 - type of border
        // 7 - type of mill
        // 8 - item name
        // 9 - type of fabrics
        // 10 - quality of fabrics
        // 11 - job work
        // 12 - width of border
        // 13 - no of design
        // 14 - rate per meter
        // 15 - type of work
        // 16 - range
        // 17 - packaging type
        // 18 - size
        // 19 - rate
        // 20 - state / city
        // 21 - minimum weight
        // 22 - freight per weight
        // 23 - delivery time
        // 24 - design photos
        // 25 - quality
        // 26 - peak
        // 27 - tpm
        // 28 - reed
        // 29 - panna
        if (itemCode.equals("15")) {
            displayUiControl(false, false, false, false, false, false, false, true, true, true, false, true, false,
                    true, false, false, false, false, false, false, false, false, false, false, true, false, false,
                    false, false, false);

        } else if (itemCode.equals("16")) {
            displayUiControl(false, false, false, false, false, false, false, true, true, true, false, true, false,
                    false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false);
        } else if (itemCode.equals("17")) {
            // Code 17 shows peak, TPM, reed and panna together with the design photos and an extra
            // number-of-designs input.
            displayUiControl(false, false, false, false, false, false, false, false, true, true, true, false, false,
                    false, true, false, false, false, false, false, false, false, false, false, true, false, true, true,
                    true, true);
            // The layout is inflated without a parent and attached by addView below. Each call for
            // code 17 appends another copy, and etNoofDesigns then points at the newest one.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_of_desing, null, false);
            isWeavers = true;
            etNoofDesigns = (EditText) view.findViewById(R.id.etNoOfDesign);
            llInflateNoOfDesing.setVisibility(View.VISIBLE);
            llInflateNoOfDesing.addView(view);
        } else if (itemCode.equals("18")) {
            // Code 18 shows the same fields as 17 except the design photos, and it adds no
            // number-of-designs input.
            displayUiControl(false, false, false, false, false, false, false, false, true, true, true, false, false,
                    false, true, false, false, false, false, false, false, false, false, false, false, false, true,
                    true, true, true);

        } else if (itemCode.equals("13")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    true, false, true, true, false, false, false, false, false, false, false, true, false, false, false,
                    false, false);
        } else if (itemCode.equals("14")) {
            // Code 14 shows the same field set as code 13.
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    true, false, true, true, false, false, false, false, false, false, false, true, false, false, false,
                    false, false);
        } else if (itemCode.equals("12")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    false, false, false, false, true, true, true, false, false, false, false, false, true, false, false,
                    false, false);
        } else if (itemCode.equals("10")) {
            displayUiControl(true, true, false, false, false, false, false, false, true, false, false, false, false,
                    true, false, false, true, true, false, false, false, false, false, false, true, false, false, false,
                    false, false);
        } else if (itemCode.equals("19")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    false, false, false, false, false, false, false, true, true, true, true, false, false, false, false,
                    false, false);
        } else if (itemCode.equals("20")) {
            // Code 20 shows the same field set as code 19.
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    false, false, false, false, false, false, false, true, true, true, true, false, false, false, false,
                    false, false);
        } else if (itemCode.equals("21")) {
            displayUiControl(false, false, false, false, false, false, true, false, true, false, false, false, true,
                    false, true, false, false, false, false, false, false, false, false, false, true, false, false,
                    false, false, false);
        }
    }

    /**
     * Each flag sets its field to VISIBLE or GONE. GONE frees the field's space in the layout,
     * unlike INVISIBLE.
     */
    public void displayUiControl(boolean showTypeOfItem,boolean showCategory,boolean showTypeOfSarees,boolean showTypeOfSuit,boolean showTypeOfShirt,boolean showTypeOfPrint,boolean showTypeOfBorder,
                                 boolean showTypeOfMill,boolean showItemName,boolean showTypeOfFabrics,boolean showQualityOfFabrics,boolean showJobWork,boolean showWidthOfBorder,boolean showNoOfDesigns,boolean showRatePerMeter,
                                 boolean showTypeOfWork,boolean showRange,boolean showPackagingType,boolean showSize,boolean showRate,boolean showStateCity,boolean showMinimumWeight,boolean showFreightPerWeight,
                                 boolean showDeliveryTime,boolean showDesignPhotos,boolean showQuality,boolean showPeak,boolean showTPM,boolean showReed,boolean showPanna){
        if(showTypeOfItem)
        {
            llTypeOfItem.setVisibility(View.VISIBLE);// 0 - type of item
        }else {
            llTypeOfItem.setVisibility(View.GONE);
        }
        if(showCategory)
        {
            llCategory.setVisibility(View.VISIBLE);// 1 - category
        }else {
            llCategory.setVisibility(View.GONE);
        }
        if(showTypeOfSarees)
        {
            llTypeOfSarees.setVisibility(View.VISIBLE);// 2 - type of sarees
        }else {
            llTypeOfSarees.setVisibility(View.GONE);
        }
        if(showTypeOfSuit)
        {
            llTypeOfSuit.setVisibility(View.VISIBLE);// 3 - type of suit
        }else {
            llTypeOfSuit.setVisibility(View.GONE);
        }
        if(showTypeOfShirt)
        {
            llTypeOfShirt.setVisibility(View.VISIBLE);// 4 - type of shirt
        }else {
            llTypeOfShirt.setVisibility(View.GONE);
        }
        if(showTypeOfPrint)
        {
            llTypeOfPrint.setVisibility(View.VISIBLE);// 5 - type of print
        }else {
            llTypeOfPrint.setVisibility(View.GONE);
        }
        if(showTypeOfBorder)
        {
            llTypeOfBorder.setVisibility(View.VISIBLE);// 6 - type of border
        }else {
            llTypeOfBorder.setVisibility(View.GONE);
        }
        if(showTypeOfMill)
        {
            llTypeOfMill.setVisibility(View.VISIBLE);// 7 - type of mill
        }else {
            llTypeOfMill.setVisibility(View.GONE);
        }
        if(showItemName)
        {
            llItemName.setVisibility(View.VISIBLE);// 8 - item name
        }else {
            llItemName.setVisibility(View.GONE);
        }
        if(showTypeOfFabrics)
        {
            llTypeOfFabrics.setVisibility(View.VISIBLE);// 9 - type of fabrics
        }else {
            llTypeOfFabrics.setVisibility(View.GONE);
        }
        if(showQualityOfFabrics)
        {
            llQualityOfFabrics.setVisibility(View.VISIBLE);// 10 - quality of fabrics
        }else {
            llQualityOfFabrics.setVisibility(View.GONE);
        }
        if(showJobWork)
        {
            llJobWork.setVisibility(View.VISIBLE);// 11 - job work
        }else {
            llJobWork.setVisibility(View.GONE);
        }
        if(showWidthOfBorder)
        {
            llWidthOfBorder.setVisibility(View.VISIBLE);// 12 - width of border
        }else {
            llWidthOfBorder.setVisibility(View.GONE);
        }
        if(showNoOfDesigns)
        {
            llNoOfDesigns.setVisibility(View.VISIBLE);// 13 - no of design
        }else {
            llNoOfDesigns.setVisibility(View.GONE);
        }
        if(showRatePerMeter)
        {
            llRatePerMeter.setVisibility(View.VISIBLE);// 14 - rate per meter
        }else {
            llRatePerMeter.setVisibility(View.GONE);
        }
        if(showTypeOfWork)
        {
            llTypeOfWork.setVisibility(View.VISIBLE);// 15 - type of work
        }else {
            llTypeOfWork.setVisibility(View.GONE);
        }
        if(showRange)
        {
            llRange.setVisibility(View.VISIBLE);// 16 - range
        }else {
            llRange.setVisibility(View.GONE);
        }
        if(showPackagingType)
        {
            llPackagingType.setVisibility(View.VISIBLE);// 17 - packaging type
        }else {
            llPackagingType.setVisibility(View.GONE);
        }
        if(showSize)
        {
            llSize.setVisibility(View.VISIBLE);// 18 - size
        }else {
            llSize.setVisibility(View.GONE);
        }
        if(showRate)
        {
            llRate.setVisibility(View.VISIBLE);// 19 - rate
        }else {
            llRate.setVisibility(View.GONE);
        }
        if(showStateCity)
        {
            llStateCity.setVisibility(View.VISIBLE);// 20 - state / city
        }else {
            llStateCity.setVisibility(View.GONE);
        }
        if(showMinimumWeight)
        {
            llMinimumWeight.setVisibility(View.VISIBLE);// 21 - minimum weight
        }else {
            llMinimumWeight.setVisibility(View.GONE);
        }
        if(showFreightPerWeight)
        {
            llFreightPerWeight.setVisibility(View.VISIBLE);// 22 - freight per weight
        }else {
            llFreightPerWeight.setVisibility(View.GONE);
        }
        if(showDeliveryTime)
        {
            llDeliveryTime.setVisibility(View.VISIBLE);// 23 - delivery time
        }else {
            llDeliveryTime.setVisibility(View.GONE);
        }

        if(showQuality)
        {
            llQuality.setVisibility(View.VISIBLE);// 25 - quality
        }else {
            llQuality.setVisibility(View.GONE);
        }
        if(showDesignPhotos)
        {
            rlDesignPhotos.setVisibility(View.VISIBLE);// 24 - design photos
        }else {
            rlDesignPhotos.setVisibility(View.GONE);
        }

        if(showPeak)
        {
            llPeak.setVisibility(View.VISIBLE);// 26 - peak
        }else {
            llPeak.setVisibility(View.GONE);
        }
        if(showTPM)
        {
            llTPM.setVisibility(View.VISIBLE);// 27 - tpm
        }else {
            llTPM.setVisibility(View.GONE);
        }
        if(showReed)
        {
            llReed.setVisibility(View.VISIBLE);// 28 - reed
        }else {
            llReed.setVisibility(View.GONE);
        }
        if(showPanna)
        {
            llPanna.setVisibility(View.VISIBLE);// 29 - panna
        }else {
            llPanna.setVisibility(View.GONE);
        }
    }

    private void AddTypeOfItemRadioButtons() {
        // The buttons are built only once, while the container is empty. Later calls just show the
        // existing group again.
        if (llTypeOfItemRadio.getChildCount() == 0) {
            // A LinkedHashMap keeps the list order and folds duplicate ids into one entry. With
            // ids 3, 5, 3, two buttons appear, and id 3 comes first but carries the second name.
            LinkedHashMap<String, String> hmMessageList = new LinkedHashMap<String, String>();

            for (int i = 0; i < arraylist_type_of_item.size(); i++) {
                hmMessageList.put(String.valueOf(arraylist_type_of_item.get(i).getDealsInId()), arraylist_type_of_item.get(i).getDealsInName());
            }

            Iterator<Map.Entry<String, String>> it = hmMessageList.entrySet().iterator();

            final float scale = getActivity().getResources().getDisplayMetrics().density;
            // This converts dp to pixels and rounds to nearest. For example, 40 at density 1.5
            // gives 60.5, which truncates to 60.
            int pixels = (int) (getResources().getInteger(R.integer.radiobutton_width) * scale + 0.5f);
            int pixels1 = (int) (getResources().getInteger(R.integer.radiobutton_height) * scale + 0.5f);
            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(pixels, pixels1);

            while (it.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry pairs = (Map.Entry) it.next();
                try {
                    rbTypeOfItem = new RadioButton(getActivity());
                    // The deal id becomes the button id, so the group's checked id is the selected
                    // deal id. A key that is not an integer throws here, and that entry is skipped
                    // without a button.
                    rbTypeOfItem.setId(Integer.parseInt(pairs.getKey().toString()));
                    rbTypeOfItem.setText(pairs.getValue().toString());
                    final int radio_button_font_size = getResources().getInteger(R.integer.radio_button_font_size);
                    rbTypeOfItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, radio_button_font_size);
                    rbTypeOfItem.setPadding(10, 10, 0, 10);
                    rbTypeOfItem.setButtonDrawable(R.drawable.nradiobutton);

                    // The button is checked only after it joins the group, so the group records it
                    // as its checked button.
                    rgTypeOfItem.addView(rbTypeOfItem, rprms);
                    // A null SelectItem matches no key, and the group then starts with nothing
                    // checked.
                    if (pairs.getKey().toString().equals(SelectItem)) {
                        rbTypeOfItem.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            llTypeOfItemRadio.addView(rgTypeOfItem);
            llTypeOfItemRadio.setVisibility(View.VISIBLE);
        } else {
            llTypeOfItemRadio.setVisibility(View.VISIBLE);
        }
    }

    private void AddCategoryRadioButtons() {
        // Like the type-of-item buttons, these are built only once. The category value becomes the
        // button id.
        if (llCategoryRadio.getChildCount() == 0) {
            LinkedHashMap<String, String> hmMessageList = new LinkedHashMap<String, String>();

            for (int i = 0; i < arraylist_category.size(); i++) {
                hmMessageList.put(String.valueOf(arraylist_category.get(i).getValue()), arraylist_category.get(i).getName());
            }

            Iterator<Map.Entry<String, String>> it = hmMessageList.entrySet().iterator();

            final float scale = getActivity().getResources().getDisplayMetrics().density;
            final int pixels = (int) (getResources().getInteger(R.integer.radiobutton_width) * scale + 0.5f);
            final int pixels1 = (int) (getResources().getInteger(R.integer.radiobutton_height) * scale + 0.5f);
            final RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(pixels, pixels1);

            while (it.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry pairs = (Map.Entry) it.next();
                try {
                    rbCategory = new RadioButton(getActivity());
                    rbCategory.setId(Integer.parseInt(pairs.getKey().toString()));
                    rbCategory.setText(pairs.getValue().toString());
                    final int radio_button_font_size = getResources().getInteger(R.integer.radio_button_font_size);
                    rbCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, radio_button_font_size);
                    rbCategory.setPadding(10, 10, 0, 10);
                    rbCategory.setButtonDrawable(R.drawable.nradiobutton);

                    rgCategory.addView(rbCategory, rprms);
                    // A null SelectCategory leaves no category checked.
                    if (pairs.getKey().toString().equals(SelectCategory)) {
                        rbCategory.setChecked(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            llCategoryRadio.addView(rgCategory);
            llCategoryRadio.setVisibility(View.VISIBLE);
        } else {
            llCategoryRadio.setVisibility(View.VISIBLE);
        }
    }

    private void SetDefaultSaree() {
        // setTag(int, Object) accepts only an application resource id as its key, which holds here
        // while the view's id comes from the layout. Null removes whatever was stored under that
        // key.
        tvTypeOfSarees.setTag(tvTypeOfSarees.getId(), null);
        tvTypeOfSarees.setText("");
    }


}

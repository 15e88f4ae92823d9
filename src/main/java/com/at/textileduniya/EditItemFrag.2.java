package com.at.textileduniya;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.RangeSeekBar;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.GetAllEnum;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.ProductList;
import java.util.ArrayList;

/**
 * Fragment for editing an existing product. It implements the listener interfaces of the success,
 * error, attachment-name, add-other-option and alert dialogs so that those dialogs can report
 * their actions back here.
 */
public class EditItemFrag extends Fragment implements CommonSuccessDialog.onCommonSuccessDialogActionListener,
ComponentErrorDialog.onErrorDialogActionListener,ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,CommonAddOtherItemDialog.onAddOtherOptionListener,CommonAlertDialog.onCommonAlertDialogActionListener{
	
	private View mView;
	DbManager mDbManager;
	private GetAllEnum mGetAllEnum;
	private WebAPIRequest mWebAPIRequest;
	private PrefsManager mPrefs;
	private LinearLayout llTypeOfSarees,llTypeOfSuit,llTypeOfShirt,llTypeOfPrint,llTypeOfBorder,llTypeOfWork,llTypeOfMill,
	llItemName,llWidthOfBorder,llSize,llQuality,llRate,llJobWork,llMinimumWeight,llTypeOfItem,llCategory,llTypeOfItemRadio,llCategoryRadio,llDeliveryTime,llFreightPerWeight,	llNoOfDesigns,
	llRatePerMeter,llTypeOfFabrics,llQualityOfFabrics,llRange,llPackagingType,llItemPhotos,llItemPhotoSelect,llInflateNoOfDesing,llStateCity,
	llPeak,llTPM,llReed,llPanna,llContent;
	private TextView tvQualityOfFabricsTitle,tvPackingTypeTitle,tvNoofDesignsTitle,tvQualityTitle,tvMinWeightTitle,tvFreightPerWeightTitle,
	tvDeliveryTimeTitle,tvDesignPhotosTitle,tvJobWorkTitle,tvItemNameTitle,tvCityTitle,
	tvPackingType,tvQualityOfFabrics,tvState,tvCity,tvCategoryTitle,tvPeakTitle,tvPannaTitle;
	private EditText etItemName,etJobWork,etTypeOfPrint,etTypeOfBorder,etTypeOfWork,etPackingType,etWidthOfBorder,etSizeL,etSizeB,etSizeH,etQuality,etFromRange,etToRange,etRate,etTypeOfFabrics,etQualityOfFabrics,
	etNoofDesigns,etRatePerMeter,etMinWeight,etFreightPerWeight,etDeliveryTime,etPeak,etTPM,etReed,etPanna;
	private ImageView ivTypeOfFabricsPlus,ivQualityOfFabricsPlus,ivTypeOfPrintPlus,ivTypeOfBorderPlus,ivTypeOfWorkPlus,ivTypeOfPackagingPlus;
	private Button btnUpdate,btnCancel;
	private AQuery aq;
	/**
	 * Id of the product being edited, taken from the "ProductId" fragment argument in init.
	 */
	private int ProductId;	
	private ArrayList<IdValue> arraylist_type_of_sarees,arraylist_type_of_suit,arraylist_type_of_shirt,arraylist_type_of_print,arraylist_type_of_border,arraylist_type_of_mills,
	arraylist_type_of_fabrics,arraylist_type_of_work,arraylist_quality_of_fabrics,arraylist_type_of_packaging,state,city;
	private ArrayList<Category> arraylist_category;
	private ArrayList<AllDealsIn> arraylist_type_of_item;
	private ArrayList<String> selectedImagePath,NewUploadedImgeName;
	private ArrayList<ProductList> array_product_list;
	private RadioGroup rgTypeOfItem,rgCategory;
	private RangeSeekBar<Integer> seekBar;
	private LinearLayout llSeekbar;
	/**
	 * Static field shared by all instances. It is overwritten on each init.
	 */
	private static String SessionToken;	
	private String CompanyId,mLastSyncDate;	
	private RelativeLayout rlDesignPhotos;

	/**
	 * Binds every view, applies fonts, wires listeners and starts loading option data for the
	 * product being edited. mPrefs is read here but never assigned, so it must be set before init
	 * is called. The fragment's arguments are also read directly.
	 */
	private void init(View view) {
		mView = view;
		// The application context is passed so that the shared DbManager instance does not hold on
		// to this Activity after it is destroyed.
		mDbManager = DbManager.getInstance(getActivity()
				.getApplicationContext());
		mGetAllEnum = new GetAllEnum();
		// The application context is used here for the same reason as with DbManager.
		mWebAPIRequest = new WebAPIRequest(getActivity().getApplicationContext());
		
		llContent = (LinearLayout)view.findViewById(R.id.llContent);
		llTypeOfSarees=(LinearLayout)view.findViewById(R.id.llTypeOfSarees);
		llTypeOfSuit = (LinearLayout)view.findViewById(R.id.llTypeOfSuits);
		llTypeOfShirt = (LinearLayout)view.findViewById(R.id.llTypeOfShirts);
		llTypeOfPrint = (LinearLayout)view.findViewById(R.id.llTypeOfPrint);
		llTypeOfBorder = (LinearLayout)view.findViewById(R.id.llTypeOfBorder);
		llTypeOfMill = (LinearLayout)view.findViewById(R.id.llTypeOfMill);
		llItemName=(LinearLayout)view.findViewById(R.id.llItemName);
		llWidthOfBorder=(LinearLayout)view.findViewById(R.id.llWidthOfBorder);		
		llTypeOfFabrics=(LinearLayout)view.findViewById(R.id.llTypeOfFabrics);		
		llQualityOfFabrics=(LinearLayout)view.findViewById(R.id.llQualityOfFabrics);		
		llJobWork=(LinearLayout)view.findViewById(R.id.llJobWork);
		llNoOfDesigns=(LinearLayout)view.findViewById(R.id.llNoOfDesign);
		llRatePerMeter=(LinearLayout)view.findViewById(R.id.llRatePerMeter);
		llTypeOfWork = (LinearLayout)view.findViewById(R.id.llTypeOfWork);	
		llRange=(LinearLayout)view.findViewById(R.id.llRange);
		llSeekbar=(LinearLayout)view.findViewById(R.id.llseekbar);
		llPackagingType = (LinearLayout)view.findViewById(R.id.llPackagingType);
		llSize=(LinearLayout)view.findViewById(R.id.llSize);
		llQuality=(LinearLayout)view.findViewById(R.id.llQuality);
		llRate=(LinearLayout)view.findViewById(R.id.llRate);
		llTypeOfItem=(LinearLayout)view.findViewById(R.id.llTypeOfItem);
		llTypeOfItemRadio=(LinearLayout)view.findViewById(R.id.llTypeOfItemRadio);
		llCategory=(LinearLayout)view.findViewById(R.id.llCategory);
		llCategoryRadio=(LinearLayout)view.findViewById(R.id.llCategoryRadio);
		llStateCity = (LinearLayout)view.findViewById(R.id.llStateCity);
		llMinimumWeight=(LinearLayout)view.findViewById(R.id.llMinimumWeight);
		llFreightPerWeight=(LinearLayout)view.findViewById(R.id.llFreightPerWeight);
		llDeliveryTime=(LinearLayout)view.findViewById(R.id.llDeliveryTime);
		llItemPhotos = (LinearLayout)view.findViewById(R.id.llItemPhotos);
		llItemPhotoSelect =(LinearLayout)view.findViewById(R.id.llItemPhotosSelect);
		rlDesignPhotos= (RelativeLayout)view.findViewById(R.id.rlDesignPhotos);
		llInflateNoOfDesing = (LinearLayout)view.findViewById(R.id.llInflateNoOfDesing);
		llPeak = (LinearLayout)view.findViewById(R.id.llPeak);
		llTPM = (LinearLayout)view.findViewById(R.id.llTPM);
		llReed = (LinearLayout)view.findViewById(R.id.llReed);
		llPanna = (LinearLayout)view.findViewById(R.id.llPanna);
		
		tvTypeOfItemTitle=(TextView)view.findViewById(R.id.tvTypeOfItemTitle);
		tvCategoryTitle=(TextView)view.findViewById(R.id.tvCategoryTitle);
		tvTypeOfSareesTitle=(TextView)view.findViewById(R.id.tvTypeOfSareesTitle);		
		tvTypeOfSuitTitle=(TextView)view.findViewById(R.id.tvTypeOfSuitsTitle);		
		tvTypeOfShirtTitle=(TextView)view.findViewById(R.id.tvTypeOfShirtsTitle);
		tvTypeOfPrintTitle=(TextView)view.findViewById(R.id.tvTypeOfPrintTitle);
		tvTypeOfBorderTitle=(TextView)view.findViewById(R.id.tvTypeOfBorderTitle);
		tvTypeOfMillsTitle=(TextView)view.findViewById(R.id.tvTypeOfMillTitle);
		tvTypeOfFabricsTitle=(TextView)view.findViewById(R.id.tvTypeOfFabricsTitle);
		tvQualityOfFabricsTitle=(TextView)view.findViewById(R.id.tvQualityOfFabricsTitle);
		tvTypeOfWorkTitle = (TextView)view.findViewById(R.id.tvTypeOfWorkTitle);		
		tvPackingTypeTitle = (TextView)view.findViewById(R.id.tvPackingTypeTitle);
		tvStateTitle = (TextView)view.findViewById(R.id.tvStateTitle);
		tvCityTitle = (TextView)view.findViewById(R.id.tvCityTitle);
		tvTypeOfSarees=(TextView)view.findViewById(R.id.tvTypeOfSarees);
		tvTypeOfSuit=(TextView)view.findViewById(R.id.tvTypeOfSuits);
		tvTypeOfShirt=(TextView)view.findViewById(R.id.tvTypeOfShirts);
		tvTypeOfPrint=(TextView)view.findViewById(R.id.tvTypeOfPrint);
		tvTypeOfBorder=(TextView)view.findViewById(R.id.tvTypeOfBorder);
		tvTypeOfWork = (TextView)view.findViewById(R.id.tvTypeOfWork);
		tvTypeOfMills = (TextView)view.findViewById(R.id.tvTypeOfMill);
		tvTypeOfFabrics = (TextView)view.findViewById(R.id.tvTypeOfFabrics);
		tvQualityOfFabrics = (TextView)view.findViewById(R.id.tvQualityOfFabrics);	
		tvPackingType = (TextView)view.findViewById(R.id.tvPackingType);
		tvState = (TextView)view.findViewById(R.id.tvState);
		tvCity = (TextView)view.findViewById(R.id.tvCity);
		
		tvItemNameTitle=(TextView)view.findViewById(R.id.tvItemNameTitle);
		tvJobWorkTitle=(TextView)view.findViewById(R.id.tvJobWorkTitle);
		tvWidthOfBorderTitle=(TextView)view.findViewById(R.id.tvWidthOfBorderTitle);
		tvNoofDesignsTitle=(TextView)view.findViewById(R.id.tvNoOfDesignTitle);
		tvRatePerMeterTitle=(TextView)view.findViewById(R.id.tvRatePerMeterTitle);
		tvSizeTitle=(TextView)view.findViewById(R.id.tvSizeTitle);
		tvQualityTitle=(TextView)view.findViewById(R.id.tvQualityTitle);
		tvRangeTitle=(TextView)view.findViewById(R.id.tvRangeTitle);
		tvRateTitle=(TextView)view.findViewById(R.id.tvRateTitle);
		tvMinWeightTitle=(TextView)view.findViewById(R.id.tvMinimumWeightTitle);
		tvFreightPerWeightTitle=(TextView)view.findViewById(R.id.tvFreightPerWeightTitle);
		tvDeliveryTimeTitle=(TextView)view.findViewById(R.id.tvDeliveryTimeTitle);
		tvDesignPhotosTitle=(TextView)view.findViewById(R.id.tvDesignPhotosTitle);
		tvPeakTitle = (TextView)view.findViewById(R.id.tvPeakTitle);
		tvTPMTitle = (TextView)view.findViewById(R.id.tvTPMTitle);
		tvReedTitle = (TextView)view.findViewById(R.id.tvReedTitle);
		tvPannaTitle = (TextView)view.findViewById(R.id.tvPannaTitle);
		
		ivTypeOfFabricsPlus = (ImageView)view.findViewById(R.id.ivTypeOfFabricsPlus);
		ivQualityOfFabricsPlus = (ImageView)view.findViewById(R.id.ivQualityOfFabricsPlus);
		ivTypeOfPrintPlus = (ImageView)view.findViewById(R.id.ivTypeOfPrintPlus);
		ivTypeOfWorkPlus = (ImageView)view.findViewById(R.id.ivTypeOfWorkPlus);
		ivTypeOfBorderPlus = (ImageView)view.findViewById(R.id.ivTypeOfBorderPlus);
		ivTypeOfPackagingPlus = (ImageView)view.findViewById(R.id.ivTypeOfPackagingPlus);
		
		etTypeOfPrint=(EditText)view.findViewById(R.id.etTypeOfPrint);
		etTypeOfBorder=(EditText)view.findViewById(R.id.etTypeOfBorder);
		etTypeOfFabrics = (EditText)view.findViewById(R.id.etTypeOfFabrics);
		etQualityOfFabrics = (EditText)view.findViewById(R.id.etQualityOfFabrics);
		etTypeOfWork = (EditText)view.findViewById(R.id.etTypeOfWork);
		etPackingType = (EditText)view.findViewById(R.id.etPackingType);
		etItemName=(EditText)view.findViewById(R.id.etItemName);
		etJobWork=(EditText)view.findViewById(R.id.etJobWork);
		etWidthOfBorder=(EditText)view.findViewById(R.id.etWidthOfBorder);	
		etNoofDesigns=(EditText)view.findViewById(R.id.etNoOfDesign);
		etRatePerMeter=(EditText)view.findViewById(R.id.etRatePerMeter);
		etSizeL=(EditText)view.findViewById(R.id.etSizeL);
		etSizeB=(EditText)view.findViewById(R.id.etSizeB);
		etSizeH=(EditText)view.findViewById(R.id.etSizeH);
		etQuality=(EditText)view.findViewById(R.id.etQuality);
		etFromRange=(EditText)view.findViewById(R.id.etFromRange);
		etToRange=(EditText)view.findViewById(R.id.etToRange);
		etRate=(EditText)view.findViewById(R.id.etRate);
		etMinWeight=(EditText)view.findViewById(R.id.etMinimumWeight);
		etFreightPerWeight=(EditText)view.findViewById(R.id.etFreightPerWeight);
		etDeliveryTime=(EditText)view.findViewById(R.id.etDeliveryTime);
		etPeak = (EditText)view.findViewById(R.id.etPeak);
		etTPM = (EditText)view.findViewById(R.id.etTPM);
		etReed = (EditText)view.findViewById(R.id.etReed);
		etPanna = (EditText)view.findViewById(R.id.etPanna);
		
		btnUpdate = (Button)view.findViewById(R.id.btnUpdate);
		btnCancel = (Button)view.findViewById(R.id.btnCancel);
		
		// Both typefaces must be loaded before the setTypeface calls below, which all read them.
		typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));        
		typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));

		tvTypeOfItemTitle.setTypeface(typeBold);
		tvCategoryTitle.setTypeface(typeBold);
		tvTypeOfSareesTitle.setTypeface(typeBold);
		tvTypeOfSuitTitle.setTypeface(typeBold);
		tvTypeOfShirtTitle.setTypeface(typeBold);
		tvTypeOfPrintTitle.setTypeface(typeBold);
		tvTypeOfBorderTitle.setTypeface(typeBold);
		tvTypeOfMillsTitle.setTypeface(typeBold);
		tvTypeOfFabricsTitle.setTypeface(typeBold);
		tvQualityOfFabricsTitle.setTypeface(typeBold);
		tvTypeOfWorkTitle.setTypeface(typeBold);
		tvPackingTypeTitle.setTypeface(typeBold);
		tvStateTitle.setTypeface(typeBold);
		tvCityTitle.setTypeface(typeBold);
		tvDesignPhotosTitle.setTypeface(typeBold);
		tvTypeOfSarees.setTypeface(typeRegular);
		tvTypeOfSuit.setTypeface(typeRegular);
		tvTypeOfShirt.setTypeface(typeRegular);
		tvTypeOfPrint.setTypeface(typeRegular);
		tvTypeOfBorder.setTypeface(typeRegular);
		tvTypeOfMills.setTypeface(typeRegular);
		tvTypeOfFabrics.setTypeface(typeRegular);
		tvQualityOfFabrics.setTypeface(typeRegular);
		tvTypeOfWork.setTypeface(typeRegular);
		tvPackingType.setTypeface(typeRegular);
		tvState.setTypeface(typeRegular);
		tvCity.setTypeface(typeRegular);
		tvItemNameTitle.setTypeface(typeBold); 
		tvJobWorkTitle.setTypeface(typeBold); 
		tvWidthOfBorderTitle.setTypeface(typeBold); 
		tvNoofDesignsTitle.setTypeface(typeBold); 
		tvRatePerMeterTitle.setTypeface(typeBold); 
		tvSizeTitle.setTypeface(typeBold); 
		tvQualityTitle.setTypeface(typeBold); 
		tvRangeTitle.setTypeface(typeBold); 
		tvRateTitle.setTypeface(typeBold); 
		tvMinWeightTitle.setTypeface(typeBold); 
		tvFreightPerWeightTitle.setTypeface(typeBold); 
		tvDeliveryTimeTitle.setTypeface(typeBold); 
		tvPeakTitle.setTypeface(typeBold); 
		tvTPMTitle.setTypeface(typeBold); 
		tvReedTitle.setTypeface(typeBold); 
		tvPannaTitle.setTypeface(typeBold);
		
		etItemName.setTypeface(typeRegular);
		etJobWork.setTypeface(typeRegular);
		etWidthOfBorder.setTypeface(typeRegular);
		etNoofDesigns.setTypeface(typeRegular);
		etRatePerMeter.setTypeface(typeRegular);
		etSizeL.setTypeface(typeRegular);
		etSizeB.setTypeface(typeRegular);
		etSizeH.setTypeface(typeRegular);
		etQuality.setTypeface(typeRegular);
		etFromRange.setTypeface(typeRegular);
		etToRange.setTypeface(typeRegular);
		etRate.setTypeface(typeRegular);		
		etMinWeight.setTypeface(typeRegular);
		etFreightPerWeight.setTypeface(typeRegular);
		etDeliveryTime.setTypeface(typeRegular);
		etPeak.setTypeface(typeRegular);
		etTPM.setTypeface(typeRegular);
		etReed.setTypeface(typeRegular);
		etPanna.setTypeface(typeRegular);
		
		etTypeOfPrint.setTypeface(typeRegular);
		etTypeOfBorder.setTypeface(typeRegular);
		etTypeOfFabrics.setTypeface(typeRegular);
		etQualityOfFabrics.setTypeface(typeRegular);
		etTypeOfWork.setTypeface(typeRegular);
		etPackingType.setTypeface(typeRegular);

		// One shared click listener serves both buttons, the plus icons and the photo picker. It
		// must tell the views apart by which view was clicked.
		btnUpdate.setOnClickListener(mCommonClickListener);
		btnCancel.setOnClickListener(mCommonClickListener);	
		
		ivTypeOfFabricsPlus.setOnClickListener(mCommonClickListener);
		ivQualityOfFabricsPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfPrintPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfWorkPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfBorderPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfPackagingPlus.setOnClickListener(mCommonClickListener);
		llItemPhotoSelect.setOnClickListener(mCommonClickListener);
		
		// Dynamical creation of RadioGroup
		rgTypeOfItem = new RadioGroup(getActivity());
		// Menu.NONE is 0, so this group gets id 0. rgCategory below keeps the default id.
		rgTypeOfItem.setId(Menu.NONE);
		rgTypeOfItem.setOrientation(RadioGroup.HORIZONTAL);  

		rgCategory= new RadioGroup(getActivity());
		rgCategory.setOrientation(RadioGroup.HORIZONTAL);
	
		// Create and add range seekbar programmatically
		seekBar = new RangeSeekBar<Integer>(0, 99999, getActivity());

		// Update the textview if any of the thumbs have been moved
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

				// Setting text here also fires the watchers on etFromRange and etToRange, which
				// push the same value back into the seek bar. Each thumb move therefore makes one
				// round trip, with the field and the bar ending on the same number.
				etFromRange.setText(minValue + "");
				etToRange.setText(maxValue + "");
			}
		});	
		llSeekbar.addView(seekBar);
		// Setting initial range
		etFromRange.setText("0");
		etToRange.setText("99999");
		aq = new AQuery(getActivity());
		// Reads empty when no company id is stored.
		CompanyId = mPrefs.getString("companyid", "");
		Type_of_business=mPrefs.getString("companytypeid","");
		// SessionToken is static, so this assignment replaces the token seen by every instance of
		// this fragment.
		SessionToken=UTILS.getSessionToken(getActivity().getApplicationContext());
		
		Bundle bundle = getArguments();
		// getInt yields 0 when the "ProductId" key is absent, so a missing argument shows up as
		// product 0.
		ProductId = bundle.getInt("ProductId");
		// The business type is read again right before ShowHideFields, which decides which field
		// rows appear based on it.
		Type_of_business = mPrefs.getString("companytypeid", "");
		// Reads empty when no sync date has been stored.
		mLastSyncDate = mPrefs.getString("LastSyncDate","");			
		ShowHideFields(Type_of_business);		
		FillSpinnerWithCommonService();
		// handleFocusableViews runs only after llContent has been laid out. The listener removes
		// itself on its first callback, so it runs once per init and not on every later layout
		// pass.
		llContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout() 
			{
				// Ensure you call it only once :
				if (Build.VERSION.SDK_INT < 16) 
				{
					llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				else
				{
					llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				handleFocusableViews(llContent);
			}
		});
		etFromRange.addTextChangedListener(new TextWatcher() 
		{				
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Empty text is skipped so that clearing the field does not reach parseInt. Any
				// other text is parsed as a whole int and passed to the bar unchanged.
				if(! etFromRange.getText().toString().equals(""))
				{
					seekBar.setSelectedMinValue(Integer.parseInt(etFromRange.getText().toString()));
				}

			}
			@Override				
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			} 
			@Override				
			public void afterTextChanged(Editable s) {
			}
		});
		etToRange.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The same rule applies as for the lower bound: an empty field leaves the bar's
				// maximum where it was.
				if(! etToRange.getText().toString().equals(""))
				{
					seekBar.setSelectedMaxValue(Integer.parseInt(etToRange.getText().toString()));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		// With no network, GetAllEnumData is never started. Error dialog 1 is shown instead and
		// the option lists stay empty.
		if (UTILS.isNetworkAvailable(getActivity()))	
		{
			// execute returns at once, so the rest of init, including the list setup below, runs
			// before the task's work finishes.
			new GetAllEnumData().execute();			
		}
		else
		{	
			showErrorDialog(1,null,getString(R.string.no_internet_connection),null,null,getString(R.string.btn_neutral));
		}

		// Every init creates fresh lists, so options and selections from an earlier view of this
		// fragment are not carried over.
		arraylist_type_of_item = new ArrayList<AllDealsIn>();
		arraylist_category = new ArrayList<Category>();
		arraylist_type_of_sarees = new ArrayList<IdValue>();
		arraylist_type_of_suit = new ArrayList<IdValue>();
		arraylist_type_of_shirt = new ArrayList<IdValue>();
		arraylist_type_of_print = new ArrayList<IdValue>();
		arraylist_type_of_border = new ArrayList<IdValue>();
		arraylist_type_of_mills = new ArrayList<IdValue>();
		arraylist_type_of_fabrics = new ArrayList<IdValue>();
		arraylist_quality_of_fabrics= new ArrayList<IdValue>();
		arraylist_type_of_work = new ArrayList<IdValue>();
		arraylist_type_of_packaging = new ArrayList<IdValue>();
		state = new ArrayList<IdValue>();
		city = new ArrayList<IdValue>();
		
		array_product_list = new ArrayList<ProductList>();
		selectedImagePath = new ArrayList<String>();
		NewUploadedImgeName = new ArrayList<String>();	
	}
}

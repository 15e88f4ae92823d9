package com.at.textileduniya;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.IdValue;
import java.util.ArrayList;

/**
 * Edit screen built from chained pickers: mill to fabrics to quality, saree/suit/shirt type to
 * work, border and print, and state to city. Picking a parent clears and reloads its children.
 */
public class EditItemFrag extends Fragment implements
		ComponentErrorDialog.onErrorDialogActionListener,
		ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,
		CommonAlertDialog.onCommonAlertDialogActionListener,
		CommonSuccessDialog.onCommonSuccessDialogActionListener,
		CommonAddOtherItemDialog.onAddOtherOptionListener {

	private static final String TAG;

	DbManager mDbManager;

	/**
	 * Compared as text with "17" and "18" to decide whether fabric quality is offered.
	 */
	String Type_of_business = "";


	private ImageView ivTypeOfFabricsPlus;

	private ImageView ivQualityOfFabricsPlus;

	private TextView tvTypeOfSuit, tvTypeOfSarees, tvTypeOfShirt,
			tvQualityOfFabrics;


	/**
	 * Compared with EnumTypeOfCategory_Fresh and EnumTypeOfCategory_Mix to choose which garment
	 * setup runs.
	 */
	private int Category;
	private TextView tvTypeOfFabrics, tvTypeOfMills;

	private TextView tvTypeOfPrint, tvTypeOfBorder, tvTypeOfWork;

	private TextView tvState, tvCity, tvPackingType;

	private ArrayList<IdValue> arraylist_quality_of_fabrics, arraylist_type_of_border,
			arraylist_type_of_fabrics, arraylist_type_of_mills,
			arraylist_type_of_packaging, arraylist_type_of_print,
			arraylist_type_of_sarees, arraylist_type_of_shirt,
			arraylist_type_of_suit, arraylist_type_of_work;

	private ArrayList<IdValue> state, city;

	/**
	 * Despite the names, these hold the getId() of the chosen IdValue, not a position in its list.
	 * For mills and fabrics, -1 means no selection.
	 */
	private int SelectedTypeOfMillsIndex, SelectedTypeOfFabricsIndex,
			SelectedTypeOfPrintIndex, SelectedTypeOfBorderIndex,
			SelectedQualityOfFabricIndex, SelectedTypeOfWorkIndex,
			SelectedPackingTypeIndex,SelectedSareevalue,SelectedSuitvalue,SelectedShirtvalue;

	private int SelectedStateIndex, SelectedCityIndex;

	private void addUiActionListeners() {
		// Enabled states are synced with the current lists before any listener is attached. Each
		// list reload below runs this again.
		setEnableDisable();
		tvTypeOfMills.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current choice is kept as a tag keyed by the view's own id. getTag returns
				// null until a first selection, so the picker may receive null.
				IdValue selctedItem = (IdValue) tvTypeOfMills.getTag(tvTypeOfMills.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_type_mill), arraylist_type_of_mills, selctedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvTypeOfMills.setTag(tvTypeOfMills.getId(),
											value);
									tvTypeOfMills.setText(value.getValue());
									// The fabrics list is cleared before reloading. A mill id
									// outside the three listed types leaves it empty while the
									// plus button stays enabled.
									arraylist_type_of_fabrics.clear();
									if (arraylist_type_of_mills.size() > 0)
									{
										SelectedTypeOfMillsIndex = value
												.getId();
									}
									else
									{
										SelectedTypeOfMillsIndex = -1;
									}


									if (SelectedTypeOfMillsIndex != -1) {
										ivTypeOfFabricsPlus.setEnabled(true);
										// The enum lookup runs between openDb and closeDb. The
										// connection is closed before the default, fill and enable
										// steps run.
										mDbManager.openDb();
										if (SelectedTypeOfMillsIndex == CONSTANTS.EnumTypeOfMills_Dress_Printing) {
											arraylist_type_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumTypeOfFabrics,
															SelectedTypeOfMillsIndex);
										} else if (SelectedTypeOfMillsIndex == CONSTANTS.EnumTypeOfMills_Printing) {
											arraylist_type_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumTypeOfFabrics,
															SelectedTypeOfMillsIndex);
										} else if (SelectedTypeOfMillsIndex == CONSTANTS.EnumTypeOfMills_Dyeing) {
											arraylist_type_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumTypeOfFabrics,
															SelectedTypeOfMillsIndex);
										}

										mDbManager.closeDb();
										// The order matters: the default is set first, then the
										// list is filled, then enabled states are recomputed
										// against the new list.
										SetDefaultFabrics();
										FillFabrics();
										setEnableDisable();
									}
									else
										ivTypeOfFabricsPlus.setEnabled(false);
								}
							});
					// The tag passed here is the one hasExistingPopup checks, so a second tap does
					// nothing while this picker is shown.
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});



		tvTypeOfSarees.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfSarees
						.getTag(tvTypeOfSarees.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_saree_type), arraylist_type_of_sarees, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {

									// Work, border and print depend on the saree type, so earlier
									// selections and lists are dropped before the
									// category-specific setup rebuilds them.
									clearSelectionData();

									arraylist_type_of_work.clear();

									arraylist_type_of_border.clear();

									arraylist_type_of_print.clear();

									// With an empty saree list, SelectedSareevalue keeps its
									// previous value, and that value drives the branch below.
									if (arraylist_type_of_sarees.size() > 0)
										SelectedSareevalue = value.getId();

									// Fresh items pick a setup by saree id and fall back to
									// DefaultSelection for any other id. Mix items ignore the id.
									// Any other category leaves the cleared lists empty.
									if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
										if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_Dyed )
											SareeFreshDyed();
										else if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_Printed )
											SareeFreshPrinted();
										else if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_DyedWork )
											SareeFreshDyedWork();
										else if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_PrintWork )
											SareeFreshPrintWork();
										else
											DefaultSelection();

									} else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
										SareeMix();
									}

									// The saree view is updated only after the dependent fields
									// have been rebuilt.
									tvTypeOfSarees.setTag(tvTypeOfSarees.getId(), value);
									tvTypeOfSarees.setText(value.getValue());




								}
							});
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}

			}
		});
		tvTypeOfSuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfSuit
						.getTag(tvTypeOfSuit.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_suit_type), arraylist_type_of_suit, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									// Same reset and dispatch as the saree picker, driven by the
									// suit id.
									clearSelectionData();

									arraylist_type_of_work.clear();

									arraylist_type_of_border.clear();

									arraylist_type_of_print.clear();

									if (arraylist_type_of_suit.size() > 0)
										SelectedSuitvalue = value.getId();

									if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
										if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_Dyed )
											SuitFreshDyed();
										else if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_Printed )
											SuitFreshPrinted();
										else if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_DyedWork )
											SuitFreshDyedWork();
										else if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_PrintWork )
											SuitFreshPrintWork();
										else
											DefaultSelection();

									} else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
										SuitMix();
									}

									tvTypeOfSuit.setTag(tvTypeOfSuit.getId(), value);
									tvTypeOfSuit.setText(value.getValue());

								}
							});
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});
		tvTypeOfShirt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfShirt
						.getTag(tvTypeOfShirt.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_shirt_type), arraylist_type_of_shirt, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									// Same reset and dispatch as the saree picker, driven by the
									// shirt id.
									clearSelectionData();

									arraylist_type_of_work.clear();

									arraylist_type_of_border.clear();

									arraylist_type_of_print.clear();

									if (arraylist_type_of_shirt.size() > 0)
										SelectedShirtvalue = value.getId();

									if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
										if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_Dyed )
											ShirtFreshDyed();
										else if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_Printed )
											ShirtFreshPrinted();
										else if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_DyedWork )
											ShirtFreshDyedWork();
										else if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_PrintWork )
											ShirtFreshPrintWork();
										else
											DefaultSelection();

									} else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
										ShirtMix();
									}

									tvTypeOfShirt.setTag(tvTypeOfShirt.getId(), value);
									tvTypeOfShirt.setText(value.getValue());
								}
							});
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});



		tvTypeOfPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfPrint
						.getTag(tvTypeOfPrint.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_print_type), arraylist_type_of_print, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									tvTypeOfPrint.setTag(tvTypeOfPrint.getId(),
											value);
									tvTypeOfPrint.setText(value.getValue());

									// The index is recorded only when the list has more than one
									// entry. With a single entry the earlier
									// SelectedTypeOfPrintIndex is kept, though the text and tag
									// still change.
									if (arraylist_type_of_print.size() > 1)
										SelectedTypeOfPrintIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvTypeOfBorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfBorder
						.getTag(tvTypeOfBorder.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_border_type), arraylist_type_of_border, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvTypeOfBorder.setTag(
											tvTypeOfBorder.getId(), value);
									tvTypeOfBorder.setText(value.getValue());

									// As with print, a single-entry border list keeps the earlier
									// index.
									if (arraylist_type_of_border.size() > 1)
										SelectedTypeOfBorderIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvTypeOfFabrics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfFabrics
						.getTag(tvTypeOfFabrics.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_fabrics_type), arraylist_type_of_fabrics, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									tvTypeOfFabrics.setTag(
											tvTypeOfFabrics.getId(), value);
									tvTypeOfFabrics.setText(value.getValue());

									arraylist_quality_of_fabrics.clear();

									// An empty fabrics list forces -1, which disables the quality
									// plus button without a lookup.
									if (arraylist_type_of_fabrics.size() > 0)
										SelectedTypeOfFabricsIndex = value
												.getId();
									else
										SelectedTypeOfFabricsIndex = -1;

									if (SelectedTypeOfFabricsIndex != -1) {
										// Quality is loaded only when Type_of_business is "17" or
										// "18". Any other value disables the quality plus button
										// and leaves the quality list cleared.
										if (String.valueOf(Type_of_business).equals("17") || String.valueOf(Type_of_business).equals("18")) {
											ivQualityOfFabricsPlus
													.setEnabled(true);
											mDbManager.openDb();
											arraylist_quality_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumQualityOfFabrics,
															SelectedTypeOfFabricsIndex);
											mDbManager.closeDb();
											SetDefaultQuality();
											FillQuality();
											setEnableDisable();
										} else
											ivQualityOfFabricsPlus
													.setEnabled(false);
									} else
										ivQualityOfFabricsPlus.setEnabled(false);
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});
		tvQualityOfFabrics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvQualityOfFabrics
						.getTag(tvQualityOfFabrics.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_fabric_quality),arraylist_quality_of_fabrics, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									tvQualityOfFabrics.setTag(
											tvQualityOfFabrics.getId(), value);
									tvQualityOfFabrics.setText(value.getValue());

									// As with print, a single-entry quality list keeps the earlier
									// index.
									if (arraylist_quality_of_fabrics.size() > 1)
										SelectedQualityOfFabricIndex = value
												.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvTypeOfWork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfWork.getTag(tvTypeOfWork
						.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_work_type), arraylist_type_of_work, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvTypeOfWork.setTag(tvTypeOfWork.getId(),
											value);
									tvTypeOfWork.setText(value.getValue());

									// As with print, a single-entry work list keeps the earlier
									// index.
									if (arraylist_type_of_work.size() > 1)
										SelectedTypeOfWorkIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		// P for packing
		tvPackingType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvPackingType
						.getTag(tvPackingType.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_packing), arraylist_type_of_packaging, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvPackingType.setTag(tvPackingType.getId(),
											value);
									tvPackingType.setText(value.getValue());

									// As with print, a single-entry packing list keeps the earlier
									// index.
									if (arraylist_type_of_packaging.size() > 1)
										SelectedPackingTypeIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvState.getTag(tvState.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_state), state, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {

									//  state Init
									tvState.setTag(tvState.getId(), value);
									tvState.setText(value.getValue());

									//  city Clear
									city.clear();

									//  city set Init
									if (state.size() > 0)
										SelectedStateIndex = value.getId();


									// With an empty state list the previous SelectedStateIndex is
									// kept, so cities load for that earlier state unless it is -1.
									if (SelectedStateIndex != -1) {
										mDbManager.openDb();
										city = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, SelectedStateIndex);
										mDbManager.closeDb();
										SetDefaultCity();
										FillCity();
										setEnableDisable();
									}
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvCity.getTag(tvCity.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_city), city, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvCity.setTag(tvCity.getId(), value);
									tvCity.setText(value.getValue());

									// As with print, a single-entry city list keeps the earlier
									// SelectedCityIndex.
									if (city.size() > 1)
										SelectedCityIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);

				}
			}
		});

	}
}

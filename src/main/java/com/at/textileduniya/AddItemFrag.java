package com.at.textileduniya;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The add screen of the portfolio item form. It is EditItemFrag's form, fields, rules and image
 * upload, started with no product: PortfolioFrag opens it without arguments, the form starts
 * empty, and Update posts to CreateProducts, whose ObjectID the picked design images are then
 * uploaded under.
 */
public class AddItemFrag extends EditItemFrag {

    public AddItemFrag() {
        // EditItemFrag reads "ProductId" from the arguments; a new product has none (0).
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((Button) view.findViewById(R.id.btnUpdate)).setText(R.string.btn_add);
        return view;
    }

    @Override
    public void updateToolBar() {
        super.updateToolBar();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_add_portfolio));
    }

    @Override
    String productUrl() {
        return API.ADD_PRODUCT.URL;
    }

    @Override
    void loadForm() {
        // A new product: no name, no images yet, and only the form's own default range (0 to 99999).
        try {
            JSONObject product = new JSONObject();
            product.put("ProductName", "");
            product.put("ItemAttributeList", new JSONArray()
                    .put(new JSONObject().put("AttributeID", CONSTANTS.AttributeId_From_Range).put("Value", "0"))
                    .put(new JSONObject().put("AttributeID", CONSTANTS.AttributeId_To_Range).put("Value", "99999")));
            product.put("objValidateGeneralInformationProduct", new JSONObject());
            product.put("ItemImageListing", JSONObject.NULL);
            getCompanyListing(product);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

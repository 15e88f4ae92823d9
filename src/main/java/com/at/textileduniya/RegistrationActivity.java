/*
 * Runs a three-step registration flow that swaps RegistrationStep1Frag, Step2 and Step3 into
 * flRegistration, while header rows above the container show which steps are done. Every swap goes
 * through replaceFragment, which commits at once and then calls setUI to set row and icon
 * visibility from the step that is showing. Form data lives in the static mRegistrationData, which
 * all steps share and which reset replaces with a fresh object when the user backs out of the
 * first step. As a FragCommunicator, the activity also lets its fragments replace steps, restart
 * the flow or clear the back stack.
 */
package com.at.textileduniya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.models.RegistrationData;

public class RegistrationActivity extends AppCompatActivity implements FragCommunicator {
    private static final String TAG = RegistrationActivity.class.getName();
    /**
     * Static so each step fragment reads and writes the same registration object; it outlives this
     * activity until reset runs.
     */
    public static RegistrationData mRegistrationData=new RegistrationData();
    private Toolbar tbHeader;
    private RelativeLayout rlPersonal, rlBusiness, rlAddress;
    private ImageView ivPersonalOk, ivPersonalEdit, ivBusinessOk, ivBusinessEdit, ivAddressOk, ivAddressEdit;
    private FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        init();

    }
    private void init() {

        tbHeader = (Toolbar) findViewById(R.id.tbHeader);
        rlPersonal = (RelativeLayout) findViewById(R.id.rlPersonalDetail);
        rlBusiness = (RelativeLayout) findViewById(R.id.rlBusinessDetail);
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddressDetail);
        ivPersonalOk = (ImageView) findViewById(R.id.ivPersonlComplete);
        ivPersonalEdit = (ImageView) findViewById(R.id.ivPersonlEdit);
        ivBusinessOk = (ImageView) findViewById(R.id.ivBusinessComplete);
        ivBusinessEdit = (ImageView) findViewById(R.id.ivBusinessEdit);
        ivAddressOk = (ImageView) findViewById(R.id.ivAddressComplete);
        ivAddressEdit = (ImageView) findViewById(R.id.ivAddressEdit);
        fragmentManager = getSupportFragmentManager();
        setSupportActionBar(tbHeader);
        updateToolBar();
        // Runs after the views and toolbar are bound, because setUI uses them.
        initRegistration();


    }

    /**
     * Sets the header rows by step. Step 1 shows only the personal row; step 2 adds the business
     * row and the personal done and edit icons; step 3 adds the address row and marks business
     * done. Any other fragment leaves visibility unchanged.
     */
    public void setUI() {

        Fragment mCurrentFragment = fragmentManager.findFragmentById(R.id.flRegistration);
        if (mCurrentFragment instanceof RegistrationStep1Frag) {
            rlBusiness.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            rlPersonal.setVisibility(View.VISIBLE);
            ivPersonalEdit.setVisibility(View.GONE);
            ivPersonalOk.setVisibility(View.GONE);
            ivBusinessOk.setVisibility(View.GONE);
            ivBusinessEdit.setVisibility(View.GONE);
            ivAddressOk.setVisibility(View.GONE);
            ivAddressEdit.setVisibility(View.GONE);
        }
        if (mCurrentFragment instanceof RegistrationStep2Frag) {
            rlBusiness.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
            rlPersonal.setVisibility(View.VISIBLE);
            ivPersonalEdit.setVisibility(View.VISIBLE);
            ivPersonalOk.setVisibility(View.VISIBLE);
            ivBusinessOk.setVisibility(View.GONE);
            ivBusinessEdit.setVisibility(View.GONE);
            ivAddressOk.setVisibility(View.GONE);
            ivAddressEdit.setVisibility(View.GONE);
        }
        if (mCurrentFragment instanceof RegistrationStep3Frag) {
            rlBusiness.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.VISIBLE);
            rlPersonal.setVisibility(View.VISIBLE);
            ivPersonalEdit.setVisibility(View.VISIBLE);
            ivPersonalOk.setVisibility(View.VISIBLE);
            ivBusinessOk.setVisibility(View.VISIBLE);
            ivBusinessEdit.setVisibility(View.VISIBLE);
            ivAddressOk.setVisibility(View.GONE);
            ivAddressEdit.setVisibility(View.GONE);
        }
        // Listeners are reassigned on each call; tapping a row pushes a new instance of that step
        // onto the back stack instead of popping back to it.
        rlPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationStep1Frag mFrag = new RegistrationStep1Frag();
                replaceFragment(mFrag, true);
            }
        });
        rlBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationStep2Frag mFrag = new RegistrationStep2Frag();
                replaceFragment(mFrag, true);
            }
        });
    }

    public void updateToolBar() {
        ActionBar actionBar = getSupportActionBar();
       actionBar.setHomeButtonEnabled(true);
        actionBar.setIcon(R.drawable.ic_textile);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_SHOW_TITLE);

    }

    public void initRegistration() {

        // An empty back stack means a fresh start, so step 1 is added as the first entry;
        // otherwise only the header is refreshed from the step already showing.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            RegistrationStep1Frag mStep1Frag = new RegistrationStep1Frag();
            replaceFragment(mStep1Frag, true);

        } else {
            setUI();
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean bAddToBackStack) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // With false, the whole back stack is popped first and the new fragment is not recorded,
        // so it becomes a step with no history behind it.
        if (bAddToBackStack) {
            ft.addToBackStack(null);
        } else {
            getSupportFragmentManager().popBackStack(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        ft.replace(R.id.flRegistration, fragment);
        ft.commit();

        // Run the commit now so setUI sees the new fragment.
        getSupportFragmentManager().executePendingTransactions();
        setUI();

    }

    @Override
    public void updateDrawerToggleVisibility(boolean visibility) {

    }

    @Override
    public void goBackToHome() {
        // Expects at least one back-stack entry. Popping from the first entry inclusively empties
        // the stack, so init then finds it empty and starts again at step 1.
        FragmentManager.BackStackEntry first = getSupportFragmentManager().getBackStackEntryAt(0);
        getSupportFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().executePendingTransactions();
        init();
    }
    /**
     * Performs the same inclusive pop as goBackToHome but does not restart the flow.
     */
    public void clearBackstack() {
        FragmentManager.BackStackEntry first = getSupportFragmentManager().getBackStackEntryAt(0);
        getSupportFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().executePendingTransactions();


    }
    /**
     * Pops only when more than one entry exists, because step 1 is itself the first entry and
     * popping it would leave the container empty. Returns whether a pop happened.
     */
    public boolean popFragment() {
        boolean isPop = false;
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
            isPop = true;
        }

        return isPop;
    }
    @Override
    public void onBackPressed() {

        // With one entry left, back clears the shared data and closes the activity; otherwise a
        // step was popped and the header is redrawn for the step now showing.
        if (!popFragment()) {
            reset();
            finish();
        } else {
            setUI();
        }
    }
    public static void reset(){
        mRegistrationData=new RegistrationData();
    }

}

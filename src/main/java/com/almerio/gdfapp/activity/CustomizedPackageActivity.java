/*
 * Walks the user through a four-step custom package flow held in a pager, with a stepper indicator
 * linked to it. The pages are the fragments added in initUi, in that order. The user moves forward
 * through the indicator, the remixer button, or onGoToNext from GoToNextInterface. Back presses
 * step backward until the first page, then leave the activity.
 */
package com.almerio.gdfapp.activity;

import android.os.Bundle;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.StepperPagerAdapter;
import com.almerio.gdfapp.databinding.ActivityCustomizedpackageBinding;
import com.almerio.gdfapp.fragment.ConfirmCutomPackageFragment;
import com.almerio.gdfapp.fragment.PendingApprovalFragment;
import com.almerio.gdfapp.fragment.TestListFragment;
import com.almerio.gdfapp.fragment.TestPackageFragment;
import com.almerio.gdfapp.interface_gd.GoToNextInterface;
import com.rakshakhegde.stepperindicator.StepperIndicator;

public class CustomizedPackageActivity extends BaseActivity<ActivityCustomizedpackageBinding> implements GoToNextInterface {

    StepperPagerAdapter myAdapter;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Pages appear in the order they are added, so index 0 is TestPackageFragment and index 3
        // is PendingApprovalFragment.
        myAdapter = new StepperPagerAdapter(getSupportFragmentManager());
        myAdapter.addFrag(new TestPackageFragment());
        myAdapter.addFrag(new TestListFragment());
        myAdapter.addFrag(new ConfirmCutomPackageFragment());
        myAdapter.addFrag(new PendingApprovalFragment());
        binding.pager.setAdapter(myAdapter);
        // Linked after setAdapter, so the indicator gets a pager that already holds its four
        // pages.
        binding.stepperIndicator.setViewPager(binding.pager);
        binding.stepperIndicator.addOnStepClickListener(new StepperIndicator.OnStepClickListener() {
            @Override
            public void onStepClicked(int step) {
                binding.pager.setCurrentItem(step, true);
            }
        });
        // On the last page, index 3, this asks for index 4, which the pager clamps, so the button
        // then leaves the page unchanged.
        binding.remixerButton.setOnClickListener(view -> binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1));
    }

    @Override
    public void onGoToNext() {
        // Same step forward as the remixer button, and likewise it stays put on the last page.
        if (binding.pager != null) {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customizedpackage;
    }

    @Override
    public void onBackPressed() {

        // Back leaves the activity only from the first page; from any later page it moves one page
        // back, for example from page 2 to page 1.
        if (binding.pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
        }
    }
}

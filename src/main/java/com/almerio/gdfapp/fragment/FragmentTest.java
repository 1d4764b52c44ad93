/*
 * Shows four test category cards and a two-option sliding switch. The routine card swaps
 * FragmentBookTest into the host activity's frame_display container, and the newborn and prenatal
 * cards each start their own activity. The covid card passes the value 3 to openRoutineMethod. The
 * switch only reports the chosen side in a toast.
 */
package com.almerio.gdfapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.github.techisfun.slidingswitch.SlideListener;
import com.github.techisfun.slidingswitch.SlidingSwitch;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.NewBornScreenActivity;
import com.almerio.gdfapp.activity.PreNatalScreenActivity;

public class FragmentTest extends Fragment {

    CardView routine, nbs, prenatal, covid;
    private Fragment fragment;
    int FLAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_test, container, false);

        routine = (CardView) view.findViewById(R.id.btn_routine);
        nbs = (CardView) view.findViewById(R.id.btn_nbs);
        prenatal = (CardView) view.findViewById(R.id.btn_prenatal);
        covid = (CardView) view.findViewById(R.id.btn_covid);

        routine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click for book test
                 FragmentBookTest bookTest = new FragmentBookTest();
                // replace puts FragmentBookTest in frame_display in place of this fragment, and
                // addToBackStack lets Back bring this fragment back; the tag "findThisFragment"
                // allows a lookup with findFragmentByTag.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_display, bookTest, "findThisFragment")
                        .addToBackStack(null)
                        .commit();
            }
        });

        nbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // click for New born Screening
               Intent intent = new Intent(getActivity(), NewBornScreenActivity.class);
               // Started with no extras and with no custom transition.
               startActivity(intent);
            }
        });


        prenatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // click for Pre natal Screening
                Intent intent = new Intent(getActivity(), PreNatalScreenActivity.class);
                startActivity(intent);
            }
        });

        covid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openRoutineMethod(3);
            }
        });

        SlidingSwitch switchview = (SlidingSwitch) view.findViewById(R.id.sliding_switch);
        // The listener reports each side of the switch with a toast and changes no other state.
        switchview.setSlideListener(new SlideListener() {
            @Override
            public void onFirstOptionSelected() {
                Toast.makeText(getContext(), "First option selected", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSecondOptionSelected() {
                Toast.makeText(getContext(), "Second option selected", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    private void openRoutineMethod(int flag) {

    }
}

/*
 * Presents ten mood buttons and opens CameraActivity for the chosen mood. onCreateView inflates
 * the layout, tells HomeActivity that screen 4 is showing and wires every button to the shared
 * onClick. onClick maps each button to a numeric mood_id from 1 to 10 plus a display name from
 * string resources. onResume handles the banner ad and hides the host's floating action button,
 * and onStop shows that button again, so it stays hidden between those two callbacks.
 */
package com.beltezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beltezo.R;
import com.beltezo.activity.CameraActivity;
import com.beltezo.activity.HomeActivity;
import com.beltezo.util.Util;

import java.util.Objects;

/**
 * The fragment itself is the click listener for all ten buttons, so every tap arrives in onClick.
 */
public class MoodesFragment extends Fragment implements View.OnClickListener {

    /**
     * The inflated layout is kept so init and onResume can find the buttons and the ad view.
     */
    private View rootView;


    public MoodesFragment() {
        // Required empty public constructor
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_moodes, container, false);
        // If the host is missing or is not a HomeActivity, the failure is only logged and the
        // layout is still returned.
        try {
            ((HomeActivity) Objects.requireNonNull(getActivity())).CURRENT_FRAGMENT = 4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        return rootView;
    }
    /**
     * Looks up the ten buttons and registers this fragment as their listener; each ID must exist
     * in fragment_moodes, or setOnClickListener fails on a null button.
     */
    public void  init(){
        final Button angerbutton = rootView.findViewById(R.id.btn_Anger);
        final Button fearbutton = rootView.findViewById(R.id.btn_Fear);
         final Button disgustbbutton = rootView.findViewById(R.id.btn_Digust);
         final Button Happinessbutton = rootView.findViewById(R.id.btn_Happiness);
         final Button sadnessbutton = rootView.findViewById(R.id.btn_Sadness);
         final Button surprisebutton = rootView.findViewById(R.id.btn_Surprise);
         final Button contemptbutton = rootView.findViewById(R.id.btn_Contempt);
        final Button Confusedbutton = rootView.findViewById(R.id.btn_Confused);
        final Button Depressedbutton = rootView.findViewById(R.id.btn_Depressed);
        final Button Lonelybutton = rootView.findViewById(R.id.btn_lonely);
        angerbutton.setOnClickListener(this);
        fearbutton.setOnClickListener(this);
        disgustbbutton.setOnClickListener(this);
        Happinessbutton.setOnClickListener(this);
        sadnessbutton.setOnClickListener(this);
        surprisebutton.setOnClickListener(this);
        contemptbutton.setOnClickListener(this);
        Depressedbutton.setOnClickListener(this);
        Confusedbutton.setOnClickListener(this);
        Lonelybutton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // mood_id is the number CameraActivity receives for the mood: 1 for anger through 10 for
        // lonely, in the order of the cases. mood_name comes from string resources and need not
        // match the button ID; for example, the fear button sends R.string.scared. A click on an
        // unmatched ID does nothing.
        switch (v.getId()) {
            case R.id.btn_Anger:
                Intent Angerintent = new Intent(getContext(), CameraActivity.class);
                Angerintent.putExtra("mood_id", 1);
                Angerintent.putExtra("mood_name",getString(R.string.anger));
                startActivity(Angerintent);
                break;

            case R.id.btn_Fear:
                Intent intent1 = new Intent(getContext(), CameraActivity.class);
                intent1.putExtra("mood_id", 2);
                intent1.putExtra("mood_name",getString(R.string.scared));
                startActivity(intent1);
                break;

            case R.id.btn_Digust:
                Intent Digustintent = new Intent(getContext(), CameraActivity.class);
                Digustintent.putExtra("mood_id", 3);
                Digustintent.putExtra("mood_name",getString(R.string.disgust));
                startActivity(Digustintent);
                break;


            case R.id.btn_Happiness:
                Intent Happinessintent = new Intent(getContext(), CameraActivity.class);
                Happinessintent.putExtra("mood_id", 4);
                Happinessintent.putExtra("mood_name",getString(R.string.happy));
                startActivity(Happinessintent);
                break;

            case R.id.btn_Sadness:
                Intent Sadnessintent = new Intent(getContext(), CameraActivity.class);
                Sadnessintent.putExtra("mood_id", 5);
                Sadnessintent.putExtra("mood_name",getString(R.string.sad));
               startActivity(Sadnessintent);
                break;

            case R.id.btn_Surprise:
                Intent Surpriseintent = new Intent(getContext(), CameraActivity.class);
                Surpriseintent.putExtra("mood_id", 6);
                Surpriseintent.putExtra("mood_name",getString(R.string.surprise));
                startActivity(Surpriseintent);
                break;

            case R.id.btn_Contempt:
                Intent Contemptintent = new Intent(getContext(), CameraActivity.class);
                Contemptintent.putExtra("mood_id", 7);
                Contemptintent.putExtra("mood_name",getString(R.string.contempt));
                startActivity(Contemptintent);
                break;

            case R.id.btn_Confused:
                Intent Confusedintent = new Intent(getContext(), CameraActivity.class);
                Confusedintent.putExtra("mood_id", 8);
                Confusedintent.putExtra("mood_name",getString(R.string.confused));
                startActivity(Confusedintent);
                break;
            case R.id.btn_Depressed:
                Intent Depressedintent = new Intent(getContext(), CameraActivity.class);
                Depressedintent.putExtra("mood_id", 9);
                Depressedintent.putExtra("mood_name",getString(R.string.depressed));
                startActivity(Depressedintent);
                break;
            case R.id.btn_lonely:
                Intent lonelyintent = new Intent(getContext(), CameraActivity.class);
                lonelyintent.putExtra("mood_id", 10);
                lonelyintent.putExtra("mood_name",getString(R.string.lonely));
                startActivity(lonelyintent);
                break;

        }
    }

    @Override
    public void onResume() {
          super.onResume();

        try {
            Util util = new Util(getContext());
            AdView mAdView = rootView.findViewById(R.id.adView);
            // Pro users get the ad view destroyed and hidden. Other users get an ad request only
            // when online, and the view is made visible once an ad has loaded; offline, it is
            // hidden. Any exception is logged and also skips the title and button changes below.
            if (util.getUserIsPro()) {
                if (mAdView != null) {
                    mAdView.destroy();
                    mAdView.setVisibility(View.GONE);
                }
            } else {
                if (util.isConnectingToInternet()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            mAdView.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    mAdView.setVisibility(View.GONE);
                }
            }
            // Sets the screen title and hides the host's floating action button while this screen
            // is showing.
            Objects.requireNonNull(getActivity()).setTitle(R.string.select_mood);
            ((HomeActivity)getActivity()).floatingActionButton.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Shows the floating action button hidden in onResume again before the fragment stops; a
        // missing host is only logged.
        try {
            ((HomeActivity)Objects.requireNonNull(getActivity())).floatingActionButton.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }
}

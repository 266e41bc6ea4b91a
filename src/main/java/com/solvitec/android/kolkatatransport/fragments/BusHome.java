/*
 * Drives the bus search form: two autocomplete station fields, a swap button, two AC/non-AC
 * switches that exclude each other, and a language radio group. onCreateView binds the views. It
 * passes both fields to GetStationTask with the BUS transport type. It then asks
 * GetPreviousBusSearch for the last search, whose callback fills the fields only if both are still
 * empty. A search packs the trimmed stations, the bus type, the language and an ad flag into
 * extras and starts BusList. mSearchCount is reset each time the view is created and bumped by
 * every search attempt; its parity sets that ad flag.
 */
package com.solvitec.android.kolkatatransport.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvitec.android.kolkatatransport.BusList;
import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.models.BusSearch;
import com.solvitec.android.kolkatatransport.multitask.GetPreviousBusSearch;
import com.solvitec.android.kolkatatransport.multitask.GetStationTask;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class BusHome extends Fragment implements View.OnClickListener {

    private ImageButton mSwapBtn;
    private Button mSearchBtn;
    private AutoCompleteTextView mSource;
    private AutoCompleteTextView mDestination;
    private SwitchMaterial mAc;
    private SwitchMaterial mNonac;
    private RadioGroup mLanguageSelection;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts search attempts since the view was last created, including attempts dropped for blank
     * input; its parity drives the show_ad extra.
     */
    private int mSearchCount;

    public BusHome() { }

    public static BusHome newInstance() {
        return new BusHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bus_home, container, false);

        mSource = v.findViewById(R.id.bus_home_source);
        mDestination = v.findViewById(R.id.bus_home_destination);
        mSwapBtn = v.findViewById(R.id.bus_home_swap_btn);
        mAc = v.findViewById(R.id.bus_home_type_ac);
        mNonac = v.findViewById(R.id.bus_home_type_nonac);
        mLanguageSelection = v.findViewById(R.id.bus_home_language);
        mSearchBtn = v.findViewById(R.id.bus_home_search_btn);

        mSwapBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);

        // Each new view starts counting from zero, so the first search made from it never carries
        // show_ad.
        mSearchCount = 0;


        // Checking either switch unchecks the other, while unchecking does nothing, so both may
        // end up off, which performSearch reads as ANY. The setChecked(false) call re-enters the
        // other listener with isChecked false, which returns at once, so the two listeners cannot
        // loop.
        mAc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNonac.setChecked(false);
                }
            }
        });

        mNonac.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAc.setChecked(false);
                }
            }
        });

        mDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action searches and consumes the event; any other action returns
                // false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                    return true;
                } else {
                    return false;
                }
            }
        });


        mSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Picking a source suggestion hands focus to the destination field so the second
                // station can be typed next.
                mSource.clearFocus();
                mDestination.requestFocus();
            }

        });

        mDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                mDestination.clearFocus();
                // After a destination suggestion is picked the soft keyboard is hidden; the search
                // itself still waits for the button or the Done key.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDestination.getWindowToken(),0);
            }

        });

        // The same task class is used by the metro and train screens, each with its own transport
        // type.
        new GetStationTask(getActivity(), mSource, mDestination).execute(StaticConstants.TransportType.BUS);

        loadPreviousSearch();

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_home_swap_btn:
                swapStation();
                break;
            case R.id.bus_home_search_btn:
                performSearch();
                break;
            default:
                break;
        }
    }

    private void loadPreviousSearch() {
        new GetPreviousBusSearch(getActivity(), new GetPreviousBusSearch.Operation() {
            @Override
            public void postExecute(BusSearch busSearch) {
                // Fills the fields only when both are empty, so text typed before the callback
                // arrives is kept. setText on an AutoCompleteTextView runs filtering and can pop
                // up suggestions, so both drop-downs are dismissed right after.
                if (mSource.getText().toString().isEmpty() && mDestination.getText().toString().isEmpty()) {
                    mSource.setText(busSearch.getSource());
                    mDestination.setText(busSearch.getDestination());
                    mSource.dismissDropDown();
                    mDestination.dismissDropDown();
                }
            }
        }).execute();
    }

    private void swapStation() {
        // The source text is copied to a String before the field is overwritten. The destination
        // text can be passed on directly because that field is written last. Both drop-downs are
        // dismissed because setText would otherwise open suggestion lists.
        String temp = mSource.getText().toString();
        mSource.setText(mDestination.getText());
        mDestination.setText(temp);
        mDestination.dismissDropDown();
        mSource.dismissDropDown();
    }

    private void performSearch() {
        final String source = mSource.getText().toString().trim();
        final String destination = mDestination.getText().toString().trim();
        // The counter rises before the blank check, so an attempt with an empty field also shifts
        // the parity used for show_ad.
        mSearchCount++;
        // With either field blank after trimming, nothing happens: no message is shown and no
        // activity starts.
        if (!source.isEmpty() && !destination.isEmpty()) {
            int language;
            int type;
            // A missing or unlisted radio selection falls back to English.
            switch (mLanguageSelection.getCheckedRadioButtonId()) {
                case R.id.bus_language_bengali: language = StaticConstants.Language.BENGALI; break;
                case R.id.bus_language_hindi: language = StaticConstants.Language.HINDI; break;
                default: language = StaticConstants.Language.ENGLISH;
            }
            // AC is checked first; with neither switch on the type is ANY.
            if (mAc.isChecked()) {
                type = StaticConstants.BusType.AC;
            } else if (mNonac.isChecked()) {
                type = StaticConstants.BusType.NON_AC;
            } else {
                type = StaticConstants.BusType.ANY;
            }
            Bundle extra = new Bundle();
            extra.putString("source", source);
            extra.putString("destination", destination);
            extra.putInt("type", type);
            extra.putInt("language", language);
            // True on every second attempt: counts 1, 3 and 5 give false, while 2, 4 and 6 give
            // true. For example, an empty tap (count 1) followed by a valid search (count 2)
            // requests an ad on the first search that actually launches.
            extra.putBoolean("show_ad", (mSearchCount > 0 && mSearchCount % 2 == 0));
            Intent intent = new Intent(getActivity(), BusList.class);
            intent.putExtras(extra);
            startActivity(intent);
        }
    }
}

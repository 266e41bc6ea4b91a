/*
 * Drives the metro search form: two autocomplete station fields, a swap button and a language
 * radio group. onCreateView binds the views. It passes both fields to GetStationTask with the
 * METRO type. It then asks GetPreviousMetroSearch for the last search, whose callback fills the
 * fields only if both are still empty. A search sends the trimmed stations, the language and an ad
 * flag to MetroList, or shows a Snackbar on mRoot when either station is blank. mSearchCount is
 * bumped per attempt and sets that ad flag.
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
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvitec.android.kolkatatransport.MetroList;
import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.models.MetroSearch;
import com.solvitec.android.kolkatatransport.multitask.GetPreviousMetroSearch;
import com.solvitec.android.kolkatatransport.multitask.GetStationTask;
import com.google.android.material.snackbar.Snackbar;

public class MetroHome extends Fragment implements View.OnClickListener {

    private ImageButton mSwapBtn;
    private Button mSearchBtn;
    private AutoCompleteTextView mSource;
    private AutoCompleteTextView mDestination;
    /**
     * Root of the inflated layout, kept as the anchor view for the error Snackbar.
     */
    private View mRoot;

    private RadioGroup mLanguageSelection;
    /**
     * Counts search attempts since the view was last created, including those rejected for blank
     * input.
     */
    private int mSearchCount;

    public MetroHome() { }

    public static MetroHome newInstance() {
        return new MetroHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_metro_home, container, false);
        mRoot = v;

        mSource = v.findViewById(R.id.metro_home_source);
        mDestination = v.findViewById(R.id.metro_home_destination);
        mSwapBtn = v.findViewById(R.id.metro_home_swap_btn);
        mLanguageSelection = v.findViewById(R.id.metro_home_language);
        mSearchBtn = v.findViewById(R.id.metro_home_search_btn);

        mSwapBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);

        // Done on the keyboard searches and consumes the action; any other action returns false
        // and keeps the default handling.
        mDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                // Choosing a source suggestion moves focus on to the destination field.
                mSource.clearFocus();
                mDestination.requestFocus();
            }

        });

        mDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                mDestination.clearFocus();
                // Choosing a destination suggestion hides the soft keyboard; searching still needs
                // the button or Done.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDestination.getWindowToken(),0);
            }

        });

        new GetStationTask(getActivity(), mSource, mDestination).execute(StaticConstants.TransportType.METRO);
        loadPreviousSearch();
        // Each new view starts counting from zero, so its first search never carries show_ad.
        mSearchCount = 0;
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.metro_home_swap_btn:
                swapStation();
                break;
            case R.id.metro_home_search_btn:
                performSearch();
                break;
            default:
                break;
        }
    }

    private void swapStation() {
        // The source text is copied before the field is overwritten. Both drop-downs are then
        // dismissed because setText triggers suggestion filtering.
        String temp = mSource.getText().toString();
        mSource.setText(mDestination.getText());
        mDestination.setText(temp);
        mDestination.dismissDropDown();
        mSource.dismissDropDown();
    }

    private void performSearch() {
        String source = mSource.getText().toString().trim();
        String destination = mDestination.getText().toString().trim();
        // Incremented before the blank check, so an attempt rejected with the Snackbar still
        // counts toward the ad parity.
        mSearchCount++;

        if (!source.isEmpty() && !destination.isEmpty()) {
            int language;
            // A missing or unlisted selection falls back to English.
            switch (mLanguageSelection.getCheckedRadioButtonId()) {
                case R.id.metro_language_bengali: language = StaticConstants.Language.BENGALI; break;
                case R.id.metro_language_hindi: language = StaticConstants.Language.HINDI; break;
                default: language = StaticConstants.Language.ENGLISH;
            }
            Bundle extra = new Bundle();
            extra.putString("source", source);
            extra.putString("destination", destination);
            extra.putInt("language", language);
            // Even counts request an ad: attempts 2, 4 and 6 set true, while 1, 3 and 5 set false.
            extra.putBoolean("show_ad", (mSearchCount > 0 && mSearchCount % 2 == 0));
            Intent intent = new Intent(getActivity(), MetroList.class);
            intent.putExtras(extra);
            startActivity(intent);
        } else {
            // A blank source or destination after trimming shows a short error instead of starting
            // MetroList.
            Snackbar.make(mRoot, R.string.source_destination_not_set_error, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void loadPreviousSearch() {
        new GetPreviousMetroSearch(getActivity(), new GetPreviousMetroSearch.Operation() {
            @Override
            public void postExecute(MetroSearch metroSearch) {
                // Only fills the fields when both are empty, keeping anything already typed. The
                // drop-downs opened by setText are closed again.
                if (mSource.getText().toString().isEmpty() && mDestination.getText().toString().isEmpty()) {
                    mSource.setText(metroSearch.getSource());
                    mDestination.setText(metroSearch.getDestination());
                    mSource.dismissDropDown();
                    mDestination.dismissDropDown();
                }
            }
        }).execute();
    }
}

/*
 * Drives the train search form: station fields, a swap button, an optional departure time and a
 * language choice. onCreateView binds the views and routes four buttons through onClick. It passes
 * both fields to GetStationTask with the TRAIN type and asks GetPreviousTrainSearch for the last
 * search, whose callback fills the fields only if both are empty. showTimePicker and cancelTime
 * share mSelectedTime, the time label and the cancel button's visibility. performSearch sends the
 * trimmed stations, mSelectedTime, the language and an ad flag to TrainList, or shows a Snackbar
 * when a station is blank.
 */
package com.solvitec.android.kolkatatransport.fragments;

import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.solvitec.android.kolkatatransport.R;
import com.solvitec.android.kolkatatransport.TrainList;
import com.solvitec.android.kolkatatransport.libs.StaticConstants;
import com.solvitec.android.kolkatatransport.models.TrainSearch;
import com.solvitec.android.kolkatatransport.multitask.GetPreviousTrainSearch;
import com.solvitec.android.kolkatatransport.multitask.GetStationTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Locale;

public class TrainHome extends Fragment implements View.OnClickListener{

    private ImageButton mSwapBtn;
    private AutoCompleteTextView mSource;
    private AutoCompleteTextView mDestination;
    private ImageButton mClockBtn;
    private TextView mTimeLabel;
    private ImageButton mCancelTimeBtn;
    private RadioGroup mLanguageSelection;
    private Button mSearchButton;

    private View mRoot;
    /**
     * The chosen time as hour*100+minute in 24-hour form, for example 7:45 PM is 1945. The form
     * starts at 0, and cancelTime restores 0.
     */
    private int mSelectedTime;

    /**
     * Search attempts since the view was created, including blank ones; its parity sets show_ad.
     */
    private int mSearchCount;

    public TrainHome() {}

    public static TrainHome newInstance() {
        return new TrainHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_train_home, container, false);
        mRoot = v;

        mSource = v.findViewById(R.id.train_home_source);
        mDestination = v.findViewById(R.id.train_home_destination);
        mSwapBtn = v.findViewById(R.id.train_home_swap_btn);
        mClockBtn = v.findViewById(R.id.train_home_clock_btn);
        mTimeLabel = v.findViewById(R.id.train_home_time_label);
        mCancelTimeBtn = v.findViewById(R.id.train_home_cancel_time_btn);
        mLanguageSelection = v.findViewById(R.id.train_home_language);
        mSearchButton = v.findViewById(R.id.train_home_search_btn);

        mSwapBtn.setOnClickListener(this);
        mClockBtn.setOnClickListener(this);
        mCancelTimeBtn.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);

        // Done searches and consumes the action; other actions return false for default handling.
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
                // Choosing a source suggestion moves focus to the destination field.
                mSource.clearFocus();
                mDestination.requestFocus();
            }

        });

        mDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                mDestination.clearFocus();
                // Choosing a destination suggestion hides the soft keyboard without starting a
                // search.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDestination.getWindowToken(),0);
            }

        });

        // Both are reset on each view creation, so a rebuilt view starts with no time chosen and
        // the ad alternation starts from zero.
        mSelectedTime = 0;
        mSearchCount = 0;

        new GetStationTask(getActivity(), mSource, mDestination).execute(StaticConstants.TransportType.TRAIN);
        loadPreviousSearch();
        return v;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and are ignored.
        switch(v.getId()) {
            case R.id.train_home_cancel_time_btn: cancelTime(); break;
            case R.id.train_home_clock_btn: showTimePicker(); break;
            case R.id.train_home_search_btn: performSearch(); break;
            case R.id.train_home_swap_btn: swapStation(); break;
        }
    }

    private void loadPreviousSearch() {
        new GetPreviousTrainSearch(getActivity(), new GetPreviousTrainSearch.Operation() {
            @Override
            public void postExecute(TrainSearch trainSearch) {
                // Fills the fields only when both are empty, so typed text survives. The
                // drop-downs that setText opens are dismissed.
                if (mSource.getText().toString().isEmpty() && mDestination.getText().toString().isEmpty()) {
                    mSource.setText(trainSearch.getSource());
                    mDestination.setText(trainSearch.getDestination());
                    mSource.dismissDropDown();
                    mDestination.dismissDropDown();
                }
            }
        }).execute();
    }

    private void swapStation() {
        // The source is copied to a String before being overwritten, and both drop-downs are
        // closed after the swap.
        String temp = mSource.getText().toString();
        mSource.setText(mDestination.getText());
        mDestination.setText(temp);
        mDestination.dismissDropDown();
        mSource.dismissDropDown();
    }

    private void showTimePicker() {
        // The dialog opens at the current hour and minute in 12-hour mode, because the last
        // constructor argument is false.
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                String time;
                // Converts the 24-hour result to a 12-hour label. Hour 0 shows as 12 AM, hours 1
                // to 11 as AM, hour 12 as PM unchanged, and hours 13 to 23 as PM minus 12. For
                // example, 13:05 gives 01:05 PM and stores 1305.
                if (hourOfDay == 0) {
                    time = String.format(Locale.getDefault(), "12:%02d AM", minute);
                } else if (hourOfDay > 0 && hourOfDay < 12) {
                    time = String.format(Locale.getDefault(), "%02d:%02d AM", hourOfDay ,minute);
                } else if (hourOfDay == 12) {
                    time = String.format(Locale.getDefault(), "%02d:%02d PM", hourOfDay, minute);
                } else {
                    time = String.format(Locale.getDefault(), "%02d:%02d PM", hourOfDay-12, minute);
                }
                mTimeLabel.setText(time);
                // Stored as HHMM in 24-hour form
                mSelectedTime = hourOfDay * 100 + minute;
                // The cancel button appears only once a time has been set.
                mCancelTimeBtn.setVisibility(View.VISIBLE);

            }
        }, hour, minute, false);

        timePickerDialog.setTitle("Choose Time");
        timePickerDialog.show();
    }

    private void cancelTime() {
        // Restores the placeholder label and the 0 time. INVISIBLE keeps the button's layout
        // space, so the row does not shift.
        mTimeLabel.setText(R.string.set_time_label);
        mSelectedTime = 0;
        mCancelTimeBtn.setVisibility(View.INVISIBLE);
    }

    private void performSearch() {
        final String source = mSource.getText().toString().trim();
        final String destination = mDestination.getText().toString().trim();
        // Incremented before the blank check, so a rejected attempt still changes the ad parity.
        mSearchCount++;
        if (!source.isEmpty() && !destination.isEmpty()) {
            int language;
            // A missing or unlisted selection falls back to English.
            switch (mLanguageSelection.getCheckedRadioButtonId()) {
                case R.id.train_language_bengali: language = StaticConstants.Language.BENGALI; break;
                case R.id.train_language_hindi: language = StaticConstants.Language.HINDI; break;
                default: language = StaticConstants.Language.ENGLISH;
            }
            Bundle extra = new Bundle();
            extra.putString("source", source);
            extra.putString("destination", destination);
            // 0 is sent when no time was picked or the chosen time was cleared.
            extra.putInt("time", mSelectedTime);
            extra.putInt("language", language);
            // Even attempt counts (2, 4, 6) set true, and odd counts set false.
            extra.putBoolean("show_ad", (mSearchCount > 0 && mSearchCount % 2 == 0));
            Intent intent = new Intent(getActivity(), TrainList.class);
            intent.putExtras(extra);
            startActivity(intent);
        } else {
            // A blank station after trimming shows a short error instead of starting TrainList.
            Snackbar.make(mRoot, R.string.source_destination_not_set_error, Snackbar.LENGTH_SHORT).show();
        }
    }
}

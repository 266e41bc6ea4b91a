/*
 * Drives the train tab from a freshly launched main screen. It searches by station pair,
 * optionally with a chosen time or language, and checks the list rows and the stop screen reached
 * by tapping a row. Expected values come from the bundled database, so the Sealdah to Naihati
 * search gives three trains, at 06:10, 09:30 and 23:30. The time picker, the done key and the
 * empty-field error are exercised on the main screen itself.
 */
package com.solvitec.android.kolkatatransport;

import static com.solvitec.android.kolkatatransport.AppDriver.row;
import static com.solvitec.android.kolkatatransport.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    private MainActivity mMain;

    @Before
    public void launch() {
        mMain = AppDriver.launch();
    }

    /**
     * Fills both train fields and presses search, returning the screen that opens.
     */
    private Activity search(String source, String destination) {
        return AppDriver.search(mMain, R.id.train_home_source, source,
                R.id.train_home_destination, destination, R.id.train_home_search_btn);
    }

    @Test
    public void searchListsTrainsFromSourceToDestinationEarliestFirst() {
        Activity list = search("SDAH - Sealdah", "NH - Naihati Junction");
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.train_list)).getAdapter().getItemCount());

        View first = row(list, R.id.train_list, 0);
        assertEquals("Train No: 31311", text(first, R.id.item_train_number));
        assertEquals("Sealdah - Naihati Local", text(first, R.id.item_train_name));
        assertEquals("06:10 AM", text(first, R.id.item_train_source_time));
        assertEquals("07:10 AM", text(first, R.id.item_train_destination_time));
        assertEquals("Runs on: Everyday", text(first, R.id.item_train_running_day));
        // A train that stops at both stations keeps its message view hidden.
        assertEquals(View.GONE, first.findViewById(R.id.item_train_message).getVisibility());

        View second = row(list, R.id.train_list, 1);
        assertEquals("Runs on: Mon | Tue | Wed | Thu | Fri | Sat", text(second, R.id.item_train_running_day));
        // The second train skips an intermediate stop, named in a message that becomes visible
        // only for such trains.
        assertEquals("Does not stop at Bidhannagar Road", text(second, R.id.item_train_message));
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_train_message).getVisibility());

        View last = row(list, R.id.train_list, 2);
        // A 23:30 departure arriving after midnight shows 12:30 AM, so an arrival can read earlier
        // than its departure.
        assertEquals("11:30 PM", text(last, R.id.item_train_source_time));
        assertEquals("12:30 AM", text(last, R.id.item_train_destination_time));
        assertEquals("Runs on: Sun | Sat", text(last, R.id.item_train_running_day));
    }

    @Test
    public void chosenTimeLeavesOutEarlierTrainsUntilItIsCancelled() {
        // The clock button opens a TimePickerDialog, taken here as the latest dialog; setting 9:30
        // and pressing OK labels the field 09:30 AM and reveals the cancel button.
        mMain.findViewById(R.id.train_home_clock_btn).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:30 AM", text(mMain.getWindow().getDecorView(), R.id.train_home_time_label));
        View cancel = mMain.findViewById(R.id.train_home_cancel_time_btn);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        Activity list = search("SDAH - Sealdah", "NH - Naihati Junction");
        // Only the 23:30 train is left: 06:10 is earlier, and 09:30 is not strictly after 09:30.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.train_list)).getAdapter().getItemCount());
        assertEquals("11:30 PM", text(row(list, R.id.train_list, 0), R.id.item_train_source_time));

        // Cancelling restores the "Set time" label and makes the button INVISIBLE rather than
        // GONE, and the same search lists all three trains again.
        cancel.performClick();
        assertEquals("Set time", text(mMain.getWindow().getDecorView(), R.id.train_home_time_label));
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        list = search("SDAH - Sealdah", "NH - Naihati Junction");
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.train_list)).getAdapter().getItemCount());
    }

    @Test
    public void bengaliSearchNamesTheTrainInBengali() {
        // Bengali switches the number prefix, the train name and the day names together.
        mMain.findViewById(R.id.train_language_bengali).performClick();
        Activity list = search("HWH - Howrah", "BDC - Bandel Junction");
        View first = row(list, R.id.train_list, 0);
        assertEquals("ট্রেন নং: 37211", text(first, R.id.item_train_number));
        assertEquals("হাওড়া - ব্যান্ডেল লোকাল", text(first, R.id.item_train_name));
        assertEquals("চলে: সোম | বুধ | শুক্র", text(first, R.id.item_train_running_day));
    }

    @Test
    public void noTrainShowsTheNotFoundLabel() {
        Activity list = search("NH - Naihati Junction", "HWH - Howrah");
        // With no train, the list view is GONE and only the label shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.train_not_found_label).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.train_list).getVisibility());
    }

    @Test
    public void emptyFieldShowsTheError() {
        AppDriver.type(mMain, R.id.train_home_source, "SDAH - Sealdah");
        // A single space counts as empty; the error appears in a Snackbar once the looper runs.
        AppDriver.type(mMain, R.id.train_home_destination, " ");
        mMain.findViewById(R.id.train_home_search_btn).performClick();
        AppDriver.idle(0);
        assertEquals("Please enter both source and destination",
                text(mMain.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void doneOnTheDestinationSearches() {
        AppDriver.type(mMain, R.id.train_home_source, "SDAH - Sealdah");
        TextView destination = mMain.findViewById(R.id.train_home_destination);
        destination.setText("BP - Barrackpore");
        // The done action on the destination field must start TrainList without the search button
        // being pressed.
        destination.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppDriver.next(mMain) instanceof TrainList);
    }

    @Test
    public void tappedTrainShowsItsStopsWithSourceGreenAndDestinationRed() {
        // Bidhannagar Road is the source, yet the stop list still starts at Sealdah and runs on
        // past Barrackpore to Naihati Junction; only the two chosen stops are coloured.
        Activity list = search("BNXR - Bidhannagar Road", "BP - Barrackpore");
        AppDriver.tap(list, R.id.train_list, 0);
        Activity detail = AppDriver.next(list);

        View screen = detail.getWindow().getDecorView();
        assertEquals("Sealdah - Naihati Local", text(screen, R.id.train_station_train_name));
        assertEquals("Runs on: Sun | Mon | Tue | Wed | Thu | Fri | Sat", text(screen, R.id.train_station_running_day));
        // null marks index 3, the banner ad's row; times are each stop's arrival, such as 06:16 AM
        // at Bidhannagar Road.
        String[] names = {"Sealdah", "Bidhannagar Road", "Dum Dum Junction", null, "Barrackpore", "Naihati Junction"};
        String[] times = {"06:10 AM", "06:16 AM", "06:22 AM", null, "06:45 AM", "07:10 AM"};
        int[] colours = {R.color.white, R.color.green200, R.color.white, 0, R.color.red200, R.color.white};
        for (int i = 0; i < names.length; i++) {
            View stop = row(detail, R.id.train_station_list, i);
            if (names[i] == null) {
                continue; // the banner ad's place
            }
            assertEquals(names[i], text(stop, R.id.item_station_name));
            assertEquals(times[i], text(stop, R.id.item_station_arrival));
            assertEquals(ContextCompat.getColor(detail, colours[i]),
                    ((ColorDrawable) stop.findViewById(R.id.item_station_card).getBackground()).getColor());
        }
    }

    @Test
    public void stationListRunningDaysInHindi() {
        mMain.findViewById(R.id.train_language_hindi).performClick();
        Activity list = search("SDAH - Sealdah", "BP - Barrackpore");
        // Row 2 is the train that runs on Sundays and Saturdays, and the detail screen repeats the
        // chosen Hindi for both the days and the train name.
        AppDriver.tap(list, R.id.train_list, 2);
        Activity detail = AppDriver.next(list);
        assertEquals("चलती है: रवि | शनि", text(detail.getWindow().getDecorView(), R.id.train_station_running_day));
        assertEquals("सियालदह - नैहाटी लोकल", text(detail.getWindow().getDecorView(), R.id.train_station_train_name));
    }
}

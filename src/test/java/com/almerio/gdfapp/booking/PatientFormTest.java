/*
 * Covers the booking screen's routine card and what it leads to. For centre 102 the card shows the
 * patient form straight away, while for centre 101 it first shows a dialog listing records with
 * incomplete information. Booking from the form passes the patient's details to TestListActivity
 * as extras, and any broken form rule shows a toast and starts nothing. The last test opens the
 * screen the way the after-booking path does and checks where each of its other cards goes.
 */
package com.almerio.gdfapp.booking;

import static com.almerio.gdfapp.booking.Booking.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.CovidHomeActivity;
import com.almerio.gdfapp.activity.CustomizedPackageActivity;
import com.almerio.gdfapp.activity.DisplayActivity;
import com.almerio.gdfapp.activity.NewBornScreenActivity;
import com.almerio.gdfapp.activity.PreNatalScreenActivity;
import com.almerio.gdfapp.activity.RequiredDetailsOrFileActivity;
import com.almerio.gdfapp.activity.TestListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StartApp;

/** Job 1: the booking screen's routine card, the pending-information list and the patient form. */
@RunWith(RobolectricTestRunner.class)
public class PatientFormTest {

    @Test
    public void routineFormBooksIntoTheTestListWithThePatientsExtras() throws Exception {
        // Centre 102 gets the form directly, while centre 101 gets the pending list first, as the
        // next test shows.
        signedIn(102);
        Activity screen = bookingScreen();
        assertTrue(texts(screen).contains("Book Test"));
        click(screen, R.id.btn_routine);
        assertTrue(waitFor(() -> find(screen, R.id.sv_form).getVisibility() == View.VISIBLE));
        type(screen, R.id.edt_name, "Asha Rao");
        // Gender is set by clicking its radio button, and the female choice reaches the next
        // screen as "F".
        click(screen, R.id.rb_female);
        type(screen, R.id.edt_age_year, "34");
        type(screen, R.id.edt_mobile, "9876543210");
        type(screen, R.id.edt_doctor_name, "Dr. Sen");
        click(screen, R.id.btn_book_test);
        Intent next = started(screen);
        assertEquals(TestListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", next.getStringExtra("NAME"));
        assertEquals("F", next.getStringExtra("GENDER"));
        // The -1 defaults make a missing age or open-type extra fail, while a real 0 passes.
        assertEquals(34, next.getIntExtra("AGE_YEAR", -1));
        assertEquals("Dr. Sen", next.getStringExtra("DOCTOR_NAME"));
        // The OPEN_TYPE of 22 that opened the booking screen is passed on unchanged.
        assertEquals(22, next.getIntExtra("OPEN_TYPE", -1));

        // With the years cleared and 6 months typed, the booking goes through with AGE_YEAR 0, so
        // blank years count as zero when months are given.
        type(screen, R.id.edt_age_year, "");
        type(screen, R.id.edt_age_month, "6");
        click(screen, R.id.btn_book_test);
        next = started(screen);
        assertEquals(0, next.getIntExtra("AGE_YEAR", -1));
        assertEquals(6, next.getIntExtra("AGE_MONTH", -1));
    }

    @Test
    public void pendingInformationListOpensTheRecordOrGivesWayToTheForm() throws Exception {
        signedIn(101);
        Activity screen = bookingScreen();
        click(screen, R.id.btn_routine);
        // For centre 101 the routine card opens the pending list instead of showing the form.
        assertTrue(waitFor(() -> dialog() != null));
        Dialog list = dialog();
        assertTrue(texts(list).contains("Incomplete Information List"));
        assertTrue(texts(list).contains("Meena Iyer"));
        RecyclerView rows = list.findViewById(R.id.recycler_details);
        // Tapping a row's card starts the record form for that patient, with the centre-prefixed
        // pid.
        click(row(rows, 0).findViewById(R.id.cv_in_cardview));
        Intent record = started(screen);
        assertEquals(RequiredDetailsOrFileActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(record.getStringExtra("pid").startsWith("GD101-"));
        // Cancel closes the list and leaves the form on show, so the booking can go on.
        click(list.findViewById(R.id.btndialogcancel));
        assertFalse(list.isShowing());
        assertEquals(View.VISIBLE, find(screen, R.id.sv_form).getVisibility());
    }

    @Test
    public void formRulesStopTheBookingWithAMessage() throws Exception {
        signedIn(102);
        Activity screen = bookingScreen();
        click(screen, R.id.btn_routine);
        assertTrue(waitFor(() -> find(screen, R.id.sv_form).getVisibility() == View.VISIBLE));
        // The checks run in a fixed order: name, then gender, then some age. After that, a month
        // value of 12 is refused, and once months are cleared a day value of 40 is refused.
        click(screen, R.id.btn_book_test);
        assertEquals("Enter Patient Name", toast());
        type(screen, R.id.edt_name, "Asha Rao");
        click(screen, R.id.btn_book_test);
        assertEquals("Select Gender", toast());
        click(screen, R.id.rb_male);
        click(screen, R.id.btn_book_test);
        assertEquals("Enter Patient Age", toast());
        type(screen, R.id.edt_age_year, "30");
        type(screen, R.id.edt_age_month, "12");
        click(screen, R.id.btn_book_test);
        assertEquals("Enter Month Properly ", toast());
        type(screen, R.id.edt_age_month, "");
        type(screen, R.id.edt_age_days, "40");
        click(screen, R.id.btn_book_test);
        assertEquals("Enter Days Properly ", toast());
        // No failed check started a screen. started takes intents off the list, and it is null
        // here.
        assertNull(started(screen));
    }

    /** "Book test" after a booking sends POSITION 2 without SCREEN_NAME (RequiredDetailsOrFileActivity). */
    @Test
    public void bookAnotherTestOpensTheBookingScreenWhoseCardsStartTheirFlows() throws Exception {
        signedIn(101);
        // The extras match what the booking-done path sends: POSITION 2, FLAG 12 and a NAME, with
        // no SCREEN_NAME.
        Intent again = StartApp.intent(DisplayActivity.class, "POSITION", 2, "OPEN_TYPE", 22, "FLAG", 12, "NAME", "Book Test");
        Activity screen = StartApp.open(again);
        idle();
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("Book Test", "Routine Test", "Customised Package")));
        int[] cards = {R.id.btn_cust_pack, R.id.btn_nbs, R.id.btn_prenatal, R.id.btn_covid};
        Class<?>[] screens = {CustomizedPackageActivity.class, NewBornScreenActivity.class, PreNatalScreenActivity.class, CovidHomeActivity.class};
        // started takes each intent off the list, so every pass sees only the screen its own card
        // started.
        for (int i = 0; i < cards.length; i++) {
            click(screen, cards[i]);
            assertEquals(screens[i].getName(), started(screen).getComponent().getClassName());
        }
    }
}

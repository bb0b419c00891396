package ec0;

import android.app.AlertDialog;

import com.valtevel.brasarex.beans.Timeslot;

import java.util.ArrayList;

/**
 * Receives the timeslots chosen in TimeslotDialog, with the edited timeslot (null when adding) and
 * the dialog to close.
 */
public interface TimeslotDialogListener {
    void onSaveTimeslots(ArrayList timeslots, Timeslot currentTimeslot, AlertDialog alertDialog);
}

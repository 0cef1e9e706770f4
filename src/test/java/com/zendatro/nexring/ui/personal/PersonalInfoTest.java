/*
 * Starts the onboarding flow as a signed-in user with Bluetooth ready, so it stops on the personal
 * information page, then fills each item through its own dialog: a date picker, number pickers,
 * and list choices for gender and units. Page text is checked after each change and AccountSp
 * after commit, including conversion between centimetres and feet and inches. The turn, datePicker
 * and choose helpers act on the dialog that is currently showing.
 */
package com.zendatro.nexring.ui.personal;

import static com.zendatro.nexring.ui.Onboarding.click;
import static com.zendatro.nexring.ui.Onboarding.dialog;
import static com.zendatro.nexring.ui.Onboarding.dialogButton;
import static com.zendatro.nexring.ui.Onboarding.frame;
import static com.zendatro.nexring.ui.Onboarding.idle;
import static com.zendatro.nexring.ui.Onboarding.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.Onboarding;
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.widget.KeyValueItemView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal information page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    private Onboarding o;
    private BootstrapActivity activity;

    @Before
    public void setUp() throws Exception {
        o = new Onboarding();
        o.bluetoothReady().signedIn().startApp();
        activity = o.launch().get();
        assertEquals(R.id.PersonalInfoFragment, page(activity));
        // frame() lets the items bind their starting values before the tests read them.
        frame();
    }

    @After
    public void tearDown() {
        o.stop();
    }

    private String item(int id) {
        // Reads the value side of the key-value row, the text that the user sees.
        return ((KeyValueItemView) activity.findViewById(id)).getTextValue().toString();
    }

    private View pickerView(int id) {
        return dialog().findViewById(id);
    }

    /** Turns a picker as a finger does: the value changes and its listener hears of it. */
    private void turn(int id, int value) {
        // NumberPicker.setValue does not notify its listener, so the old value is read first and
        // the listener is called by hand with both values.
        NumberPicker picker = (NumberPicker) pickerView(id);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static DatePicker datePicker(View view) {
        // Depth-first search of the dialog's view tree; returns the first DatePicker found, or
        // null if there is none.
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DatePicker found = datePicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void choose(int position) {
        ListView list = ((AlertDialog) dialog()).getListView();
        // Clicks the row at that position with a null view and the position as its id; idle lets
        // the dialog's choice reach the page.
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void enteredInformationIsSavedAndTheFlowGoesOn() {
        // Before any change, height shows 170 cm and gender shows unknown.
        assertEquals("170 cm", item(R.id.item_height));
        assertEquals(activity.getString(R.string.gender_unknown), item(R.id.item_gender));

        click(activity.findViewById(R.id.item_birthday));
        // Calendar months start at 0, so MAY is the constant rather than 5.
        datePicker(dialog().getWindow().getDecorView()).updateDate(1990, Calendar.MAY, 17);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        click(activity.findViewById(R.id.item_height));
        turn(R.id.np_ft_cm, 182);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        click(activity.findViewById(R.id.item_weight));
        turn(R.id.np_lbs_kg, 77);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        click(activity.findViewById(R.id.item_gender));
        // List position 2 is shown as male and is stored as gender 1, which the assert below
        // checks.
        choose(2);
        frame();
        assertEquals("182 cm", item(R.id.item_height));
        assertEquals(activity.getString(R.string.gender_male), item(R.id.item_gender));

        click(activity.findViewById(R.id.btn_commit));
        AccountSp account = AccountSp.Companion.getSingleton();
        assertTrue(account.hasPersonalInfo());
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(account.getBirthday());
        assertEquals(1990, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, birthday.get(Calendar.MONTH));
        assertEquals(17, birthday.get(Calendar.DAY_OF_MONTH));
        assertEquals(182f, account.getHeight(), 0f);
        assertEquals(77f, account.getWeight(), 0f);
        assertEquals(1, account.getGender());
        // Units were never changed in this test, so metric stays selected.
        assertFalse(account.isUnitImperial());
        assertEquals(R.id.NotificationEnableFragment, page(activity));
    }

    @Test
    public void imperialUnitsShowFeetAndInchesAndAreStoredInCentimetres() {
        click(activity.findViewById(R.id.item_unit));
        choose(1);
        frame();
        assertEquals(activity.getString(R.string.item_unit_imperial), item(R.id.item_unit));
        // 170 cm / 2.54 ≈ 66.93 in, that is 5 ft 6.93 in, shown as 5 ft 7 in.
        assertEquals("5 ft 7 in", item(R.id.item_height));

        click(activity.findViewById(R.id.item_height));
        frame();
        assertEquals(activity.getString(R.string.label_unit_ft), ((TextView) pickerView(R.id.tv_unit)).getText().toString());
        assertEquals(View.VISIBLE, pickerView(R.id.np_inch).getVisibility());
        // 6 ft 0 in is 72 in × 2.54 = 182.88 cm, the value checked after commit.
        turn(R.id.np_ft_cm, 6);
        turn(R.id.np_inch, 0);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        frame();
        assertEquals("6 ft 0 in", item(R.id.item_height));
        click(activity.findViewById(R.id.item_weight));
        frame();
        assertEquals(activity.getString(R.string.label_unit_lbs), ((TextView) pickerView(R.id.tv_unit)).getText().toString());
        // Cancelling the weight dialog leaves the weight as it was; only the lbs label is checked
        // there.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        click(activity.findViewById(R.id.btn_commit));
        assertTrue(AccountSp.Companion.getSingleton().isUnitImperial());
        assertEquals(182.88f, AccountSp.Companion.getSingleton().getHeight(), 0.01f);
    }

    @Test
    public void atTheLowestFootTheInchesKeepTheRangeMinimum() {
        click(activity.findViewById(R.id.item_unit));
        choose(1);
        frame();
        click(activity.findViewById(R.id.item_height));
        frame();
        // Inches go to 0 before the foot moves to 3, so the pickers would read 3 ft 0 in, about
        // 91.44 cm; the assert below expects the 100 cm minimum instead.
        turn(R.id.np_inch, 0);
        turn(R.id.np_ft_cm, 3);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        frame();
        // 100 cm, the range's minimum, is 3 ft 3 in
        assertEquals("3 ft 3 in", item(R.id.item_height));
    }
}

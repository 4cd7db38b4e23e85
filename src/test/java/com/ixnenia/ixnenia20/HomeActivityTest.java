/*
 * Robolectric tests start HomeActivity from its launcher intent, tap the Pick 3, Pick 4 and
 * Jackpot buttons and check what they show, then drive the share dialog down its two paths:
 * texting the numbers directly or handing them to a messaging app. The helpers chain: start builds
 * the activity, tap clicks and returns the new text, share opens and fills the dialog, and yes
 * confirms it and drains the main looper. Tests read the activity's pick3, pick4 and jackpotString
 * fields and swap its rand field to force chosen draws.
 */
package com.ixnenia.ixnenia20;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Ten digits, the only length the save button accepts in saveAcceptsOnlyTenDigits.
     */
    private static final String NUMBER = "5551234567";

    // Starts HomeActivity as the manifest's launcher entry names it.
    static HomeActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixnenia.ixnenia20");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and its
        // permission request already exist when it is returned.
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    /**
     * The text is read after the click, so callers get the value that the click wrote.
     */
    private static String tap(HomeActivity activity, int id) {
        TextView view = activity.findViewById(id);
        view.performClick();
        return view.getText().toString();
    }

    private static AlertDialog share(HomeActivity activity) {
        activity.findViewById(R.id.openButton).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    // Opens the dialog, saves the number and turns the given switch on.
    private static AlertDialog share(HomeActivity activity, String number, int switchId) {
        AlertDialog dialog = share(activity);
        ((EditText) dialog.findViewById(R.id.DialogPhoneEditText)).setText(number);
        dialog.findViewById(R.id.savePhoneNumberBtn).performClick();
        ((Switch) dialog.findViewById(switchId)).setChecked(true);
        return dialog;
    }

    private static void yes(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work may be posted to the main thread; idling runs it before the
        // SMS or intent checks look for results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(HomeActivity activity) {
        // Both sending tests compare the message exactly, so this must track the activity's
        // wording and its spacing.
        return "Your Pick 3 was: " + activity.pick3 + " Your Pick 4 Was: " + activity.pick4
                + " and your Jackpot numbers are: " + activity.jackpotString;
    }

    @Test
    public void startShowsHomeScreenAndAsksForSms() {
        HomeActivity activity = start();
        assertNotNull(activity.findViewById(R.id.Pick3Number));
        assertNotNull(activity.findViewById(R.id.Pick4Number));
        assertNotNull(activity.findViewById(R.id.JackpotNumber));
        assertNotNull(activity.findViewById(R.id.adView));
        // Only SEND_SMS is expected to be requested when the home screen starts.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void pick3ShowsThreeDigits() {
        int pick3 = Integer.parseInt(tap(start(), R.id.Pick3Number));
        // The bounds 100 and 999 are inclusive, so a Pick 3 below 100 fails the test.
        assertTrue(pick3 >= 100 && pick3 <= 999);
    }

    @Test
    public void pick4ReachesTheTopOfItsRange() {
        HomeActivity activity = start();
        // Every draw returns its bound minus one, the highest value nextInt allows, and with that
        // the button must show 9999.
        activity.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        assertEquals("9999", tap(activity, R.id.Pick4Number));
    }

    @Test
    public void jackpotShowsTheSixNumbersItTexts() {
        HomeActivity activity = start();
        String shown = tap(activity, R.id.JackpotNumber);
        assertEquals(activity.jackpotString, shown);
        String[] numbers = shown.split(" ");
        assertEquals(6, numbers.length);
        for (String number : numbers) {
            assertTrue(Integer.parseInt(number) >= 1 && Integer.parseInt(number) <= 74);
        }

        // Each value comes twice in a row; a value already drawn is drawn again.
        activity.rand = new Random() {
            // Counts nextInt calls; calls++ / 2 gives 0, 0, 1, 1, 2, 2 and so on, so each value's
            // second draw is a repeat that must be rejected.
            int calls;

            @Override
            public int nextInt(int bound) {
                return calls++ / 2;
            }
        };
        // Twelve calls yield draws 0 through 5 once each once repeats are rejected, and the test
        // expects them shown one higher, in the order drawn, separated by single spaces.
        assertEquals("1 2 3 4 5 6", tap(activity, R.id.JackpotNumber));
        assertEquals("1 2 3 4 5 6", activity.jackpotString);
    }

    @Test
    public void openShowsTheShareDialog() {
        AlertDialog dialog = share(start());
        assertEquals("Share or Save your Numbers", shadowOf(dialog).getTitle().toString());
        assertNotNull(dialog.findViewById(R.id.DialogPhoneEditText));
        assertNotNull(dialog.findViewById(R.id.openMessageSwitch));
        assertNotNull(dialog.findViewById(R.id.AutoSendSwitch));
        assertNotNull(dialog.findViewById(R.id.savePhoneNumberBtn));
    }

    @Test
    public void saveAcceptsOnlyTenDigits() {
        HomeActivity activity = start();
        AlertDialog dialog = share(activity);
        EditText box = dialog.findViewById(R.id.DialogPhoneEditText);
        box.setText("55512");
        dialog.findViewById(R.id.savePhoneNumberBtn).performClick();
        // A short number is rejected by overwriting the box with a red error text.
        assertEquals(Color.RED, box.getCurrentTextColor());
        assertEquals("Enter a 10 digit phone number", box.getText().toString());
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A touch after a rejected save clears the error so a number can be typed again.
        assertEquals("", box.getText().toString());

        box.setText(NUMBER);
        dialog.findViewById(R.id.savePhoneNumberBtn).performClick();
        assertEquals(Color.GREEN, box.getCurrentTextColor());
        // After a valid save the box has no key listener, so typing can't change it, and a touch
        // leaves the number in place.
        assertNull(box.getKeyListener());
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(NUMBER, box.getText().toString());
    }

    @Test
    public void switchTurnedOnStaysOnAndTurnsTheOtherOff() {
        AlertDialog dialog = share(start(), NUMBER, R.id.AutoSendSwitch);
        Switch open = dialog.findViewById(R.id.openMessageSwitch);
        // Turning open on must switch AutoSend off, so the two modes are never on together.
        open.setChecked(true);
        assertTrue(open.isChecked());
        assertFalse(((Switch) dialog.findViewById(R.id.AutoSendSwitch)).isChecked());
    }

    @Test
    public void autoSendTextsTheNumbersOnlyOnceAllAreDrawnAndSmsIsAllowed() {
        HomeActivity activity = start();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        tap(activity, R.id.Pick3Number);
        tap(activity, R.id.JackpotNumber);
        // Pick 4 has not been drawn yet, so confirming sends nothing.
        yes(share(activity, NUMBER, R.id.AutoSendSwitch));
        assertNull(sms.getLastSentTextMessageParams());

        tap(activity, R.id.Pick4Number);
        yes(share(activity, NUMBER, R.id.AutoSendSwitch));
        // All three are drawn now, but SEND_SMS is not granted, so still nothing is sent.
        assertNull(sms.getLastSentTextMessageParams());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // Each attempt reopens the dialog and saves the number again before confirming.
        yes(share(activity, NUMBER, R.id.AutoSendSwitch));
        assertEquals(NUMBER, sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(text(activity), sms.getLastSentTextMessageParams().getText());
    }

    @Test
    public void openMessengerCarriesTheNumbers() {
        HomeActivity activity = start();
        tap(activity, R.id.Pick3Number);
        tap(activity, R.id.Pick4Number);
        tap(activity, R.id.JackpotNumber);
        yes(share(activity, NUMBER, R.id.openMessageSwitch));
        // Exactly two started intents are expected, both aimed at sms:NUMBER; the action and
        // message body are checked only on the one taken first.
        Intent last = shadowOf(activity).getNextStartedActivity();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:" + NUMBER, first.getDataString());
        assertEquals(Intent.ACTION_VIEW, last.getAction());
        assertEquals("sms:" + NUMBER, last.getDataString());
        assertEquals(text(activity), last.getStringExtra("sms_body"));
    }
}

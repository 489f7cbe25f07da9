/*
 * Tests ForgotPasswordActivity. ask types a login name and taps the button; when a confirmation
 * dialog appears, it checks the dialog's message, presses Yes and waits through ShopStub.settle.
 * The tests then check the CustForgotPassword entry ShopStub logged and the latest toast. A blank
 * name must get a toast with no dialog at all.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.cytevik.chetaknewyork.views.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends ShopStub {

    /** Types the name, taps the button and, if the confirm dialog opens, answers "Yes". */
    private static void ask(String name) throws InterruptedException {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_customer_no)).setText(name);
        activity.findViewById(R.id.btn_forgot_password).performClick();
        // getLatestAlertDialog is null when nothing was shown, which is how the blank-name case
        // skips the Yes press.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            assertEquals("Are you sure ?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShopStub.settle();
        }
    }

    @Test
    public void knownUserIsToldWhereThePasswordWasMailed() throws Exception {
        ask("cust1");
        // The request carries the typed login under UserName.
        assertTrue(ShopStub.logged("call CustForgotPassword", "\"UserName\": \"cust1\""));
        assertEquals("Your password has been mailed to o***@acmedeli.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownUserGetsTheServiceError() throws Exception {
        ask("ghost");
        // An unknown name ends with the error message the service returned, shown as a toast.
        assertEquals("User name not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankNameIsRefusedWithoutConfirm() throws Exception {
        ask("   ");
        // A null dialog proves the blank name was refused before any confirmation was asked.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Please enter Login name", ShadowToast.getTextOfLatestToast());
    }
}

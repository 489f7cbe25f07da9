/*
 * Drives ChangePasswordActivity under Robolectric against the service set up by ShopStub. change
 * opens the screen with the "IsProxy" extra, fills the three fields and taps the button. confirm
 * checks the confirmation text and accepts it. signInAgain clears "Company_Id" and logs in again
 * to see which screen opens. The success tests sign in first, change the password, and then prove
 * that the new password opens Home or Proxy home. The refusal tests check that no confirmation
 * dialog appears and that the right toast is shown.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.cytevik.chetaknewyork.views.ChangePasswordActivity;
import com.cytevik.chetaknewyork.views.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password (customer from Home, proxy from Proxy home) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends ShopStub {

    /** Opens the screen as Home (false) or Proxy home (true) does, fills it in and taps the button. */
    private static ChangePasswordActivity change(boolean proxy, String old, String neu, String confirm) {
        // The "IsProxy" extra picks between the proxy and customer password services.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("IsProxy", proxy);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(neu);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        // The click runs the screen's field checks. When they pass, a confirmation dialog opens
        // and no request is sent yet.
        activity.findViewById(R.id.btn_change_password).performClick();
        return activity;
    }

    private static void confirm() throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to change password?", shadowOf(dialog).getMessage().toString());
        // Tapping the positive button is what sends the change request. ShopStub.settle() is
        // called after it, before the callers' assertions.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopStub.settle();
    }

    /** Logs out as Home does, signs in again and returns the screen the login opened (or null). */
    private static String signInAgain(String user, String password) throws InterruptedException {
        // Clearing the stored company id mirrors Home's logout before the next sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit().putString("Company_Id", "").commit();
        // With no started activity the login was refused, and null is returned.
        Intent next = shadowOf(ShopStub.signIn(user, password)).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void customerChangesPasswordAndSignsInWithTheNewOne() throws Exception {
        // Signing in first stores this customer's session for the screen to use. The activity the
        // login starts is taken off the queue and ignored.
        shadowOf(ShopStub.signIn("cust1", "pass1")).getNextStartedActivity();
        ChangePasswordActivity activity = change(false, "pass1", "fresh9", "fresh9");
        confirm();
        // The customer call must carry company id 101, the id this test expects the login to have
        // stored.
        assertTrue(ShopStub.logged("call CustChangePassword", "\"Company_Id\": \"101\""));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The new password leads to Home, and the old one is then refused with the invalid-login
        // toast.
        assertEquals(HomeActivity.class.getName(), signInAgain("cust1", "fresh9"));
        assertNull(signInAgain("cust1", "pass1"));
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proxyChangesItsOwnPassword() throws Exception {
        shadowOf(ShopStub.signIn("proxy1", "pass2")).getNextStartedActivity();
        change(true, "pass2", "proxy9", "proxy9");
        confirm();
        // The proxy call carries login id 55, not a company id.
        assertTrue(ShopStub.logged("call ProxyChangePassword", "\"Login_Id\": \"55\""));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ProxyHomeActivity.class.getName(), signInAgain("proxy1", "proxy9"));
    }

    @Test
    public void emptyFieldIsRefusedWithoutConfirm() {
        change(false, "pass1", "", "");
        // No dialog appears because the empty new password is refused before confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Please enter Old password or New password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedConfirmationIsRefusedWithoutConfirm() {
        change(false, "pass1", "fresh9", "fresh8");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A confirmation that differs by one character is enough to refuse the change.
        assertEquals("New password and Confirm password do not match.", ShadowToast.getTextOfLatestToast());
    }
}

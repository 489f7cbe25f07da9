/*
 * Checks the Download button on the customer and proxy homes, which writes the catalogue synced
 * from the local service to a CSV file and toasts the file's path. The tests find the file through
 * that toast and read it back to check the header, the row count and sample rows. Without
 * write-storage permission the button requests it with code 1 and writes nothing until
 * onRequestPermissionsResult reports a grant. The tests call that callback directly, as the system
 * would.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.cytevik.chetaknewyork.views.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** "Download" on the customer and proxy homes writes the synced products as CSV (ActivityHelper.DownloadUPCList). */
@RunWith(RobolectricTestRunner.class)
public class UpcDownloadTest extends ShopStub {
    /**
     * A single-element array, passed both to grantPermissions and as the permissions argument of
     * the result callback.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Signs the customer in and lets home sync the catalogue. */
    private static HomeActivity customerHome() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        // a stored token keeps HomeActivity from asking Firebase for one (not set up in tests)
        RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit()
                .putString("regId", "tok1").commit();
        // settle() waits for the catalogue sync, so the products are stored locally before
        // Download is tapped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShopStub.settle();
        return home;
    }

    /** Reads back the file named in the toast. */
    private static List<String> savedCsv() throws Exception {
        // The path is whatever follows the fixed prefix. Any other toast fails the startsWith
        // check, with the toast text as the message.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("file saved in :- "));
        return Files.readAllLines(Paths.get(toast.substring("file saved in :- ".length())));
    }

    private static void assertRequested(Activity a) {
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Request code 1 is the code the tests later pass back to onRequestPermissionsResult. A
        // null toast shows that no file was written while the request is pending.
        assertEquals(1, request.requestCode);
        assertEquals(WRITE[0], request.requestedPermissions[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerWithPermissionGetsCsvOfSyncedProducts() throws Exception {
        HomeActivity home = customerHome();
        // Granting before the tap skips the permission request, so the file is written at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        home.findViewById(R.id.btnDownload).performClick();
        List<String> lines = savedCsv();
        assertEquals("Item_#,UPC,Name,Brand_name,Description,Weight_lb,Def_unit,Def_quantity,", lines.get(0));
        assertEquals(1 + 7, lines.size()); // every product with a price for company type 2
        // The cheddar row is compared whole, so its field order must follow the header.
        assertTrue(lines.contains("1003,072830001234,Cheddar Block 5 lb,Catskill Creamery,"
                + "Sharp& aged 12 months,10.2,CS,2/5 LB"));
    }

    @Test
    public void customerWithoutPermissionIsAskedAndDeniedWritesNothing() throws Exception {
        HomeActivity home = customerHome();
        home.findViewById(R.id.btnDownload).performClick();
        assertRequested(home);
        // A denial writes nothing and shows no toast. A later grant for the same request code
        // writes the file, eight lines as when permission was given up front.
        home.onRequestPermissionsResult(1, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(1, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(8, savedCsv().size());
    }

    @Test
    public void proxyHomeAsksForPermissionThenDownloadsTheViewedCustomersProducts() throws Exception {
        ProxyHomeActivity proxy = signInProxyHome();
        // Viewing as customer 1002 and building its home syncs that customer's catalogue. Download
        // is then tapped on the proxy home, which writes those products.
        Robolectric.buildActivity(HomeActivity.class, viewAs(proxy, 2)).setup(); // 1002 - Brooklyn Bagel Co
        ShopStub.settle();
        proxy.findViewById(R.id.btnDownload).performClick();
        assertRequested(proxy);
        // The grant goes to the proxy activity, whose request was the last one recorded.
        proxy.onRequestPermissionsResult(1, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        List<String> lines = savedCsv();
        assertEquals(1 + 7, lines.size()); // company type 4: all but the mozzarella
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("1007,081234500035,Butter Croissant 24ct,")));
    }
}

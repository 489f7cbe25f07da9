/*
 * Drives FeedbackActivity through Robolectric. Each test except the blank-text case signs in
 * through ShopStub, fills the suggestion field and taps submit. It then checks the Send_Feedback
 * entry that ShopStub.logged finds, the latest toast, and whether the activity finished. send
 * covers text-only submissions. pick inserts a MediaStore image row, writes bytes into it through
 * a FileContent lambda and returns its URI as the picker result, so the image tests add an
 * attachment before the same submit. ShopStub.settle runs after each submit and before any
 * assertion reads the log or the toast.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevik.chetaknewyork.views.FeedbackActivity;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Feedback against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ShopStub {

    /** Opens the form, taps the tab (0 = none), types the text and sends. */
    private static FeedbackActivity send(int tab, String text) throws InterruptedException {
        // setup() runs create through resume, so the form's views exist before findViewById is
        // used.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Tab 0 skips the click and leaves the form's default tab. The proxy test relies on that
        // default producing a Suggestion header.
        if (tab != 0) {
            activity.findViewById(tab).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_suggetion)).setText(text);
        activity.findViewById(R.id.btn_suggestion_submit).performClick();
        // Settling here lets every caller assert on the logged request and the toast right after
        // send returns.
        ShopStub.settle();
        return activity;
    }

    @Test
    public void customerSendsAComplaint() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        // The tv_inbox_internal tab makes the header read Complaint. Detail is HTML: a bold header
        // with the signed-in account's name, a <br>, then the typed text.
        FeedbackActivity activity = send(R.id.tv_inbox_internal, "Rolls came in stale");
        assertTrue(ShopStub.logged("call Send_Feedback",
                "\"Detail\": \"<b>Complaint by Acme Deli</b><br>Rolls came in stale\""));
        assertEquals("Feedback Sent Successfully.", ShadowToast.getTextOfLatestToast());
        // isFinishing being true shows the form closed itself after the successful send.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untouchedTabsSendASuggestionInTheProxyName() throws Exception {
        ShopStub.signIn("proxy1", "pass2");
        // No tab is tapped, and the account is a proxy login, so the header is a Suggestion
        // carrying the proxy account's own name.
        send(0, "More rye please");
        assertTrue(ShopStub.logged("call Send_Feedback",
                "\"Detail\": \"<b>Suggestion by Metro Buying Group</b><br>More rye please\""));
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        // No sign-in is needed here because whitespace-only text is refused on the form, which
        // stays open.
        FeedbackActivity activity = send(R.id.tv_inbox_docket, "  ");
        assertEquals("Enter Suggestion ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Picks a gallery image as a user does: a media content URI over a real file, written from the
     * given content, handed back to "attach" as the picker's result.
     */
    private static void pick(FeedbackActivity activity, FileContent file) throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "shelf.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns a content URI for a new image row, and openOutputStream on that URI
        // stores the bytes that the picker result will point at.
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = activity.getContentResolver().openOutputStream(picked)) {
            file.write(out);
        }
        activity.findViewById(R.id.btn_suggestion_attach).performClick();
        // The attach tap must have started an activity for result. Its intent is taken so it can
        // be checked and then answered.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // RESULT_OK with the inserted URI as data is what a gallery pick hands back.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The file-name label must end in .png, matching the shelf.png DISPLAY_NAME inserted
        // above.
        assertTrue(((TextView) activity.findViewById(R.id.tv_feedback_fileName)).getText().toString().endsWith(".png"));
    }

    /**
     * Lets each test choose what the picked file holds: a real PNG or bytes that cannot be
     * decoded.
     */
    private interface FileContent {
        void write(OutputStream out) throws Exception;
    }

    @Test
    public void pickedImageIsSentInline() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // A 4x4 ARGB_8888 bitmap compressed to PNG at quality 100 gives a tiny image that decodes.
        pick(activity, out -> Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, out));

        ((EditText) activity.findViewById(R.id.et_suggetion)).setText("Shelf label is wrong");
        activity.findViewById(R.id.btn_suggestion_submit).performClick();
        ShopStub.settle();
        // the JPEG the app encodes starts with FF D8 FF, "/9j/" in base64
        assertTrue(ShopStub.logged("call Send_Feedback", "Shelf label is wrong<br/><img src=\\\"data:image/jpeg;base64,/9j/"));
    }

    /**
     * NATIVE graphics mode makes BitmapFactory use real decoding, so the text bytes below fail to
     * decode instead of yielding a shadow bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickThatDoesNotDecodeIsSentWithoutAnImage() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Plain text written under an image/png row, so the pick itself succeeds but decoding
        // fails.
        pick(activity, out -> out.write("not an image".getBytes()));
        ((EditText) activity.findViewById(R.id.et_suggetion)).setText("Label photo");
        activity.findViewById(R.id.btn_suggestion_submit).performClick();
        ShopStub.settle();
        // The quoted Detail ends straight after the text, so no img tag was appended, and the
        // toast shows the send still succeeded.
        assertTrue(ShopStub.logged("call Send_Feedback", "Label photo\""));
        assertEquals("Feedback Sent Successfully.", ShadowToast.getTextOfLatestToast());
    }
}

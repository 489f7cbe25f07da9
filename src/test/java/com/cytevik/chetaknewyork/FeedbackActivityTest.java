package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cytevik.chetaknewyork.views.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 15: feedback against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ShopStub {

    /** Opens the form, taps the tab (0 = none), types the text and sends. */
    private static FeedbackActivity send(int tab, String text) throws InterruptedException {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        if (tab != 0) {
            activity.findViewById(tab).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_suggetion)).setText(text);
        activity.findViewById(R.id.btn_suggestion_submit).performClick();
        ShopStub.settle();
        return activity;
    }

    @Test
    public void customerSendsAComplaint() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        FeedbackActivity activity = send(R.id.tv_inbox_internal, "Rolls came in stale");
        assertTrue(ShopStub.logged("call Send_Feedback",
                "\"Detail\": \"<b>Complaint by Acme Deli</b><br>Rolls came in stale\""));
        assertEquals("Feedback Sent Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untouchedTabsSendASuggestionInTheProxyName() throws Exception {
        ShopStub.signIn("proxy1", "pass2");
        send(0, "More rye please");
        assertTrue(ShopStub.logged("call Send_Feedback",
                "\"Detail\": \"<b>Suggestion by Metro Buying Group</b><br>More rye please\""));
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        FeedbackActivity activity = send(R.id.tv_inbox_docket, "  ");
        assertEquals("Enter Suggestion ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

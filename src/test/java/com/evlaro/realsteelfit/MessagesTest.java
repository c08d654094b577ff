package com.evlaro.realsteelfit;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.MessageDeatilsActivity;
import com.evlaro.realsteelfit.Activity.MessageListActivity;
import com.evlaro.realsteelfit.Adapter.MessageDeatilsAdapter;
import com.evlaro.realsteelfit.Helper.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends SignedInTest {

    /** The text shown in a thread row: the own card's or the other side's, whichever is visible. */
    static String shownMessage(final RecyclerView thread, final int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled to the row first and the code waits until it is bound.
        thread.scrollToPosition(position);
        StandInServer.waitUntil("row " + position, () -> thread.findViewHolderForAdapterPosition(position) != null);
        View row = thread.findViewHolderForAdapterPosition(position).itemView;
        // The visible card decides the speaker; the next assertion requires the other card to be
        // hidden, so a row showing both or neither fails here.
        boolean own = row.findViewById(R.id.user).getVisibility() == View.VISIBLE;
        assertEquals(own ? View.GONE : View.VISIBLE, row.findViewById(R.id.admin).getVisibility());
        // The prefix makes expectations read as, for example, "them: Welcome! How did the first
        // week go?" for position 0.
        return (own ? "me: " : "them: ") + ((TextView) row.findViewById(own ? R.id.own_msg_tv : R.id.sender_msg_tv)).getText();
    }

    /** Opens the thread with this partner and waits for its messages. */
    static ActivityController<MessageDeatilsActivity> openThread(Intent intent) {
        ActivityController<MessageDeatilsActivity> screen = Robolectric.buildActivity(MessageDeatilsActivity.class, intent).setup();
        final RecyclerView thread = screen.get().findViewById(R.id.recyclerQ1);
        // The adapter is only set once the thread's reply has been handled, so a non-null adapter
        // marks the messages as loaded.
        StandInServer.waitUntil("the thread", () -> thread.getAdapter() != null);
        return screen;
    }

    static Intent threadWith(String partnerId) {
        // The "to_id" extra picks the conversation partner, for example "2" for the coach.
        return new Intent(RuntimeEnvironment.getApplication(), MessageDeatilsActivity.class).putExtra("to_id", partnerId);
    }

    @Test
    public void listsThreadsOpensOneAndSends() {
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView list = messages.findViewById(R.id.recyclerQ1);
        // The wait needs a laid-out child as well as an adapter, because row 0 is read through
        // getChildAt.
        StandInServer.waitUntil("the thread list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Coach", ((TextView) row.findViewById(R.id.userName)).getText().toString());
        assertEquals("Swap squats for planks this week and keep the reps slow.", ((TextView) row.findViewById(R.id.msg)).getText().toString());

        // Clicking a row's subHead starts the thread screen, and that started intent is what
        // openThread builds.
        row.findViewById(R.id.subHead).performClick();
        MessageDeatilsActivity screen = openThread(shadowOf(messages).getNextStartedActivity()).get();
        RecyclerView thread = screen.findViewById(R.id.recyclerQ1);
        assertEquals(3, thread.getAdapter().getItemCount());
        assertEquals("them: Welcome! How did the first week go?", shownMessage(thread, 0));
        assertEquals("me: Good, but my knees hurt after squats.", shownMessage(thread, 1));

        EditText text = screen.findViewById(R.id.edt_msg);
        text.setText("Planks done, knees are fine.");
        screen.findViewById(R.id.sendbtn).performClick();
        // The thread held 3 messages, so a count of 4 means the sent text was appended at position
        // 3.
        StandInServer.waitUntil("the sent message", () -> thread.getAdapter().getItemCount() == 4);
        assertEquals("me: Planks done, knees are fine.", shownMessage(thread, 3));
        // The input is cleared after a successful send.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void showsMessagesSentAfterNoonAsPm() {
        RecyclerView thread = openThread(threadWith("2")).get().findViewById(R.id.recyclerQ1);
        // Every message's date in the adapter's own list is overwritten in place, then the list is
        // rebound so each row formats the new value.
        for (HashMap<String, String> message : ((MessageDeatilsAdapter) thread.getAdapter()).list) {
            message.put(Constant.MSG_DATE, "2024-05-01 12:30:00"); // as the server stores it, 24-hour
        }
        thread.getAdapter().notifyDataSetChanged();
        assertEquals("them: Welcome! How did the first week go?", shownMessage(thread, 0));
        // The server's 24-hour "12:30:00" must show as "12:30 PM", not AM, on both the partner's
        // and the user's card.
        assertEquals("01-May-2024 12:30 PM", ((TextView) thread.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sender_msg_time_tv)).getText().toString());
        assertEquals("me: Good, but my knees hurt after squats.", shownMessage(thread, 1));
        assertEquals("01-May-2024 12:30 PM", ((TextView) thread.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.own_msg_time_tv)).getText().toString());
    }

    @Test
    public void refusesAnEmptyMessage() {
        MessageDeatilsActivity screen = openThread(threadWith("2")).get();
        // The shown-dialog count is taken before the click; if it is unchanged afterwards, no
        // progress dialog opened, which means no request was made.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.sendbtn).performClick();
        assertEquals("Type Your Message", ((EditText) screen.findViewById(R.id.edt_msg)).getError().toString());
        // nothing was sent
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsTheEmptyStateWithoutAnyThread() {
        // User "4" has no threads, so the list is hidden and the noNetwork view is shown in its
        // place.
        Screens.signIn("4");
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final View empty = messages.findViewById(R.id.noNetwork);
        StandInServer.waitUntil("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.recyclerQ1).getVisibility());
    }

    @Test
    public void aSecondListFetchLeavesNoProgressDialogUp() {
        // A pause and resume before the first reply triggers a second fetch while the first is
        // still pending.
        ActivityController<MessageListActivity> messages = Robolectric.buildActivity(MessageListActivity.class).create().start().resume();
        messages.pause().resume(); // back on the screen before the first reply
        final RecyclerView list = messages.get().findViewById(R.id.recyclerQ1);
        // The list must both load and end with no dialog still showing, so a progress dialog left
        // over from the overlapping fetches fails the wait.
        StandInServer.waitUntil("the thread list, unblocked", () -> list.getAdapter() != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void anUpdateDuringTheThreadFetchLeavesNoProgressDialogUp() {
        MessageDeatilsActivity screen = Robolectric.buildActivity(MessageDeatilsActivity.class, threadWith("2")).create().start().resume().get();
        // the coach writes while the thread is still loading
        LocalBroadcastManager.getInstance(screen).sendBroadcastSync(new Intent("updateMessage")
                .putExtra("from_id", "2").putExtra("to_id", "1"));
        final RecyclerView thread = screen.findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil("the thread, unblocked", () -> thread.getAdapter() != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void theFirstMessageOfAnEmptyThreadShows() {
        // User "3" has an empty thread with "2", so the list starts hidden and its adapter is only
        // set by the first sent message.
        Screens.signIn("3");
        MessageDeatilsActivity screen = Robolectric.buildActivity(MessageDeatilsActivity.class, threadWith("2")).setup().get();
        final RecyclerView thread = screen.findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil("the empty thread", () -> thread.getVisibility() == View.GONE);
        ((EditText) screen.findViewById(R.id.edt_msg)).setText("Hi, I am new here.");
        screen.findViewById(R.id.sendbtn).performClick();
        StandInServer.waitUntil("the sent message", () -> thread.getAdapter() != null);
        // After that first send the list becomes visible, and the user's message is row 0.
        assertEquals(View.VISIBLE, thread.getVisibility());
        assertEquals("me: Hi, I am new here.", shownMessage(thread, 0));
    }
}

/*
 * Feeds push payloads to the messaging service as start-intent extras and inspects the
 * notifications it posts through the shadow NotificationManager. deliver waits until the service
 * stops itself, then drains the main looper so any work the service posted is run. One test fakes
 * the running task list so the open thread counts as the top activity, and checks that only a push
 * from that thread's partner refreshes it. The last test starts the token service and checks that
 * the token is both stored and broadcast locally.
 */
package com.evlaro.realsteelfit;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.MessageDeatilsActivity;
import com.evlaro.realsteelfit.Activity.MessageListActivity;
import com.evlaro.realsteelfit.Service.MyFirebaseInstanceIDService;
import com.evlaro.realsteelfit.Service.MyFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends SignedInTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push as the push service's host does, with the payload as the start intent's extras. */
    private void deliver(String... payload) {
        Intent intent = new Intent(app, MyFirebaseMessagingService.class);
        // The payload alternates key and value, so ("title", "New message") becomes the extra
        // title=New message; the payload must have an even number of items.
        for (int i = 0; i < payload.length; i += 2) {
            intent.putExtra(payload[i], payload[i + 1]);
        }
        final ServiceController<MyFirebaseMessagingService> service =
                Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // A stopSelf call marks the push as handled; the looper is idled afterwards so anything
        // the service posted to the main thread runs before assertions.
        StandInServer.waitUntil("the push handled", () -> shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deliverFrom(String fromId, String message) {
        // Only the sender and the text vary; the title, time and recipient "1" are fixed.
        deliver("title", "New message", "message", message, "time", "2024-05-03 10:30:00", "from_id", fromId, "to_id", "1");
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void signedInPostsTheNotificationThatOpensMessages() {
        deliverFrom("2", "Great work this week!");
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals(R.layout.custom_notification, notification.contentView.getLayoutId());
        // Applying the RemoteViews inflates the custom layout into real views, so its text can be
        // read.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("New message", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("Great work this week!", ((TextView) shown.findViewById(R.id.text)).getText().toString());
        // The payload time "2024-05-03 10:30:00" is shown as "03 May 2024 10:30 AM".
        assertEquals("03 May 2024 10:30 AM", ((TextView) shown.findViewById(R.id.date)).getText().toString());
        // The pending intent's saved intent shows which screen a tap on the notification opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void signedOutPostsNothing() {
        // Clearing the default preferences removes the signed-in state before the push arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        deliverFrom("2", "Great work this week!");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void dropsAPayloadMissingAKey() {
        // The payload leaves out "to_id", so no notification is posted.
        deliver("title", "New message", "message", "Hi", "time", "2024-05-03 10:30:00", "from_id", "2");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aPushForTheOpenThreadRefreshesIt() {
        final RecyclerView thread = MessagesTest.openThread(MessagesTest.threadWith("2")).get().findViewById(R.id.recyclerQ1);
        // A fake task with MessageDeatilsActivity on top makes the open thread appear to be in the
        // foreground.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MessageDeatilsActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // a push from someone else leaves this thread alone
        Object lastDialog = ShadowDialog.getLatestDialog();
        deliverFrom("3", "Hello from Lena");
        // A push from "3" must not refresh the thread with "2", so no new progress dialog appears.
        assertSame(lastDialog, ShadowDialog.getLatestDialog());

        // the coach answers from the app on another phone
        Screens.signIn("2");
        ActivityController<MessageDeatilsActivity> coach = MessagesTest.openThread(MessagesTest.threadWith("1"));
        final RecyclerView coachThread = coach.get().findViewById(R.id.recyclerQ1);
        ((EditText) coach.get().findViewById(R.id.edt_msg)).setText("Add one more set next time.");
        coach.get().findViewById(R.id.sendbtn).performClick();
        StandInServer.waitUntil("the coach's message", () -> coachThread.getAdapter().getItemCount() == 4);
        coach.pause().stop().destroy();

        deliverFrom("2", "Add one more set next time.");
        // A push from "2" refetches the open thread, which grows from 3 to 4 messages with the
        // partner's reply last.
        StandInServer.waitUntil("the refreshed thread", () -> thread.getAdapter().getItemCount() == 4);
        assertEquals("them: Add one more set next time.", MessagesTest.shownMessage(thread, 3));
        // each message replaces the notification before it
        assertEquals(1, notifications().size());
        assertEquals("Add one more set next time.", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tokenRefreshIsStoredAndAnnounced() {
        final List<String> announced = new ArrayList<>();
        // The receiver records each token announced on the local "registrationComplete" broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token must be saved under "regId" in the private "ah_firebase" preferences and
        // announced exactly once.
        assertEquals(token, app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(Collections.singletonList(token), announced);
    }
}

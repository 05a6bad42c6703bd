/*
 * Screen that lists stored notifications. onCreate reads every row from NotifyDb once. If the
 * result is empty it shows a message view; otherwise it hands the list to a NotificationAdapter
 * and registers itself as that adapter's delete callback. deleteMessage removes a row from the
 * database by id and tells the adapter to refresh.
 */
package com.belnodex.digitalgraminseva.notification_pack.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.notification_pack.NotifyDb;
import com.belnodex.digitalgraminseva.notification_pack.adapters.NotificationAdapter;
import com.belnodex.digitalgraminseva.notification_pack.models.NotificationsMessage;
import com.belnodex.paytech.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity implements NotificationAdapter.DeleteNotifications {

    private RecyclerView view_notification_list;
    /**
     * Replaced in onCreate by the list read from the database; the adapter gets this same
     * instance, so its removals show up here too.
     */
    public List<NotificationsMessage> listNotifications = new ArrayList<>();
    NotifyDb db;

    NotificationAdapter notificationAdapter;
    private TextView text_Message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        view_notification_list = findViewById(R.id.view_notification_list);
        text_Message           = findViewById(R.id.text_Message);
        setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        view_notification_list.setLayoutManager(new LinearLayoutManager(this));

        try {

            // Kept in a field because deleteMessage uses it. A failure here or in the read is only
            // printed, leaving both views in their layout state.
            db = new NotifyDb(this);

            listNotifications = db.getAllNotifications();

            // With no rows the adapter is never created, so notificationAdapter stays null.
            if (!listNotifications.isEmpty()) {
                notificationAdapter = new NotificationAdapter(this, listNotifications);
                view_notification_list.setAdapter(notificationAdapter);
                // The callback is registered only after the adapter exists, which is also only in
                // the non-empty branch.
                notificationAdapter.NotificationListener(this);
                view_notification_list.setVisibility(View.VISIBLE);
                text_Message.setVisibility(View.GONE);

            } else {
                view_notification_list.setVisibility(View.GONE);
                text_Message.setVisibility(View.VISIBLE);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteMessage(int position, List<NotificationsMessage> listNotifications) {
        // Deletes the database row of the item at position in the passed list; taking the entry
        // out of that list is left to the caller.
        db.deletePerticularNotification(listNotifications.get(position).getId());
        // notifyDataSetChanged then rebinds every visible row, so positions captured in click
        // listeners are refreshed.
        notificationAdapter.notifyItemRemoved(position);
        notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the action-bar up arrow as a back press, closing this screen.
        onBackPressed();
        return true;
    }
}

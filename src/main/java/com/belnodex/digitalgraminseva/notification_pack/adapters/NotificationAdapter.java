/*
 * Binds each stored notification to a row that shows its title, message and date. The row's delete
 * icon opens a Yes/No dialog. On Yes, the adapter deletes the row from the database through a new
 * NotifyDb, removes the entry from the shared list, and tells the RecyclerView about the removal
 * and the shifted rows. A DeleteNotifications callback can be set through NotificationListener and
 * is kept in a field.
 */
package com.belnodex.digitalgraminseva.notification_pack.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.digitalgraminseva.notification_pack.NotifyDb;
import com.belnodex.digitalgraminseva.notification_pack.models.NotificationsMessage;
import com.belnodex.paytech.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyMessageHolder> {

    private Context context;
    /**
     * This is the caller's list instance, not a copy, so removing an entry here also removes it
     * from the activity's list.
     */
    List<NotificationsMessage> listNotifications;
    DeleteNotifications deleteNotifications;

    public NotificationAdapter(Context context, List<NotificationsMessage> listNotifications) {
        this.context           = context;
        this.listNotifications = listNotifications;
    }
    public void NotificationListener(DeleteNotifications deleteNotifications){
        this.deleteNotifications = deleteNotifications;
    }

    @NonNull
    @Override
    public NotificationAdapter.MyMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself; the parent
        // is passed so layout params from the XML still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notifiations, parent, false);
        return new MyMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyMessageHolder holder, final int position) {

        holder.text_title.setText(listNotifications.get(position).getTitle());
        holder.text_message.setText(listNotifications.get(position).getMessage());
        holder.text_date.setText(listNotifications.get(position).getDate());

        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete Notification");
                builder.setMessage("Are you sure to delete the notification?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A fresh helper per delete. deletePerticularNotification closes the database
                        // when done.
                        NotifyDb db = new NotifyDb(context);
                        // The id is read before remove(position); done afterwards, get(position)
                        // would return the next item and delete the wrong row.
                        db.deletePerticularNotification(listNotifications.get(position).getId());

                        listNotifications.remove(position);
                        notifyItemRemoved(position);
                        // Rebinding from position onward gives the shifted rows listeners with
                        // their new indices, e.g. after removing index 1 of four rows, the rows
                        // now at 1 and 2 get fresh positions.
                        notifyItemRangeChanged(position, listNotifications.size());

                        dialog.dismiss();
                    }
                });


                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return listNotifications.size();
    }

    /**
     * Caches the row's views once per holder; each id must exist in layout_notifiations, or the
     * setText calls in onBindViewHolder throw on null.
     */
    public class MyMessageHolder extends RecyclerView.ViewHolder{

        TextView text_title;
        TextView text_message;
        TextView text_date;
        ImageView image_delete;
        public MyMessageHolder(@NonNull View itemView) {
            super(itemView);

            text_title   = itemView.findViewById(R.id.text_title);
            text_message = itemView.findViewById(R.id.text_Message1);
            text_date    = itemView.findViewById(R.id.text_date1);
            image_delete = itemView.findViewById(R.id.image_delete1);
        }
    }
    /**
     * Lets the host screen handle a delete, given the item's position and the list it indexes
     * into.
     */
    public interface DeleteNotifications{
        void deleteMessage(int position, List<NotificationsMessage> listNotifications);
    }
}

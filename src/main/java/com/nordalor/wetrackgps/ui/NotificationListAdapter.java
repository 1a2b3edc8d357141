/*
 * RecyclerView adapter for notifications. setData swaps in a new list, and each holder shows the
 * title, the body and a type label coloured from the item. A tap opens a maps place URL built from
 * the item's latitude and longitude. setData does not notify the adapter, so the caller must call
 * notifyDataSetChanged afterwards, as NotificationActivity does.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.Notification;

import java.util.Collections;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationItemView> {

  private List<Notification> notifications = Collections.emptyList();
  /**
   * Used as the parent when rows are inflated, so row layout parameters come from the
   * RecyclerView; it is set when the adapter is attached.
   */
  private RecyclerView mAttechedRecyclerView;
  private Context mContext;

  public NotificationListAdapter(Context context) { mContext = context; }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mAttechedRecyclerView = recyclerView;
  }

  @Override
  public NotificationItemView onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.notification_list_item, mAttechedRecyclerView, false);
    NotificationItemView dataObjectHolder = new NotificationItemView(v);
    return dataObjectHolder;
  }

  @Override
  public void onBindViewHolder(NotificationItemView holder, int position) {
    Notification notification = notifications.get(position);
    if(notification != null) holder.bind(notification);
  }

  @Override
  public int getItemCount() {
    // A null list, which setData accepts, counts as zero rows.
    if(this.notifications==null)
      return 0;
    else
      return this.notifications.size();
  }

  public void setData(List<Notification> notifications) {
    this.notifications = notifications;
  }

  public class NotificationItemView extends RecyclerView.ViewHolder  implements View.OnClickListener{

    @BindView(R.id.notification_title)
    TextView title;
    @BindView(R.id.notification_body)
    TextView body;
    @BindView(R.id.notification_type)
    TextView type;

    public NotificationItemView(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    public void bind(Notification item) {
      title.setText(item.getTitle());
      body.setText(item.getBody());
      type.setText(item.getType());
      // Color.parseColor accepts strings such as #FF0000 and throws IllegalArgumentException for
      // any it cannot read, so every item needs a readable colour.
      type.setBackgroundColor(Color.parseColor(item.getColor()));
    }

    /**
     * Reads the adapter's current list by position and returns null when the list or the entry is
     * null.
     */
    public Object getItem(int position) {

      if(notifications != null) if(notifications.get(position)!=null) return notifications.get(position);
      return null;
    }

    @Override
    public void onClick(View v) {
      // A tap between a data change and the next layout has no position and is ignored.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
      Notification item = (Notification) getItem(getAdapterPosition());
      // A null entry shows nothing and has no place to open.
      if (item == null) return;
      // The coordinates are concatenated as given; for example, lat 12.9 and lon 77.5 give a path
      // ending in place/12.9,77.5. The system then picks an app to handle ACTION_VIEW.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.co.in/maps/place/"+item.getLat()+","+ item.getLon()));
      mContext.startActivity(intent);
    }
  }


  @Override
  public long getItemId(int position) {
    // Row ids are simply the positions, so an item's id changes whenever its position in the list
    // changes.
    return position;
  }
}

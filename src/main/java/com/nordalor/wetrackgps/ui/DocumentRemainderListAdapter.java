/*
 * Shows a flat list of ListItem rows in a RecyclerView, using a header layout for month items and
 * a row layout for document items, chosen by each item's getType. The list is replaced whole
 * through setData, and the caller must announce the change itself. A long press on a document row
 * stores its position, which the activity reads through getPosition when the Delete context entry
 * is chosen. A tap opens DocumentDetailActivity with the row's document id.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.DocumentBody;
import com.nordalor.wetrackgps.core.DocumentHeader;
import com.nordalor.wetrackgps.core.ListItem;
import com.nordalor.wetrackgps.models.RDocument;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class DocumentRemainderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Used to start the detail screen when a row is tapped.
   */
  private Context mContext;
  /**
   * Set when the adapter is attached; onCreateViewHolder inflates against it, so holders are
   * created only after attachment.
   */
  private RecyclerView mAttechedRecyclerView;
  /**
   * Empty until setData is called, so the count and view types work before the first load.
   */
  private List<ListItem> items = Collections.emptyList();
  /**
   * Position of the last long-pressed document row; it starts at 0.
   */
  private int position;

  public DocumentRemainderListAdapter(Context context){
    mContext = context;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mAttechedRecyclerView = recyclerView;
  }

  @Override
  public int getItemViewType(int position) {
    // Delegates to the item, so every ListItem must report TYPE_HEADER or TYPE_BODY, or creating
    // and binding its holder throws.
    return items.get(position).getType();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType){
      case ListItem.TYPE_HEADER:{
        // Inflated without attaching, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.document_remainder_list_header, mAttechedRecyclerView, false);
        return new DocumentHeaderView(view);
      }
      case ListItem.TYPE_BODY:{
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.document_remainder_list_item, mAttechedRecyclerView, false);
        return new DocumentItemView(view);
      }
      default:
        throw new IllegalStateException("unsupported item type");
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    switch (getItemViewType(position)){
      case ListItem.TYPE_HEADER :{
        DocumentHeader header = (DocumentHeader) items.get(position);
        DocumentHeaderView headerView = (DocumentHeaderView) holder;
        headerView.bind(header);
        break;
      }
      case ListItem.TYPE_BODY :{
        DocumentBody body = (DocumentBody) items.get(position);
        DocumentItemView itemView = (DocumentItemView) holder;
        itemView.bind(body.getDocument());
        // The listener keeps the position from this bind and returns false, so the long press goes
        // on to build the context menu that DocumentItemView registers.
        itemView.itemView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View view) {
            setPosition(position);
            return false;
          }
        });
        break;
      }
      default:
        throw new IllegalStateException("unsupported item type");

    }
  }

  @Override
  public int getItemCount() {
    // A null list, which setData(null) can cause, counts as empty.
    if(items == null)
      return 0;
    return items.size();
  }

  /**
   * Keeps the given list without copying it; callers must call notifyDataSetChanged afterwards.
   */
  public void setData(List<ListItem> data){
    this.items = data;
  }

  public Object getItem(int position){
    // Returns null for a null list or a null entry; an index out of range still throws from
    // List.get.
    if(items == null || items.get(position) == null)
      return null;
    return items.get(position);
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public long getItemId(int position) {
    // The id is the position, so a row's id changes whenever rows shift.
    return position;
  }

  public class DocumentHeaderView extends RecyclerView.ViewHolder {
    @BindView(R.id.document_group)
    TextView group;

    public DocumentHeaderView(View view){
      super(view);
      ButterKnife.bind(this, view);
    }
    public void bind(DocumentHeader header){
      group.setText(header.getName());
    }
  }

  public class DocumentItemView
      extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener{
    @BindView(R.id.document_assetname)
    TextView assetname;
    @BindView(R.id.document_dname)
    TextView dname;
    @BindView(R.id.document_cName)
    TextView cName;
    @BindView(R.id.document_dueDate)
    TextView dueDate;
    @BindView(R.id.document_amount)
    TextView amount;

    /**
     * Day/month/year format for the due date column, separate from the activity's month-key
     * format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public DocumentItemView(View view){
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(this);
      view.setOnCreateContextMenuListener(this);
    }
    public void bind(RDocument document){
      assetname.setText(document.getAssetName());
      dname.setText(document.getDname());
      cName.setText(document.getcName());
      dueDate.setText(String.format("%s",dateFormat.format(document.getDueDate())));
      // The %d conversion needs an integral amount; any other type throws
      // IllegalFormatConversionException.
      amount.setText(String.format("₹ %d",document.getAmount()));
    }

    @Override
    public void onClick(View view) {
      // Opens the detail screen with the id of the document at this row's current adapter
      // position. A tap between a data change and the next layout has none and is ignored.
      if (getAdapterPosition() == RecyclerView.NO_POSITION)
        return;
      // The cast inside getItem holds because this click listener is set only on holders for body
      // rows.
      RDocument item = getItem(getAdapterPosition());
      Log.i("getAdapterPosition",String.valueOf(getAdapterPosition()));
      Log.i("Document id",item.toString());
      mContext.startActivity(
          new Intent(BootstrapApplication.getInstance()
              .getApplicationContext(), DocumentDetailActivity.class)
              .putExtra("id", item.getId()));
    }

    /**
     * Reads the document at a position in the outer list; only body positions may be passed,
     * because the entry is cast to DocumentBody.
     */
    public RDocument getItem(int position){
      if(items == null || items.get(position) == null)
        return null;
      return ((DocumentBody)items.get(position)).getDocument();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      // This item id matches the case that the activity's onContextItemSelected handles.
      menu.add(Menu.NONE, R.id.action_delete_document,Menu.NONE,"Delete");
    }
  }
}

/*
 * Shows an asset's documents in a RecyclerView, one row per Realm record with type, company, due
 * date and amount. updateDocuments loads that asset's records sorted by type name and refreshes
 * the list, and getItemCount treats unset data as empty. Tapping a row opens the detail screen
 * with that record's id. A long press stores the row's position and lets the context menu offer
 * Delete. The adapter must be attached to its RecyclerView before rows are created or
 * updateDocuments runs, since both use that view.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.nordalor.wetrackgps.models.RDocument;

import io.realm.Realm;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.List;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.DocumentItemView>  {


    /**
     * Null until setData; getItemCount then reports 0.
     */
    private List<RDocument> documents = null;
    private Context mContext;
    private RecyclerView mAttechedRecyclerView;
    /**
     * Position of the last long-pressed row; 0 before any long press.
     */
    private int position;

    public DocumentListAdapter(Context context) {
        mContext = context;
    }

    public class DocumentItemView extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

        @BindView(R.id.document_dname)
        TextView dname;
        @BindView(R.id.document_cName)
        TextView cName;
        @BindView(R.id.document_dueDate)
        TextView dueDate;
        @BindView(R.id.document_amount) TextView amount;

        /**
         * No time zone is set, so dates show in the device's default zone.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        public DocumentItemView(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnCreateContextMenuListener(this);
        }

        public void bind(RDocument rdocument) {

            dname.setText(rdocument.getDname());
            cName.setText(rdocument.getcName());
            dueDate.setText(String.format("%s", dateFormat.format(rdocument.getDueDate())));
            // Rupee sign followed by the whole amount, so 1500 shows as the sign and 1500.
            amount.setText(String.format("\u20b9 %d", rdocument.getAmount()));
        }

        @Override
        public void onClick(View view) {
            // A tap between a data change and the next layout has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            RDocument document = (RDocument) getItem(getAdapterPosition());
            Context appContext = BootstrapApplication.getInstance().getApplicationContext();
            // The Intent is built with the application context, but the activity is started from
            // the adapter's context.
            mContext.startActivity(new Intent(appContext, DocumentDetailActivity.class)
            .putExtra("id", document.getId()));
        }

        /**
         * Returns null only while data is unset; a position outside the list throws from List.get.
         */
        public Object getItem(final int position) {
            RDocument document = null;
            if (documents != null && documents.get(position) != null)
                document = documents.get(position);
            return document;
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            contextMenu.add(Menu.NONE, R.id.action_delete_document, Menu.NONE, "Delete");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mAttechedRecyclerView = recyclerView;
    }

    /**
     * Create a new ViewHolder when requested by the layout manager.
     */
    @Override
    public DocumentItemView onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Uses the attached RecyclerView as parent for layout parameters without adding the view,
        // because RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.document_list_item, mAttechedRecyclerView, false);
        return new DocumentItemView(view);
    }

    /**
     * Replace contents when requested by the layout manager and remember
     * the position of a long-pressed item.
     */
    @Override
    public void onBindViewHolder(DocumentItemView viewHolder,final int position) {
        RDocument document = documents.get(position);
        if (document != null) {
            viewHolder.bind(document);
        }
        // Replaced on every bind with the position given then; returning false lets the long press
        // go on to open the context menu.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                setPosition(position);
                return false;
            }
        });
    }

    /**
     * Report the number of items in the data set.
     */
    @Override
    public int getItemCount() {
        return documents == null ? 0 : documents.size();
    }



    public void setData(List<RDocument> data) {
        this.documents = data;
    }


    public void updateDocuments(int assetid)
    {
        Realm realm = Realm.getDefaultInstance();
        // Matches records by AssetId and orders them A to Z by dname.
        this.setData(realm.where(RDocument.class).equalTo("AssetId", assetid).findAll().sort("dname", Sort.ASCENDING));
        notifyDataSetChanged();
        // Throws if the adapter has not been attached yet.
        mAttechedRecyclerView.scrollToPosition(0);
        mAttechedRecyclerView.invalidate();
        realm.close();
    }

    public Object getItem(final int position) {
        RDocument document = null;
        if (documents != null && documents.get(position) != null)
            document = documents.get(position);
        return document;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so a record's id changes when rows shift.
        return i;
    }
}

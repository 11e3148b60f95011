/*
 * Lists file entries in a RecyclerView by name, prefixed with "(DRM) " when the entry carries DRM
 * info, and reports taps on the title and the delete button to a MediaAdapterListener. The list is
 * raw: each element is cast to FileInfo for binding, while the listener gets the element as an
 * Object. setList only swaps the reference, and the removable flag is fixed at construction.
 * Delete buttons are hidden for the whole adapter when that flag is false.
 */
package com.daldatix.android.ucampus.mobile.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.android.ucampus.mobile.R;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.addon.obj.PlayFileInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    private static final String TAG = "ExampleUniv";

    private FileInfo info = null;

    private PlayFileInfo pInfo = null;

    private List list = new ArrayList<>();

    private LayoutInflater inflater;

    private ViewHolder holder;

    /**
     * Set through setType with TYPE_RECENT or TYPE_DOWNLOAD; rows are bound the same way whichever
     * value it holds.
     */
    private boolean isDownload = MediaAdapter.TYPE_DOWNLOAD;

    private MediaAdapterListener listener;

    /**
     * No setter exists, so every row of one adapter gets the same delete-button visibility.
     */
    private boolean isRemovable = true;

    /**
     * The two list types are booleans: false for recent, true for download.
     */
    public static final boolean TYPE_RECENT = false;
    public static final boolean TYPE_DOWNLOAD = true;

    /**
     * Leaves isRemovable true, so rows show their delete button.
     */
    public MediaAdapter(List list, MediaAdapterListener listener) {
        this.list = list;
        this.listener = listener;
    }

    public MediaAdapter(List list, MediaAdapterListener listener, boolean isRemovable) {
        this.list = list;
        this.listener = listener;
        this.isRemovable = isRemovable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_cell, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A list element that is not a FileInfo throws ClassCastException here. A null element
        // leaves the title text as it was.
        FileInfo info = (FileInfo) list.get(position);


        if (info != null) {
            holder.titleText.setText(((info.getDrmInfo()!=null)?"(DRM) ":"") + info.getFileName());
        }

        // Both listeners capture the bound position and fetch the element at click time from
        // whichever list the field then holds.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickItem(list.get(position));
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickDelete(list.get(position));
            }
        });

        // Only hides and never sets VISIBLE. Because isRemovable is fixed, recycled holders never
        // need it restored.
        if(!isRemovable) {
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list setList last installed.
        return list.size();
    }

    /**
     * Only replaces the reference; nothing here notifies RecyclerView of the change.
     */
    public void setList(List list) {
        this.list = list;
    }

    public void setType(boolean type) {
        this.isDownload = type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.et_text);
            titleText.setSelected(true);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Callbacks receive the raw list element, which the caller casts as needed.
     */
    public interface MediaAdapterListener {
        void onClickItem(Object item);
        void onClickDelete(Object item);
    }
}

/*
 * Binds a list of content blocks to default-style rows in a RecyclerView, showing the title, an
 * optional HTML description, and audio, video and favorite icons for each item. Each view holder
 * keeps the block last bound to it, so a tap hands that block to the listener set through
 * setOnItemClickListener. The list passed to the constructor is kept and refilled in place by
 * setItemList, and callers must notify the adapter afterwards.
 */
package com.pellavik.app.ui.content.librarycontainer.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.databinding.RowDefaultBinding;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder> {

    private Activity context;
    private OnItemClickListener onItemClickListener;
    /**
     * Refers to whichever row is being inflated or bound at the moment; setLocalized reads it, so
     * it must be set before that call.
     */
    private RowDefaultBinding binding;
    private DataManager dataManager;

    private List<ContentBlock> contentList;

    public LibraryAdapter(Activity context, List<ContentBlock> contentList) {
        this.context = context;
        this.contentList = contentList;
        dataManager = DataManager.getInstance(context);
    }

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = RowDefaultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LibraryViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryViewHolder holder, int position) {

        ContentBlock item = contentList.get(position);

        // Rebinding to this holder's view is needed because the field may still point at the row
        // inflated last, not the recycled row being bound now.
        binding = RowDefaultBinding.bind(holder.itemView);
        setLocalized();

        holder.model = item;

        binding.textTitle.setText(item.getTitle());
        // Every visibility below is set in both branches because rows are reused, and an icon
        // shown for an earlier item would otherwise stay visible. An empty description removes the
        // text view from the layout.
        if (item.getDescription().equals("")) {
            binding.textDescription.setVisibility(View.GONE);
        } else {
            binding.textDescription.setText(Utils.fromHtml(item.getDescription()));
            binding.textDescription.setVisibility(View.VISIBLE);
        }
        if (item.getContent().hasAudio()) {
            binding.imageAudio.setVisibility(View.VISIBLE);
        } else {
            binding.imageAudio.setVisibility(View.GONE);
        }
        if (item.getContent().hasVideo()) {
            binding.imageVideo.setVisibility(View.VISIBLE);
        } else {
            binding.imageVideo.setVisibility(View.GONE);
        }
        // Favorite state is read from DataManager on each bind, so a change shows only once the
        // row is bound again.
        if (dataManager.isFavorite(item.getContent().getId())) {
            binding.imageFavorites.setVisibility(View.VISIBLE);
        } else {
            binding.imageFavorites.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    private void setLocalized() {
        // The "new" label text view may be absent from this row layout, so its text is set only
        // when the binding holds it.
        if (binding.contLabelNewText != null) {
            binding.contLabelNewText.setText(Localized.getString(R.string.default_new));
        }
    }

    public class LibraryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ContentBlock model;

        public LibraryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored; the listener is read at click time,
            // so setting it later also covers rows that already exist.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, model);
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ContentBlock model);
    }

    /**
     * Replaces the contents of the list the adapter already holds and does not notify; the caller
     * triggers the redraw.
     */
    public void setItemList(List<ContentBlock> itemList) {
        contentList.clear();
        contentList.addAll(itemList);
    }
}

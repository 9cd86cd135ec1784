/*
 * Shows favorite content blocks as rows. Each bind rebinds the row layout to the holder's view,
 * fills the title and optional description, and shows audio and video marks from the item's
 * content. It also asks the DataManager whether that content id is a favorite to decide whether to
 * show the favorite mark. The holder keeps the bound block so a row tap can pass it to the
 * listener the owner set.
 */
package com.pellavik.app.ui.content.favorites;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.databinding.RowDefaultBinding;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoritesViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<ContentBlock> favoritesList;

    private Activity context;
    private DataManager dataManager;
    /**
     * Holds the binding of whichever row was inflated or bound last, so it describes only the row
     * currently being written.
     */
    private RowDefaultBinding binding;

    public FavoritesAdapter(Activity context, List<ContentBlock> list) {
        this.context = context;
        favoritesList = list;

        dataManager = DataManager.getInstance(context);
    }

    @Override
    public FavoritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = RowDefaultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new FavoritesViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final FavoritesViewHolder holder, int position) {
        ContentBlock item = favoritesList.get(position);
        // Rebinding here matters because recycled holders reuse views inflated earlier, so the
        // binding from onCreateViewHolder may belong to another row.
        binding = RowDefaultBinding.bind(holder.itemView);
        setLocalized();

        holder.model = item;

        binding.textTitle.setText(item.getTitle());

        // An empty description hides the text view; anything else is rendered as HTML and shown.
        // Visibility is set explicitly in both branches because a recycled row may have been
        // hidden before.
        if (item.getDescription().equals("")) {
            binding.textDescription.setVisibility(View.GONE);
        }
        else {
            binding.textDescription.setText(Utils.fromHtml(item.getDescription()));
            binding.textDescription.setVisibility(View.VISIBLE);
        }

        // Like the description, each mark below sets both states so a recycled row never keeps the
        // previous item's icons.
        if (item.getContent().hasAudio()) {
            binding.imageAudio.setVisibility(View.VISIBLE);
        }
        else {
            binding.imageAudio.setVisibility(View.GONE);
        }

        if (item.getContent().hasVideo()) {
            binding.imageVideo.setVisibility(View.VISIBLE);
        }
        else {
            binding.imageVideo.setVisibility(View.GONE);
        }

        if (dataManager.isFavorite(item.getContent().getId())) {
            binding.imageFavorites.setVisibility(View.VISIBLE);
        }
        else {
            binding.imageFavorites.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return favoritesList.size();
    }

    private void setLocalized() {
        // A View Binding field is null when the inflated layout variant lacks that view, so the
        // label is set only where it exists.
        if (binding.contLabelNewText != null) {
            binding.contLabelNewText.setText(Localized.getString(R.string.default_new));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Replaces the contents in place without notifying RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards, as FavoritesFragment does.
     */
    public void setItemList(List<ContentBlock> programList) {
        favoritesList.clear();
        favoritesList.addAll(programList);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ContentBlock model);
    }

    public class FavoritesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ContentBlock model;

        public FavoritesViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, model);
            }
        }
    }
}

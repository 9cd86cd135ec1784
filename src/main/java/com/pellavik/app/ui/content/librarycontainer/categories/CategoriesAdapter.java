/*
 * Turns a list of content blocks into clickable rows that show a title, an optional HTML
 * description and audio, video and favorite markers. Rows are inflated and filled through one
 * shared binding field. Clicks go through the view holder to a listener set by the owner.
 * setItemList refills the list instance the adapter was built with, so the owner must notify
 * changes afterwards.
 */
package com.pellavik.app.ui.content.librarycontainer.categories;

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

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder> {

    private Activity context;
    /**
     * The same list object that was passed to the constructor; setItemList empties and refills it
     * rather than replacing it.
     */
    private List<ContentBlock> contentList;
    private DataManager dataManager;
    private OnItemClickListener onItemClickListener;
    /**
     * Refers to whichever row was inflated or bound last; onBindViewHolder reattaches it to the
     * holder's view before use.
     */
    private RowDefaultBinding binding;

    public CategoriesAdapter(Activity context, List<ContentBlock> contentList) {
        this.context = context;
        this.contentList = contentList;
        dataManager = DataManager.getInstance(context);
    }

    @Override
    public CategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = RowDefaultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoriesViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(CategoriesViewHolder holder, int position) {
        ContentBlock block = contentList.get(position);
        // The field may still point at a more recently inflated row, so it is rebound to this
        // holder's view; without this the data would land in the wrong row.
        binding = RowDefaultBinding.bind(holder.itemView);
        setLocalized();

        holder.model = block;
        binding.textTitle.setText(block.getTitle());

        // An empty description hides the text view. Otherwise the description is rendered as HTML
        // and made visible again, because recycled rows keep whatever visibility they had before.
        if (block.getDescription().equals("")) {
            binding.textDescription.setVisibility(View.GONE);
        } else {
            binding.textDescription.setText(Utils.fromHtml(block.getDescription()));
            binding.textDescription.setVisibility(View.VISIBLE);
        }

        // This list never shows the "new" label; both labels are set on every bind so a recycled
        // row always shows the normal one.
        binding.contLabelNew.setVisibility(View.GONE);
        binding.contLabelNormal.setVisibility(View.VISIBLE);

        if (block.getContent().hasAudio()) {
            binding.imageAudio.setVisibility(View.VISIBLE);
        } else {
            binding.imageAudio.setVisibility(View.GONE);
        }

        if (block.getContent().hasVideo()) {
            binding.imageVideo.setVisibility(View.VISIBLE);
        } else {
            binding.imageVideo.setVisibility(View.GONE);
        }

        // The favorite marker is looked up by content id on each bind, so it reflects the data
        // manager's state when the row is drawn.
        if (dataManager.isFavorite(block.getContent().getId())) {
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
        // The text is set only when the bound row layout has this view.
        if (binding.contLabelNewText != null) {
            binding.contLabelNewText.setText(Localized.getString(R.string.default_new));
        }
    }

    public class CategoriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ContentBlock model;

        public CategoriesViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click before a listener is set is ignored; model is the block that the last
            // onBindViewHolder stored for this holder.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, model);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ContentBlock model);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemList(List<ContentBlock> contentList) {
        // Copying into the existing list keeps the instance the adapter reads from; nothing is
        // notified here, so callers call notifyDataSetChanged themselves.
        this.contentList.clear();
        this.contentList.addAll(contentList);
    }
}

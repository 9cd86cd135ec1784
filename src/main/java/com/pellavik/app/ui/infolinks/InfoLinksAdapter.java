/*
 * Shows each InfoLink's title in a row and reports the link's content to a listener on tap.
 * ViewHolder only holds the row view. onBindViewHolder re-binds the row layout from the holder's
 * view each time to set the text and the click handler.
 */
package com.pellavik.app.ui.infolinks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavik.app.data.model.InfoLink;
import com.pellavik.app.databinding.RowInfoLinkBinding;

import java.util.List;

public class InfoLinksAdapter extends RecyclerView.Adapter<InfoLinksAdapter.ViewHolder> {

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View v) {
			super(v);
		}
	}

	public interface OnInfoLinkCLickListener {
		void onInfoLinkClicked(String link);
	}

	private final List<InfoLink> linkItems;
	private final OnInfoLinkCLickListener cLickListener;

	/**
	 * This field is overwritten on every create and bind, so it only refers to the last row
	 * touched. Binding code must take the binding from holder.itemView, as onBindViewHolder does.
	 */
	private RowInfoLinkBinding binding;

	public InfoLinksAdapter(List<InfoLink> linkItems, OnInfoLinkCLickListener onInfoLinkCLickListener) {
		this.linkItems = linkItems;
		this.cLickListener = onInfoLinkCLickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		binding = RowInfoLinkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new ViewHolder(binding.getRoot());
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		InfoLink infoLink = linkItems.get(position);

		binding = RowInfoLinkBinding.bind(holder.itemView);
		binding.textLink.setText(infoLink.getTitle());

		// A new listener is set on each bind and captures this position's item. A recycled row
		// therefore reports the link it currently shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cLickListener.onInfoLinkClicked(infoLink.getContent());
			}
		});
	}

	@Override
	public int getItemCount() {
		// The row count follows the list size; an empty list shows no rows.
		return linkItems.size();
	}
}

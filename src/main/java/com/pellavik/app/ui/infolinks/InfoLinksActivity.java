/*
 * Lists the info links of one type (local, cantonal or national) chosen by an int extra. It opens
 * a tapped link through Utils.openLinkInChromeTab. Callers build the start intent with
 * createStartIntent. onCreate reads the type, sets the title, fetches the list from DataManager
 * and hands it to InfoLinksAdapter. The adapter calls back onInfoLinkClicked with the link's
 * content.
 */
package com.pellavik.app.ui.infolinks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.InfoLink;
import com.pellavik.app.databinding.ActivityInfoLinksBinding;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

import java.util.List;

public class InfoLinksActivity extends BaseActionbarActivity implements InfoLinksAdapter.OnInfoLinkCLickListener {

	/**
	 * This key is shared by createStartIntent and onCreate, so both must use the same value.
	 */
	private static final String EXTRA_LINK_TYPE = "EXTRA_LINK_TYPE";

	private ActivityInfoLinksBinding binding;
	private DataManager dataManager;

	private List<InfoLink> linkItems;

	private int linkType;

	public static Intent createStartIntent(Context context, int linkType) {
		Intent intent = new Intent(context, InfoLinksActivity.class);
		intent.putExtra(EXTRA_LINK_TYPE, linkType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityInfoLinksBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		dataManager = DataManager.getInstance(this);

		// A missing extra falls back to national links.
		linkType = getIntent().getIntExtra(EXTRA_LINK_TYPE, InfoLink.LINK_TYPE_NATIONAL);

		loadLinks();
		showLinks();
	}

	private void loadLinks() {
		// Any other value leaves the title unchanged, but the list is still fetched for that type.
		if (linkType == InfoLink.LINK_TYPE_LOCAL)
			setTitle(Localized.getString(R.string.more_local_links));
		else if (linkType == InfoLink.LINK_TYPE_CANTONAL)
			setTitle(Localized.getString(R.string.more_cantonal_links));
		else if (linkType == InfoLink.LINK_TYPE_NATIONAL)
			setTitle(Localized.getString(R.string.more_national_links));

		// The fetched list goes to the adapter as is; the adapter reads its size and items
		// directly.
		linkItems = dataManager.getInfoLinks(linkType);
	}

	private void showLinks() {
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setAdapter(new InfoLinksAdapter(linkItems, this));
	}

	@Override
	public void onInfoLinkClicked(String link) {
		Utils.openLinkInChromeTab(this, link);
	}
}

/*
 * Shows the publisher and developer imprint with localized texts and makes the mail, web and phone
 * entries clickable. Each click reads its target through getString from string resources, not from
 * the displayed localized text. It then opens a dial screen, a send-mail chooser, or passes the
 * address to Utils.openLinkInChromeTab.
 */
package com.pellavik.app.ui.imprint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pellavik.app.R;
import com.pellavik.app.databinding.ActivityImprintBinding;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.util.Localized;
import com.pellavik.app.util.Utils;

public class ImprintActivity extends BaseActionbarActivity {

	private ActivityImprintBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityImprintBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setOnClickListeners();
		setLocalized();
	}

	private void setLocalized() {
		setTitle(Localized.getString(R.string.imprint_title));
		binding.textTitlePublisher.setText(Localized.getString(R.string.imprint_title_publisher));
		binding.contPublisherTitle.setText(Localized.getString(R.string.imprint_cont_publisher_title));
		binding.contPublisherAddress.setText(Localized.getString(R.string.imprint_cont_publisher_address));
		binding.textPublisherMail.setText(Localized.getString(R.string.imprint_cont_publisher_mail));
		binding.textPublisherWeb.setText(Localized.getString(R.string.imprint_cont_publisher_web));
		binding.textTitleDeveloper.setText(Localized.getString(R.string.imprint_title_developer));
		binding.contDeveloperTitle.setText(Localized.getString(R.string.imprint_cont_developer_title));
		binding.contDeveloperAddress.setText(Localized.getString(R.string.imprint_cont_developer_address));
		binding.textDeveloperPhone.setText(Localized.getString(R.string.imprint_cont_developer_phone));
		binding.textDeveloperMail.setText(Localized.getString(R.string.imprint_cont_developer_mail));
		binding.textDeveloperWeb.setText(Localized.getString(R.string.imprint_cont_developer_web));
	}

	private void setOnClickListeners() {
		binding.textPublisherMail.setOnClickListener(v -> startMailIntent(getString(R.string.imprint_cont_publisher_mail)));
		binding.textPublisherWeb.setOnClickListener(v -> startWebIntent(getString(R.string.imprint_cont_publisher_web)));
		// The phone click uses a separate _raw resource rather than the displayed phone text, so
		// the tel: URI is built from that form.
		binding.textDeveloperPhone.setOnClickListener(v -> startPhoneIntent(getString(R.string.imprint_cont_developer_phone_raw)));
		binding.textDeveloperMail.setOnClickListener(v -> startMailIntent(getString(R.string.imprint_cont_developer_mail)));
		binding.textDeveloperWeb.setOnClickListener(v -> startWebIntent(getString(R.string.imprint_cont_developer_web)));
	}

	private void startPhoneIntent(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// The "tel:" prefix makes a dial URI. ACTION_DIAL opens the dialer with the number filled
		// in but does not place the call.
		intent.setData(Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	private void startMailIntent(String mail) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// EXTRA_EMAIL expects a String array, so the single address is wrapped in a one-element
		// array.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {mail});
		// The chooser, given an empty title, lets the user pick which app sends the mail.
		startActivity(Intent.createChooser(intent, ""));
	}

	private void startWebIntent(String url) {
		Utils.openLinkInChromeTab(this, url);
	}
}

/*
 * Shows a feedback form with mail, subject and message fields, validates them, and hands the three
 * texts to FeedbackPresenter for sending. onCreate inflates the layout, wires the send button,
 * sets the localized texts, creates the presenter and then builds the validation list. onStart
 * attaches the view and brings the send button back. A valid click swaps the button for the load
 * indicator and calls sendFeedback. The presenter then calls showSendFeedbackSuccessful or
 * showSendFeedbackFailed; both show a snackbar and restore the button, and only success clears the
 * fields.
 */
package com.pellavik.app.ui.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.pellavik.app.R;
import com.pellavik.app.databinding.ActivityFeedbackBinding;
import com.pellavik.app.ui.base.BaseActionbarActivity;
import com.pellavik.app.util.Localized;
import com.pellavik.app.widgets.validation.ValidationElement;
import com.pellavik.app.widgets.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActionbarActivity implements FeedbackMvpView {
	private ActivityFeedbackBinding binding;
	private FeedbackPresenter presenter;

	/**
	 * Filled in setupInputElements. The send listener and resetFields both iterate it, so it must
	 * exist before the first click.
	 */
	private List<ValidationElement> validationElements;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// The listener is registered before setupInputElements runs. This is fine because the
		// lambda reads validationElements only when clicked, after onCreate has finished.
		setOnClickListeners();
		setLocalized();

		presenter = new FeedbackPresenter(this);

		setupInputElements();
	}

	private void setLocalized()
	{
		setTitle(Localized.getString(R.string.feedback_title));
		binding.textTitle.setText(Localized.getString(R.string.feedback_description));
		binding.contMail.setHint(Localized.getString(R.string.feedback_mail_hint));
		binding.contSubject.setHint(Localized.getString(R.string.feedback_subject_hint));
		binding.contMessage.setHint(Localized.getString(R.string.feedback_message_hint));
		binding.buttonSend.setText(Localized.getString(R.string.feedback_send));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		presenter.attachView(this);
		// Resets the indicator on every start, so a screen that returns to the foreground shows
		// the send button.
		showSendLoadInidcator(false);
	}

	private void setOnClickListeners() {
		binding.buttonSend.setOnClickListener(v -> {
			// If validation fails, nothing is sent and the button stays visible.
			if (ValidationHelper.validateElements(this, validationElements)) {
				showSendLoadInidcator(true);
				presenter.sendFeedback(binding.textMail.getText().toString(), binding.textSubject.getText().toString(), binding.textMessage.getText().toString());
			}
		});
	}

	@Override
	public void showSendFeedbackSuccessful()
	{
		Snackbar.make(binding.getRoot(), R.string.feedback_send_successful, Snackbar.LENGTH_LONG).show();
		// Fields are cleared only on success, so a failed message stays in place for a retry.
		resetFields();
		showSendLoadInidcator(false);
	}

	@Override
	public void showSendFeedbackFailed()
	{
		Snackbar.make(binding.getRoot(), R.string.feedback_send_failed, Snackbar.LENGTH_LONG).show();
		showSendLoadInidcator(false);
	}

	/**
	 * Exactly one of the button and the indicator is visible, so the button cannot be tapped again
	 * while a send is shown as running.
	 */
	public void showSendLoadInidcator(boolean show) {
		if (show) {
			binding.buttonSend.setVisibility(View.GONE);
			binding.loadIndicatorSend.setVisibility(View.VISIBLE);
		} else {
			binding.buttonSend.setVisibility(View.VISIBLE);
			binding.loadIndicatorSend.setVisibility(View.GONE);
		}
	}

	private void setupInputElements()
	{
		validationElements = new ArrayList<>();
		// Error texts come from getString, not from Localized, unlike the hints set in
		// setLocalized.
		validationElements.add(new ValidationElement(binding.textMail, binding.contMail, getString(R.string.feedback_mail_error)));
		validationElements.add(new ValidationElement(binding.textSubject, binding.contSubject, getString(R.string.feedback_subject_error)));
		validationElements.add(new ValidationElement(binding.textMessage, binding.contMessage, getString(R.string.feedback_message_error)));
	}

	private void resetFields()
	{
		for (ValidationElement element : validationElements)
			element.resetTextView();
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}
}

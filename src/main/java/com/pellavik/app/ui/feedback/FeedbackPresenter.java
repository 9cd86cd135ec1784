/*
 * Forwards the feedback texts to the DataManager singleton. It routes the asynchronous result back
 * to the attached view as a success or failure call.
 */
package com.pellavik.app.ui.feedback;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.ui.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackMvpView> {

	private final Context context;
	private final DataManager dataManager;

	public FeedbackPresenter(Context context) {
		this.context = context;

		dataManager = DataManager.getInstance(context);
	}

	@Override
	public void attachView(FeedbackMvpView mvpView) {
		super.attachView(mvpView);
	}

	public void sendFeedback(String mail, String subject, String message)
	{
		dataManager.sendFeedback(mail, subject, message, new DataManager.AsyncCallback(){
			@Override
			public void onSuccess()
			{
				// If no view is attached when the callback runs, the result is dropped with no UI
				// change.
				if (getMvpView() == null)
					return;

				getMvpView().showSendFeedbackSuccessful();
			}

			@Override
			public void onFailure()
			{
				if (getMvpView() == null)
					return;

				getMvpView().showSendFeedbackFailed();
			}
		});
	}
}

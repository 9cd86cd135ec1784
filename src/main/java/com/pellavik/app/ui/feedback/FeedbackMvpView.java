/*
 * Callbacks the feedback presenter uses to report the send result.
 */
package com.pellavik.app.ui.feedback;

import com.pellavik.app.ui.base.MvpView;

public interface FeedbackMvpView extends MvpView {
	void showSendFeedbackSuccessful();
	void showSendFeedbackFailed();
}

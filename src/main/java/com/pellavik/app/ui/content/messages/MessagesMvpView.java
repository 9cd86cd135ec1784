/*
 * Contract for the two states the messages presenter can show: a message list or a load failure.
 */
package com.pellavik.app.ui.content.messages;

import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

public interface MessagesMvpView extends MvpView {

    void showMessageList(List<ContentBlock> list);

    void showNoDataError();

}

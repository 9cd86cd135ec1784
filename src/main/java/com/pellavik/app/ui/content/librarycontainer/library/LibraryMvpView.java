/*
 * Contract the library presenter uses to show a content list, a no-results state, or a load
 * failure.
 */
package com.pellavik.app.ui.content.librarycontainer.library;

import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

public interface LibraryMvpView extends MvpView {

    void showContentList(List<ContentBlock> list);

    void showNoContentFound();

    void showNoDataError();

}

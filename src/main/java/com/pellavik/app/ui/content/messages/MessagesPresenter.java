/*
 * Fetches message content blocks through DataManager and hands them to the attached view, or shows
 * the refresh prompt on failure. Attaching a view starts a load at once, so each onStart of the
 * fragment triggers one. reloadData goes through reloadMessageData instead, and both calls share a
 * single callback.
 */
package com.pellavik.app.ui.content.messages;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.base.BasePresenter;

import java.util.Comparator;
import java.util.List;

public class MessagesPresenter extends BasePresenter<MessagesMvpView> {

    private final DataManager dataManager;
    private final Context context;

    public MessagesPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
    }

    @Override
    public void attachView(MessagesMvpView mvpView) {
        // The parent attach runs first so that getMvpView returns this view by the time the load's
        // callback arrives.
        super.attachView(mvpView);
        loadData();
    }

    public void loadData() {
        dataManager.getMessageData(false, loadDataCallback);
    }

    public void reloadData() {
        dataManager.reloadMessageData(false, loadDataCallback);
    }

    private DataManager.DataCallback<List<ContentBlock>> loadDataCallback = new DataManager.DataCallback<List<ContentBlock>>() {

        // Any list, even an empty one, goes to showMessageList because the view has no separate
        // empty state; results that arrive with no view attached are dropped.
        @Override
        public void onSuccess(List<ContentBlock> list) {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().showMessageList(list);
        }

        @Override
        public void onFailure() {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().showNoDataError();
        }
    };


    private Comparator<ContentBlock> comparator = new Comparator<ContentBlock>() {

        @Override
        public int compare(ContentBlock o1, ContentBlock o2) {
            long firstValue = o1.getContent().getMessage().getReleaseDateTimeStamp();
            long secondValue = o2.getContent().getMessage().getReleaseDateTimeStamp();

            if(firstValue < secondValue) {
                return -1;
            } else if(firstValue > secondValue) {
                return 1;
            } else {
                return 0;
            }
        }
    };

}

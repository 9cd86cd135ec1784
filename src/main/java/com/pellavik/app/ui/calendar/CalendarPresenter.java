/*
 * Loads events from DataManager when the view attaches or on request, and maps each result to one
 * of three view states. loadData calls getEventData and reloadData calls reloadEventData; both
 * report to one shared callback. A non-empty list is scanned for the first event that starts after
 * today, and that index is sent along with the list.
 */
package com.pellavik.app.ui.calendar;

import android.content.Context;

import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.ui.base.BasePresenter;

import java.util.List;

import org.joda.time.LocalDate;

public class CalendarPresenter extends BasePresenter<CalendarMvpView> {

    private final Context context;
    private final DataManager dataManager;

    public CalendarPresenter(Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance(this.context);
    }

    @Override
    public void attachView(CalendarMvpView mvpView) {
        super.attachView(mvpView);
        // Every attach triggers a load.
        loadData();
    }

    public void loadData() {
        this.dataManager.getEventData(this.loadEventsDataCallback);
    }

    public void reloadData() {
        // Used by pull-to-refresh and by the error panel's retry.
        this.dataManager.reloadEventData(this.loadEventsDataCallback);
    }

    private void prepareEventList(List<Event> eventList){
        // The comparison uses dates only, and isAfter is strict, so an event starting today counts
        // as past.
        LocalDate now = LocalDate.now();

        // find index of first upcoming event entry
        int nextEventIndex = -1;
        // Example: with start dates yesterday, today and tomorrow, the loop stops at index 2; if
        // no event is upcoming, the index stays -1.
        for (int i = 0, size = eventList.size(); i < size; i++) {
            Event item = eventList.get(i);
            if (item.getStartDateTime().toLocalDate().isAfter(now)) {
                nextEventIndex = i;
                break;
            }
        }
        // no separator when the first entry is already upcoming
        if (nextEventIndex == 0)
            nextEventIndex = -1;

        getMvpView().showEventList(eventList, nextEventIndex);
    }

    /**
     * Shared by both load paths; the null-view checks drop results that arrive after detachView.
     */
    private DataManager.DataCallback<List<Event>> loadEventsDataCallback = new DataManager.DataCallback<List<Event>>() {

        @Override
        public void onSuccess(List<Event> data) {
            if (getMvpView() == null) return;

            // An empty list shows the empty-state panel instead of an empty timeline.
            if (data.size() == 0) {
                getMvpView().showNoDataAvailable();
            } else {
                prepareEventList(data);
            }
        }

        @Override
        public void onFailure() {
            if (getMvpView() == null) return;

            getMvpView().showNoDataError();
        }
    };
}

/*
 * The calendar view contract: show events with the index of the next upcoming one, an empty state,
 * or a load failure.
 */
package com.pellavik.app.ui.calendar;

import com.pellavik.app.data.model.Event;
import com.pellavik.app.ui.base.MvpView;

import java.util.List;

public interface CalendarMvpView extends MvpView {

    void showEventList(List<Event> event, int nextEventIndex);

    void showNoDataAvailable();

    void showNoDataError();
}

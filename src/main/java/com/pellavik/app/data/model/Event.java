/*
 * Holds one event as a Realm object copied from the server's EventResponse, and turns it into the
 * header images, title, link and labelled rows that the Detail interface asks for. Dates are kept
 * as seconds since the epoch, with 0 meaning no date. The date getters multiply by 1000 to build
 * Joda DateTime or Calendar values in the device's default time zone. getDetailElements reads the
 * stored fields and the asset list to decide which rows to emit and in what order, so it relies on
 * the constructor having filled them.
 */
package com.pellavik.app.data.model;

import android.content.Context;

import com.pellavik.app.R;
import com.pellavik.app.data.gson.pojo.asset.AssetResponse;
import com.pellavik.app.data.gson.pojo.events.EventResponse;
import com.pellavik.app.data.viewmodel.DetailViewModel;
import com.pellavik.app.util.Localized;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class Event extends RealmObject implements Detail {

    private int id;
    private String title;
    private String description;
    private String leadText;
    private String imageUrl;
    /**
     * Seconds since the epoch, not milliseconds; 0 stands for no start, and getDetailElements then
     * skips every date and time row.
     */
    private long startDate;
    /**
     * Seconds since the epoch; 0 means no end time, which switches the detail rows to a single
     * begin row.
     */
    private long endDate;
    private long releaseDate;
    private String location;
    /**
     * True renders as yes in the charged row, false as no.
     */
    private boolean charged;
    private String publisher_title;
    /**
     * Shown as the organiser row unless it is null, empty or "-".
     */
    private String organiser;
    /**
     * Registration URL, returned by getLinkUrl and also shown as a link row when non-empty.
     */
    private String registration;
    /**
     * Image assets feed the header gallery and PDF assets become link rows; assets of other types
     * are not used in this class.
     */
    private RealmList<Asset> assets;

    /**
     * Realm needs a public no-argument constructor to create instances it reads back from storage.
     */
    public Event() {

    }

    public Event(final EventResponse eventResponse) {
        this.id = eventResponse.getId();
        this.title = eventResponse.getTitle();
        this.description = eventResponse.getDescription();
        this.leadText = eventResponse.getLeadText();
        this.imageUrl = eventResponse.getImageUrl();
        // A missing start time becomes 0 so the primitive field can hold it, and 0 then reads as
        // no date everywhere below.
        this.startDate = eventResponse.getStartDatetime() != null ? eventResponse.getStartDatetime() : 0;
        this.endDate = eventResponse.getEndDatetime() != null ? eventResponse.getEndDatetime() : 0;
        this.releaseDate = eventResponse.getReleaseDate() != null ? eventResponse.getReleaseDate() : 0;
        this.location = eventResponse.getPlace();
        this.charged = eventResponse.getPriceclass();
        // The organiser field is filled from the response's publisher title.
        this.organiser = eventResponse.getPublisherTitle();
        this.registration = eventResponse.getRegistration();
        List<AssetResponse> assetResponses = eventResponse.getAssets();
        // A fresh RealmList is built and each AssetResponse is wrapped in an Asset in server
        // order; the loop calls size() on the response's list, so an empty list yields no assets.
        this.assets = new RealmList<Asset>();
        for (int i = 0; i < assetResponses.size(); i++) {
            Asset newAsset = new Asset(assetResponses.get(i));
            this.assets.add(newAsset);
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLeadText() {
        return leadText;
    }

    public long getStartDateTimestamp() {
        return startDate;
    }

    public DateTime getStartDateTime() {
        // Converts stored seconds to milliseconds, e.g. 1700000000 becomes 1700000000000 ms,
        // interpreted in the default time zone.
        return new DateTime(1000L * startDate);
    }

    public long getEndDateTimestamp() {
        return endDate;
    }

    public DateTime getEndDateTime() {
        return new DateTime(1000L * endDate);
    }

    public long getReleaseDateTimestamp() {
        return releaseDate;
    }

    public DateTime getReleaseDateTime() {
        return new DateTime(1000L * releaseDate);
    }

    public Calendar getStartDate() {
        // Calendar.getInstance starts at the current time in the default zone; setTimeInMillis
        // then replaces the time, so only the zone and locale carry over.
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(1000L * this.startDate);
        return startDate;
    }

    public Calendar getEndDate() {
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(1000L * this.endDate);
        return endDate;
    }

    public Calendar getReleaseDate() {
        Calendar releaseDate = Calendar.getInstance();
        releaseDate.setTimeInMillis(1000L * this.releaseDate);
        return releaseDate;
    }

    @Override
    public List<String> getHeaderImages(Context context) {
        List<String> imagesList = new ArrayList<>();
        if (assets != null) {
            for (int i = 0; i < assets.size(); i++) {
                Asset asset = assets.get(i);
                // Only image assets qualify, and each stored URL is appended to the storage_url
                // string resource to form the full address.
                if (asset.getType().equals(Asset.ASSET_TYPE_IMAGE)) {
                    imagesList.add(context.getString(R.string.storage_url) + asset.getUrl());
                }
            }
        }
        return imagesList;
    }

    @Override
    public String getHeaderTitle() {
        return getTitle();
    }

    @Override
    public String getLinkUrl() {
        return registration;
    }

    @Override
    public List<DetailViewModel> getDetailElements(final Context context) {
        List<DetailViewModel> detailViewModels = new ArrayList<>();

        // The whole date block depends on a start time; an end time without a start is never
        // shown.
        if (this.getStartDateTimestamp() != 0) {
            Calendar startDate = getStartDate();
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_date),
                    Localized.getMediumDate(startDate),
                    DetailViewModel.DetailViewModelType.SINGLE_LINE
            ));

            // with an end date, show the times
            if (this.getEndDateTimestamp() != 0) {
                Calendar endDate = getEndDate();
                // Same day means equal day-of-year and equal year in the default zone, since
                // day-of-year alone would match the same date in different years. Example: 1 Mar
                // 10:00 to 1 Mar 12:00 gives one time row, 1 Mar to 3 Mar gives begin and end
                // rows.
                boolean oneDay = startDate.get(Calendar.DAY_OF_YEAR) == endDate.get(Calendar.DAY_OF_YEAR)
                        && startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR);
                // both on the same day -> add details_time
                if (oneDay) {
                    // Both times are joined into one argument for the details_time format, e.g.
                    // "10:00 - 12:00".
                    detailViewModels.add(new DetailViewModel(
                            Localized.getString(R.string.details_time_title),
                            String.format(Localized.getString(R.string.details_time),
                                    Localized.getTime(startDate) + " - " + Localized.getTime(endDate)),
                            DetailViewModel.DetailViewModelType.SINGLE_LINE
                    ));
                }
                // else show details_begin and details_end
                else {
                    detailViewModels.add(new DetailViewModel(
                            Localized.getString(R.string.details_begin),
                            String.format(Localized.getString(R.string.details_time), Localized.getTime(startDate)),
                            DetailViewModel.DetailViewModelType.SINGLE_LINE
                    ));
                    // The end row prefixes the short end date because the date row above only
                    // shows the start day.
                    detailViewModels.add(new DetailViewModel(
                            Localized.getString(R.string.details_end),
                            Localized.getShortDate(endDate) + " " + String.format(Localized.getString(R.string.details_time), Localized.getTime(endDate)),
                            DetailViewModel.DetailViewModelType.SINGLE_LINE
                    ));
                }
            }
            // without an end date, show the begin time
            else {
                // Without an end, only the start time is shown under the begin label.
                detailViewModels.add(new DetailViewModel(
                        Localized.getString(R.string.details_begin),
                        String.format(Localized.getString(R.string.details_time), Localized.getTime(startDate)),
                        DetailViewModel.DetailViewModelType.SINGLE_LINE
                ));
            }

        }

        // Organiser
        if (this.organiser != null && !this.organiser.equals("") && !this.organiser.equals("-")) {
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_organiser),
                    this.organiser,
                    DetailViewModel.DetailViewModelType.SINGLE_LINE
            ));
        }

        // Location
        if (this.location != null && !this.location.equals("")) {
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_location),
                    this.location,
                    DetailViewModel.DetailViewModelType.SINGLE_LINE
            ));
        }

        // Charged
        String freeOrNot = this.charged ? Localized.getString(R.string.default_yes) : Localized.getString(R.string.default_no);
        // The charged row is always added, whatever the other fields hold.
        detailViewModels.add(new DetailViewModel(
                Localized.getString(R.string.details_charged),
                freeOrNot,
                DetailViewModel.DetailViewModelType.SINGLE_LINE
        ));

        // Link
        if (this.registration != null && !this.registration.equals("")) {
            // LINK type marks the row as openable; the displayed value is the registration URL
            // itself.
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_link),
                    this.registration,
                    DetailViewModel.DetailViewModelType.LINK
            ));
        }

        // Pdf
        if (this.assets != null) {
            for (int i = 0; i < this.assets.size(); i++) {
                Asset asset = this.assets.get(i);
                if (asset.getType().equals(Asset.ASSET_TYPE_PDF)) {
                    // Each PDF asset adds its own row, and its URL is passed as stored, without
                    // the storage_url prefix used for header images.
                    detailViewModels.add(new DetailViewModel(
                            Localized.getString(R.string.details_pdf),
                            Localized.getString(R.string.details_pdf_show),
                            DetailViewModel.DetailViewModelType.LINK,
                            asset.getUrl()
                    ));
                }
            }
        }

        // Description
        if (this.getDescription() != null && !this.getDescription().equals("")) {
            // The description comes last, as a multi-line row, and is skipped when null or empty.
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_description),
                    this.getDescription(),
                    DetailViewModel.DetailViewModelType.MULTI_LINE
            ));
        }

        // Row order is fixed: date and times, organiser, location, charged, link, PDFs,
        // description.
        return detailViewModels;
    }
}

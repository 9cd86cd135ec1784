/*
 * Holds one news item as a Realm object copied from NewsResponse and, through the Detail
 * interface, supplies header images, a title, an outside link and the labelled rows of its detail
 * screen. The release date is stored in seconds with 0 for none, and the author is taken from the
 * response's institution name when one is attached. Header images and PDF rows both come from the
 * same asset list, filtered by asset type.
 */
package com.pellavik.app.data.model;

import android.content.Context;

import com.pellavik.app.R;
import com.pellavik.app.data.gson.pojo.asset.AssetResponse;
import com.pellavik.app.data.gson.pojo.news.Institution;
import com.pellavik.app.data.gson.pojo.news.NewsResponse;
import com.pellavik.app.data.viewmodel.DetailViewModel;
import com.pellavik.app.util.Localized;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class News extends RealmObject implements Detail {

    private int id;
    private String title;
    private String description;
    private String leadText;
    private String imageUrl;
    private String link;
    /**
     * Seconds since the epoch; 0 when the response had none, which hides the release date row.
     */
    private long releaseDate;
    /**
     * Institution name, or null when no institution was sent, in which case no author row appears.
     */
    private String author;
    private RealmList<Asset> assets;

    public News() {

    }

    public News(final NewsResponse newsResponse) {
        this.id = newsResponse.getId();
        this.title = newsResponse.getTitle();
        // A missing release date becomes 0 so the primitive field can hold it.
        this.releaseDate = newsResponse.getReleaseDate() != null ? newsResponse.getReleaseDate() : 0;
        this.description = newsResponse.getDescription();
        this.leadText = newsResponse.getLeadText();
        this.imageUrl = newsResponse.getImageUrl();
        this.link = newsResponse.getLinkUrl();
        this.author = safeGetAuthor(newsResponse);
        List<AssetResponse> assetResponses = newsResponse.getAssets();
        // Each AssetResponse is wrapped in an Asset in server order; the loop calls size() on the
        // response's list, so an empty list gives no assets.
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
                if (asset.getType().equals(Asset.ASSET_TYPE_IMAGE)) {
                    // Header image URLs are formed by appending each stored image URL to the
                    // storage_url string resource.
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
        return link;
    }

    @Override
    public List<DetailViewModel> getDetailElements(final Context context) {
        List<DetailViewModel> detailViewModels = new ArrayList<>();

        // Release Date
        if (this.getReleaseDate().getTimeInMillis() != 0) {
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_release_date),
                    Localized.getLongDate(this.getReleaseDate()),
                    DetailViewModel.DetailViewModelType.SINGLE_LINE
            ));
        }

        // Author
        if (this.author != null && !this.author.equals("")) {
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_author),
                    this.author,
                    DetailViewModel.DetailViewModelType.SINGLE_LINE
            ));
        }

        // Link
        if (this.link != null && !this.link.equals("") && !this.link.equals("undefined")) {
            detailViewModels.add(new DetailViewModel(
                    Localized.getString(R.string.details_link),
                    this.link,
                    DetailViewModel.DetailViewModelType.LINK
            ));
        }

        // Pdf
        if (this.assets != null) {
            for (int i = 0; i < this.assets.size(); i++) {
                Asset asset = this.assets.get(i);
                if (asset.getType().equals(Asset.ASSET_TYPE_PDF)) {
                    // Each PDF asset adds a link row with its URL as stored, without the
                    // storage_url prefix used for header images.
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
            // The description row is labelled with the news title, falling back to the generic
            // description label when the title is null or empty.
            String title = this.getTitle();
            if (title == null || title.equals("")) {
                title = Localized.getString(R.string.details_description);
            }
            detailViewModels.add(new DetailViewModel(
                    title,
                    this.getDescription(),
                    DetailViewModel.DetailViewModelType.MULTI_LINE
            ));
        }

        // Row order is fixed: release date, author, link, PDFs, description.
        return detailViewModels;
    }

    /**
     * Returns the institution's name, or null when the response has no institution, so the
     * constructor never dereferences a missing institution.
     */
    private static String safeGetAuthor(final NewsResponse newsResponse) {
        String author = null;
        Institution institution = newsResponse.getInstitution();
        if (institution != null) {
            author = institution.getName();
        }
        return author;
    }
}

/*
 * Keeps one Realm instance per service object and wraps reads and writes for children, contents
 * with their blocks, favorites, events, alarms, news, info entries and viewed markers. Writes go
 * through executeTransaction, and most reads copy query results into an in-memory RealmList whose
 * elements are still live managed objects. Content queries share the canton filter built by
 * buildCantonsQuery. Block and metadata lookups try the requested language first, and only when a
 * fallback language is given do they try that language and then "de".
 */
package com.pellavik.app.data.local;

import com.pellavik.app.data.model.Alarm;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.data.model.Child;
import com.pellavik.app.data.model.Content;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.data.model.FavoriteItem;
import com.pellavik.app.data.model.Info;
import com.pellavik.app.data.model.InfoLink;
import com.pellavik.app.data.model.Message;
import com.pellavik.app.data.model.News;
import com.pellavik.app.data.model.ViewedItem;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Service class to access the database.
 */
public class RealmService {

    private final Realm realm;

    public RealmService(){
        // Realm instances are bound to the thread that opens them, so this service and the objects
        // it returns must be used on the thread that constructed it.
        realm = Realm.getDefaultInstance();
    }

    /**
     * copyToRealm stores a copy, so later changes to the passed child object are not saved; use
     * the returned or queried managed objects for edits.
     */
    public void addChild(final Child child){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(child);
            }
        });
    }

    /**
     * The child is looked up by its current id before the transaction, and the id is rewritten
     * inside it. If no child has that id, the lookup returns null, the setters throw inside the
     * transaction, and Realm cancels it and rethrows.
     */
    public void updateChild(int id, final int newId, final long birthday) {
        final Child childToUpdate = this.getChildById(id);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                childToUpdate.setId(newId);
                childToUpdate.setBirthday(birthday);
            }
        });
    }

    /**
     * The delete and each add run in separate transactions, so the replacement is not atomic: an
     * exception partway leaves only the children added before it.
     */
    public void setChildren(List<Child> children){
        deleteAllChildren();
        for(Child child : children){
            this.addChild(child);
        }
    }

    /**
     * subList(0, size) covers every result. The returned list is unmanaged, but its elements stay
     * managed, so they reflect later writes and become invalid if deleted.
     */
    public List<Child> getChildren(){
        RealmList<Child> children = new RealmList<Child>();
        RealmResults<Child> realmResults = realm.where(Child.class).findAll();
        children.addAll(realmResults.subList(0, realmResults.size()));

        return children;
    }

    /**
     * Returns null when no child has the id.
     */
    public Child getChildById(int id){
        return realm.where(Child.class).equalTo("id", id).findFirst();
    }

    public void deleteAllChildren() {
        // The query runs before the transaction, but RealmResults are live, so the delete removes
        // every child stored at commit time.
        final RealmResults<Child> results = realm.where(Child.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                results.deleteAllFromRealm();
            }
        });
    }

    public void deleteChildById(int childId){
        // With no matching child, findFirst yields null and deleteChild throws inside its
        // transaction.
        this.deleteChild(realm.where(Child.class).equalTo("id", childId).findFirst());

    }

    public void deleteChild(final Child child) {
        // child must be a managed object from this store, such as one returned by getChildById.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                child.deleteFromRealm();
            }
        });
    }

    public void removeContents(){
        // firstly remove all current data
        realm.executeTransaction(realm -> {
            // Only messages, events, news and contents are deleted here. Content blocks stay, and
            // their link to a deleted content becomes null, which the list-taking
            // clearContentBlocks later sweeps up.
            realm.delete(Message.class);
            realm.delete(Event.class);
            realm.delete(News.class);
            realm.delete(Content.class);
        });
    }

    public int getMaxUpdatedAt(){
        // max returns null on an empty Content table, which is mapped to 0. For example, contents
        // with updatedAt 100 and 250 give 250.
        Number maxUpdatedAtValue = realm.where(Content.class).max("updatedAt");
        return maxUpdatedAtValue != null ? maxUpdatedAtValue.intValue() : 0;
    }

    /**
     * Wraps the canton conditions in their own group so the ORs do not combine with conditions the
     * caller already added, such as a targetYear filter. For cantons {"ZH","BE"}, the group
     * becomes: field contains "ZH" or contains "BE" (substring match, ignoring case) or is null or
     * is empty.
     */
    private <E extends RealmModel> RealmQuery<E> buildCantonsQuery(RealmQuery<E> query, String fieldName, String[] cantons) {
        query.beginGroup();
        for (int i = 0; i < cantons.length; i++) {
            if (i > 0){
                query.or();
            }
            query.contains(fieldName, cantons[i], Case.INSENSITIVE);
        }

        // Records with no canton value match whatever cantons are passed.
        query.or().isNull(fieldName).or().isEmpty(fieldName);

        query.endGroup();
        return query;
    }

    public void clearContentBlocks(){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Contents are loaded first, then all blocks are deleted before all contents, in
                // one transaction, so both tables end up empty together.
                RealmResults<Content> contents = realm.where(Content.class).findAll();

                // now we can delete all the results from both queries
                realm.where(ContentBlock.class).findAll().deleteAllFromRealm();
                contents.deleteAllFromRealm();
            }
        });
    }

    /**
     * Deletes the stored copies of the given contents with their blocks, and the blocks whose
     * content was removed. Every other content stays.
     */
    public void clearContentBlocks(final List<Content> contents){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Blocks whose content link is already null, for example after removeContents, are
                // removed first, since the id query below can no longer reach them.
                realm.where(ContentBlock.class).isNull("content").findAll().deleteAllFromRealm();
                for (Content content : contents) {
                    // Blocks must go before their content: once the content is deleted their link
                    // turns null, and this content.id query would no longer find them.
                    realm.where(ContentBlock.class).equalTo("content.id", content.getId()).findAll().deleteAllFromRealm();
                    realm.where(Content.class).equalTo("id", content.getId()).findAll().deleteAllFromRealm();
                }
            }
        });
    }

    public void setContentBlocks(final List<ContentBlock> contentBlocks) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealm also copies objects linked from each block, such as its content, in
                // the same transaction.
                realm.copyToRealm(contentBlocks);
            }
        });
    }

    public void replaceContentBlocks(final List<ContentBlock> contentBlocks) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Unlike setContentBlocks, blocks whose primary key is already stored are
                // overwritten instead of added. Realm requires ContentBlock to have a primary key
                // for this call.
                realm.copyToRealmOrUpdate(contentBlocks);
            }
        });
    }

    public List<ContentBlock> getContentBlocks(){
        RealmList<ContentBlock> contents = new RealmList<ContentBlock>();
        RealmResults<ContentBlock> realmResults = realm.where(ContentBlock.class).findAll();
        // The blocks are returned in store order, unfiltered and unsorted.
        contents.addAll(realmResults.subList(0, realmResults.size()));

        return contents;
    }

    public void setMessageToContent(final int contentId, final int messageId, final long releaseDate){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // If no content has contentId, nothing is written. Otherwise each call creates a
                // new Message and relinks the content, leaving any earlier Message stored but
                // unlinked.
                final Content content = realm.where(Content.class).equalTo("id", contentId).findFirst();
                if(content != null){
                    final Message message = realm.createObject(Message.class);
                    message.setId(messageId);
                    message.setReleaseDate(releaseDate);
                    content.setMessage(message);
                }
            }
        });
    }

    public List<Content> getAllContentData(String[] cantons){
        RealmList<Content> list = new RealmList<Content>();
        // targetGeneral DESCENDING puts general contents (true) before dated ones, and year, month
        // and week ascending order each group. For example, a general item comes before a year-1
        // item, which comes before a year-2 item.
        RealmResults<Content> results = buildCantonsQuery(realm.where(Content.class), "cantons", cantons)
            .findAll()
            .sort(
                new String[]{"targetGeneral", "targetYear", "targetMonth", "targetWeek"},
                new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
            );
        list.addAll(results.subList(0, results.size()));

        return list;
    }

    public List<Content> getContentDataByCategory(String[] cantons, Category category){
        // General categories are answered separately by getGeneralContent. Otherwise only
        // non-general contents of the category's year match, so the sort effectively orders by
        // month, then week.
        if (category.isGeneral()) {
            return getGeneralContent(cantons);
        }

        RealmList<Content> list = new RealmList<Content>();
        RealmResults<Content> results = buildCantonsQuery(
                realm.where(Content.class).equalTo("targetYear", category.getYear()).equalTo("targetGeneral", false),
                "cantons",
                cantons
            )
            .findAll()
            .sort(
                new String[]{"targetYear", "targetMonth", "targetWeek"},
                new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
            );
        list.addAll(results.subList(0, results.size()));

        return list;
    }

    /**
     * Only contents flagged targetGeneral pass, with the same canton filter and ascending year,
     * month and week order as the category query.
     */
    private List<Content> getGeneralContent(String[] cantons)
    {
        RealmList<Content> list = new RealmList<Content>();
        RealmResults<Content> result = buildCantonsQuery(
                realm.where(Content.class).equalTo("targetGeneral", true),
                "cantons",
                cantons
            )
            .findAll()
            .sort(
                new String[]{"targetYear", "targetMonth", "targetWeek"},
                new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
            );
        list.addAll(result.subList(0, result.size()));

        return list;
    }

    /**
     * The argument is not used, so no canton filter applies. Only contents with a linked message
     * are returned, newest target period first, and a higher id wins on ties.
     */
    public List<Content> getMessageContentData(String[] ignored){
        RealmList<Content> list = new RealmList<Content>();
        RealmResults<Content> results = realm.where(Content.class)
            .isNotNull("message")
            .findAll()
            .sort(
                new String[]{"targetYear", "targetMonth", "targetWeek", "id"},
                new Sort[]{Sort.DESCENDING, Sort.DESCENDING, Sort.DESCENDING, Sort.DESCENDING}
            );
        list.addAll(results.subList(0, results.size()));

        return list;
    }

    /**
     * At most one meta block is picked per content. Contents with no acceptable block are skipped,
     * so result positions need not match input positions. For example, with language "fr",
     * fallback "it" and only a "de" block, the "de" block is chosen; with a null fallback, that
     * content is skipped.
     */
    public List<ContentBlock> getAllContentMetaData(final List<Content> contents, final String language, final String fallbackLanguage){
        List<ContentBlock> metaDataArray = new ArrayList<>();
        for (Content content: contents) {
            RealmResults<ContentBlock> results = realm.where(ContentBlock.class)
                .equalTo("content.id", content.getId())
                .equalTo("type", ContentBlock.BLOCK_TYPE_META)
                .findAll();
            // results.where() narrows the already-found meta blocks of this content rather than
            // querying the whole table again.
            ContentBlock metaData = results.where().equalTo("language", language).findFirst();
            if(fallbackLanguage != null){
                if(metaData == null){
                    metaData = results.where().equalTo("language", fallbackLanguage).findFirst();
                }
                if(metaData == null){
                    metaData = results.where().equalTo("language", "de").findFirst();
                }
            }
            if(metaData != null){
                metaDataArray.add(metaData);
            }
        }

        return metaDataArray;
    }

    public List<ContentBlock> getFavoritesContentMetaData(final List<Content> contents, final String language, final String fallbackLanguage){
        // Favorite ids are loaded once before the loop. contains then boxes each content id and
        // scans that list, so cost grows with favorites times contents.
        List<Integer> favoriteIds = getFavoriteIds();
        List<ContentBlock> metaDataArray = new ArrayList<>();
        for (Content content: contents) {
            // Non-favorite contents are skipped before any block query. The language fallback
            // below matches getAllContentMetaData.
            if(!favoriteIds.contains(content.getId())){
                continue;
            }
            RealmResults<ContentBlock> results = realm.where(ContentBlock.class)
                .equalTo("content.id", content.getId())
                .equalTo("type", ContentBlock.BLOCK_TYPE_META)
                .findAll();
            ContentBlock metaData = results.where().equalTo("language", language).findFirst();
            if(fallbackLanguage != null){
                if(metaData == null){
                    metaData = results.where().equalTo("language", fallbackLanguage).findFirst();
                }
                if(metaData == null){
                    metaData = results.where().equalTo("language", "de").findFirst();
                }
            }
            if(metaData != null){
                metaDataArray.add(metaData);
            }
        }

        return metaDataArray;
    }

    /**
     * Returns null when no meta block exists in the accepted languages, or in the requested one
     * when fallbackLanguage is null.
     */
    public ContentBlock getContentMetaDataById(int contentId, final String language, final String fallbackLanguage){
        RealmResults<ContentBlock> results = realm.where(ContentBlock.class)
            .equalTo("content.id", contentId)
            .equalTo("type", ContentBlock.BLOCK_TYPE_META)
            .findAll();
        ContentBlock metaData = results.where().equalTo("language", language).findFirst();
        if(fallbackLanguage != null){
            if(metaData == null){
                metaData = results.where().equalTo("language", fallbackLanguage).findFirst();
            }
            if(metaData == null){
                metaData = results.where().equalTo("language", "de").findFirst();
            }
        }
        return metaData;
    }

    /**
     * A fallback is used only when the earlier language yields no blocks at all; languages are
     * never mixed in one result. Blocks come back ordered by index.
     */
    public List<ContentBlock> getContentDataById(int contentId, final String language, final String fallbackLanguage){
        RealmList<ContentBlock> list = new RealmList<ContentBlock>();
        RealmResults<ContentBlock> results = realm.where(ContentBlock.class)
            .equalTo("content.id", contentId)
            .equalTo("language", language)
            .findAll()
            .sort("index", Sort.ASCENDING);

        // fall back to the fallback language, then to de, if the content does not exist in the requested language
        if(fallbackLanguage != null){
            if(results.size() == 0){
                results = realm.where(ContentBlock.class)
                    .equalTo("content.id", contentId)
                    .equalTo("language", fallbackLanguage)
                    .findAll()
                    .sort("index", Sort.ASCENDING);
            }
            if(results.size() == 0){
                results = realm.where(ContentBlock.class)
                    .equalTo("content.id", contentId)
                    .equalTo("language", "de")
                    .findAll()
                    .sort("index", Sort.ASCENDING);
            }
        }

        list.addAll(results.subList(0, results.size()));
        return list;
    }

    /**
     * Blocks of every language are returned together, ordered only by index, so blocks with equal
     * index values from different languages sit next to each other.
     */
    public List<ContentBlock> getContentDataByIdWithoutLanguage(int contentId){
        RealmList<ContentBlock> list = new RealmList<ContentBlock>();
        RealmResults<ContentBlock> results = realm.where(ContentBlock.class)
            .equalTo("content.id", contentId)
            .findAll()
            .sort("index", Sort.ASCENDING);
        list.addAll(results.subList(0, results.size()));
        return list;
    }

    public Content getContentItemById(int id){
        // Returns null when no content has the id.
        return realm.where(Content.class).equalTo("id", id).findFirst();
    }

    public void setContentItemAsViewed(final Content item){
        // Content and news store no release timestamp, so they are matched by type and id only.
        if(itemIsViewed(ViewedItem.TYPE_CONTENT, item.getId())){
            return;
        }

        final ViewedItem newItem = new ViewedItem(ViewedItem.TYPE_CONTENT,item.getId(), null);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(newItem);
            }
        });
    }

    /**
     * findAllAsync returns at once with results that fill in later; the callback fires when the
     * query finishes. Realm removes the listener once the results are garbage collected, so the
     * caller must keep the returned object. Async queries also need a thread with a Looper.
     */
    public RealmResults<ContentBlock> searchContent(String searchTerm, String[] cantons, RealmChangeListener<RealmResults<ContentBlock>> callback){
        String pattern = searchTerm.toLowerCase();

        // The title/description group is closed before the canton group is added, so the two
        // groups are ANDed. The canton field is reached through each block's content link.
        RealmResults<ContentBlock> results = buildCantonsQuery(
                realm.where(ContentBlock.class).beginGroup()
                        .contains("title", pattern, Case.INSENSITIVE)
                        .or()
                        .contains("description", pattern, Case.INSENSITIVE)
                        .endGroup(),
                "content.cantons",
                cantons
            )
            .findAllAsync();
        results.addChangeListener(callback);

        return results;
    }

    public void addItemToFavorites(final int id){
        // Adding an id that is already a favorite does nothing.
        if(isFavorite(id)){
            return;
        }
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FavoriteItem newItem = new FavoriteItem(id);
                realm.copyToRealm(newItem);
            }
        });
    }

    public void removeFavoriteItem(final int id){
        if(!isFavorite(id)){
            return;
        }
        // Every row with this id is deleted, so duplicates are cleared too.
        final RealmResults<FavoriteItem> items = realm.where(FavoriteItem.class).equalTo("id",  id).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                items.deleteAllFromRealm();
            }
        });
    }

    public boolean isFavorite(int id){
        FavoriteItem item = realm.where(FavoriteItem.class).equalTo("id",  id).findFirst();

        return item != null;
    }

    private List<Integer> getFavoriteIds() {
        List<Integer> favoriteIds = new ArrayList<>();
        // Ids are collected in store order; duplicates would be kept.
        for(FavoriteItem fav : realm.where(FavoriteItem.class).findAll()){
            favoriteIds.add(fav.getId());
        }

        return favoriteIds;
    }

    public void setEvents(final List<Event> events) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting and inserting share one transaction, so readers see either the old set
                // or the new set, never an empty table in between. setNews, setInfo and
                // setInfoLinks follow the same pattern.
                realm.where(Event.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(events);
            }
        });
    }

    public List<Event> getEvents(){
        RealmList<Event> list = new RealmList<>();
        // Events are ordered by startDate, earliest first.
        RealmResults<Event> results = realm.where(Event.class)
            .findAll()
            .sort("startDate", Sort.ASCENDING);
        list.addAll(results.subList(0, results.size()));

        return list;
    }

    public Event getEventItemById(int id){
        return realm.where(Event.class).equalTo("id", id).findFirst();
    }

    public Event getEventItemByIdAndReleaseDate(int id, long releaseDate){
        // Both id and releaseDate must match; otherwise the result is null.
        return realm.where(Event.class)
            .equalTo("id", id)
            .equalTo("releaseDate", releaseDate)
            .findFirst();
    }

    public void setEventItemAsViewed(final Event event){
        // The release timestamp is part of the key, so an event with the same id but a new release
        // timestamp counts as unviewed and gets its own marker.
        if(itemIsViewed(ViewedItem.TYPE_EVENTS, event.getId(), event.getReleaseDateTimestamp())){
            return;
        }

        final ViewedItem newItem = new ViewedItem(ViewedItem.TYPE_EVENTS, event.getId(), event.getReleaseDateTimestamp());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(newItem);
            }
        });
    }

    public void addAlarm(final Alarm item){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // RemainderService calls this after checking hasAlarm, so duplicate event ids are
                // kept out by that caller rather than here.
                realm.copyToRealm(item);
            }
        });
    }

    public boolean hasAlarm(int id){
        // Presence is keyed by id, which RemainderService fills with the event id.
        Alarm item = getAlarmById(id);
        return(item != null);
    }

    public List<Alarm> getAllAlarms(){
        RealmList<Alarm> list = new RealmList<Alarm>();
        RealmResults<Alarm> results = realm.where(Alarm.class).findAll();
        list.addAll(results.subList(0, results.size()));
        return list;
    }

    public Alarm getAlarmById(int id){
        return realm.where(Alarm.class)
            .equalTo("id", id)
            .findFirst();
    }

    /**
     * item must be managed; after deletion it becomes invalid, so read any fields you need before
     * calling.
     */
    public void deleteAlarm(final Alarm item){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                item.deleteFromRealm();
            }
        });
    }

    public void setNews(final List<News> news) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(News.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(news);
            }
        });
    }

    public List<News> getNews(){

        RealmList<News> list = new RealmList<News>();
        // News are ordered by releaseDate, newest first.
        RealmResults<News> results = realm.where(News.class)
            .findAll()
            .sort("releaseDate", Sort.DESCENDING);
        list.addAll(results.subList(0, results.size()));

        return list;
    }

    public News getNewsItemById(int id){
        return realm.where(News.class).equalTo("id", id).findFirst();
    }

    public void setNewsItemAsViewed(final News item){
        // News are marked by type and id only, as with content.
        if(itemIsViewed(ViewedItem.TYPE_NEWS, item.getId())){
            return;
        }

        final ViewedItem newItem = new ViewedItem(ViewedItem.TYPE_NEWS, item.getId(), null);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(newItem);
            }
        });
    }

    public void setInfo(final List<Info> items) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Info.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(items);
            }
        });
    }

    public void setInfoLinks(final List<InfoLink> links){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(InfoLink.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(links);
            }
        });
    }

    public List<InfoLink> getInfoLinks(int type){
        RealmList<InfoLink> list = new RealmList<InfoLink>();
        // Only links whose type equals the argument are returned, in store order.
        RealmResults<InfoLink> results = realm.where(InfoLink.class).equalTo("type", type).findAll();
        list.addAll(results.subList(0, results.size()));
        return list;
    }

    public List<Info> getPartnerByCategory(String category){
        RealmList<Info> list = new RealmList<Info>();
        // category must match exactly; the string match is case-sensitive by default.
        RealmResults<Info> results = realm.where(Info.class).equalTo("category", category).findAll();
        list.addAll(results.subList(0, results.size()));
        return list;
    }

    /**
     * Matches a marker of this type and id whatever its stored timestamp, including markers saved
     * with a timestamp.
     */
    public boolean itemIsViewed(int type, int id){
        ViewedItem item = realm.where(ViewedItem.class)
            .equalTo("type",  type)
            .equalTo("id",  id)
            .findFirst();

        return item != null;
    }

    /**
     * Requires an exact timestamp match, so markers stored with a null timestamp, such as those
     * for content and news, never match here.
     */
    public boolean itemIsViewed(int type, int id, long releaseTimestamp){
        ViewedItem item = realm.where(ViewedItem.class)
            .equalTo("type",  type)
            .equalTo("id",  id)
            .equalTo("releaseTimestamp",  releaseTimestamp)
            .findFirst();

        return item != null;
    }

    public List<ViewedItem> getViewedItems(){
        RealmList<ViewedItem> list = new RealmList<>();
        // All markers of every type are returned, unsorted.
        RealmResults<ViewedItem> results = realm.where(ViewedItem.class).findAll();

        list.addAll(results.subList(0, results.size()));

        return list;
    }
}

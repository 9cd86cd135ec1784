package com.pellavik.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellavik.app.data.DataHelper;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.gson.pojo.user.UserResponse;
import com.pellavik.app.data.model.Alarm;
import com.pellavik.app.data.model.Asset;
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
import com.pellavik.app.ui.start.StartActivity;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PellavikServer;

/**
 * Runs the app as its launcher does, under Robolectric, against the stand-in server. The app's
 * singletons and the Realm stand-in's store outlive one test's application, so each test starts
 * them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Started activities, in order; the last one not finished is the screen the user sees. */
    protected final List<Activity> activities = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        PellavikServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        setStatic(DataManager.class, "instance", null);
        setStatic(DataHelper.class, "instance", null);
        // Fragments of earlier tests' activities are never stopped, so they would still hear events.
        setStatic(EventBus.class, "defaultInstance", null);
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (Class<? extends io.realm.RealmObject> model : Arrays.asList(Alarm.class, Asset.class,
                    Child.class, Content.class, ContentBlock.class, Event.class, FavoriteItem.class,
                    Info.class, InfoLink.class, Message.class, News.class, ViewedItem.class)) {
                realm.delete(model);
            }
        });
    }

    /**
     * Lets requests still under way finish within this test: their callbacks write to the store,
     * which the next test shares.
     */
    @After
    public void drainRequests() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    protected static DataManager dataManager() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. The
     * looper's clock moves on by one frame each round, so views that changed are laid out again.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    /** Runs the main looper for a while, following every activity that is started meanwhile. */
    protected Activity settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idle();
            if (followNext() != null) {
                quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
        return current();
    }

    /** Starts the activity of the intent as Android would, and follows what it starts. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            activities.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start from the launcher. */
    protected Activity launchApp() {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName()));
        return settle();
    }

    /** Starts the next activity that the app asked for, if any. */
    protected Activity followNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return launch(next);
    }

    /** The newest activity that is not finishing. */
    protected Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Every text shown on the activity's window, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    protected static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Registers a user with one child and the given zip on the server, as the wizard's last step
     * does, and keeps the token.
     */
    protected static void registerUser(int zip) {
        DataManager dataManager = dataManager();
        dataManager.setZip(zip);
        dataManager.createChildrenFromBirthdays(Arrays.asList(new Date(System.currentTimeMillis() - 400L * 86400000L)));
        final boolean[] done = new boolean[1];
        dataManager.createUser(false, new DataManager.DataCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse data) {
                dataManager.setUserId(data.getUser().getId());
                dataManager.setAuthorizationToken(data.getToken());
                dataManager.setupAuthorizedService();
                dataManager.addChildren(false, () -> dataManager.prepareUser(false, new DataManager.DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure() {
                    }
                }));
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> done[0]);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

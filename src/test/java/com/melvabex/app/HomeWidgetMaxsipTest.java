/*
 * Drives the HomeWidgetMaxsip provider under Robolectric. The tests write settings into the
 * preferences the provider is handed and create a widget through ShadowAppWidgetManager. They then
 * send updates with receive, press views with click, and read the resulting views, activities and
 * broadcasts. With isMsg set the widget shows the widgetData cards in a flipper; otherwise it
 * shows a data layout. ShadowPartialUpdates lets partial updates reach the view a test holds.
 */
package com.melvabex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeWidgetMaxsipTest.ShadowPartialUpdates.class)
public class HomeWidgetMaxsipTest {

    /** A live host applies a partial update to the widget it shows. */
    @Implements(AppWidgetManager.class)
    public static class ShadowPartialUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // reapply runs the update's actions on the existing view instead of inflating a new
            // one, so references the test already holds see the change.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * The same file the home_widget provider reads, so values committed here are what the widget
     * gets on its next update.
     */
    private final SharedPreferences widgetData = app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
    private int widgetId;

    private View createWidget() {
        // createWidget already runs the provider's update once, which is why the data-mode test
        // can check texts without a broadcast.
        widgetId = widgets.createWidget(HomeWidgetMaxsip.class, R.layout.widget_layout);
        View view = widgets.getViewFor(widgetId);
        // On a home screen the widget sits in a host view; only there does a remote adapter apply.
        new AppWidgetHostView(app).addView(view);
        return view;
    }

    /**
     * Three cards, only the first with a url. The update inside createWidget came before the view
     * had a host, so the remote card adapter takes effect only through the update sent afterwards.
     */
    private View createMessageWidget() {
        widgetData.edit().putBoolean("isMsg", true).putString("widgetData", "[{\"msg\":\"One\",\"img\":\"\",\"url\":\"https://a.example/1\"},{\"msg\":\"Two\",\"img\":\"\",\"url\":\"\"},{\"msg\":\"3\",\"img\":\"\",\"url\":\"\"}]").commit();
        View view = createWidget();
        receive(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        return view;
    }

    private void receive(Intent intent) {
        // Targets HomeWidgetMaxsip explicitly with the latest widget id; idling the main looper is
        // what lets Robolectric deliver the queued broadcast.
        app.sendBroadcast(intent.setClass(app, HomeWidgetMaxsip.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every broadcast sent so far is kept, so the last one is the one this click sent.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        return broadcasts.get(broadcasts.size() - 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void messageModeFeedsTheCardsAndOpensTheSavedUrl() {
        View view = createMessageWidget();
        assertEquals(View.VISIBLE, view.findViewById(R.id.main).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.dataLayout).getVisibility());
        AdapterViewFlipper flipper = view.findViewById(R.id.page_flipper);
        assertEquals(3, flipper.getAdapter().getCount());
        assertEquals("One", text(flipper.getCurrentView(), R.id.widgetItemText));
        // Before another update the web button still opens the default page; the update below
        // picks up the url the card factory saved.
        view.findViewById(R.id.web).performClick();
        assertEquals("https://www.google.com", shadowOf(app).getNextStartedActivity().getDataString());
        receive(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        view.findViewById(R.id.web).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://a.example/1", web.getDataString());
        assertEquals("homeWidget://swipe", click(view, R.id.home).getDataString());
    }

    @Test
    public void dataModeShowsTheTextsOrTheirFallbacks() {
        // Only sms is set and isMsg is not, so the data layout replaces the cards and data and
        // calls fall back to Join and First.
        widgetData.edit().putString("sms", "12 sms").commit();
        View view = createWidget();
        assertEquals(View.GONE, view.findViewById(R.id.main).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.dataLayout).getVisibility());
        assertEquals("Join", text(view, R.id.widget_data));
        assertEquals("12 sms", text(view, R.id.widget_sms));
        assertEquals("First", text(view, R.id.widget_calls));
        assertEquals("homeWidget://swipe", click(view, R.id.home).getDataString());
    }

    @Test
    public void arrowsFlipTheCards() {
        // A second widget is created after this one, so widgetId names the second and this flipper
        // shows whether a flip leaks across widgets.
        AdapterViewFlipper other = createMessageWidget().findViewById(R.id.page_flipper);
        View view = createMessageWidget();
        AdapterViewFlipper flipper = view.findViewById(R.id.page_flipper);
        // next moves the shown card from index 0 to 1.
        click(view, R.id.next);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(0, other.getDisplayedChild());
        // A broadcast with no action must not move the flipper.
        receive(new Intent());
        assertEquals(1, flipper.getDisplayedChild());
        click(view, R.id.back);
        assertEquals(0, flipper.getDisplayedChild());
        // The simulated rotation rebuilds the widget's view, so the flipper is looked up again and
        // must still get all three cards.
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(widgetId);
        flipper = widgets.getViewFor(widgetId).findViewById(R.id.page_flipper);
        assertEquals(3, flipper.getAdapter().getCount());
    }
}
